/*
 * Binds the three picture-option radio buttons of a ProductPictureConfigFragment to its fields and
 * sends their check changes back to it. inject looks up each view by id in the source, casts it
 * into the matching field, and attaches a listener that forwards every check change to the
 * target's onCheckedChanged. reset clears the same three fields, so the fragment holds no view
 * references after its view is torn down.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class ProductPictureConfigFragment$$ViewInjector<T extends ProductPictureConfigFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners can capture it. Each lookup is a required one, so a
   * layout missing any of the three ids makes inject fail instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadAlwaysView, "field 'loadPictureView' and method 'onCheckedChanged'");
    target.loadPictureView = finder.castView(view, R.id.loadAlwaysView, "field 'loadPictureView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.loadOnWifiView, "field 'loadPictureOnlyWhenWifiView' and method 'onCheckedChanged'");
    target.loadPictureOnlyWhenWifiView = finder.castView(view, R.id.loadOnWifiView, "field 'loadPictureOnlyWhenWifiView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.doNotShowView, "field 'doNotShowPictureView' and method 'onCheckedChanged'");
    target.doNotShowPictureView = finder.castView(view, R.id.doNotShowView, "field 'doNotShowPictureView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
  }

  /**
   * Only the field references are dropped here. The listeners attached in inject stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.loadPictureView = null;
    target.loadPictureOnlyWhenWifiView = null;
    target.doNotShowPictureView = null;
  }
}
