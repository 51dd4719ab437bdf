/*
 * Adds and removes a translucent overlay on one view's background, remembering the original
 * background so it can be put back.
 */
package by.garvobex.minsk.servicetech.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Marks a control that must be filled with a red tint over its background.
 */
final class NeededMarker {

    /**
     * An ARGB colour with partial alpha, so the original background stays visible beneath it.
     */
    private static final int NEEDED_COLOR = 0x40FF0000;

    private final View mView;
    private Drawable mBackground;
    private boolean mNeeded;

    NeededMarker(View view) {
        mView = view;
    }

    void setNeeded(boolean needed) {
        // Skipping repeated values keeps mBackground from being overwritten with the already
        // layered drawable, which would make the tint impossible to remove.
        if (needed == mNeeded) {
            return;
        }
        mNeeded = needed;
        if (needed) {
            mBackground = mView.getBackground();
            Drawable tint = new ColorDrawable(NEEDED_COLOR);
            // With no background, the tint is used alone; otherwise the LayerDrawable paints the
            // tint over the original.
            ViewCompat.setBackground(mView, mBackground == null ? tint : new LayerDrawable(new Drawable[] { mBackground, tint }));
        } else {
            // Restores the drawable saved when marking, even if the view's background was replaced
            // in the meantime.
            ViewCompat.setBackground(mView, mBackground);
        }
    }
}
