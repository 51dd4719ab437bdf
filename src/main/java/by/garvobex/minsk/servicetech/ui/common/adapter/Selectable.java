/*
 * Gives access to the Selector that controls selection within a list.
 */
package by.garvobex.minsk.servicetech.ui.common.adapter;

public interface Selectable<T> {

	Selector<T> selector();

}
