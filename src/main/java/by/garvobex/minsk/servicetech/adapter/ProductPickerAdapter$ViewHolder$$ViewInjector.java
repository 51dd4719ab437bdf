/*
 * Assigns ProductPickerAdapter.ViewHolder.mTextView from the platform's android.R.id.text1 view;
 * findRequiredView fails with the field name if it is absent. reset clears the field again.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductPickerAdapter$ViewHolder$$ViewInjector<T extends ProductPickerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, android.R.id.text1, "field 'mTextView'");
  }

  @Override public void reset(T target) {
    target.mTextView = null;
  }
}
