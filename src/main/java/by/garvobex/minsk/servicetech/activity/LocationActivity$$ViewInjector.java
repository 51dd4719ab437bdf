/*
 * Binds the location screen's view fields to views in its layout, and clears them again. inject
 * lets the parent binder fill its own fields first, then finds each of seven views by resource id
 * and casts it to the field's type; reset runs the parent reset and nulls the same seven fields,
 * so the activity stops holding those views.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class LocationActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.LocationActivity> extends by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so inherited toolbar fields are set before this class's own
    // fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the id is not found in the source; the quoted text names the field
    // in that error, and castView uses it the same way if the type does not match.
    view = finder.findRequiredView(source, R.id.listViewPointOfSale, "field 'mListViewPointOfSale'");
    target.mListViewPointOfSale = finder.castView(view, R.id.listViewPointOfSale, "field 'mListViewPointOfSale'");
    view = finder.findRequiredView(source, R.id.textViewLine1, "field 'mTextViewHeaderLine1'");
    target.mTextViewHeaderLine1 = finder.castView(view, R.id.textViewLine1, "field 'mTextViewHeaderLine1'");
    view = finder.findRequiredView(source, R.id.textViewLine2, "field 'mTextViewHeaderLine2'");
    target.mTextViewHeaderLine2 = finder.castView(view, R.id.textViewLine2, "field 'mTextViewHeaderLine2'");
    view = finder.findRequiredView(source, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
    target.mActionMenuBottom = finder.castView(view, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.spinnerTitle, "field 'mSpinnerTitle'");
    target.mSpinnerTitle = finder.castView(view, R.id.spinnerTitle, "field 'mSpinnerTitle'");
    view = finder.findRequiredView(source, R.id.imageViewFunnel, "field 'mImageViewFunnel'");
    target.mImageViewFunnel = finder.castView(view, R.id.imageViewFunnel, "field 'mImageViewFunnel'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Every field bound in inject is nulled here; a field added to inject needs a matching line
    // here.
    target.mListViewPointOfSale = null;
    target.mTextViewHeaderLine1 = null;
    target.mTextViewHeaderLine2 = null;
    target.mActionMenuBottom = null;
    target.mProgressBar = null;
    target.mSpinnerTitle = null;
    target.mImageViewFunnel = null;
  }
}
