/*
 * Reads every row of the fixed get_data_notes table into GetDataDriverNoteModel objects; unlike
 * most loaders here, it has a public constructor and no way to choose another table name.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class GetDataDriverNoteLoader {
    private static final Function<DataReader, GetDataDriverNoteModel> MAP = new Function<DataReader, GetDataDriverNoteModel>() {
        @Override
        @Nullable
        public GetDataDriverNoteModel apply(DataReader reader) {
            return GetDataDriverNoteModel.of(reader);
        }
    };

    private final SQLiteDatabase mDb;

    public GetDataDriverNoteLoader(SQLiteDatabase db) {
        mDb = db;
    }

    public static GetDataDriverNoteLoader of(SQLiteDatabase db) {
        return new GetDataDriverNoteLoader(db);
    }

    public Iterable<GetDataDriverNoteModel> getAll() {
        // The eighth argument is the row limit; null means every row is returned, with no filter
        // or ordering.
        return DataReader.of(mDb.query(
                "get_data_notes",
                GetDataDriverNoteModel.SELECTION,
                null, null, null, null, null, null
        )).readAllAndClose(MAP);
    }
}
