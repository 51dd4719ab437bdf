/*
 * Reads location rows from a SQLite table, "locations" unless another name is given. getAll
 * returns every row and getById looks up one row by its two-part key, and both build each
 * LocationModel with LocationModel.of over the columns in LocationModel.SELECTION.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

public class LocationLoader {
    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private LocationLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static LocationLoader of(SQLiteDatabase sqLiteDatabase) {
        return of(sqLiteDatabase, "locations");
    }

    public static LocationLoader of(SQLiteDatabase sqLiteDatabase, String tableName) {
        return new LocationLoader(sqLiteDatabase, tableName);
    }

    /**
     * Runs an unfiltered, unordered query of the whole table; the result is wrapped in
     * FluentIterable so callers can filter or transform it further.
     */
    public FluentIterable<LocationModel> getAll() {
        final Cursor cursor = mSQLiteDatabase.query(
                mTableName,
                LocationModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(cursor);
        return FluentIterable.from(dataReader.readAllAndClose(new Function<DataReader, LocationModel>() {
            @NonNull
            @Override
            public LocationModel apply(DataReader input) {
                return LocationModel.of(input);
            }
        }));
    }

    public Optional<LocationModel> getById(int locId, int locSourceId) {
        final Cursor cursor = mSQLiteDatabase.query(mTableName,
                LocationModel.SELECTION,
                "loc_id = ? and loc_source_id = ?",
                new String[] {String.valueOf(locId), String.valueOf(locSourceId)},
                null, null, null);
        final DataReader dataReader = DataReader.of(cursor);
        // The finally block closes the reader on both branches, and also when LocationModel.of
        // throws. If several rows share the key, only the first is used.
        try {
            if (dataReader.moveToFirst()) {
                return Optional.of(LocationModel.of(dataReader));
            } else {
                return Optional.absent();
            }
        } finally {
            dataReader.close();
        }
    }
}
