/*
 * Binds the fragment's columns list and planogram button from a given view source and makes a
 * click on the button call the fragment's onPlanogramViewClick. The reset method undoes the field
 * binding.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class VvsItemsFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.fragment.VvsItemsFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no such id, so a layout
    // missing either view surfaces here rather than as a later null.
    view = finder.findRequiredView(source, R.id.columnsView, "field 'mColumnsView'");
    target.mColumnsView = finder.castView(view, R.id.columnsView, "field 'mColumnsView'");
    view = finder.findRequiredView(source, R.id.planogramViewButton, "field 'mPlanogramViewButton' and method 'onPlanogramViewClick'");
    target.mPlanogramViewButton = finder.castView(view, R.id.planogramViewButton, "field 'mPlanogramViewButton'");
    // The listener captures the target, so clicks keep reaching this fragment instance for as long
    // as the button lives.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onPlanogramViewClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the fields are cleared; the click listener stays on the button.
    target.mColumnsView = null;
    target.mPlanogramViewButton = null;
  }
}
