// Stand-in for com.google.android.gms.gcm.GcmNetworkManager (Google Play services): keeps the tasks by service and tag
// and runs each task through an AlarmManager alarm (repeating for a periodic task) that starts its GcmTaskService.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final AlarmManager mAlarmManager;
    /**
     * Held in memory only, so isPersisted changes nothing here; the real manager keeps persisted
     * tasks across device reboots.
     */
    private final Map<String, Map<String, Task>> mTasks = new HashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new GcmNetworkManager(app);
        }
        return sInstance;
    }

    /** A task replaces the scheduled one with the same service and tag unless it is not set to update current. */
    public synchronized void schedule(Task task) {
        Map<String, Task> tasks = mTasks.get(task.getServiceName());
        if (tasks == null) {
            tasks = new HashMap<>();
            mTasks.put(task.getServiceName(), tasks);
        }
        if (!task.isUpdateCurrent() && tasks.containsKey(task.getTag())) {
            return;
        }
        tasks.put(task.getTag(), task);
        // Fires at the window start and never waits for the required network, while the real
        // manager runs a task only when that network is up.
        if (task instanceof OneoffTask) {
            mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + ((OneoffTask) task).getWindowStart() * 1000L,
                    operation(task.getServiceName(), task.getTag()));
            return;
        }
        long periodMillis = ((PeriodicTask) task).getPeriod() * 1000L;
        // No network check here either, and the first run comes one full period from now.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + periodMillis, periodMillis,
                operation(task.getServiceName(), task.getTag()));
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Map<String, Task> tasks = mTasks.get(service.getName());
        if (tasks != null && tasks.remove(tag) != null) {
            PendingIntent operation = operation(service.getName(), tag);
            mAlarmManager.cancel(operation);
            operation.cancel();
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Map<String, Task> tasks = mTasks.get(service.getName());
        if (tasks != null) {
            for (String tag : new ArrayList<>(tasks.keySet())) {
                cancelTask(tag, service);
            }
        }
    }

    private PendingIntent operation(String serviceName, String tag) {
        // The data makes the PendingIntent of each tag distinct; the service reads the tag from the extra.
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setClassName(mContext, serviceName)
                .setData(Uri.fromParts("gcmtask", tag, null))
                .putExtra(GcmTaskService.EXTRA_TAG, tag);
        return PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
