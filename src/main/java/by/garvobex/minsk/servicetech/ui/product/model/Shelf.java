/*
 * Holds one row of sections with its row number as position; when Planogram.Builder creates it,
 * the sections are sorted by column. Indexing, size and iteration all read the list passed to the
 * constructor, which is kept as given and not copied.
 */
package by.garvobex.minsk.servicetech.ui.product.model;

import java.util.Iterator;
import java.util.List;

public class Shelf implements Iterable<Section> {
    private final List<Section> listOfSections;

    /**
     * Row number of the columns grouped here; Planogram sorts shelves by it.
     */
    private final int position;

    public Shelf(List<Section> listOfSections, int position) {
        this.listOfSections = listOfSections;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEmpty() {
        return listOfSections.isEmpty();
    }

    public int size() {
        return listOfSections.size();
    }

    public Section get(int i) {
        return listOfSections.get(i);
    }

    @Override
    public Iterator<Section> iterator() {
        return listOfSections.iterator();
    }
}
