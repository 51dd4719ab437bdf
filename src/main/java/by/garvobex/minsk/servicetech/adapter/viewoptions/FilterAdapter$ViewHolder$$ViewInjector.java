/*
 * Binds a FilterAdapter.ViewHolder's name text view and filter edit text by id from the given
 * source; findRequiredView fails if either is missing. reset sets both fields back to null.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class FilterAdapter$ViewHolder$$ViewInjector<T extends FilterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textViewName, "field 'mTextViewName'");
    target.mTextViewName = (TextView) finder.castView(view, R.id.textViewName, "field 'mTextViewName'");
    view = (View) finder.findRequiredView(source, R.id.editTextFilter, "field 'mEditTextFilter'");
    target.mEditTextFilter = (EditText) finder.castView(view, R.id.editTextFilter, "field 'mEditTextFilter'");
  }

  @Override public void reset(T target) {
    target.mTextViewName = null;
    target.mEditTextFilter = null;
  }
}
