/*
 * A sequence of schedule items with two lookups: by location identity, which returns an Optional,
 * and by point-of-sale identity, which expects a match. The items are held in a read-only view.
 * Each lookup scans them in iteration order and takes the first hit, so a duplicate after it is
 * never returned.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

public final class Schedule {
    private Iterable<ScheduleItem> mItems;

    public Schedule(Iterable<ScheduleItem> items) {
        mItems = Iterables.unmodifiableIterable(items);
    }

    public Iterable<ScheduleItem> getItems() {
        return mItems;
    }

    /**
     * Both id and sourceId must match; the result is absent when no item's location does.
     */
    public Optional<ScheduleItem> getByLocationId(final int id, final int sourceId) {
        return FluentIterable.from(mItems).firstMatch(new Predicate<ScheduleItem>() {
            @Override
            public boolean apply(ScheduleItem input) {
                Identity identity = input.getLocation().getIdentity();
                return identity.getId() == id && identity.getSourceId() == sourceId;
            }
        });
    }

    public ScheduleItem getItemByPosId(final int id, final int sourceId) {
        final Predicate<PointOfSale> posPredicate = new Predicate<PointOfSale>() {
            @Override
            public boolean apply(PointOfSale input) {
                return input.getIdentity().getId() == id
                        && input.getIdentity().getSourceId() == sourceId;
            }
        };
        // get() throws IllegalStateException when no item holds a matching POS, so callers must
        // already know the POS is in this schedule.
        return FluentIterable.from(mItems).firstMatch(new Predicate<ScheduleItem>() {
            @Override
            public boolean apply(ScheduleItem input) {
                return FluentIterable.from(input.getPointOfSales()).anyMatch(posPredicate);
            }
        }).get();
    }
}
