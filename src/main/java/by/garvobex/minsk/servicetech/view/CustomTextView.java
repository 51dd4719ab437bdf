/*
 * A text view that forwards setNeeded to a NeededMarker created for this view. The marker tints
 * the background while the flag is on, restores it when the flag goes off, and ignores calls that
 * repeat the current value.
 */
package by.garvobex.minsk.servicetech.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * An AppCompatTextView that can be marked as needing to be filled (see setNeeded).
 */
public class CustomTextView extends AppCompatTextView {

    private final NeededMarker mNeededMarker = new NeededMarker(this);

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeeded(boolean needed) {
        mNeededMarker.setNeeded(needed);
    }
}
