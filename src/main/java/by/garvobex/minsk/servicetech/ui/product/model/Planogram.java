/*
 * Turns a visit's column list into ordered shelves of sections. Builder groups the columns by row
 * into shelves, sorts each shelf's sections by column, sorts the shelves by row and wraps the
 * result with the edit model. The planogram exposes shelves by index, plus a flat iterable that
 * walks every section shelf by shelf in that order. Equality and hashing look only at the shelf
 * list.
 */
package by.garvobex.minsk.servicetech.ui.product.model;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.util.IntegerComparator;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class Planogram {
    private final VendVisitEditModel vendVisitEditModel;
    private final List<Shelf> listOfShelves;
    private final SectionIterable sectionIterable;

    private Planogram(VendVisitEditModel vendVisitEditModel, List<Shelf> listOfShelves) {
        this.vendVisitEditModel = vendVisitEditModel;
        // A null list becomes an empty one, so size and iteration never meet null.
        this.listOfShelves = listOfShelves != null ? listOfShelves : new ArrayList<Shelf>();
        this.sectionIterable = new SectionIterable();
    }

    public boolean isEmpty() {
        return listOfShelves.isEmpty();
    }

    public int size() {
        return listOfShelves.size();
    }

    public Shelf get(int i) {
        return listOfShelves.get(i);
    }

    public Iterable<Shelf> shelfIterable() {
        return listOfShelves;
    }

    /**
     * The same iterable is returned each time, and each iterator() call starts a fresh walk from
     * the first shelf.
     */
    public Iterable<Section> sectionIterable() {
        return sectionIterable;
    }

    public VendVisitEditModel asVendVisitEditModel() {
        return vendVisitEditModel;
    }

    /**
     * Needs an edit model; a planogram built without one throws here.
     */
    public VendVisit asVendVisit() {
        return vendVisitEditModel.toVendVisit();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Planogram)) {
            return false;
        }

        Planogram that = (Planogram) other;
        // Shelf does not override equals, so two planograms are equal only when their lists hold
        // the same Shelf instances in the same order, or are both empty. The edit model is
        // ignored.
        return Objects.equal(listOfShelves, that.listOfShelves);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(listOfShelves);
    }

    private class SectionIterable implements Iterable<Section> {
        @Override
        public Iterator<Section> iterator() {
            return new SectionIterator();
        }
    }

    /**
     * The section count is fixed when the iterator is created, so sections added later are not
     * visited.
     */
    private class SectionIterator implements Iterator<Section> {
        private static final int START_INDEX = 0;

        /**
         * Overwritten in the constructor with the real total.
         */
        private int remaining = START_INDEX;

        private int currentShelfIndex = START_INDEX;
        private int currentSectionIndex = START_INDEX;

        SectionIterator() {
            remaining = calculateRemainingCount();
        }

        @Override
        public boolean hasNext() {
            return remaining > 0;
        }

        @Override
        public Section next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            Shelf shelf = listOfShelves.get(currentShelfIndex);
            Section section = shelf.get(currentSectionIndex);

            moveNext(shelf.size());

            return section;
        }

        /**
         * Removal is ignored; nothing is taken out of any shelf.
         */
        @Override
        public void remove() {
            // do nothing
        }

        /**
         * Sum of all shelf sizes; e.g. shelves of 3 and 2 sections allow 5 calls to next.
         */
        private int calculateRemainingCount() {
            int remaining = 0;

            for (Shelf shelf : listOfShelves) {
                remaining += shelf.size();
            }

            return remaining;
        }

        /**
         * Steps to the next section, or wraps to index 0 of the next shelf after a shelf's last
         * one. For example, with 3 sections at index 2, 2 < 2 fails, so the next index is 0 and
         * the shelf advances. This relies on non-empty shelves, which Builder guarantees because
         * every row group holds at least one column.
         */
        private void moveNext(int numberOfSections) {
            final int nextSectionIndex = currentSectionIndex < numberOfSections - 1 ? currentSectionIndex + 1 : START_INDEX;

            // A next index of 0 means the shelf is finished, so the shelf index moves on.
            currentShelfIndex = nextSectionIndex != START_INDEX ? currentShelfIndex : currentShelfIndex + 1;
            currentSectionIndex = nextSectionIndex;

            remaining--;
        }
    }

    public static class Builder {
        /**
         * Optional; with none set, build yields an empty planogram whose edit model is null.
         */
        private VendVisitEditModel vendVisitEditModel = null;

        private final Comparator<Shelf> shelfComparator = makeShelfComparator();
        private final Comparator<Section> sectionComparator = makeSectionComparator();

        public Builder setVendVisitEditModel(VendVisitEditModel vendVisitEditModel) {
            this.vendVisitEditModel = vendVisitEditModel;
            return this;
        }

        /**
         * The shelf sort is needed because the grouping map returns rows in no fixed order.
         */
        public Planogram build() {
            List<Shelf> listOfShelves = listOfColumnsToListOfShelves(vendVisitEditModel != null
                    ? vendVisitEditModel.getColumns() : new ArrayList<ColumnEditModel>());
            Collections.sort(listOfShelves, shelfComparator);

            return new Planogram(vendVisitEditModel, listOfShelves);
        }

        private List<Shelf> listOfColumnsToListOfShelves(List<ColumnEditModel> listOfColumns) {
            List<Shelf> listOfShelves = new ArrayList<>();

            if (!listOfColumns.isEmpty()) {
                // Keys are row numbers and values keep the columns of that row in input order.
                Map<Integer, List<ColumnEditModel>> mapOfShelves = groupColumns(listOfColumns);

                for (Map.Entry<Integer, List<ColumnEditModel>> entry : mapOfShelves.entrySet()) {
                    List<Section> listOfSections = listOfColumnsToListOfSections(entry.getValue());
                    Collections.sort(listOfSections, sectionComparator);

                    // The row number becomes the shelf's position, which the shelf comparator
                    // sorts on.
                    listOfShelves.add(new Shelf(listOfSections, entry.getKey()));
                }
            }

            return listOfShelves;
        }

        /**
         * Columns that share a row go into one list in input order; e.g. rows 2, 1, 2 give row 1 →
         * [second] and row 2 → [first, third].
         */
        private Map<Integer, List<ColumnEditModel>> groupColumns(List<ColumnEditModel> listOfColumns) {
            Map<Integer, List<ColumnEditModel>> mapOfShelves = new HashMap<>();
            for (ColumnEditModel column : listOfColumns) {
                List<ColumnEditModel> shelve = mapOfShelves.get(column.getRow());

                if (shelve == null) {
                    shelve = new ArrayList<>();
                }

                shelve.add(column);
                mapOfShelves.put(column.getRow(), shelve);
            }

            return mapOfShelves;
        }

        private List<Section> listOfColumnsToListOfSections(List<ColumnEditModel> listOfColumns) {
            List<Section> listOfSections = new ArrayList<>();

            for (ColumnEditModel columnEditModel : listOfColumns) {
                listOfSections.add(columnEditModelToSection(columnEditModel));
            }

            return listOfSections;
        }

        private Section columnEditModelToSection(ColumnEditModel columnEditModel) {
            int spanSize = calculateSpanSize(columnEditModel.getDexId());
            return new Section(columnEditModel, spanSize);
        }

        /**
         * Counts comma-separated parts of the DEX id, with an absent id treated as the empty
         * string; e.g. "A1,A2,A3" gives 3. Trailing empty parts are dropped by split, so "A1,"
         * gives 1.
         */
        public static int calculateSpanSize(Optional<String> dexId) {
            return dexId.or("").split(",").length;
        }

        private Comparator<Shelf> makeShelfComparator() {
            return new Comparator<Shelf>() {
                @Override
                public int compare(Shelf shelf, Shelf another) {
                    // Orders shelves by position, which is their row number.
                    return IntegerComparator.compare(shelf.getPosition(), another.getPosition());
                }
            };
        }

        private Comparator<Section> makeSectionComparator() {
            return new Comparator<Section>() {
                @Override
                public int compare(Section lhs, Section rhs) {
                    // Orders sections within a shelf by column number.
                    return IntegerComparator.compare(lhs.getColumn(), rhs.getColumn());
                }
            };
        }
    }
}
