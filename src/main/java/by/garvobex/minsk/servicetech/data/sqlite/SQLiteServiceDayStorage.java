/*
 * Persists the service day (schedule date plus started and ended flags) as three rows of the
 * user_data key-value table and keeps the last loaded or saved value in memory. load reads the
 * table only while nothing is cached, and afterwards returns the cached object. save writes all
 * three keys in one transaction, replaces the cache, and posts a date-changed event on the bus
 * when the date differs from the cached one. Both public methods are synchronized on the instance,
 * so a load cannot run in the middle of a save.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.collect.Sets;
import com.squareup.otto.Bus;

public class SQLiteServiceDayStorage implements ServiceDayStorage {

    private final SQLiteHelperFactory mHelperFactory;

    private final Bus mBus;

    /**
     * Cache shared by load and save; null means the table has not been read or written since
     * construction.
     */
    private ServiceDay sServiceDay;

    {
        sServiceDay = null;
    }

    public SQLiteServiceDayStorage(SQLiteHelperFactory helperFactory, Bus bus) {
        mHelperFactory = helperFactory;
        mBus = bus;
        mBus.register(this);
    }

    @Override
    public synchronized ServiceDay load() {
        // After the first successful read, later calls skip the database entirely, so rows changed
        // by other code are not seen until save replaces the cache.
        if (sServiceDay == null) {
            SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();

            // Only the three listed keys are requested; a key with no row gives null from
            // getAsString, which is then handed to the DbUtils parsers.
            ContentValues userData = DbUtils.readKeyValueTable(db, "user_data", "key", "value",
                    Sets.newHashSet("schedule_date", "is_day_started", "is_day_ended"));
            sServiceDay = ServiceDay.of(
                    DbUtils.parseLocalDate(userData.getAsString("schedule_date")),
                    DbUtils.parseBoolean(userData.getAsString("is_day_started")),
                    DbUtils.parseBoolean(userData.getAsString("is_day_ended"))
            );
        }

        return sServiceDay;
    }

    @Override
    public synchronized void save(ServiceDay serviceDay) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        // The three key rows are written in one transaction, so either all of them change or none
        // do.
        db.beginTransaction();
        try {
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value",
                    "schedule_date", DbUtils.format(serviceDay.getServiceDate()));
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value",
                    "is_day_started", DbUtils.format(serviceDay.isStarted()));
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value",
                    "is_day_ended", DbUtils.format(serviceDay.isEnded()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The old value is kept before the cache is replaced so the event check can compare old
        // and new dates.
        ServiceDay prevServiceDay = sServiceDay;
        sServiceDay = serviceDay;
        onServiceDayChanged(prevServiceDay, serviceDay);
    }

    private void onServiceDayChanged(ServiceDay prevDay, ServiceDay newDay) {
        // An event needs both an old and a new day whose dates differ by
        // TimeUtils.equalsWithNullity. For example, a cached day with date d1 followed by a save
        // with date d2 posts one ServiceDateChangedEvent. Changing only the started or ended flags
        // posts nothing, and so does the first save when nothing was cached.
        if (prevDay != null && newDay != null &&
                !TimeUtils.equalsWithNullity(prevDay.getServiceDate(), newDay.getServiceDate())) {
            mBus.post(new ServiceDayStorage.ServiceDateChangedEvent());
        }
    }
}
