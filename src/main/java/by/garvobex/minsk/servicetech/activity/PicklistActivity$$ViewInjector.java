/*
 * Binds the picklist screen's views and handlers onto a PicklistActivity. After the base injector
 * runs, it looks up three spinners, the spinner container and the expand icon, and stores them in
 * the target's fields. It sends item selection on each spinner, and clicks on the spinner
 * controller frame, to the target's handler methods. reset clears the same five view fields after
 * the base reset, so the activity keeps no references to views once it is unbound.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class PicklistActivity$$ViewInjector<T extends PicklistActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own fields first, so the subclass bindings below build on a
        // fully bound parent.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the layout; the text names the field
        // and method so that failure points at the right member.
        view = finder.findRequiredView(source, R.id.spinnerPos, "field 'mSpinnerPos' and method 'onPosSelected'");
        target.mSpinnerPos = finder.castView(view, R.id.spinnerPos, "field 'mSpinnerPos'");
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onPosSelected();
            }

            @Override public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.spinnerValues, "field 'mSpinnerValues' and method 'onValueSpinnerItemSelected'");
        target.mSpinnerValues = finder.castView(view, R.id.spinnerValues, "field 'mSpinnerValues'");
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onValueSpinnerItemSelected();
            }

            @Override public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.spinnerPdf, "field 'mSpinnerPdf' and method 'onPdfSpinnerItemSelected'");
        target.mSpinnerPdf = finder.castView(view, R.id.spinnerPdf, "field 'mSpinnerPdf'");
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onPdfSpinnerItemSelected();
            }

            @Override public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.linearLayoutSpinners, "field 'mLinearLayoutSpinners'");
        target.mLinearLayoutSpinners = finder.castView(view, R.id.linearLayoutSpinners, "field 'mLinearLayoutSpinners'");
        view = finder.findRequiredView(source, R.id.imageViewSpinnerControllerIcon, "field 'mImageViewSpinnerIcon'");
        target.mImageViewSpinnerIcon = finder.castView(view, R.id.imageViewSpinnerControllerIcon, "field 'mImageViewSpinnerIcon'");
        // The controller frame is not stored in a field; only its click is wired.
        // DebouncingOnClickListener guards against rapid repeated clicks firing the toggle more
        // than once.
        view = finder.findRequiredView(source, R.id.frameLayoutSpinnerController, "method 'onControlClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onControlClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Only field-backed views are cleared here; the listeners set in inject stay attached to
        // the views themselves.
        target.mSpinnerPos = null;
        target.mSpinnerValues = null;
        target.mSpinnerPdf = null;
        target.mLinearLayoutSpinners = null;
        target.mImageViewSpinnerIcon = null;
    }
}
