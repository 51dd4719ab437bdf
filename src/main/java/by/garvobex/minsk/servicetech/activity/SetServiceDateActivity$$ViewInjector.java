/*
 * Binds SetServiceDateActivity's calendar and load button after the RdmToolbarActivity binder has
 * bound the inherited views, and wires the button to onButtonLoadClick. reset clears the same two
 * fields after the base reset.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class SetServiceDateActivity$$ViewInjector<T extends SetServiceDateActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id.
        // castView fails the same way when the view has another type.
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.buttonLoad, "field 'mButtonLoad' and method 'onButtonLoadClick'");
        target.mButtonLoad = finder.castView(view, R.id.buttonLoad, "field 'mButtonLoad'");
        // The debouncing listener drops a click that follows another before the next frame, so one
        // tap starts at most one load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onButtonLoadClick();
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mCalendarView = null;
        target.mButtonLoad = null;
    }
}
