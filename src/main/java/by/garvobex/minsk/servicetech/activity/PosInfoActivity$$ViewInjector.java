/*
 * Binds the info screen's eight text views and the directions button from the layout onto the
 * activity's fields, and connects the button's click to the activity. inject has to run after the
 * layout is in place so that each lookup finds its view. reset clears the same nine fields so the
 * activity stops holding views once it is unbound.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class PosInfoActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.PosInfoActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted field
    // description when the id is missing from source, and castView narrows the found view to the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.textViewEquipmentType,
        "field 'mTextViewEquipmentType'");
    target.mTextViewEquipmentType = finder.castView(view, R.id.textViewEquipmentType,
        "field 'mTextViewEquipmentType'");
    view = finder.findRequiredView(source, R.id.textViewMake, "field 'mTextViewMake'");
    target.mTextViewMake = finder.castView(view, R.id.textViewMake, "field 'mTextViewMake'");
    view = finder.findRequiredView(source, R.id.textViewModel, "field 'mTextViewModel'");
    target.mTextViewModel = finder.castView(view, R.id.textViewModel, "field 'mTextViewModel'");
    view = finder.findRequiredView(source, R.id.textViewSerialNumber, "field 'mTextViewSerial'");
    target.mTextViewSerial = finder.castView(view, R.id.textViewSerialNumber, "field 'mTextViewSerial'");
    view = finder.findRequiredView(source, R.id.textViewKeyCode, "field 'mTextViewKeyCode'");
    target.mTextViewKeyCode = finder.castView(view, R.id.textViewKeyCode, "field 'mTextViewKeyCode'");
    view = finder.findRequiredView(source, R.id.textViewAddress, "field 'mTextViewAddress'");
    target.mTextViewAddress = finder.castView(view, R.id.textViewAddress, "field 'mTextViewAddress'");
    view = finder.findRequiredView(source, R.id.textViewContact, "field 'mTextViewContact'");
    target.mTextViewContact = finder.castView(view, R.id.textViewContact, "field 'mTextViewContact'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'mTextViewPhone'");
    target.mTextViewPhone = finder.castView(view, R.id.textViewPhone, "field 'mTextViewPhone'");
    // The description names both a field and a method because this view also receives the click
    // listener set just below.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFabDirections' and method 'onDirectionsFabClick'");
    target.mFabDirections = finder.castView(view, R.id.fab, "field 'mFabDirections'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onDirectionsFabClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onDirectionsFabClick();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity does not keep views alive after unbinding.
   * The click listener stays attached to the view itself.
   */
  @Override public void reset(T target) {
    target.mTextViewEquipmentType = null;
    target.mTextViewMake = null;
    target.mTextViewModel = null;
    target.mTextViewSerial = null;
    target.mTextViewKeyCode = null;
    target.mTextViewAddress = null;
    target.mTextViewContact = null;
    target.mTextViewPhone = null;
    target.mFabDirections = null;
  }
}
