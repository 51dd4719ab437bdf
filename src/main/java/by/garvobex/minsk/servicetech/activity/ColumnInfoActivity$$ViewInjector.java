/*
 * Looks up the seven views of the column details layout by id and stores them in the target
 * activity's fields, after the parent injector binds its own views; reset sets the same seven
 * fields back to null. Each lookup uses findRequiredView, so a missing id fails at injection time,
 * and castView converts the found view to the field's type. The quoted field name appears only in
 * the exception message when a lookup or cast fails.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class ColumnInfoActivity$$ViewInjector<T extends ColumnInfoActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The same id is passed to both calls so an error from either names the right view.
        view = finder.findRequiredView(source, R.id.imageViewProduct, "field 'mImageView'");
        // castView infers the target type from the field, here an ImageView.
        target.mImageView = finder.castView(view, R.id.imageViewProduct, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.textViewProductCode, "field 'mTextViewProductCode'");
        target.mTextViewProductCode = finder.castView(view, R.id.textViewProductCode, "field 'mTextViewProductCode'");
        view = finder.findRequiredView(source, R.id.textViewProductDescription, "field 'mTextViewProductDescription'");
        target.mTextViewProductDescription = finder.castView(view, R.id.textViewProductDescription, "field 'mTextViewProductDescription'");
        view = finder.findRequiredView(source, R.id.textViewPdfCode, "field 'mTextViewPdfCode'");
        target.mTextViewPdfCode = finder.castView(view, R.id.textViewPdfCode, "field 'mTextViewPdfCode'");
        view = finder.findRequiredView(source, R.id.textViewPdfDescription, "field 'mTextViewPdfDescription'");
        target.mTextViewPdfDescription = finder.castView(view, R.id.textViewPdfDescription, "field 'mTextViewPdfDescription'");
        view = finder.findRequiredView(source, R.id.textViewDexId, "field 'mTextViewDexId'");
        target.mTextViewDexId = finder.castView(view, R.id.textViewDexId, "field 'mTextViewDexId'");
        view = finder.findRequiredView(source, R.id.textViewUpcCode, "field 'mTextViewUpcCode'");
        target.mTextViewUpcCode = finder.castView(view, R.id.textViewUpcCode, "field 'mTextViewUpcCode'");
    }

    /**
     * Runs the parent's reset first, then clears this class's fields.
     */
    @Override public void reset(T target) {
        super.reset(target);

        // After reset, any code reading these fields sees null until inject runs again.
        target.mImageView = null;
        target.mTextViewProductCode = null;
        target.mTextViewProductDescription = null;
        target.mTextViewPdfCode = null;
        target.mTextViewPdfDescription = null;
        target.mTextViewDexId = null;
        target.mTextViewUpcCode = null;
    }
}
