/*
 * Turns a planogram into the flat item list a RecyclerView shows, and tracks which shelf section
 * is selected. The list holds each shelf with a divider between consecutive shelves, then a
 * trailing empty item. With no planogram, or an empty one, it holds a no-content item plus the
 * empty item. Shelf i therefore sits at adapter position 2*i. Section clicks arrive from the shelf
 * cell as position pairs, are converted back to shelf indexes and passed to the inner selector,
 * which publishes itself on a subject after each change. Filtering marks sections as matching or
 * not, and next/previous navigation visits only matching sections.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.ui.common.adapter.CellAdapter;
import by.garvobex.minsk.servicetech.ui.common.adapter.Selectable;
import by.garvobex.minsk.servicetech.ui.common.adapter.Selector;
import by.garvobex.minsk.servicetech.ui.product.model.DividerItem;
import by.garvobex.minsk.servicetech.ui.product.model.EmptyItem;
import by.garvobex.minsk.servicetech.ui.product.model.NoContentItem;
import by.garvobex.minsk.servicetech.ui.product.model.Planogram;
import by.garvobex.minsk.servicetech.ui.product.model.Section;
import by.garvobex.minsk.servicetech.ui.product.model.Shelf;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

public class PlanogramAdapter extends CellAdapter<Object> implements Selectable<Section> {

    private final SectionSelector selector = new SectionSelector();
    private final SectionFilter sectionFilter = new SectionFilter();
    /**
     * Receives the selector after every selection change or clear; subscribers read the new state
     * from the selector itself.
     */
    private final PublishSubject<Selector<Section>> selectionSubject = PublishSubject.create();
    private final PlanogramShelfCell shelfCell;
    /**
     * Null until update is called. The selector's indexes point into whichever planogram is set
     * here, so they are only valid for the planogram they were found in.
     */
    private Planogram planogram = null;
    /**
     * Starts unsubscribed so that detaching before any attach has nothing to cancel.
     */
    private Subscription selectionSubscription = Subscriptions.unsubscribed();

    /**
     * Registers one cell per item type the list can hold, then builds the initial list, which has
     * no planogram yet and so is the no-content item plus the empty item.
     */
    public PlanogramAdapter(final ProductPictureLoader productPictureLoader) {
        shelfCell = new PlanogramShelfCell(productPictureLoader);
        cellSelector.add(shelfCell);
        cellSelector.add(new PlanogramDividerCell());
        cellSelector.add(new EmptyCell());
        cellSelector.add(new NoContentCell());
        updateItems();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Section clicks only become selections while the adapter is attached; detaching cancels
        // this subscription.
        subscribeToSelectionChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unsubscribeFromSelectionChanged();
    }

    @Override
    public Selector<Section> selector() {
        return selector;
    }

    public Observable<Selector<Section>> asSelectionObservable() {
        return selectionSubject;
    }

    public void notifySectionsChanged() {
        notifyDataSetChanged();
    }

    /**
     * The old selection is cleared while the old planogram is still set, because clearing looks up
     * the selected section by index in the current planogram. The widest shelf's section count is
     * handed to the shelf cell before the items are rebuilt, so every shelf row can hold that many
     * section views.
     */
    public void update(final Planogram planogram) {
        if (selector.isSelected()) {
            selector.clearSelection();
        }
        this.planogram = planogram;
        int maxSections = 0;
        if (planogram != null) {
            maxSections = getMaxNumberOfSections(planogram);
        }
        shelfCell.setMaxNumberOfSections(maxSections);
        updateItems();
    }

    /**
     * Review mode and the picture config both live in the shelf cell and take effect when shelves
     * are rebound, which the full data-set notification forces.
     */
    public void setInReviewMode(boolean inReviewMode) {
        shelfCell.setInReviewMode(inReviewMode);
        notifySectionsChanged();
    }

    public void setProductPictureConfig(ProductPictureConfig productPictureConfig) {
        shelfCell.setProductPictureConfig(productPictureConfig);
        notifySectionsChanged();
    }

    /**
     * Sections are re-marked and redrawn first. Then, for a non-empty filter, the selection moves
     * to the first matching section unless the current one still matches. A null or empty filter
     * leaves the selection as it is.
     */
    public void setFilter(@Nullable String filter) {
        sectionFilter.setFilter(filter);
        applyFilter();
        final boolean filterSpecified = !Strings.isNullOrEmpty(filter);
        if (filterSpecified && planogram != null) {
            selector.selectFirstMatchesFilterSection();
        }
    }

    /**
     * Example: shelves holding 3, 5 and 2 sections give 5; a planogram with no shelves gives 0.
     */
    private int getMaxNumberOfSections(Planogram planogram) {
        int maxNumberOfSections = 0;
        for (final Shelf shelf : planogram.shelfIterable()) {
            if (maxNumberOfSections < shelf.size()) {
                maxNumberOfSections = shelf.size();
            }
        }
        return maxNumberOfSections;
    }

    private void applyFilter() {
        // With no planogram, or an empty one, the list has no shelves, so there is nothing to mark
        // or redraw.
        if (isPlanogramPresent()) {
            final Predicate<Section> sectionPredicate = sectionFilter.getPredicate();
            for (final Shelf shelf : planogram.shelfIterable()) {
                markSections(shelf, sectionPredicate);
            }
            notifySectionsChanged();
        }
    }

    private void updateItems() {
        // The shelf cell's cached section adapters and section views are dropped before the new
        // items are filled in.
        shelfCell.recycle();
        final List<Object> displayItems = new ArrayList<>();
        if (isPlanogramPresent()) {
            fillShelves(displayItems, planogram);
        } else {
            displayItems.add(new NoContentItem());
        }
        displayItems.add(new EmptyItem());
        fillItems(displayItems);
    }

    private boolean isPlanogramPresent() {
        return planogram != null && !planogram.isEmpty();
    }

    /**
     * Each shelf's sections are marked with the current filter as the list is built. A divider is
     * added only when another shelf follows, so three shelves give shelf, divider, shelf, divider,
     * shelf.
     */
    private void fillShelves(final List<Object> outList, final Planogram planogram) {
        final Predicate<Section> sectionPredicate = sectionFilter.getPredicate();
        final Iterator<Shelf> shelfIterator = planogram.shelfIterable().iterator();
        while (shelfIterator.hasNext()) {
            final Shelf shelf = shelfIterator.next();
            markSections(shelf, sectionPredicate);
            outList.add(shelf);
            if (shelfIterator.hasNext()) {
                outList.add(new DividerItem());
            }
        }
    }

    private void markSections(final Shelf shelf, final Predicate<Section> predicate) {
        for (final Section section : shelf) {
            section.setMatchesFilter(predicate.apply(section));
        }
    }

    private void subscribeToSelectionChanged() {
        selectionSubscription = shelfCell.asSectionObservable()
                .map(new Func1<Pair<Integer, Integer>, Pair<Integer, Integer>>() {
                    @Override
                    public Pair<Integer, Integer> call(Pair<Integer, Integer> positions) {
                        // The first value is the shelf row's adapter position, which counts
                        // dividers; integer division maps it back to the shelf index, so position
                        // 4 gives shelf 2.
                        final int shelfAdapterPosition = positions.first;
                        final int shelfPosition = shelfAdapterPosition / 2; // divided by 2 because dividers are inserted between shelves in adapter
                        return new Pair<>(shelfPosition, positions.second);
                    }
                })
                .subscribe(new Action1<Pair<Integer, Integer>>() {
                    @Override
                    public void call(Pair<Integer, Integer> positions) {
                        // A pair with either part equal to NO_POSITION is ignored by trySelect.
                        selector.trySelect(positions);
                    }
                });
    }

    private void unsubscribeFromSelectionChanged() {
        if (!selectionSubscription.isUnsubscribed()) {
            selectionSubscription.unsubscribe();
        }
    }

    /**
     * Holds the selection as a shelf index and a section index into the current planogram, both
     * NO_POSITION when nothing is selected. Every successful selection and every explicit clear
     * publishes this selector on the adapter's subject.
     */
    private class SectionSelector implements Selector<Section> {

        /**
         * Must differ from -1, because findPreviousSectionPosition uses it as a first-shelf
         * marker, while sectionPosition - 1 is -1 when section 0 is selected.
         */
        private static final int NO_POSITION = -2;

        private int shelfPosition;
        private int sectionPosition;

        SectionSelector() {
            this.shelfPosition = NO_POSITION;
            this.sectionPosition = NO_POSITION;
        }

        @Override
        public boolean isSelected() {
            return shelfPosition != NO_POSITION && sectionPosition != NO_POSITION;
        }

        @Nullable
        @Override
        public Section getSelectedItem() {
            // Returns null with no selection; otherwise both indexes are taken as valid for the
            // current planogram.
            if (!isSelected()) {
                return null;
            }
            final Shelf shelf = planogram.get(shelfPosition);
            return shelf.get(sectionPosition);
        }

        @Override
        public int getSelectedItemPosition() {
            return shelfPosition * 2; // shelf in adapter has position twice of shelf position because insertion of dividers
        }

        @Override
        public boolean hasNext() {
            if (!isSelected()) {
                return false;
            }
            final Pair<Integer, Integer> positions = findNextSectionPosition(shelfPosition, sectionPosition);
            return isPositionsPresent(positions);
        }

        @Override
        public void selectNext() {
            if (isSelected()) {
                final Pair<Integer, Integer> positions = findNextSectionPosition(shelfPosition, sectionPosition);
                trySelect(positions);
            }
        }

        @Override
        public boolean hasPrevious() {
            // With no selection the shelf index is -2, so the search loop never runs and no
            // position is found, making a separate isSelected check unnecessary.
            final Pair<Integer, Integer> positions = findPreviousSectionPosition(shelfPosition, sectionPosition);
            return isPositionsPresent(positions);
        }

        @Override
        public void selectPrevious() {
            if (isSelected()) {
                final Pair<Integer, Integer> positions = findPreviousSectionPosition(shelfPosition, sectionPosition);
                trySelect(positions);
            }
        }

        @Override
        public void clearSelection() {
            clearSelection(true);
        }

        /**
         * The notify flag lets trySelect drop the old selection without publishing an intermediate
         * cleared state. The old section's selected flag is reset before the indexes are
         * discarded, since afterwards it could no longer be found.
         */
        private void clearSelection(boolean notify) {
            final Section section = getSelectedItem();
            if (section != null) {
                section.setSelected(false);
            }
            shelfPosition = NO_POSITION;
            sectionPosition = NO_POSITION;
            if (notify) {
                notifySelectionChanged();
            }
        }

        private void selectFirstMatchesFilterSection() {
            // A selection that still matches the filter is kept. Otherwise the search starts at
            // shelf 0 with start -1, so section 0 is the first one checked. If nothing matches, a
            // non-matching selection is cleared; with no selection, nothing is published.
            if (!isSelected() || !getSelectedItem().isMatchesFilter()) {
                final Pair<Integer, Integer> positions = findNextSectionPosition(0, -1);
                if (!trySelect(positions) && isSelected()) {
                    clearSelection();
                }
            }
        }

        /**
         * Scans the given shelf from the section after the given one, then each later shelf from
         * section 0, and returns the first section marked as matching, or a NO_POSITION pair.
         * Example: with shelves of 2 and 3 sections and (0, 1) given, shelf 0 has no section 2, so
         * the scan continues at (1, 0).
         */
        private Pair<Integer, Integer> findNextSectionPosition(int shelfPosition, int sectionPosition) {
            int startSectionIdx = sectionPosition + 1;
            for (int shelfIdx = shelfPosition; shelfIdx < planogram.size(); shelfIdx++) {
                final Shelf shelf = planogram.get(shelfIdx);
                for (int sectionIdx = startSectionIdx; sectionIdx < shelf.size(); sectionIdx++) {
                    final Section section = shelf.get(sectionIdx);
                    if (section.isMatchesFilter()) {
                        return new Pair<>(shelfIdx, sectionIdx);
                    }
                }
                startSectionIdx = 0;
            }
            return new Pair<>(NO_POSITION, NO_POSITION);
        }

        private Pair<Integer, Integer> findPreviousSectionPosition(int shelfPosition, int sectionPosition) {
            // NO_POSITION marks that the first shelf has not been visited yet. That shelf starts
            // just before the given section; each earlier shelf starts at its last section.
            // Example: from (1, 0) the first shelf gets start -1 and is skipped, then shelf 0 is
            // scanned from its last section down.
            int startSectionIdx = NO_POSITION;
            for (int shelfIdx = shelfPosition; shelfIdx >= 0; shelfIdx--) {
                final Shelf shelf = planogram.get(shelfIdx);
                if (startSectionIdx == NO_POSITION) {
                    startSectionIdx = sectionPosition - 1;
                } else {
                    startSectionIdx = shelf.size() - 1;
                }
                for (int sectionIdx = startSectionIdx; sectionIdx >= 0; sectionIdx--) {
                    final Section section = shelf.get(sectionIdx);
                    if (section.isMatchesFilter()) {
                        return new Pair<>(shelfIdx, sectionIdx);
                    }
                }
            }
            return new Pair<>(NO_POSITION, NO_POSITION);
        }

        /**
         * Returns false and leaves the state untouched when no position was found. Otherwise the
         * old section is deselected without notifying, the new one is marked selected, and a
         * single change is published.
         */
        private boolean trySelect(Pair<Integer, Integer> positions) {
            boolean result = false;
            if (isPositionsPresent(positions)) {
                clearSelection(false);
                shelfPosition = positions.first;
                sectionPosition = positions.second;
                final Section section = getSelectedItem();
                if (section != null) {
                    section.setSelected(true);
                }
                notifySelectionChanged();
                result = true;
            }
            return result;
        }

        private boolean isPositionsPresent(Pair<Integer, Integer> positions) {
            return positions.first != NO_POSITION && positions.second != NO_POSITION;
        }

        private void notifySelectionChanged() {
            selectionSubject.onNext(this);
        }
    }
}
