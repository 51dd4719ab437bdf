/*
 * Immutable event carrying a column page position, created only through the of factory.
 */
package by.garvobex.minsk.servicetech.activity.event;

public class OnColumnPageChangeEvent {
	private final int mPosition;

	private OnColumnPageChangeEvent(final int position) {
		mPosition = position;
	}

	public static OnColumnPageChangeEvent of(final int position) {
		return new OnColumnPageChangeEvent(position);
	}

	public int getPosition() {
		return mPosition;
	}
}
