/*
 * Runs as a GCM task service. onCreate injects the storages and error reporter, onInitializeTasks
 * schedules the ping task again from the saved settings, and onRunTask performs one ping per run.
 * A run for a logged-out user ends at once as a success, and a network error is reported and
 * returned as a failure.
 */
package by.garvobex.minsk.servicetech.sync.ping;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.gcm.TaskFactory;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Pings the server on each scheduled run while a user is logged in, and carries out the commands
 * of its answer through PingExecutor.
 */
public class PingService extends GcmTaskService {

    private static final String TAG = PingService.class.getSimpleName();

    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    ErrorReporter mErrorReporter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen before any task callback, because they all read the injected
        // fields.
        Injector.getComponent().inject(this);
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
        try {
            GcmNetworkManager nm = GcmNetworkManager.getInstance(getApplicationContext());
            // The ping task's parameters are built from the saved settings, so changed settings
            // take effect the next time tasks are initialized.
            Settings settings = mSettingsStorage.load();
            Task pingTask = TaskFactory.getInstance(settings).getPingTask();
            nm.schedule(pingTask);
        } catch (IllegalStateException ex) {
            mErrorReporter.report(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Log.d(TAG, "onRunTask");
        // Success is returned for logged-out runs so that a run with nothing to do is not retried.
        if (!mLoginInfoStorage.load().isLoggedIn()) {
            return GcmNetworkManager.RESULT_SUCCESS;
        }
        int result = GcmNetworkManager.RESULT_SUCCESS;
        try {
            // A new executor is created and injected on every run; nothing is kept between runs.
            PingExecutor.getInstance(getApplicationContext()).ping();
        } catch (RetrofitError error) {
            mErrorReporter.report(TAG, error.getMessage(), error);
            // RESULT_FAILURE marks the run as failed without asking GCM to reschedule it. Only
            // RetrofitError is caught, so other runtime exceptions from the ping propagate.
            result = GcmNetworkManager.RESULT_FAILURE;
        }
        return result;
    }
}
