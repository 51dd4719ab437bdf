/*
 * A FrameLayout that notifies one listener whenever the framework reports a new size. The listener
 * receives no dimensions, so it must read getWidth and getHeight itself. It is called after the
 * superclass has handled the change, and only if a listener has been set.
 */
package by.garvobex.minsk.servicetech.ui.product.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that reports every change of its size.
 */
public class PlanogramFrameLayout extends FrameLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private OnSizeChangedListener mOnSizeChangedListener;

    public PlanogramFrameLayout(Context context) {
        super(context);
    }

    public PlanogramFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanogramFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null removes the listener, and setting another replaces the previous one.
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged();
        }
    }
}
