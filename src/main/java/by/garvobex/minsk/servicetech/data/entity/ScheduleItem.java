/*
 * One stop of a schedule: a location, its sequence number and the points of sale there, with a
 * lookup of a single POS by identity.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.collect.Iterables;

public final class ScheduleItem {
    private final int mSequence;
    private final Location mLocation;
    private final Iterable<PointOfSale> mPointOfSales;

    public ScheduleItem(Location location, int sequence, Iterable<PointOfSale> pointOfSales) {
        mSequence = sequence;
        mLocation = location;
        mPointOfSales = pointOfSales;
    }

    public Location getLocation() {
        return mLocation;
    }

    public int getSequence() {
        return mSequence;
    }

    public Iterable<PointOfSale> getPointOfSales() {
        return Iterables.unmodifiableIterable(mPointOfSales);
    }

    /**
     * A linear scan over the POS list that returns the first entry whose id and sourceId both
     * match. A miss throws IllegalArgumentException naming both values.
     */
    public PointOfSale getPosById(int posId, int posSourceId) {
        for (PointOfSale pos : mPointOfSales) {
            if (pos.getIdentity().getId() == posId && pos.getIdentity().getSourceId() == posSourceId) {
                return pos;
            }
        }
        throw new IllegalArgumentException(String.format("POS with posId=%d, posSourceId=%d is not found", posId, posSourceId));
    }
}
