/*
 * Binds the four child views of a picklist summary row into a SummaryPicklistAdapter.ViewHolder
 * and clears them again. inject looks up each view by id in source, passing the quoted field name
 * for error reporting, and casts the three text views to their field type. reset sets all four
 * fields to null so the holder drops its references to the views.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class SummaryPicklistAdapter$ViewHolder$$ViewInjector<T extends SummaryPicklistAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewProduct, "field 'mTextViewProduct'");
        target.mTextViewProduct = finder.castView(view, R.id.textViewProduct, "field 'mTextViewProduct'");
        view = finder.findRequiredView(source, R.id.textViewEstimate, "field 'mTextViewEstimate'");
        target.mTextViewEstimate = finder.castView(view, R.id.textViewEstimate, "field 'mTextViewEstimate'");
        view = finder.findRequiredView(source, R.id.textViewActual, "field 'mTextViewActual'");
        target.mTextViewActual = finder.castView(view, R.id.textViewActual, "field 'mTextViewActual'");
        // The divider field is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mDivider = view;
    }

    @Override
    public void reset(T target) {
        target.mTextViewProduct = null;
        target.mTextViewEstimate = null;
        target.mTextViewActual = null;
        target.mDivider = null;
    }
}
