/*
 * Extends the toolbar activity's view binding. The superclass binding runs first, then the view
 * pager, tab layout and drawer layout of the info screen are looked up and assigned. reset clears
 * the superclass fields first, then its own three.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class InfoActivity$$ViewInjector<T extends InfoActivity> extends RdmToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Running the superclass binding first lets the toolbar views be bound before anything here
    // depends on them.
    super.inject(finder, target, source);

    View view;
    // Each view is required; a missing id fails binding, with the field name in the message.
    view = finder.findRequiredView(source, R.id.viewPagerMain, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPagerMain, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
    target.mDrawerLayoutMain = finder.castView(view, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mDrawerLayoutMain = null;
  }
}
