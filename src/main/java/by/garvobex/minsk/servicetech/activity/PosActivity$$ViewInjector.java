/*
 * Binds the activity's search field, drawer layout and progress bar from the inflated layout,
 * after the parent's own bindings, and clears those three fields again on reset.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class PosActivity$$ViewInjector<T extends PosActivity> extends RdmToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A missing view id makes the lookup fail at once, with the quoted field name in the error;
    // castView fails the same way if the view has a different type.
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = (EditText) finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
    target.mDrawerLayoutMain = (DrawerLayout) finder.castView(view, R.id.drawerLayoutMain, "field 'mDrawerLayoutMain'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields after the parent's reset drops the references to the views of a destroyed
    // layout.
    target.mEditTextSearch = null;
    target.mDrawerLayoutMain = null;
    target.mProgressBar = null;
  }
}
