/*
 * Keeps a single wake-up alarm for the next change of service day and decides what to do when it
 * fires. Every path goes through onStartCommand by action: INIT re-arms the alarm from the
 * persisted change time, DAY_CHANGED computes the start of the day after the current service date,
 * DELAY pushes the stored time an hour ahead, and EXPIRED either asks for that delay while a day
 * is still in progress or starts loading the next day's data. The change time is persisted before
 * the alarm is scheduled, so INIT can restore it after the process restarts. Bus events from the
 * storage are turned back into intents so all work runs in onStartCommand.
 */
package by.garvobex.minsk.servicetech.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.ChangeDayServiceState;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ChangeDayService extends Service {

    public static final String ACTION_INIT = "by.garvobex.minsk.servicetech.alarm.action.INIT";
    public static final String ACTION_EXPIRED = "by.garvobex.minsk.servicetech.alarm.action.EXPIRED";
    public static final String ACTION_DELAY = "by.garvobex.minsk.servicetech.alarm.action.DELAY";
    public static final String ACTION_DAY_CHANGED = "by.garvobex.minsk.servicetech.alarm.action.DAY_CHANGED";

    private static final String TAG = ChangeDayService.class.getSimpleName();
    /**
     * All alarms use this one request code, so each new schedule replaces the pending alarm
     * instead of adding a second one.
     */
    private static final int REQUEST_CODE_SCHEDULE = 1;
    @Inject ChangeDayServiceStateStorage mStateStorage;
    @Inject ServiceDayStorage mServiceDayStorage;
    @Inject LoginInfoStorage mLoginInfoStorage;
    @Inject SettingsStorage mSettingsStorage;
    @Inject Bus mBus;
    /**
     * Set to true when a day change begins loading data.
     */
    public boolean mChanging;
    private AlarmManager mAlarmManager;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        // Fields must be injected before the bus registration below, since registering makes
        // onServiceDayChanged reachable and it relies on injected state.
        Injector.getComponent().inject(this);
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The service receives bus events only between onCreate and onDestroy.
        mBus.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // START_STICKY lets the system restart the service with a null intent, which this check
        // turns into a no-op.
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_INIT: {
                    Log.d(TAG, "ACTION_INIT");
                    // Restores a change time saved by a previous run; with none saved, no alarm is
                    // set.
                    ChangeDayServiceState state = mStateStorage.load();
                    Optional<DateTime> dateTime = state.getChangeDateTime();
                    if (dateTime.isPresent()) {
                        scheduleAlarm(dateTime.get());
                    }
                    break;
                }
                case ACTION_EXPIRED: {
                    Log.d(TAG, "ACTION_EXPIRED");
                    // When nobody is logged in the expired alarm is dropped and nothing is
                    // rescheduled.
                    LoginInfo loginInfo = mLoginInfoStorage.load();
                    if (loginInfo.isLoggedIn()) {
                        ServiceDay serviceDay = mServiceDayStorage.load();
                        // A day that has started but not ended is still being worked, so the
                        // change is put off rather than forced; a day not started, or already
                        // ended, moves on to loading.
                        if (serviceDay.isStarted() && !serviceDay.isEnded()) {
                            delayAlarm();
                        } else {
                            configureGetDataService();
                        }
                    }
                    break;
                }
                case ACTION_DELAY: {
                    Log.d(TAG, "ACTION_DELAY");
                    ChangeDayServiceState state = mStateStorage.load();
                    Optional<DateTime> dateTime = state.getChangeDateTime();
                    // The delay only applies while a change time exists, so a cleared state is not
                    // brought back by a late delay request.
                    if (!dateTime.isPresent()) {
                        break;
                    }
                    // The new time counts from now, not from the old alarm; for example, an alarm
                    // handled late still gets a full hour before it fires again.
                    DateTime newDateTime = DateTime.now().plusHours(1);
                    mStateStorage.save(new ChangeDayServiceState(Optional.of(newDateTime)));
                    scheduleAlarm(newDateTime);
                    break;
                }
                case ACTION_DAY_CHANGED: {
                    Log.d(TAG, "ACTION_DAY_CHANGED");
                    ServiceDay serviceDay = mServiceDayStorage.load();
                    // The comparison is by identity with the value unset() returns; a day equal to
                    // it leaves the existing alarm untouched.
                    if (serviceDay == ServiceDay.unset()) {
                        break;
                    }
                    LocalDate serviceDate = serviceDay.getServiceDate();
                    // For a service date D this gives midnight at the start of D plus one, in the
                    // default time zone.
                    DateTime newDateTime = serviceDate.toDateTimeAtStartOfDay().plusDays(1);
                    mStateStorage.save(new ChangeDayServiceState(Optional.of(newDateTime)));
                    scheduleAlarm(newDateTime);
                    break;
                }
            }
        }
        // Returned for every action, including unknown ones, so the service stays eligible for
        // restart.
        return START_STICKY;
    }

    /**
     * Sends the delay through startService so it is handled by onStartCommand like any other
     * action.
     */
    private void delayAlarm() {
        Intent delayIntent = getDelayIntent(this);
        startService(delayIntent);
    }

    public static Intent getDelayIntent(Context context) {
        Intent intent = new Intent(context, ChangeDayService.class);
        intent.setAction(ACTION_DELAY);
        return intent;
    }

    private void configureGetDataService() {
        mChanging = true;
        // Starts from yesterday and lets the settings advance it, so the day loaded follows the
        // settings' rule rather than always being today.
        ServiceDay day = ServiceDay.of(LocalDate.now().minusDays(1));
        Settings settings = mSettingsStorage.load();
        ServiceDay incremented = settings.incrementServiceDay(day);
        LocalDate dayToLoad = incremented.getServiceDate();
        Intent intent = GetDataService.getConfigureIntent(this, dayToLoad);
        startService(intent);
        // The event is posted after the data load has been requested, so subscribers see it only
        // once loading has started.
        onChangeDayStarted();
    }

    private void scheduleAlarm(DateTime dateTime) {
        Log.d(TAG, "scheduleAlarm: " + dateTime);
        Intent intent = new Intent(this, ChangeDayService.class);
        intent.setAction(ACTION_EXPIRED);
        PendingIntent pendingIntent = PendingIntent.getService
            (this, REQUEST_CODE_SCHEDULE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // From KitKat on, set() may be deferred by the system, so setExact is used to fire at the
        // requested time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, dateTime.getMillis(), pendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, dateTime.getMillis(), pendingIntent);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onServiceDayChanged(ServiceDayStorage.ServiceDateChangedEvent event) {
        // Routing the storage event through an intent keeps scheduling inside onStartCommand with
        // the other actions.
        Intent intent = getDayChangedIntent(this);
        startService(intent);
    }

    private static Intent getDayChangedIntent(Context context) {
        Intent intent = new Intent(context, ChangeDayService.class);
        intent.setAction(ACTION_DAY_CHANGED);
        return intent;
    }

    private void onChangeDayStarted() {
        Log.d(TAG, "onChangeDayStarted");
        mBus.post(new ChangeDayStartedEvent());
    }

    public static Intent getInitIntent(Context context) {
        Intent intent = new Intent(context, ChangeDayService.class);
        intent.setAction(ACTION_INIT);
        return intent;
    }

    public static class ChangeDayStartedEvent {

    }
}
