package by.garvobex.minsk.servicetech.ui.common.adapter;

import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Looks up a registered Cell by view type or by item and returns the first match in HashSet order.
 * That order is unspecified when several cells match.
 */
public class CellSelector {

	private final Set<Cell> cellSet = new HashSet<Cell>();

	public boolean add(Cell cell) {
		return cellSet.add(cell);
	}

	public boolean remove(Cell cell) {
		return cellSet.remove(cell);
	}

	public Cell get(int viewType) {
		for (Cell cell : cellSet) {
			if (cell.getViewType() == viewType) {
				return cell;
			}
		}
		throw new NoSuchElementException("Cell for ViewType = " + viewType + " not found.");
	}

	public Cell get(Object item) {
		for (Cell cell : cellSet) {
			if (cell.is(item)) {
				return cell;
			}
		}
		// A null item that no cell accepts ends in a NullPointerException here, not a
		// NoSuchElementException.
		throw new NoSuchElementException("Cell for Item = " + item.toString() + " not found.");
	}
}
