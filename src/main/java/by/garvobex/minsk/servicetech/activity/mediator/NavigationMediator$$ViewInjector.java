/*
 * Binds the navigation view and the drawer layout from the given source into the mediator's
 * fields, checking that each is present and of the declared type. Both fields are set to null on
 * reset.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

/**
 * {@code ButterKnifeProcessor} generated code.  Do not modify!
 *
 * @see ButterKnifeProcessor
 */
public class NavigationMediator$$ViewInjector<T extends NavigationMediator> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and castView fails if the view is not the
    // declared type. The field name in the message identifies which binding failed.
    view = (View) finder.findRequiredView(source, R.id.navigationView, "field 'mNavigationView'");
    target.mNavigationView = (NavigationView) finder.castView(view, R.id.navigationView, "field 'mNavigationView'");
    view = (View) finder.findRequiredView(source, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
    target.mDrawerLayoutMain = (DrawerLayout) finder.castView(view, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
  }

  @Override public void reset(T target) {
    // Reset drops both view references so the mediator no longer holds the activity's views.
    target.mNavigationView = null;
    target.mDrawerLayoutMain = null;
  }
}
