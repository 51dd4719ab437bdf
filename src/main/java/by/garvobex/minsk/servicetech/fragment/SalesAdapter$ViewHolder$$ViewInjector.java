/*
 * Fills a SalesAdapter.ViewHolder's two text views by looking them up by id in an inflated row,
 * and reset nulls them again. SalesAdapter runs inject once for each newly inflated row.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class SalesAdapter$ViewHolder$$ViewInjector<T extends SalesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so a row layout missing either id makes inject fail.
    view = finder.findRequiredView(source, R.id.textViewPdf, "field 'mTextViewPdf'");
    target.mTextViewPdf = finder.castView(view, R.id.textViewPdf, "field 'mTextViewPdf'");
    view = finder.findRequiredView(source, R.id.textViewQuantity, "field 'mTextViewQuantity'");
    target.mTextViewQuantity = finder.castView(view, R.id.textViewQuantity, "field 'mTextViewQuantity'");
  }

  @Override public void reset(T target) {
    target.mTextViewPdf = null;
    target.mTextViewQuantity = null;
  }
}
