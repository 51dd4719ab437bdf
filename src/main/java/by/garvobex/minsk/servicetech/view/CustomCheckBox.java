/*
 * A check box that hands its needed state to a NeededMarker bound to itself. setNeeded adds the
 * red tint over the current background or restores the background, and a repeated call with the
 * same value changes nothing.
 */
package by.garvobex.minsk.servicetech.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * An AppCompatCheckBox that can be marked as needing to be filled (see setNeeded).
 */
public class CustomCheckBox extends AppCompatCheckBox {

    private final NeededMarker mNeededMarker = new NeededMarker(this);

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeeded(boolean needed) {
        mNeededMarker.setNeeded(needed);
    }
}
