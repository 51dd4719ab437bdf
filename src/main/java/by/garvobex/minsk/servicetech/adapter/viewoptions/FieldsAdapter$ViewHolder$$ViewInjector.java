/*
 * Binds the views of a FieldsAdapter.ViewHolder. It finds the switch and the name text view in the
 * given source and casts them into the holder's fields. It also forwards the switch's check
 * changes to the holder's onCheckedChanged. reset sets both fields back to null.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class FieldsAdapter$ViewHolder$$ViewInjector<T extends FieldsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id; the string names the field and the
    // method in that error.
    view = (View) finder.findRequiredView(source, R.id.switchEnabled, "field 'mSwitchEnabled' and method 'onCheckedChanged'");
    target.mSwitchEnabled = (SwitchCompat) finder.castView(view, R.id.switchEnabled, "field 'mSwitchEnabled'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.textViewName, "field 'mTextViewName'");
    target.mTextViewName = (TextView) finder.castView(view, R.id.textViewName, "field 'mTextViewName'");
  }

  @Override public void reset(T target) {
    target.mSwitchEnabled = null;
    target.mTextViewName = null;
  }
}
