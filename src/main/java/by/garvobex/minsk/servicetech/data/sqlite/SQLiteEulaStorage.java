/*
 * Stores the EULA (login, text, version) as key/value rows in the "user_data" table and reads it
 * back. save turns an EulaModel into ContentValues and writes one row per key. load reads only
 * EulaModel.KEYS and rebuilds the model from them. The two methods therefore rely on EulaModel
 * using the same key names in both directions.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.EulaModel;
import by.garvobex.minsk.servicetech.util.DbUtils;

public class SQLiteEulaStorage implements EulaStorage {

    private static final String TAG = SQLiteEulaStorage.class.getSimpleName();

    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteEulaStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public void save(Eula eula) {

        Log.d(TAG, "save: " + eula);

        EulaModel eulaModel = new EulaModel(eula.getLogin(), eula.getText(), eula.getVersion());
        ContentValues contentValues = eulaModel.toContentValues();

        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Each value is written as a string. The surrounding transaction makes all keys land
            // together, or none of them.
            for (String key : contentValues.keySet()) {
                String value = contentValues.getAsString(key);
                DbUtils.insertKeyValueTable(db, "user_data",
                        "key", "value", key, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public Eula load() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        ContentValues contentValues = DbUtils.readKeyValueTable(db,
                "user_data", "key", "value",
                EulaModel.KEYS);
        EulaModel model = EulaModel.of(contentValues);
        // Eula takes text, version, login, which is a different order from EulaModel's
        // constructor.
        return new Eula(model.getText(), model.getVersion(), model.getLogin());
    }
}
