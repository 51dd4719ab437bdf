/*
 * Connects the views in a DexPriceAdapter.ViewHolder to its five fields: four TextViews and the
 * selection CheckBox. inject looks up each id in the source view with findRequiredView, which
 * fails with the quoted field name if the id is missing, and castView checks that the found view
 * has the expected type before it is assigned. reset undoes exactly these five assignments.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class DexPriceAdapter$ViewHolder$$ViewInjector<T extends DexPriceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textViewOldPrice, "field 'mTextViewOldPrice'");
    target.mTextViewOldPrice = (TextView) finder.castView(view, R.id.textViewOldPrice, "field 'mTextViewOldPrice'");
    view = (View) finder.findRequiredView(source, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
    target.mTextViewDexPrice = (TextView) finder.castView(view, R.id.textViewDexPrice, "field 'mTextViewDexPrice'");
    view = (View) finder.findRequiredView(source, R.id.textViewProDesc, "field 'mTextViewProDesc'");
    target.mTextViewProDesc = (TextView) finder.castView(view, R.id.textViewProDesc, "field 'mTextViewProDesc'");
    view = (View) finder.findRequiredView(source, R.id.textViewColName, "field 'mTextViewColName'");
    target.mTextViewColName = (TextView) finder.castView(view, R.id.textViewColName, "field 'mTextViewColName'");
    view = (View) finder.findRequiredView(source, R.id.checkBoxSelected, "field 'mCheckBoxSelected'");
    target.mCheckBoxSelected = (CheckBox) finder.castView(view, R.id.checkBoxSelected, "field 'mCheckBoxSelected'");
  }

  /**
   * Sets every field that inject filled back to null, so inject must run again before the holder
   * touches its views.
   */
  @Override public void reset(T target) {
    target.mTextViewOldPrice = null;
    target.mTextViewDexPrice = null;
    target.mTextViewProDesc = null;
    target.mTextViewColName = null;
    target.mCheckBoxSelected = null;
  }
}
