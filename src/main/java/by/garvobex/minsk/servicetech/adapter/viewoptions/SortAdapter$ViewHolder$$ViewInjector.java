/*
 * Binds the sort-row holder's five fields from an inflated row and wires the three sort toggles to
 * the holder's click handler. Each lookup uses findRequiredView and then castView, so a row layout
 * that lacks one of these ids, or holds a view of the wrong type, fails at once with an error
 * naming the field.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class SortAdapter$ViewHolder$$ViewInjector<T extends SortAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error message when the view is missing or cannot
    // be cast.
    view = finder.findRequiredView(source, R.id.textViewName, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.textViewName, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.radioGroupSort, "field 'mRadioGroupSort'");
    target.mRadioGroupSort = finder.castView(view, R.id.radioGroupSort, "field 'mRadioGroupSort'");
    // The toggle views are looked up once and reused for both the field and the click listener,
    // which is why the description names the method too.
    view = finder.findRequiredView(source, R.id.toggleButtonAsc, "field 'mToggleButtonAsc' and method 'onToggle'");
    target.mToggleButtonAsc = finder.castView(view, R.id.toggleButtonAsc, "field 'mToggleButtonAsc'");
    // The debouncing listener filters rapid repeat clicks, and every toggle forwards to the same
    // onToggle, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToggle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toggleButtonOff, "field 'mToggleButtonOff' and method 'onToggle'");
    target.mToggleButtonOff = finder.castView(view, R.id.toggleButtonOff, "field 'mToggleButtonOff'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToggle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toggleButtonDesc, "field 'mToggleButtonDesc' and method 'onToggle'");
    target.mToggleButtonDesc = finder.castView(view, R.id.toggleButtonDesc, "field 'mToggleButtonDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onToggle(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.mTextViewName = null;
    target.mRadioGroupSort = null;
    target.mToggleButtonAsc = null;
    target.mToggleButtonOff = null;
    target.mToggleButtonDesc = null;
  }
}
