/*
 * Keeps one process-wide view id for section details, starting at the invView id and returning to
 * it on reset.
 */
package by.garvobex.minsk.servicetech.ui.product.view;

import by.garvobex.minsk.servicetech.R;

/**
 * Holds the id of the focused view in section details.
 */
public class SectionDetailsFocusHolder {

    private static final int DEFAULT = R.id.invView;
    private static final SectionDetailsFocusHolder INSTANCE = new SectionDetailsFocusHolder();

    public static SectionDetailsFocusHolder getInstance() {
        return INSTANCE;
    }

    private int focusedViewId;

    private SectionDetailsFocusHolder() {
        this.reset();
    }

    public int getFocusedViewId() {
        return focusedViewId;
    }

    public void setFocusedViewId(final int viewId) {
        this.focusedViewId = viewId;
    }

    /**
     * Restores the default, so readers see invView until setFocusedViewId is called again.
     */
    public void reset() {
        this.focusedViewId = SectionDetailsFocusHolder.DEFAULT;
    }

}
