/*
 * Binds the list and swipe-refresh views of a DexSettingsActivity to its fields, after the
 * RdmToolbarActivity bindings run, and sends list row taps to the activity's onListItemClick;
 * reset clears both fields again.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DexSettingsActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.DexSettingsActivity> extends by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // One lookup serves both the field and the click listener, so the description names both;
    // findRequiredView fails when the layout has no list id.
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.list, "field 'mListView' and method 'onListItemClick'");
    target.mListView = finder.castView(view, by.garvobex.minsk.servicetech.R.id.list, "field 'mListView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the tapped position is passed on; the row view and row id are dropped.
          target.onListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, by.garvobex.minsk.servicetech.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
