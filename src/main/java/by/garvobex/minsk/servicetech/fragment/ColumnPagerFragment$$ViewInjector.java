/*
 * Binds the pager and tab strip of ColumnPagerFragment from a view hierarchy. inject looks up each
 * required view by id, casts it and stores it in the target field. reset sets both fields back to
 * null.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.view.SlidingTabLayout;

public class ColumnPagerFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.fragment.ColumnPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when no view with this id exists.
    view = (View)finder.findRequiredView(source, R.id.viewPagerMain, "field 'mViewPagerMain'");
    target.mViewPagerMain = (ViewPager)finder.castView(view, R.id.viewPagerMain, "field 'mViewPagerMain'");
    view = (View)finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout)finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  @Override public void reset(T target) {
    target.mViewPagerMain = null;
    target.mSlidingTabLayout = null;
  }
}
