/*
 * Binds seven views of DexPricesActivity by resource id, on top of the inherited toolbar bindings,
 * and wires their events to the activity. The update and cancel buttons call onButtonUpdateClick
 * and onButtonCancelClick through debouncing click listeners. The select-all checkbox forwards
 * each new checked state to onCheckBoxSelectedCheckedChanged. reset clears the seven field
 * references.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class DexPricesActivity$$ViewInjector<T extends DexPricesActivity> extends RdmToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.buttonUpdate, "field 'mButtonUpdate' and method 'onButtonUpdateClick'");
    target.mButtonUpdate = finder.castView(view, R.id.buttonUpdate, "field 'mButtonUpdate'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so quick repeated taps reach the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonUpdateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'mButtonCancel' and method 'onButtonCancelClick'");
    target.mButtonCancel = finder.castView(view, R.id.buttonCancel, "field 'mButtonCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.textViewOldPrice, "field 'mTextViewOldPrice'");
    target.mTextViewOldPrice = finder.castView(view, R.id.textViewOldPrice, "field 'mTextViewOldPrice'");
    view = finder.findRequiredView(source, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
    target.mTextViewDexPrice = finder.castView(view, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
    view = finder.findRequiredView(source, R.id.textViewColName, "field 'mTextViewColumnDesc'");
    target.mTextViewColumnDesc = finder.castView(view, R.id.textViewColName, "field 'mTextViewColumnDesc'");
    view = finder.findRequiredView(source, R.id.checkBoxSelected, "field 'mCheckBoxSelected' and method 'onCheckBoxSelectedCheckedChanged'");
    target.mCheckBoxSelected = finder.castView(view, R.id.checkBoxSelected, "field 'mCheckBoxSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Only the new checked state is forwarded, and the listener also fires when the state is
          // changed in code, not just by a tap.
          target.onCheckBoxSelectedCheckedChanged(p1);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mButtonUpdate = null;
    target.mButtonCancel = null;
    target.mListView = null;
    target.mTextViewOldPrice = null;
    target.mTextViewDexPrice = null;
    target.mTextViewColumnDesc = null;
    target.mCheckBoxSelected = null;
  }
}
