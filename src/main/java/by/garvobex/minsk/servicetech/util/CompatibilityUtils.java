/*
 * Treats the device as a tablet when the size bits of screenLayout are large or extra-large.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.Context;
import android.content.res.Configuration;

public class CompatibilityUtils {

    public static boolean isTablet(final Context context) {
        int layout = context.getResources().getConfiguration().screenLayout;
        return (layout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
