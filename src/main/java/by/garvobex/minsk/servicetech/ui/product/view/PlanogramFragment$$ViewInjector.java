/*
 * Binds the three view fields of a PlanogramFragment to views found by id in a given source, and
 * routes clicks on the list-view button to the fragment's onListViewClick. inject must run before
 * the fragment uses those fields. reset sets them back to null but leaves the click listener on
 * the button.
 */
package by.garvobex.minsk.servicetech.ui.product.view;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.ui.product.view.control.PlanogramFrameLayout;

public class PlanogramFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.ui.product.view.PlanogramFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one; the quoted string names the field or method that the view is
    // meant for.
    view = finder.findRequiredView(source, R.id.planogramViewContainer, "field 'planogramViewContainer'");
    target.planogramViewContainer = finder.castView(view, R.id.planogramViewContainer, "field 'planogramViewContainer'");
    view = finder.findRequiredView(source, R.id.planogramView, "field 'planogramView'");
    target.planogramView = finder.castView(view, R.id.planogramView, "field 'planogramView'");
    view = finder.findRequiredView(source, R.id.productDetailsContainer, "field 'sectionDetailsView'");
    target.sectionDetailsView = finder.castView(view, R.id.productDetailsContainer, "field 'sectionDetailsView'");
    view = finder.findRequiredView(source, R.id.listViewButton, "method 'onListViewClick'");
    // DebouncingOnClickListener passes each accepted click to doClick, which ignores the view
    // argument and calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onListViewClick();
      }
    });
  }

  /**
   * Only the field bindings are undone here; isPlanogramPresent in the fragment depends on
   * planogramView becoming null.
   */
  @Override public void reset(T target) {
    target.planogramViewContainer = null;
    target.planogramView = null;
    target.sectionDetailsView = null;
  }
}
