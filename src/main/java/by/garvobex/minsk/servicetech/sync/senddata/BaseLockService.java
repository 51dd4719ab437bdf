/*
 * Base for intent services that schedule, cancel and fire a delayed upload for one item,
 * identified by an id and a source id. Callers send set_timer or cancel_timer intents. setAlarm
 * arms an AlarmManager alarm whose PendingIntent targets the same concrete subclass with the
 * lock_and_upload action, and when the alarm fires, onHandleIntent calls the subclass's
 * uploadAndLock. Because the PendingIntent for a given pair is always rebuilt the same way, a
 * later cancel or reschedule matches the pending alarm.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import javax.inject.Inject;

public abstract class BaseLockService extends IntentService {
    private static final String TAG = BaseLockService.class.getSimpleName();

    private AlarmManager mAlarmManager;
    @Inject
    SettingsStorage mSettingsStorage;
    protected static final String ACTION_CANCEL_TIMER = "cancel_timer";
    protected static final String ACTION_LOCK_AND_UPLOAD = "lock_and_upload";
    protected static final String ACTION_SET_TIMER = "set_timer";
    protected static final String EXTRA_KEY_POS_ID = "pos_id";
    protected static final String EXTRA_KEY_POS_SOURCE_ID = "pos_source_id";

    public BaseLockService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.getComponent().inject(this);
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent " + intent);
        // IntentService handles intents one at a time on a worker thread, and an intent without an
        // action is dropped.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        int vvsId;
        int vvsSourceId;
        switch (action) {
            case ACTION_LOCK_AND_UPLOAD:
                // Missing extras default to 0.
                vvsId = intent.getIntExtra(EXTRA_KEY_POS_ID, 0);
                vvsSourceId = intent.getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
                uploadAndLock(vvsId, vvsSourceId);
                break;
            case ACTION_CANCEL_TIMER:
                vvsId = intent.getIntExtra(EXTRA_KEY_POS_ID, 0);
                vvsSourceId = intent.getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
                cancelTimer(vvsId, vvsSourceId);
                break;
            case ACTION_SET_TIMER:
                Settings settings = mSettingsStorage.load();
                // With auto-upload off, set_timer does nothing, but cancel_timer still cancels any
                // alarm set earlier.
                if(settings.isAutoUpload()) {
                    vvsId = intent.getIntExtra(EXTRA_KEY_POS_ID, 0);
                    vvsSourceId = intent.getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
                    setAlarm(vvsId, vvsSourceId);
                }
                break;
        }
    }

    protected abstract void uploadAndLock(int vvsId, int vvsSourceId);

    private void setAlarm(int vvsId, int vvsSourceId) {
        PendingIntent pendingIntent = getPendingIntent(vvsId, vvsSourceId);
        // The stored delay is treated as minutes: a delay of 5 gives 5 * 60 * 1000 = 300000 ms
        // after the current wall-clock time.
        long uploadDelay = mSettingsStorage.load().getUploadDelay() * 60 * 1000;
        long alarmTime = System.currentTimeMillis() + uploadDelay;
        Log.d(TAG, "setAlarm for vvsId=" + vvsId + ", vvsSourceId=" + vvsSourceId + ", alarmTime=" +alarmTime);

        // From API 19, plain set() may be delivered late, so setExact keeps the requested time.
        // RTC alarms do not wake the device and fire after it next wakes.
        if(Build.VERSION.SDK_INT >= 19) {
            mAlarmManager.setExact(AlarmManager.RTC, alarmTime, pendingIntent);
        }
        else {
            mAlarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
        }
    }

    private PendingIntent getPendingIntent(int vvsId, int vvsSourceId) {
        Log.d(TAG, "getPendingIntent " + String.valueOf(this.getClass()));
        Intent intent = new Intent(this, this.getClass());
        intent.putExtra(EXTRA_KEY_POS_ID, vvsId);
        intent.putExtra(EXTRA_KEY_POS_SOURCE_ID, vvsSourceId);
        intent.setAction(ACTION_LOCK_AND_UPLOAD);
        // The request code from pair() keeps alarms for different pairs apart. For the same pair,
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so a new alarm replaces the old
        // one and cancel() finds it.
        return PendingIntent.getService(this, pair(vvsId, vvsSourceId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Cantor pairing: a distinct request code for each (id, sourceId) pair
    private int pair(int vvsId, int vvsSourceId) {
        // For vvsId 2 and vvsSourceId 3: (5 * 6) / 2 + 3 = 18.
        return (vvsId+vvsSourceId)*(vvsId+vvsSourceId+1)/2 + vvsSourceId;
    }

    private void cancelTimer(int vvsId, int vvsSourceId) {
        Log.d(TAG, "cancelTimer");
        PendingIntent pendingIntent = getPendingIntent(vvsId, vvsSourceId);
        mAlarmManager.cancel(pendingIntent);
    }
}
