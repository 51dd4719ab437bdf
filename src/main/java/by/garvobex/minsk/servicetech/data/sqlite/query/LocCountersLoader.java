/*
 * Computes per-location visit counters from SQLite. For each location (loc_id, loc_source_id) it
 * totals how many of its points of sale are planned for service, collection and inventory, how
 * many of those a counted visit completed, how many were done without being planned, and the bag
 * count. query builds and runs the aggregate SQL, and getCountersImpl turns the cursor into
 * LocationCounters through MAP. getCounters either returns every location or returns one location
 * with an all-zero fallback. Instances come only from of().
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.sqlite.model.LocationCounters;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.Collections;

/**
 * Holds nothing but the database handle, so each call runs a fresh query and instances can be
 * reused.
 */
public class LocCountersLoader {
    private final SQLiteDatabase mSQLiteDatabase;

    private LocCountersLoader(SQLiteDatabase sqLiteDatabase) {
        mSQLiteDatabase = sqLiteDatabase;
    }

    public Iterable<LocationCounters> getCounters() {
        return getCountersImpl(null, null);
    }

    /**
     * With both ids null every location is returned; otherwise only rows matching the non-null ids
     * are returned. The empty case closes the reader itself and returns an immutable empty list
     * instead of handing an empty cursor to readAllAndClose.
     */
    public Iterable<LocationCounters> getCountersImpl(Integer locId, Integer locSourceId) {
        final DataReader dataReader = query(locId, locSourceId);
        final int count = dataReader.getCount();
        if (count == 0) {
            dataReader.close();
            return Collections.<LocationCounters>emptyList();
        }
        return dataReader.readAllAndClose(MAP);
    }

    /**
     * Because the SQL groups by location, a fully specified id pair yields at most one row.
     * Iterables.getFirst returns that row, or a default object carrying the given ids and ten zero
     * counters. The default is built on every call, even when a row exists.
     */
    public LocationCounters getCounters(Integer locId, Integer locSourceId) {
        final Iterable<LocationCounters> cs = getCountersImpl(locId, locSourceId);
        return Iterables.getFirst(cs, new LocationCounters(locId, locSourceId,
                0, 0, 0,
                0, 0, 0,
                0, 0, 0,
                0
        ));
    }

    private DataReader query(Integer locId, Integer locSourceId) {
        // A null id becomes the string "null", which disables that filter in the query.
        final String sqlLocId = String.valueOf(locId);
        final String sqlLocSource = String.valueOf(locSourceId);
        // The derived table collapses each POS's visits that are not voided, virtual or none into
        // one row: max means one flagged visit is enough, and count(bag_num) counts non-null bag
        // numbers. The left join keeps POS with no such visit; their vvs columns are null, so the
        // case expressions fall to 0. Example: POS A (service=1, serviced) and POS B (service=0,
        // serviced) at one location give total_services 1, completed_services 1 and extra_services
        // 1.
        final Cursor cursor = mSQLiteDatabase.rawQuery(
                "select pos.[loc_id] [loc_id], pos.[loc_source_id] [loc_source_id], " +

                        "sum(pos.[service]) [total_services], " +
                        "sum(pos.[collect]) [total_collects], " +
                        "sum(pos.[inventory]) [total_inventories], " +

                        "sum(case when vvs.[serviced] = 1 and pos.[service] = 1 " +
                        "then 1 else 0 end) [completed_services], " +

                        "sum(case when vvs.[collected] = 1 and pos.[collect] = 1 " +
                        "then 1 else 0 end) [completed_collects], " +

                        "sum(case when vvs.[inventoried] = 1 and pos.[inventory] = 1 " +
                        "then 1 else 0 end) [completed_inventories], " +

                        "sum(case when vvs.[serviced] = 1 and pos.[service] = 0 " +
                        "then 1 else 0 end) [extra_services], " +

                        "sum(case when vvs.[collected] = 1 and pos.[collect] = 0 " +
                        "then 1 else 0 end) [extra_collects], " +

                        "sum(case when vvs.[inventoried] = 1 and pos.[inventory] = 0 " +
                        "then 1 else 0 end) [extra_inventories], " +

                        "sum(vvs.[bag_num]) [bag_count] " +

                        "from [points_of_sale] pos " +

                        "left join (select [pos_id], [pos_source_id], " +
                        "max([serviced]) [serviced], " +
                        "max([collected]) [collected], " +
                        "max([inventoried]) [inventoried], " +
                        "count([bag_num]) [bag_num] " +
                        "from [vend_visits] where [voided] = 0 and [virtual] = 0 and [none] = 0 " +
                        "group by [pos_id], [pos_source_id]) as vvs " +

                        "on vvs.[pos_id] = pos.[pos_id] and vvs.[pos_source_id] = pos.[pos_source_id] " +

                        "where (? = 'null' or pos.[loc_id] = ?) and (? = 'null' or pos.[loc_source_id] = ?) " +

                        "group by pos.[loc_id], pos.[loc_source_id]",
                new String[]{sqlLocId, sqlLocId, sqlLocSource, sqlLocSource}
        );
        return DataReader.of(cursor);
    }

    /**
     * The only way to construct a loader, since the constructor is private.
     */
    public static LocCountersLoader of(SQLiteDatabase db) {
        return new LocCountersLoader(db);
    }

    /**
     * Turns the reader's current row into LocationCounters; getCountersImpl passes it to
     * readAllAndClose.
     */
    private static final Function<DataReader, LocationCounters> MAP = new Function<DataReader, LocationCounters>() {
        @Nullable
        @Override
        public LocationCounters apply(DataReader input) {
            return LocationCounters.of(input);
        }
    };
}
