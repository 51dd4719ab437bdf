/*
 * Keeps a registry of Cell objects in a hash set and finds one either by the item it must display
 * or by its view type. add and remove reject null with a NullPointerException, and the batch
 * methods simply repeat them. Both lookups scan the whole set and throw NoSuchElementException
 * when no cell matches.
 */
package by.garvobex.cleanadapter;

import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;

public class BaseCellSelector implements CellSelector {

    /**
     * A HashSet means adding an equal cell twice keeps a single entry, and iteration order is
     * unspecified.
     */
    private Set<Cell> cellSet = new HashSet<>();

    @Override
    public void add(Cell cell) {
        checkCell(cell);
        cellSet.add(cell);
    }

    public void addAll(Cell... cellArray) {
        for (Cell cell : cellArray) {
            add(cell);
        }
    }

    @Override
    public void remove(Cell cell) {
        checkCell(cell);
        cellSet.remove(cell);
    }

    public void removeAll(Cell... cellArray) {
        for (Cell cell : cellArray) {
            remove(cell);
        }
    }

    @Override
    public Cell get(Object obj) {
        for (Cell cell : cellSet) {
            // If more than one cell accepts the same object, which one wins depends on the set's
            // iteration order.
            if (cell.is(obj)) {
                return cell;
            }
        }
        throw new NoSuchElementException("Cell for Object = " + obj + " not found.");
    }

    @Override
    public Cell get(int viewType) {
        for (Cell cell : cellSet) {
            if (cell.getViewType() == viewType) {
                return cell;
            }
        }

        throw new NoSuchElementException("Cell for ViewType = " + viewType + " not found.");
    }

    private void checkCell(Cell cell) {
        if (cell == null) {
            throw new NullPointerException("cell == null");
        }
    }
}
