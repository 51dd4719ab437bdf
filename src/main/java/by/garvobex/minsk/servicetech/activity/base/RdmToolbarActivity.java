/*
 * Base for screens with a toolbar. After the parent inflates and binds the views, the toolbar
 * becomes the support action bar, and the MENU key toggles its overflow menu instead of being
 * swallowed.
 */
package by.garvobex.minsk.servicetech.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;

public abstract class RdmToolbarActivity extends RdmActivity {

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must follow super.onCreate, because mToolbar is bound only there.
		initToolbar();
	}

	/**
	 * Toggle the toolbar overflow menu when MENU key is pressed
	 *
	 * @param keyCode int
	 * @param event KeyEvent
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mToolbar.isOverflowMenuShowing()) {
				mToolbar.hideOverflowMenu();
			} else {
				mToolbar.showOverflowMenu();
			}

			result = true;
		} else {
			// Other keys fall through to RdmActivity, which swallows only MENU.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	protected void initToolbar() {
		setSupportActionBar(mToolbar);
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

}
