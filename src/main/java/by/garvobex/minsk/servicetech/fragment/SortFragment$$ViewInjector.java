/*
 * Binds the drag-sort list with id list into SortFragment's mDragSortListView, and clears that
 * field on reset. SortFragment calls inject from onViewCreated.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

import com.mobeta.android.dslv.DragSortListView;

public class SortFragment$$ViewInjector<T extends SortFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mDragSortListView'");
    target.mDragSortListView = finder.castView(view, R.id.list, "field 'mDragSortListView'");
  }

  @Override public void reset(T target) {
    target.mDragSortListView = null;
  }
}
