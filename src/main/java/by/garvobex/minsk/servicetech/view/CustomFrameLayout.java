/*
 * A frame layout whose needed flag is kept by its own NeededMarker. Marking saves the layout's
 * background and layers the tint over it; unmarking puts the saved background back, and repeated
 * values are ignored.
 */
package by.garvobex.minsk.servicetech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can be marked as needing to be filled (see setNeeded).
 */
public class CustomFrameLayout extends FrameLayout {

    private final NeededMarker mNeededMarker = new NeededMarker(this);

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeeded(boolean needed) {
        mNeededMarker.setNeeded(needed);
    }
}
