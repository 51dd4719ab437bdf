/*
 * Binds the tab layout with id tabLayoutTop from the given source into the mediator's field, and
 * clears that field on reset.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

/**
 * {@code ButterKnifeProcessor} generated code.  Do not modify!
 *
 * @see ButterKnifeProcessor
 */
public class FilterTabLayoutMediator$$ViewInjector<T extends FilterTabLayoutMediator> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout passed to ButterKnife.inject
    // must contain it.
    view = (View) finder.findRequiredView(source, R.id.tabLayoutTop, "field 'mTabLayoutTop'");
    target.mTabLayoutTop = (TabLayout) finder.castView(view, R.id.tabLayoutTop, "field 'mTabLayoutTop'");
  }

  @Override public void reset(T target) {
    target.mTabLayoutTop = null;
  }
}
