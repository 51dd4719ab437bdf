/*
 * Binds the two buttons of the advanced configuration screen to click handlers on the target
 * activity, after the parent injector has done its own binding. Each listener is a ButterKnife
 * debouncing listener, so taps in quick succession trigger the handler only once.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class AdvancedConfigActivity$$ViewInjector<T extends AdvancedConfigActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the handler in that exception's message.
        view = finder.findRequiredView(source, R.id.buttonTransferData, "method 'onTransferDataClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onTransferDataClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.buttonClearData, "method 'onClearDataClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClearDataClick();
                    }
                });
    }

    /**
     * No fields here hold views, so reset only delegates to the parent, and the click listeners
     * stay attached.
     */
    @Override public void reset(T target) {
        super.reset(target);

    }
}
