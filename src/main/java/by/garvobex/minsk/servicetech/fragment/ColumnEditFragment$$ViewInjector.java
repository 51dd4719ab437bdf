/*
 * Binds the views of the column edit layout to the fields of a ColumnEditFragment and routes their
 * events back to it. inject looks up each view by id in the source, casts it to the field's type
 * and stores it. For the editable fields and two labels it also attaches listeners that forward to
 * the target's onFocusChange, onProductTextClick and onAddedTextClick. reset clears the same
 * fields to null, so the target must not touch its views after reset until inject runs again. All
 * view state lives on the target; this class keeps none of its own.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

/**
 * The type parameter lets one injector serve ColumnEditFragment and its subclasses; Butter Knife
 * finds it by the target's class name and calls inject once the layout has been inflated.
 */
public class ColumnEditFragment$$ViewInjector<T extends ColumnEditFragment> implements ButterKnife.Injector<T> {
    /**
     * The one local view is reused for every lookup. Each lookup goes through findRequiredView, so
     * a missing id fails here with the quoted description in the error instead of leaving a null
     * field. The description names the field and any method bound to that view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each listener captures the final target and calls it at event time, passing the view
        // (p0) and the new focus state (p1) through unchanged, so one fragment method serves all
        // eight edit fields.
        view = finder.findRequiredView(source, R.id.editTextInv, "field 'mEditTextInv' and method 'onFocusChange'");
        target.mEditTextInv = finder.castView(view, R.id.editTextInv, "field 'mEditTextInv'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.editTextAdded, "field 'mEditTextAdded' and method 'onFocusChange'");
        target.mEditTextAdded = finder.castView(view, R.id.editTextAdded, "field 'mEditTextAdded'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.editTextRemoved, "field 'mEditTextRemoved' and method 'onFocusChange'");
        target.mEditTextRemoved = finder.castView(view, R.id.editTextRemoved, "field 'mEditTextRemoved'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.editTextSpoiled, "field 'mEditTextSpoiled' and method 'onFocusChange'");
        target.mEditTextSpoiled = finder.castView(view, R.id.editTextSpoiled, "field 'mEditTextSpoiled'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.textViewProduct, "field 'mTextViewProduct' and method 'onProductTextClick'");
        target.mTextViewProduct = finder.castView(view, R.id.textViewProduct, "field 'mTextViewProduct'");
        // DebouncingOnClickListener ignores further clicks until a runnable it posts on the view
        // re-enables them, so a quick double tap opens the product picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onProductTextClick();
            }
        });
        // Views with no bound method, such as this one, are only looked up and stored.
        view = finder.findRequiredView(source, R.id.textViewPdf, "field 'mTextViewPdf'");
        target.mTextViewPdf = finder.castView(view, R.id.textViewPdf, "field 'mTextViewPdf'");
        view = finder.findRequiredView(source, R.id.editTextPrice, "field 'mEditTextPrice' and method 'onFocusChange'");
        target.mEditTextPrice = finder.castView(view, R.id.editTextPrice, "field 'mEditTextPrice'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.textViewAds, "field 'mTextViewAds'");
        target.mTextViewAds = finder.castView(view, R.id.textViewAds, "field 'mTextViewAds'");
        view = finder.findRequiredView(source, R.id.textViewLast, "field 'mTextViewLast'");
        target.mTextViewLast = finder.castView(view, R.id.textViewLast, "field 'mTextViewLast'");
        view = finder.findRequiredView(source, R.id.textViewEstimate, "field 'mTextViewEstimate'");
        target.mTextViewEstimate = finder.castView(view, R.id.textViewEstimate, "field 'mTextViewEstimate'");
        view = finder.findRequiredView(source, R.id.editTextPar, "field 'mEditTextPar' and method 'onFocusChange'");
        target.mEditTextPar = finder.castView(view, R.id.editTextPar, "field 'mEditTextPar'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.editTextCapacity, "field 'mEditTextCapacity' and method 'onFocusChange'");
        target.mEditTextCapacity = finder.castView(view, R.id.editTextCapacity, "field 'mEditTextCapacity'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.editTextDexId, "field 'mEditTextDexId' and method 'onFocusChange'");
        target.mEditTextDexId = finder.castView(view, R.id.editTextDexId, "field 'mEditTextDexId'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.textViewDexPriceLabel, "field 'mTextViewDexPriceLabel'");
        target.mTextViewDexPriceLabel = finder.castView(view, R.id.textViewDexPriceLabel, "field 'mTextViewDexPriceLabel'");
        view = finder.findRequiredView(source, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
        target.mTextViewDexPrice = finder.castView(view, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
        // The Added label is bound both as a field and as a click target, which opens the
        // fragment's menu of added-quantity actions.
        view = finder.findRequiredView(source, R.id.textViewAdded, "field 'mTextViewAdded' and method 'onAddedTextClick'");
        target.mTextViewAdded = finder.castView(view, R.id.textViewAdded, "field 'mTextViewAdded'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAddedTextClick();
            }
        });
        view = finder.findRequiredView(source, R.id.textViewEndingInv, "field 'mTextViewEndingInv'");
        target.mTextViewEndingInv = finder.castView(view, R.id.textViewEndingInv, "field 'mTextViewEndingInv'");
        view = finder.findRequiredView(source, R.id.textViewEmptyPar, "field 'mTextViewEmptyPar'");
        target.mTextViewEmptyPar = finder.castView(view, R.id.textViewEmptyPar, "field 'mTextViewEmptyPar'");
        view = finder.findRequiredView(source, R.id.textViewEmptyCap, "field 'mTextViewEmptyCap'");
        target.mTextViewEmptyCap = finder.castView(view, R.id.textViewEmptyCap, "field 'mTextViewEmptyCap'");
        view = finder.findRequiredView(source, R.id.textViewPercentFill, "field 'mTextViewPercentFill'");
        target.mTextViewPercentFill = finder.castView(view, R.id.textViewPercentFill, "field 'mTextViewPercentFill'");
        // The image field is declared as an AppCompatImageView, so a different view type under
        // productImageView makes this assignment fail with a cast error.
        view = finder.findRequiredView(source, R.id.productImageView, "field 'mImageViewProduct'");
        target.mImageViewProduct = finder.castView(view, R.id.productImageView, "field 'mImageViewProduct'");
    }

    /**
     * Clears every view reference that inject set, and only those. The listeners attached in
     * inject stay on the views themselves.
     */
    @Override public void reset(T target) {
        target.mEditTextInv = null;
        target.mEditTextAdded = null;
        target.mEditTextRemoved = null;
        target.mEditTextSpoiled = null;
        target.mTextViewProduct = null;
        target.mTextViewPdf = null;
        target.mEditTextPrice = null;
        target.mTextViewAds = null;
        target.mTextViewLast = null;
        target.mTextViewEstimate = null;
        target.mEditTextPar = null;
        target.mEditTextCapacity = null;
        target.mEditTextDexId = null;
        target.mTextViewDexPriceLabel = null;
        target.mTextViewDexPrice = null;
        target.mTextViewAdded = null;
        target.mTextViewEndingInv = null;
        target.mTextViewEmptyPar = null;
        target.mTextViewEmptyCap = null;
        target.mTextViewPercentFill = null;
        target.mImageViewProduct = null;
    }
}
