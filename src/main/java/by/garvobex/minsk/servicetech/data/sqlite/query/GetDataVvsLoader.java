/*
 * Reads every row of the fixed get_data_vend_visits table into GetDataVendVisitModel objects
 * through a private mapper; the table name cannot be changed.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class GetDataVvsLoader {
    private static final Function<DataReader, GetDataVendVisitModel> MAP = new Function<DataReader, GetDataVendVisitModel>() {
        @Nullable
        @Override
        public GetDataVendVisitModel apply(DataReader reader) {
            return GetDataVendVisitModel.of(reader);
        }
    };

    private final SQLiteDatabase mDb;

    public GetDataVvsLoader(SQLiteDatabase db) {
        mDb = db;
    }

    public static GetDataVvsLoader of(SQLiteDatabase db) {
        return new GetDataVvsLoader(db);
    }


    public Iterable<GetDataVendVisitModel> getAll() {
        // All the filter, grouping, order and limit arguments are null, so the query returns the
        // whole table in whatever order SQLite produces.
        DataReader dataReader = DataReader.of(mDb.query("get_data_vend_visits",
                GetDataVendVisitModel.SELECTION, null, null, null, null, null, null));
        return dataReader.readAllAndClose(MAP);
    }
}
