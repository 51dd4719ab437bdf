/*
 * Registry contract that maps items and view types to the Cell handling them.
 */
package by.garvobex.cleanadapter;

public interface CellSelector {

    void add(Cell cell);

    void remove(Cell cell);

    Cell get(Object obj);

    Cell get(int viewType);

}
