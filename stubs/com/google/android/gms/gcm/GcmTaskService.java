// Stand-in for com.google.android.gms.gcm.GcmTaskService (Google Play services): runs onRunTask off the main thread for
// each SERVICE_ACTION_EXECUTE_TASK intent, calls onInitializeTasks for SERVICE_ACTION_INITIALIZE, stops when idle.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    static final String EXTRA_TAG = "tag";

    private static final String TAG = GcmTaskService.class.getSimpleName();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private int mRunningTasks;
    private int mLastStartId;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        String action = intent != null ? intent.getAction() : null;
        if (SERVICE_ACTION_EXECUTE_TASK.equals(action)) {
            execute(new TaskParams(intent.getStringExtra(EXTRA_TAG)));
        } else if (SERVICE_ACTION_INITIALIZE.equals(action)) {
            onInitializeTasks();
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void execute(final TaskParams params) {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mRunningTasks++;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A RESULT_RESCHEDULE result is only logged here; the real service schedules
                    // the task again.
                    Log.d(TAG, params.getTag() + " finished with result " + onRunTask(params));
                } finally {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRunningTasks--;
                            stopIfIdle();
                        }
                    });
                }
            }
        });
    }

    private void stopIfIdle() {
        if (mRunningTasks == 0) {
            stopSelf(mLastStartId);
        }
    }

    @Override
    public void onDestroy() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
