/*
 * Fetches meter readings from SQLite as MeterModel objects in four ways: by one visit id, for the
 * latest visit of each point of sale at a location, for the whole table, and for the latest visit
 * of each point of sale with an optional filter on visit state. getByVvs and getAll() read
 * mTableName through query(). The raw SQL queries name the meters and vend_visits tables directly,
 * so a custom table name from of(db, tableName) affects only those two methods. Every result goes
 * through the shared MAP mapper and is wrapped in FluentIterable.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

public class MeterLoader {
    @NonNull
    private final SQLiteDatabase mSQLiteDatabase;

    @NonNull
    private final String mTableName;

    private MeterLoader(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static MeterLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return of(sqLiteDatabase, "meters");
    }

    public static MeterLoader of(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        return new MeterLoader(db, tableName);
    }

    /**
     * Selects the meters whose vvs_unique_id equals the given visit id, passed as a decimal string
     * argument.
     */
    public FluentIterable<MeterModel> getByVvs(long vvsUniqueId) {
        final Cursor c = mSQLiteDatabase.query(mTableName, MeterModel.SELECTION,
                "vvs_unique_id = ?", new String[]{String.valueOf(vvsUniqueId)},
                null, null, null);
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    public FluentIterable<MeterModel> getByLoc(int locId, int locSourceId) {
        // The correlated subquery keeps, for each POS, only the visit with the latest
        // dt_create_utc, so meters from earlier visits are dropped. Example: a POS with visits
        // created at t1 and at a later t2 returns only meters whose vvs_unique_id is the t2
        // visit's _id. The final join then limits the result to POS at the requested location.
        final Cursor c = mSQLiteDatabase.rawQuery(
                "select mt.[pos_id], mt.[pos_source_id], mt.[meter_name], mt.[meter_value], mt.[meter_test], mt.[vvs_unique_id] " +
                        "from [meters] as mt " +

                        "join [vend_visits] as vvs " +

                        "on vvs.[_id] in (" +
                        "select vvs_b.[_id] from vend_visits as vvs_b where " +
                        "vvs_b.[pos_id] = vvs.[pos_id] and " +
                        "vvs_b.[pos_source_id] = vvs.[pos_source_id] " +
                        "order by vvs_b.[dt_create_utc] desc limit 1) and mt.[vvs_unique_id] = vvs.[_id] " +

                        "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +

                        "where pos.[loc_id] = ? and pos.[loc_source_id] = ?",

                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    public Iterable<MeterModel> getAll() {
        final Cursor c = mSQLiteDatabase.query(
                mTableName,
                MeterModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Only presence is checked: any present value, true or false, switches the filter on, while
     * Optional.absent() leaves the placeholder as "null" and the filter off.
     */
    public Iterable<MeterModel> getAll(Optional<Boolean> unsent) {
        // "null" disables the unsent filter in the query.
        final String[] selectionArgs = {"null"};

        if (unsent.isPresent()) {
            selectionArgs[0] = "0";
        }

        // With the filter on, AND binds tighter than OR, so a visit passes when it has an exit_dt
        // and locked = 0, or when virtual = 1 whatever the other columns hold. The latest-visit
        // subquery applies in both cases.
        final Cursor c = mSQLiteDatabase.rawQuery(
                "select mt.[pos_id], mt.[pos_source_id], mt.[meter_name], mt.[meter_value], mt.[meter_test], mt.[vvs_unique_id] " +
                        "from [meters] as mt " +

                        "join [vend_visits] as vvs " +

                        "on vvs.[_id] in (" +
                        "select vvs_b.[_id] from vend_visits as vvs_b where " +
                        "vvs_b.[pos_id] = vvs.[pos_id] and " +
                        "vvs_b.[pos_source_id] = vvs.[pos_source_id] " +
                        "order by vvs_b.[dt_create_utc] desc limit 1) and mt.[vvs_unique_id] = vvs.[_id] " +

                        "where (? = 'null' or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0 or vvs.[virtual] = 1))",

                selectionArgs
        );

        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Shared by all four queries; turns the reader's current row into a MeterModel.
     */
    private static final Function<DataReader, MeterModel> MAP = new Function<DataReader, MeterModel>() {
        @NonNull
        @Override
        public MeterModel apply(DataReader input) {
            return MeterModel.of(input);
        }
    };
}
