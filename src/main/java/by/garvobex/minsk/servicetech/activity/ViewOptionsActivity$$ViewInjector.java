/*
 * Binds the options screen's view pager and tab layout into the activity's fields after the parent
 * injector binds the toolbar, and reset clears the same fields.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class ViewOptionsActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.ViewOptionsActivity> extends RdmToolbarActivity$$ViewInjector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
		// The parent binding runs first, so the toolbar field is set before this screen's own
		// views.
		super.inject(finder, target, source);

		View view;
		// findRequiredView throws with the quoted field description when the layout lacks this id,
		// so a missing view shows up here rather than as a later null.
		view = finder.findRequiredView(source, R.id.viewPagerMain, "field 'mViewPagerMain'");
		target.mViewPagerMain = finder.castView(view, R.id.viewPagerMain, "field 'mViewPagerMain'");
		view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
	}

	@Override public void reset(final T target) {
		super.reset(target);

		// Drops the view references so the activity no longer holds the detached views.
		target.mViewPagerMain = null;
		target.mTabLayout = null;
	}
}
