/*
 * Binds the log text view and its scroll container onto a LoadingActivity, and reset clears them;
 * each view is looked up as required, so inject must run after the layout is set.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class LoadingActivity$$ViewInjector<T extends LoadingActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string is used only in the error raised when this id is missing from the
		// layout.
		view = finder.findRequiredView(source, R.id.textViewLog, "field 'mTextViewLog'");
		target.mTextViewLog = finder.castView(view, R.id.textViewLog, "field 'mTextViewLog'");
		view = finder.findRequiredView(source, R.id.scroller, "field 'mScrollView'");
		target.mScrollView = finder.castView(view, R.id.scroller, "field 'mScrollView'");
	}

	@Override
	public void reset(T target) {
		target.mTextViewLog = null;
		target.mScrollView = null;
	}
}
