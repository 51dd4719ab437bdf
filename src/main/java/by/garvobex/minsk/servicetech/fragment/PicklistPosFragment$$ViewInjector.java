/*
 * Binds and releases the fragment's list view: inject looks up the view with id list in the source
 * and stores it in mRecyclerView, and reset clears that field again.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class PicklistPosFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.fragment.PicklistPosFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the target field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override 
  public void reset(T target) {
    target.mRecyclerView = null;
  }
}
