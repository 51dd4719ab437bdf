/*
 * Bundles the job counts of one location as read-only values: scheduled, performed and extra
 * counts for services, collects and inventories, plus a bag count and the two location ids. of
 * reads twelve integer columns through a DataReader. There is no SELECTION or toContentValues, so
 * the class only carries query results and never writes them back.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import by.garvobex.minsk.servicetech.util.DataReader;

public class LocationCounters {
    /**
     * Twelve int parameters taken by position; performedCollects comes before performedServices
     * here, while of reads them the other way round, and the compiler cannot catch two swapped
     * ints.
     */
    public LocationCounters(int locId, int locSourceId, int scheduledServices,
                            int scheduledCollects, int scheduledInventories, int performedCollects,
                            int performedServices, int performedInventories, int extraServices,
                            int extraCollects, int extraInventories, int bagCount) {
        mLocId = locId;
        mLocSourceId = locSourceId;
        mScheduledServices = scheduledServices;
        mScheduledCollects = scheduledCollects;
        mScheduledInventories = scheduledInventories;
        mPerformedCollects = performedCollects;
        mPerformedServices = performedServices;
        mPerformedInventories = performedInventories;
        mExtraServices = extraServices;
        mExtraCollects = extraCollects;
        mExtraInventories = extraInventories;
        mBagCount = bagCount;
    }

    public static LocationCounters of(DataReader dataReader) {
        final int locId = dataReader.getInt("loc_id");
        final int locSourceId = dataReader.getInt("loc_source_id");

        // Scheduled counts come from columns named total_services, total_collects and
        // total_inventories, not from names matching the fields, so the query must return those
        // names.
        final int scheduledServices = dataReader.getInt("total_services");
        final int scheduledCollects = dataReader.getInt("total_collects");
        final int scheduledInventories = dataReader.getInt("total_inventories");

        // Performed counts come from the completed_* columns.
        final int performedServices = dataReader.getInt("completed_services");
        final int performedCollects = dataReader.getInt("completed_collects");
        final int performedInventories = dataReader.getInt("completed_inventories");

        // Extra counts are read from their own columns and are not derived from the totals or the
        // completed counts here.
        final int extraServices = dataReader.getInt("extra_services");
        final int extraCollects = dataReader.getInt("extra_collects");
        final int extraInventories = dataReader.getInt("extra_inventories");

        final int totalBagCount = dataReader.getInt("bag_count");
        // Arguments follow the constructor's order, passing performedCollects before
        // performedServices; for example completed_collects = 3 and completed_services = 5 land in
        // mPerformedCollects = 3 and mPerformedServices = 5.
        return new LocationCounters(locId, locSourceId,
                scheduledServices, scheduledCollects, scheduledInventories,
                performedCollects, performedServices, performedInventories,
                extraServices, extraCollects, extraInventories, totalBagCount);
    }

    private final int mLocId;
    private final int mLocSourceId;
    private final int mScheduledServices;
    private final int mScheduledCollects;
    private final int mScheduledInventories;
    private final int mPerformedCollects;
    private final int mPerformedServices;
    private final int mPerformedInventories;
    private final int mExtraServices;
    private final int mExtraCollects;
    private final int mExtraInventories;
    private final int mBagCount;

    public int getScheduledServices() {
        return mScheduledServices;
    }

    public int getScheduledCollects() {
        return mScheduledCollects;
    }

    public int getScheduledInventories() {
        return mScheduledInventories;
    }

    public int getPerformedCollects() {
        return mPerformedCollects;
    }

    public int getPerformedServices() {
        return mPerformedServices;
    }

    public int getPerformedInventories() {
        return mPerformedInventories;
    }

    public int getExtraServices() {
        return mExtraServices;
    }

    public int getExtraCollects() {
        return mExtraCollects;
    }

    public int getExtraInventories() {
        return mExtraInventories;
    }

    public int getBagCount() {
        return mBagCount;
    }

    public int getLocId() {
        return mLocId;
    }

    public int getLocSourceId() {
        return mLocSourceId;
    }
}
