/*
 * A LinearLayout whose layout requests can be switched off: while frozen, requestLayout calls are
 * dropped instead of being passed to the parent class.
 */
package by.garvobex.minsk.servicetech.ui.product.view.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FreezableLinearLayout extends LinearLayout {

    /**
     * Defaults to false, so a new instance behaves like a plain LinearLayout.
     */
    private boolean freezeLayout = false;

    public FreezableLinearLayout(Context context) {
        super(context);
    }

    public FreezableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreezableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FreezableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Dropped requests are not remembered, so after setFreezeLayout(false) a layout pass happens
     * only when something calls requestLayout again.
     */
    @Override
    public void requestLayout() {
        if (!freezeLayout) {
            super.requestLayout();
        }
    }

    public void setFreezeLayout(boolean layout) {
        freezeLayout = layout;
    }

}
