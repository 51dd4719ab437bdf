/*
 * Binds the ready screen's layout views to ReadyActivity's fields and wires four buttons to its
 * handler methods. inject first lets the parent binder handle the toolbar activity's views. For
 * each id it then looks the view up as required and casts it to the field's type, and for buttons
 * it attaches a debounced click listener that calls the matching activity method. reset clears the
 * field bindings in the same parent-first order, so the activity stops holding view references.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

/**
 * Typed on T extends ReadyActivity so that target's package-private fields and handler methods can
 * be assigned and called directly; the superclass binder covers what RdmToolbarActivity declares.
 */
public class ReadyActivity$$ViewInjector<T extends ReadyActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings run first; the calls below only add this screen's views on top of them.
        super.inject(finder, target, source);

        View view;
        // A missing id makes findRequiredView throw with the field or method named in the
        // description string, so a layout without drawerLayoutMain fails here instead of at first
        // use.
        view = finder.findRequiredView(source, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
        target.mDrawerLayoutMain = finder.castView(view, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
        view = finder.findRequiredView(source, R.id.buttonStartDay, "field 'mButtonStartDay' and method 'onButtonStartDayClick'");
        target.mButtonStartDay = finder.castView(view, R.id.buttonStartDay, "field 'mButtonStartDay'");
        // The debouncing listener ignores a click that arrives while a previous debounced click is
        // still being handled, so a quick double tap does not run onButtonStartDayClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onButtonStartDayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonReturn, "field 'mButtonReturn' and method 'onButtonReturnClick'");
        target.mButtonReturn = finder.castView(view, R.id.buttonReturn, "field 'mButtonReturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onButtonReturnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonPrepareNextDate, "field 'mButtonPrepareNextDate' and method 'onButtonPrepareNextDate'");
        target.mButtonPrepareNextDate = finder.castView(view, R.id.buttonPrepareNextDate, "field 'mButtonPrepareNextDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onButtonPrepareNextDate();
            }
        });
        view = finder.findRequiredView(source, R.id.linearLayoutCountDownContainer, "field 'mLinearLayoutCountDownContainer'");
        target.mLinearLayoutCountDownContainer = finder.castView(view, R.id.linearLayoutCountDownContainer, "field 'mLinearLayoutCountDownContainer'");
        view = finder.findRequiredView(source, R.id.textViewServiceDate, "field 'mTextViewServiceDate'");
        target.mTextViewServiceDate = finder.castView(view, R.id.textViewServiceDate, "field 'mTextViewServiceDate'");
        view = finder.findRequiredView(source, R.id.textViewCountDown, "field 'mTextViewCountDown'");
        target.mTextViewCountDown = finder.castView(view, R.id.textViewCountDown, "field 'mTextViewCountDown'");
        // The log-out button has only a click binding and no field, which is why reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.buttonLogOut, "method 'onButtonLogOutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onButtonLogOutClick();
            }
        });
    }

    /**
     * Clears only the field references after the parent reset; the click listeners stay attached
     * to the views themselves.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.mDrawerLayoutMain = null;
        target.mButtonStartDay = null;
        target.mButtonReturn = null;
        target.mButtonPrepareNextDate = null;
        target.mLinearLayoutCountDownContainer = null;
        target.mTextViewServiceDate = null;
        target.mTextViewCountDown = null;
    }
}
