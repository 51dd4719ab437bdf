/*
 * Reads meter tags, which are meter names attached to vending equipment, as MeterTagModel objects.
 * getByPos finds the tags for all equipment at one point of sale, and getAll returns the whole
 * table. Both map rows through the shared map function.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class MeterTagLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private MeterTagLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static MeterTagLoader of(SQLiteDatabase sqLiteDatabase) {
        return new MeterTagLoader(sqLiteDatabase, "meters_tags");
    }

    public static MeterTagLoader of(SQLiteDatabase sqLiteDatabase, String tableName) {
        return new MeterTagLoader(sqLiteDatabase, tableName);
    }

    /**
     * The join matches a tag to its equipment row on both veq_id and veq_source_id, and the POS
     * filter is applied to that equipment. The SQL names meters_tags directly, so mTableName does
     * not affect this method.
     */
    public FluentIterable<MeterTagModel> getByPos(int posId, int posSourceId) {
        final Cursor c = mSQLiteDatabase.rawQuery(
                "select mt.[veq_id], mt.[veq_source_id], mt.[meter_name] " +
                        "from [meters_tags] as mt " +
                        "join [vending_equipment] as veq on veq.[veq_id] = mt.[veq_id] and veq.[veq_source_id] = mt.[veq_source_id] " +
                        "where veq.[pos_id] = ? and veq.[pos_source_id] = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId)}
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * Reads the whole mTableName table with the columns in MeterTagModel.SELECTION, without
     * filtering.
     */
    public FluentIterable<MeterTagModel> getAll() {
        final Cursor c = mSQLiteDatabase.query(
                mTableName,
                MeterTagModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * Shared row mapper for both queries; each call turns the reader's current row into a
     * MeterTagModel.
     */
    private static final Function<DataReader, MeterTagModel> map = new Function<DataReader, MeterTagModel>() {
        @NonNull
        @Override
        public MeterTagModel apply(DataReader input) {
            return MeterTagModel.of(input);
        }
    };
}
