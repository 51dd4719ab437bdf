/*
 * Binds the toolbar view into the base toolbar activity's field and clears it on reset. Subclass
 * injectors call these methods before binding their own views.
 */
package by.garvobex.minsk.servicetech.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class RdmToolbarActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
		final View view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
	}

	@Override public void reset(final T target) {
		target.mToolbar = null;
	}
}
