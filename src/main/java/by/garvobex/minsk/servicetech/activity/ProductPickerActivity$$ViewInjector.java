/*
 * Extends the base toolbar activity's binder. After the base bindings run, it binds the product
 * list, the family spinner and the toolbar, and routes list item clicks to the activity. reset
 * likewise clears the base fields before clearing its own three.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class ProductPickerActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.ProductPickerActivity>
    extends by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onProductClick'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the clicked position (p2) is passed on, and the activity looks the product up in
        // its adapter by that position.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.onProductClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.spinnerPdf, "field 'mSpinnerPdf'");
    target.mSpinnerPdf = finder.castView(view, R.id.spinnerPdf, "field 'mSpinnerPdf'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
    target.mSpinnerPdf = null;
    target.mToolbar = null;
  }
}
