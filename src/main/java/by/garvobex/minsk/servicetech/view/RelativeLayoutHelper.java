/*
 * Hides a view inside a RelativeLayout by setting its height to 0, and later restores the height
 * it had. The old height is kept in the view's tag under R.id.rl_height. The cast needs
 * RelativeLayout params.
 */
package by.garvobex.minsk.servicetech.view;

import android.view.View;
import android.widget.RelativeLayout;

import by.garvobex.minsk.servicetech.R;

public class RelativeLayoutHelper {

    private static final int HEIGHT_KEY = 1;

    private RelativeLayoutHelper() {
    }

    public static void collapseVertical(View v) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // A second collapse overwrites the saved height with 0.
        v.setTag(R.id.rl_height, lp.height);
        lp.height = 0;
        v.setLayoutParams(lp);
    }

    public static void expandVertical(View v) {
        Integer pastHeight = (Integer) v.getTag(R.id.rl_height);
        // With nothing saved, expand leaves the view unchanged.
        if (pastHeight == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.height = pastHeight;
        v.setLayoutParams(lp);
    }
}
