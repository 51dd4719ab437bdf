/*
 * Binds the five view fields of a column row holder by id. It routes debounced clicks on the
 * product view to onProductClick. It forwards every text change in the estimate and actual fields
 * to onEstimateChanged and onActualChanged. reset() drops the field references again.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class ColumnPicklistAdapter$ViewHolder$$ViewInjector<T extends ColumnPicklistAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.textViewColumnDesc, "field 'mTextViewColumnDesc'");
    target.mTextViewColumnDesc = finder.castView(view, R.id.textViewColumnDesc, "field 'mTextViewColumnDesc'");
    view = finder.findRequiredView(source, R.id.textViewProduct, "field 'mTextViewProduct' and method 'onProductClick'");
    target.mTextViewProduct = finder.castView(view, R.id.textViewProduct, "field 'mTextViewProduct'");
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one is
    // handled, so a quick double tap on the product posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onProductClick();
      }
    });
    view = finder.findRequiredView(source, R.id.editTextEstimate, "field 'mEditTextEstimate' and method 'onEstimateChanged'");
    target.mEditTextEstimate = finder.castView(view, R.id.editTextEstimate, "field 'mEditTextEstimate'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
              CharSequence p0,
              int p1,
              int p2,
              int p3) {
        // Fires on every change, including setText calls from the adapter's fillUIFromModel, not
        // only on typing; the other two watcher callbacks do nothing.
        target.onEstimateChanged(p0);
      }

      @Override public void beforeTextChanged(
              CharSequence s,
              int start,
              int count,
              int after) {
      }

      @Override public void afterTextChanged(
              Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.editTextActual, "field 'mEditTextActual' and method 'onActualChanged'");
    target.mEditTextActual = finder.castView(view, R.id.editTextActual, "field 'mEditTextActual'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
              CharSequence p0,
              int p1,
              int p2,
              int p3) {
        // Same forwarding as the estimate field, but to onActualChanged.
        target.onActualChanged(p0);
      }

      @Override public void beforeTextChanged(
              CharSequence s,
              int start,
              int count,
              int after) {
      }

      @Override public void afterTextChanged(
              Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  /**
   * Nulls the five view fields; the listeners attached to the views in inject are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.mTextViewColumnDesc = null;
    target.mTextViewProduct = null;
    target.mEditTextEstimate = null;
    target.mEditTextActual = null;
    target.mDivider = null;
  }
}
