/*
 * Binds AboutActivity's ten TextView fields to views found by id, after the parent toolbar
 * activity has bound its own, and clears them again on reset. Every lookup is required:
 * findRequiredView fails with the quoted field description if the id is missing from the layout,
 * and castView converts the found view to the field's type.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class AboutActivity$$ViewInjector<T extends AboutActivity> extends RdmToolbarActivity$$ViewInjector<T>  {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so the toolbar views it owns are ready before this class's
    // fields.
    super.inject(finder, target, source);

    View view;
    // One view variable is reused for each lookup; each pair must use the same id, and the
    // description names the field in error messages.
    view = finder.findRequiredView(source, R.id.appVersion, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.appVersion, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.make, "field 'make'");
    target.make = finder.castView(view, R.id.make, "field 'make'");
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = finder.castView(view, R.id.model, "field 'model'");
    view = finder.findRequiredView(source, R.id.osInfo, "field 'osInfo'");
    target.osInfo = finder.castView(view, R.id.osInfo, "field 'osInfo'");
    view = finder.findRequiredView(source, R.id.deviceMemoryTotal, "field 'deviceMemoryTotal'");
    target.deviceMemoryTotal = finder.castView(view, R.id.deviceMemoryTotal, "field 'deviceMemoryTotal'");
    view = finder.findRequiredView(source, R.id.deviceMemoryAvailable, "field 'deviceMemoryAvailable'");
    target.deviceMemoryAvailable = finder.castView(view, R.id.deviceMemoryAvailable, "field 'deviceMemoryAvailable'");
    view = finder.findRequiredView(source, R.id.deviceMemoryUsed, "field 'deviceMemoryUsed'");
    target.deviceMemoryUsed = finder.castView(view, R.id.deviceMemoryUsed, "field 'deviceMemoryUsed'");
    view = finder.findRequiredView(source, R.id.ramTotal, "field 'ramTotal'");
    target.ramTotal = finder.castView(view, R.id.ramTotal, "field 'ramTotal'");
    view = finder.findRequiredView(source, R.id.ramAvailable, "field 'ramAvailable'");
    target.ramAvailable = finder.castView(view, R.id.ramAvailable, "field 'ramAvailable'");
    view = finder.findRequiredView(source, R.id.ramUsed, "field 'ramUsed'");
    target.ramUsed = finder.castView(view, R.id.ramUsed, "field 'ramUsed'");
  }

  @Override
  public void reset(T target) {
    // Reset mirrors inject: superclass fields first, then each field here set to null so the
    // activity stops holding its views.
    super.reset(target);

    target.appVersion = null;
    target.make = null;
    target.model = null;
    target.osInfo = null;
    target.deviceMemoryTotal = null;
    target.deviceMemoryAvailable = null;
    target.deviceMemoryUsed = null;
    target.ramTotal = null;
    target.ramAvailable = null;
    target.ramUsed = null;
  }
}
