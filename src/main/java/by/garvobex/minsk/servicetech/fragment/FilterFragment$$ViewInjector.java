/*
 * Binds FilterFragment's item container. inject finds the required linearLayoutItems view, casts
 * it to LinearLayout and stores it in mLinearLayoutItems. reset sets that field back to null.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class FilterFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.fragment.FilterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails with the quoted field description if the layout lacks this id.
    view = (View)finder.findRequiredView(source, R.id.linearLayoutItems, "field 'mLinearLayoutItems'");
    target.mLinearLayoutItems = (LinearLayout)finder.castView(view, R.id.linearLayoutItems, "field 'mLinearLayoutItems'");
  }

  @Override public void reset(T target) {
    target.mLinearLayoutItems = null;
  }
}
