package by.garvobex.minsk.servicetech.ui.common.adapter;

/**
 * Controller for selecting elements in list.
 * @param <T> - type of selectable element.
 */
public interface Selector<T> {

	boolean hasNext();

	void selectNext();

	boolean hasPrevious();

	void selectPrevious();

	void clearSelection();

	boolean isSelected();

	int getSelectedItemPosition();

	T getSelectedItem();

}
