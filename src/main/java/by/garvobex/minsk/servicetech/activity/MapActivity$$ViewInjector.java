/*
 * Binds the directions button onto a MapActivity and routes its clicks to onDirectionsClick; reset
 * drops the field reference.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class MapActivity$$ViewInjector<T extends MapActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fab, "field 'mFabDirections' and method 'onDirectionsClick'");
		target.mFabDirections = finder.castView(view, R.id.fab, "field 'mFabDirections'");
		// The debouncing listener ignores further clicks until the main thread has moved past the
		// click being handled.
		view.setOnClickListener(new DebouncingOnClickListener() {	
			@Override public void doClick(View p0) {
				target.onDirectionsClick();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.mFabDirections = null;
	}
}
