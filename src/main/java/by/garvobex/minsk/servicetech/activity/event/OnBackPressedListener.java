package by.garvobex.minsk.servicetech.activity.event;

/**
 * Handlers are consulted before the default back behaviour.
 */
public interface OnBackPressedListener {

	/**
	 * Calls when back key pressed.
	 *
	 * @return true if back action has been processed by the listener;
	 * otherwise return false, default back action will be run then.
	 */
	boolean onBackPressed();
}
