/*
 * GCM task service that schedules the periodic upload task built from the stored settings. When
 * the task runs, it sends pending data through Uploader. A failed upload is reported as
 * RESULT_FAILURE, so GcmNetworkManager does not reschedule that run.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.gcm.TaskFactory;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

import javax.inject.Inject;

public class UploadDataService extends GcmTaskService {
    public static final String TAG = UploadDataService.class.getSimpleName();
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    ErrorReporter mErrorReporter;

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
        try {
            GcmNetworkManager nm = GcmNetworkManager.getInstance(getApplicationContext());
            Settings settings = mSettingsStorage.load();
            Task uploadTask = TaskFactory.getInstance(settings).getUploadTask();
            nm.schedule(uploadTask);
        } catch (IllegalStateException ex) {
            mErrorReporter.report(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.getComponent().inject(this);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Log.d(TAG, "onRunTask");

        int result = GcmNetworkManager.RESULT_SUCCESS;
        Uploader uploader = Uploader.getInstance();
        // Uploader catches its own exceptions, so this returns false instead of throwing.
        boolean success = uploader.upload();

        if (!success) {
            result = GcmNetworkManager.RESULT_FAILURE;
        }
        return result;
    }
}
