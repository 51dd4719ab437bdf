package by.garvobex.minsk.servicetech.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

/**
 * Base activity: subclasses supply the layout through setView, and views are bound right after.
 */
public abstract class RdmActivity extends AppCompatActivity {

	protected abstract void setView();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before ButterKnife.inject, or the required views cannot be found.
		setView();
		ButterKnife.inject(this);
	}

	/**
	 * Prevent appearing menu when MENU key is pressed
	 *
	 * @param keyCode int
	 * @param event KeyEvent
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
