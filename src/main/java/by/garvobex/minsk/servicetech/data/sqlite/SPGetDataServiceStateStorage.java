/*
 * Persists a GetDataServiceState, including one nested backup state, in the GetDataState shared
 * preferences file, and keeps the last loaded or saved state in memory. load reads all eight keys
 * once and caches the result. save writes them all through one editor, commits synchronously and
 * replaces the cache with the given state. Dates and times are stored as long seconds through
 * TimeUtils, and an absent Optional is represented by removing its key.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceState;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SPGetDataServiceStateStorage implements GetDataServiceStateStorage {
    public static final String SP_NAME = "GetDataState";

    private static final String SP_KEY_FINISHED = "finished";
    public static final String SP_KEY_SERVICE_DATE = "service_date";
    public static final String SP_KEY_LAST_CALL_UTC = "last_call_utc";
    private static final String SP_KEY_FORCE_REPLACE = "force_replace";

    public static final String SP_KEY_BACKUP_SERVICE_DATE = "backup_service_date";
    public static final String SP_KEY_BACKUP_CALL_UTC = "backup_last_call_utc";
    private static final String SP_KEY_BACKUP_FINISHED = "backup_finished";
    private static final String SP_KEY_BACKUP_FORCE_REPLACE = "backup_force_replace";

    private final Context mContext;

    /**
     * This cache is shared by load and save. Once it is set, load never rereads the preferences
     * for the life of this instance.
     */
    private volatile GetDataServiceState mGetDataServiceState = null;

    public SPGetDataServiceStateStorage(final Context context) {
        mContext = context;
    }

    @Override
    public GetDataServiceState load() {
        GetDataServiceState result;
        // Missing boolean keys default to finished true and forceReplace false, for both the main
        // and the backup state. A fresh preferences file therefore loads as a finished state with
        // no dates.
        if (mGetDataServiceState == null) {
            final SharedPreferences sp = getSharedPreferences();

            final Optional<LocalDate> serviceDate = getLocalDate(sp, SP_KEY_SERVICE_DATE);
            final Optional<DateTime> lastCallUtc = getDateTime(sp, SP_KEY_LAST_CALL_UTC);
            final boolean finished = sp.getBoolean(SP_KEY_FINISHED, true);
            final boolean forceReplace = sp.getBoolean(SP_KEY_FORCE_REPLACE, false);

            final Optional<LocalDate> backupServiceDate =
                    getLocalDate(sp, SP_KEY_BACKUP_SERVICE_DATE);
            final Optional<DateTime> backupLastCallUtc = getDateTime(sp, SP_KEY_BACKUP_CALL_UTC);
            final boolean backupFinished = sp.getBoolean(SP_KEY_BACKUP_FINISHED, true);
            final boolean backupForceReplace = sp.getBoolean(SP_KEY_BACKUP_FORCE_REPLACE, false);

            // The loaded state always carries a present backup whose own backup is absent, so the
            // nesting is one level deep even if no backup was ever saved.
            mGetDataServiceState = new GetDataServiceState(
                    serviceDate,
                    lastCallUtc,
                    finished,
                    forceReplace,
                    Optional.of(new GetDataServiceState(
                            backupServiceDate,
                            backupLastCallUtc,
                            backupFinished,
                            backupForceReplace,
                            Optional.<GetDataServiceState>absent()
                    )));
        }

        result = mGetDataServiceState;
        return result;
    }

    @NonNull
    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void save(final GetDataServiceState state) {
        final SharedPreferences.Editor sp = getSharedPreferences().edit();

        final Optional<LocalDate> serviceDate = state.getServiceDate();
        final Optional<DateTime> lastCallUtc = state.getLastCallUtc();
        final boolean finished = state.isFinished();
        final boolean forceReplace = state.isForceReplace();

        putOptLocalDate(sp, SP_KEY_SERVICE_DATE, serviceDate);
        putOptDateTime(sp, SP_KEY_LAST_CALL_UTC, lastCallUtc);
        sp.putBoolean(SP_KEY_FINISHED, finished);
        sp.putBoolean(SP_KEY_FORCE_REPLACE, forceReplace);

        // An absent backup is written as the defaults load assumes: no dates, finished true and
        // forceReplace false. Read back from the file, it therefore returns as a present backup
        // with those values.
        Optional<LocalDate> backupServiceDate = Optional.absent();
        Optional<DateTime> backupLastCallUtc = Optional.absent();
        boolean backupFinished = true;
        boolean backupForceReplace = false;
        final Optional<GetDataServiceState> backup = state.getBackup();
        if (backup.isPresent()) {
            backupServiceDate = backup.get().getServiceDate();
            backupLastCallUtc = backup.get().getLastCallUtc();
            backupFinished = backup.get().isFinished();
            backupForceReplace = backup.get().isForceReplace();
        }

        putOptLocalDate(sp, SP_KEY_BACKUP_SERVICE_DATE, backupServiceDate);
        putOptDateTime(sp, SP_KEY_BACKUP_CALL_UTC, backupLastCallUtc);
        sp.putBoolean(SP_KEY_BACKUP_FINISHED, backupFinished);
        sp.putBoolean(SP_KEY_BACKUP_FORCE_REPLACE, backupForceReplace);

        // commit writes synchronously before returning, so the values are on disk before the cache
        // changes.
        sp.commit();

        // The cache holds the state exactly as passed. Until the instance is recreated, load
        // returns it as is, even when its backup is absent.
        mGetDataServiceState = state;
    }

    private void putOptLocalDate(final SharedPreferences.Editor sp,
                                 final String key,
                                 final Optional<LocalDate> serviceDate) {
        // Removing the key first means an absent Optional deletes any earlier value, so
        // getLocalDate and getDateTime then report absent.
        sp.remove(key);
        if (serviceDate.isPresent()) {
            sp.putLong(key, TimeUtils.toLongSeconds(serviceDate.get()));
        }
    }

    private void putOptDateTime(final SharedPreferences.Editor sp,
                                final String key,
                                final Optional<DateTime> serviceDate) {
        sp.remove(key);
        if (serviceDate.isPresent()) {
            sp.putLong(key, TimeUtils.toLongSeconds(serviceDate.get()));
        }
    }

    private Optional<DateTime> getDateTime(final SharedPreferences sp,
                                           final String key) {
        // Presence is decided by the key alone. Any stored long, including 0, is converted through
        // TimeUtils.
        if (!sp.contains(key)) {
            return Optional.absent();
        }
        final long time = sp.getLong(key, -1);
        final DateTime dateTime = TimeUtils.fromLongSeconds(time);
        return Optional.of(dateTime);
    }

    private Optional<LocalDate> getLocalDate(final SharedPreferences sp,
                                             final String key) {
        if (!sp.contains(key)) {
            return Optional.absent();
        }
        final long time = sp.getLong(key, -1);
        // This follows the same rule as getDateTime but converts to a LocalDate, matching how save
        // writes service dates.
        final LocalDate localDate = TimeUtils.localDateFromLongSeconds(time);
        return Optional.of(localDate);
    }
}
