/*
 * Hands work to other apps through implicit intents. One method opens navigation or a map for a
 * coordinate, and the other shares plain text through the system chooser.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Starts turn-by-turn navigation to the point, or shows it in any map app when no navigation
     * app is installed.
     */
    public static void openDriveTo(Context context, double latitude, double longitude) {
        // Locale.US keeps '.' as the decimal point, so the comma separates only the two numbers:
        // 53.9 and 27.5 give "53.900000,27.500000". A comma-decimal locale would produce four
        // comma-separated parts.
        String point = String.format(Locale.US, "%f,%f", latitude, longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + point));
        // resolveActivity returns null when no installed app handles the navigation URI, and that
        // selects the geo fallback.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        }
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
