/*
 * Adapts GCM network scheduling to the data download: when asked to initialize tasks, it loads the
 * stored Settings and schedules the download task built from them. Each time that task fires, it
 * only starts GetDataService. Dependencies are injected in onCreate.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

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

public class GetDataGcmAdapterService extends GcmTaskService {

    private static final String TAG = GetDataGcmAdapterService.class.getSimpleName();

    @Inject
    SettingsStorage mSettingsStorage;

    @Inject
    ErrorReporter mErrorReporter;

    @Override
    public void onCreate() {
        super.onCreate();

        // Fills mSettingsStorage and mErrorReporter, which onInitializeTasks reads.
        Injector.getComponent().inject(this);
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();

        try {
            GcmNetworkManager nm = GcmNetworkManager.getInstance(getApplicationContext());
            Settings settings = mSettingsStorage.load();
            Task uploadTask = TaskFactory.getInstance(settings).getDownloadTask();
            nm.schedule(uploadTask);
        } catch (IllegalStateException ex) {
            mErrorReporter.report(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        startService(GetDataService.getStartIntent(this));
        // Returns 0, GcmNetworkManager's success code, right after asking for the service to
        // start, so the task counts as done without waiting for GetDataService's work.
        return 0;
    }
}
