/*
 * Reads application settings from a key/value table, defaulting to settings, into a SettingsModel.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.SettingsModel;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

public class SettingsLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private SettingsLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mTableName = tableName;
    }

    public static SettingsLoader of(SQLiteDatabase db) {
        return new SettingsLoader(db, "settings");
    }

    public static SettingsLoader of(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        return new SettingsLoader(db, tableName);
    }

    /**
     * The key and value columns are read for the keys in SettingsModel.KEYS. When the returned
     * ContentValues holds no entries, the result is absent and no model is built; otherwise the
     * values found go to SettingsModel.of.
     */
    public Optional<SettingsModel> load() {
        final ContentValues contentValues = DbUtils.readKeyValueTable(mSQLiteDatabase, mTableName,
                "key", "value", SettingsModel.KEYS);
        return contentValues.size() == 0 ? Optional.<SettingsModel>absent() : Optional.of(SettingsModel.of(contentValues));
    }

}
