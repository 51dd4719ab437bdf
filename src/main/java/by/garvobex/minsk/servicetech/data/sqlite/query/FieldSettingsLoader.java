/*
 * Reads every field-setting row from one SQLite table, by default field_settings, and maps each
 * row to a FieldSettingModel through a private MAP.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.FieldSettingModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class FieldSettingsLoader {

    /**
     * Private, unlike the mappers in the other loaders, so only getAll uses it.
     */
    private static final Function<DataReader, FieldSettingModel> MAP = new Function<DataReader, FieldSettingModel>() {
        @Override
        @NonNull
        public FieldSettingModel apply(DataReader reader) {
            return FieldSettingModel.of(reader);
        }
    };

    @NonNull
    private final SQLiteDatabase mSQLiteDatabase;

    @NonNull
    private final String mTableName;

    private FieldSettingsLoader(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        mSQLiteDatabase = db;
        mTableName = tableName;
    }

    public static FieldSettingsLoader of(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        return new FieldSettingsLoader(db, tableName);
    }

    public static FieldSettingsLoader of(@NonNull SQLiteDatabase db) {
        return new FieldSettingsLoader(db, "field_settings");
    }

    public Iterable<FieldSettingModel> getAll() {
        // The column list is written inline rather than taken from a model constant, so
        // FieldSettingModel.of can only read these eight names.
        DataReader reader = DataReader.of(mSQLiteDatabase.query(mTableName,
                new String[]{"field_name", "filter_text", "enabled", "sort_type", "sort_sequence", "is_view_option", "is_filter", "is_sort"},
                null, null, null, null, null)
        );

        return reader.readAllAndClose(MAP);
    }
}
