/*
 * Binds the views of a ConfigActivity to its fields and connects their events to its handler
 * methods. inject looks up each view id in source through the finder, casts it into the matching
 * target field, and attaches listeners. The two switches pass their new checked state on. The five
 * buttons pass clicks on through debouncing listeners, which drop rapid repeat clicks. reset
 * undoes only the field assignments by nulling the six view fields, so the listeners stay on the
 * views. inject needs a layout that already contains every id, because each lookup is required.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class ConfigActivity$$ViewInjector<T extends ConfigActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing from source, findRequiredView fails with the given description, so
        // every view here is mandatory. castView then converts the view to the field's declared
        // type and reports the same description on a mismatch.
        view = finder.findRequiredView(source, R.id.seekBarRefreshRate, "field 'mSeekBarRefreshRate'");
        target.mSeekBarRefreshRate = finder.castView(view, R.id.seekBarRefreshRate, "field 'mSeekBarRefreshRate'");
        view = finder.findRequiredView(source, R.id.textViewRefreshRate, "field 'mTextViewRefreshRate'");
        target.mTextViewRefreshRate = finder.castView(view, R.id.textViewRefreshRate, "field 'mTextViewRefreshRate'");
        view = finder.findRequiredView(source, R.id.switchShowOutOfService, "field 'mSwitchOutOfService' and method 'onSwitchOutOfServiceChecked'");
        target.mSwitchOutOfService = finder.castView(view, R.id.switchShowOutOfService, "field 'mSwitchOutOfService'");
        ((CompoundButton) view).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            // p0 is the switch itself and is ignored. Only the new checked state p1 reaches the
            // activity, both for user toggles and for programmatic setChecked calls that change
            // the state.
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
              target.onSwitchOutOfServiceChecked(p1);
            }
          });
        view = finder.findRequiredView(source, R.id.switchUseCellularData, "field 'mSwitchUseCellularData' and method 'onUseCellularDataChecked'");
        target.mSwitchUseCellularData = finder.castView(view, R.id.switchUseCellularData, "field 'mSwitchUseCellularData'");
        ((CompoundButton) view).setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
              target.onUseCellularDataChecked(p1);
            }
          });
        view = finder.findRequiredView(source, R.id.textViewDriverName, "field 'mTextViewDriverName'");
        target.mTextViewDriverName = finder.castView(view, R.id.textViewDriverName, "field 'mTextViewDriverName'");
        view = finder.findRequiredView(source, R.id.textViewDeviceHhId, "field 'mTextViewDeviceHhId'");
        target.mTextViewDeviceHhId = finder.castView(view, R.id.textViewDeviceHhId, "field 'mTextViewDeviceHhId'");
        // buttonLogOut has no field, only a click handler, so the found view is used just to
        // attach the listener. The same holds for the four buttons below.
        view = finder.findRequiredView(source, R.id.buttonLogOut, "method 'onButtonLogOutClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            // doClick is the debounced callback, and its view argument is unused.
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onButtonLogOutClick();
            }
          });
        view = finder.findRequiredView(source, R.id.buttonDexSettings, "method 'onButtonDexSettingsClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onButtonDexSettingsClick();
            }
          });
        view = finder.findRequiredView(source, R.id.buttonAdvanced, "method 'onButtonAdvancedClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onButtonAdvancedClick();
            }
          });
        view = finder.findRequiredView(source, R.id.buttonAbout, "method 'onButtonAboutClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onButtonAboutClick();
            }
          });
        view = finder.findRequiredView(source, R.id.buttonClearImageCache, "method 'onButtonClearImageCacheClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onButtonClearImageCacheClick();
            }
          });
    }

    /**
     * Clears the same six fields that inject set and leaves the listeners on the switches and
     * buttons attached.
     */
    @Override public void reset(T target) {
      target.mSeekBarRefreshRate = null;
      target.mTextViewRefreshRate = null;
      target.mSwitchOutOfService = null;
      target.mSwitchUseCellularData = null;
      target.mTextViewDriverName = null;
      target.mTextViewDeviceHhId = null;
    }
}
