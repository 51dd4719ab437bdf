/*
 * Stores application settings as key/value rows in the settings table and converts them to and
 * from the Settings entity through SettingsModel. load reads the settings record and fails if none
 * exists. save writes every field as a separate key/value row inside one transaction and then
 * posts a SettingsChangedEvent on the Otto bus. backup and restore copy the whole table to and
 * from settings_backup, each as one delete-then-copy transaction, and verifyRowsCount checks that
 * settings is not empty. Nothing is held beyond the helper factory and the bus, so every call goes
 * to the database.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DexSetPrice;
import by.garvobex.minsk.servicetech.data.entity.InventoryMethod;
import by.garvobex.minsk.servicetech.data.entity.InventoryPolicy;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.SettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.SettingsLoader;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;

import java.util.Map;

public class DefaultSettingsStorage implements SettingsStorage {
    public static final String TAG = DefaultSettingsStorage.class.getSimpleName();
    /**
     * The table name is substituted as %1$s and wrapped in square brackets, which SQLite accepts
     * as identifier quoting.
     */
    private static final String DELETE_ALL_SCRIPT = "delete from [%1$s];";
    /**
     * %1$s is the target and %2$s the source. Because select * copies columns by position, both
     * tables need the same columns in the same order.
     */
    private static final String COPY_SCRIPT = "insert into [%1$s] select * from [%2$s];";
    private static final String COUNT_ROWS_SCRIPT = "select count(*) from [%1$s];";
    private final SQLiteHelperFactory mHelperFactory;
    private final Bus mBus;

    public DefaultSettingsStorage(SQLiteHelperFactory helperFactory,
                                  Bus bus) {
        mHelperFactory = helperFactory;
        mBus = bus;
    }

    @Override
    public Settings load() {
        Log.d(TAG, "load");
        final SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        final SettingsLoader settingsLoader = SettingsLoader.of(db);
        final Optional<SettingsModel> settings = settingsLoader.load();

        // An absent record is treated as a broken storage state rather than a first run, so
        // callers get an IllegalStateException instead of default settings.
        if (!settings.isPresent()) {
            //consider that this is invalid state of storage
            throw new IllegalStateException("Settings not found, storage is in incorrect state");
        }

        final SettingsModel settingsModel = settings.get();
        // The stored integers for inventory method, inventory policy and DexSetPrice are turned
        // back into enums with ofInt; save uses toInt for the reverse direction.
        return new Settings(
                settingsModel.getDriverName(),
                settingsModel.getRouteCode(),
                settingsModel.getRouteDescription(),
                settingsModel.getSiteDescription(),
                settingsModel.getSiteAddress(),
                settingsModel.isViewOutOfService(),
                settingsModel.isAllowCellData(),
                settingsModel.getRefreshRate(),
                settingsModel.getRefreshRateMin(),
                settingsModel.getRefreshRateMax(),
                settingsModel.getNextDaysLimit(),
                settingsModel.getAdminPasswordHash(),
                InventoryMethod.ofInt(settingsModel.getInventoryMethod()),
                InventoryPolicy.ofInt(settingsModel.getInventoryPolicy()),
                settingsModel.isAllowDexFromFile(),
                settingsModel.isAllowAlphaInBagNum(),
                settingsModel.getScanField(),
                settingsModel.getRouteId(),
                settingsModel.getRouteSourceId(),
                DexSetPrice.ofInt(settingsModel.getDexSetPrice()),
                settingsModel.isIncludeSaturday(),
                settingsModel.isIncludeSunday(),
                settingsModel.getDeviceHhId(),
                settingsModel.isLocationDataEnabled(),
                settingsModel.isForceMeterRead(),
                settingsModel.isAllowEditPar(),
                settingsModel.isAllowEditPrice(),
                settingsModel.isAllowEditDexId(),
                settingsModel.isAllowEditProduct(),
                settingsModel.getUploadDelay(),
                settingsModel.isCalculateAdded(),
                settingsModel.isScanIncludeChecksum(),
                settingsModel.isAutoUpload(),
                settingsModel.getNakListId102(),
                settingsModel.getNakListId103(),
                settingsModel.isDexDebugEnabled());
    }

    @Override
    public void save(final Settings settings) {
        Log.d(TAG, "save");
        final SettingsModel settingsModel = new SettingsModel(
                settings.getDriverName(),
                settings.getRouteCode(),
                settings.getRouteDescription(),
                settings.getRouteId(),
                settings.getRouteSourceId(),
                settings.getSiteDescription(),
                settings.getSiteAddress(),
                settings.getAdvancedPasswordHash(),
                settings.getInventoryMethod().toInt(),
                settings.getInventoryPolicy().toInt(),
                settings.isShowOutOfServiceProducts(),
                settings.isUseCellularData(),
                settings.getRefreshRate(),
                settings.getRefreshRateMin(),
                settings.getRefreshRateMax(),
                settings.getNextDaysLimit(),
                settings.isAllowDexFromFile(),
                settings.getScanField(),
                settings.isAllowAlphaInBagNum(),
                settings.getDexSetPrice().toInt(),
                settings.isIncludeSaturday(),
                settings.isIncludeSunday(),
                settings.getDeviceHhId(),
                settings.isLocationDataEnabled(),
                settings.isForceMeterRead(),
                settings.isAllowEditPar(),
                settings.isAllowEditPrice(),
                settings.isAllowEditDexId(),
                settings.isAllowEditProduct(),
                settings.getUploadDelay(),
                settings.isCalculateAdded(),
                settings.isScanIncludeChecksum(),
                settings.isAutoUpload(),
                settings.getNakListId102(),
                settings.getNakListId103(),
                settings.isDexDebugEnabled());

        // toContentValues flattens the model into name/value pairs. Each pair becomes one row
        // whose key is the name and whose value is the value turned into a string by
        // StringUtils.toString.
        final ContentValues values = settingsModel.toContentValues();

        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        // All keys are written in one transaction, so a failure on any key leaves the previous
        // settings rows unchanged.
        db.beginTransaction();
        try {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                DbUtils.insertKeyValueTable(
                        db, "settings", "key", "value",
                        entry.getKey(), StringUtils.toString(entry.getValue()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // This is posted only after endTransaction has committed. An exception from the loop
        // propagates and skips the event, so listeners never hear about settings that were rolled
        // back.
        mBus.post(new SettingsChangedEvent());
    }

    @Override
    public void clear() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Deletion is handed to DbUtils with the key column and SettingsModel.KEYS. Unlike
            // save, this posts no event.
            DbUtils.deleteKeyValueTable(
                    db, "settings", "key", SettingsModel.KEYS);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void backup() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            //write changes from settings table to settings_backup table
            db.execSQL(String.format(DELETE_ALL_SCRIPT, "settings_backup"));
            // The delete and the copy share one transaction, so settings_backup ends up holding
            // exactly the rows of settings, or its previous rows if either step fails.
            db.execSQL(getCopySql("settings", "settings_backup"));
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
            //errors during backup are ignored, the transaction is rolled back
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void restore() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            //restore settings from backup
            db.execSQL(String.format(DELETE_ALL_SCRIPT, "settings"));
            // This mirrors backup: settings is emptied and refilled from settings_backup as one
            // unit, so on failure the current settings remain. An empty backup leaves settings
            // empty, and verifyRowsCount would then throw.
            db.execSQL(getCopySql("settings_backup", "settings"));
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
            //errors during restore are ignored, the transaction is rolled back
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void verifyRowsCount() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // count(*) returns one row even for an empty table, so the 0 fallback in countRows only
        // matters for an empty cursor.
        final int rows = countRows(db, "settings");
        // An empty settings table raises IllegalArgumentException, and a table with at least one
        // row passes.
        if (rows < 1) {
            throw new IllegalArgumentException("GetDataResult should contain settings, in the case of replacement");
        }
    }

    /**
     * Callers pass the source first, but the format places toTable first. For example,
     * getCopySql("settings", "settings_backup") yields insert into [settings_backup] select * from
     * [settings];.
     */
    private String getCopySql(String fromTable,
                              String toTable) {
        return String.format(COPY_SCRIPT, toTable, fromTable);
    }

    private int countRows(final SQLiteDatabase database,
                          final String fromTable) {
        // The cursor is closed in finally whether or not the count is read.
        Cursor cursor = null;
        try {
            final String countRowsScript = String.format(COUNT_ROWS_SCRIPT, fromTable);
            cursor = database.rawQuery(countRowsScript, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
