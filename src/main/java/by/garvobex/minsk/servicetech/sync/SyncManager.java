/*
 * Keeps the background sync tasks in step with login state and settings. When the user is logged
 * out, schedule() cancels the four task services. Otherwise it reschedules the upload, EULA check,
 * download and ping tasks from a TaskFactory, but only when the refresh rate or the cellular-data
 * choice differs from the values last scheduled with. Those values live in this object, so the
 * skip works only for repeated calls on the same instance.
 */
package by.garvobex.minsk.servicetech.sync;

import android.content.Context;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;
import by.garvobex.minsk.servicetech.sync.gcm.TaskFactory;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService;
import by.garvobex.minsk.servicetech.sync.ping.PingService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.Task;
import com.google.common.base.Optional;

public class SyncManager {

    public static final String TAG = SyncManager.class.getSimpleName();

    private final Context mContext;
    private final SettingsStorage mSettingsStorage;
    private final LoginInfoStorage mLoginInfoStorage;

    /**
     * Absent means nothing has been scheduled since creation or since the last cancel, which makes
     * the next logged-in schedule() run.
     */
    private Optional<Integer> mSyncInterval = Optional.absent();
    private Optional<Boolean> mUseCellularData = Optional.absent();

    public SyncManager(Context context, SettingsStorage settingsStorage, LoginInfoStorage loginInfoStorage) {
        mContext = context;
        mSettingsStorage = settingsStorage;
        mLoginInfoStorage = loginInfoStorage;
    }

    public void schedule() {
        Log.d(TAG, "schedule");
        // A loop that runs once, so that break can leave early from either check.
        do {
            if (!mLoginInfoStorage.load().isLoggedIn()) {
                cancelAllTasks();
                break;
            }

            Settings settings = mSettingsStorage.load();

            if (!settingsWereUpdated(settings)) {
                Log.d(TAG, "settings weren't changed, exit");
                break;
            }

            // Cached before the tasks are scheduled, so if scheduling fails these values remain
            // and the next call with the same settings skips.
            mSyncInterval = Optional.of(settings.getRefreshRate());
            mUseCellularData = Optional.of(settings.isUseCellularData());

            TaskFactory factory = TaskFactory.getInstance(settings);

            Log.d(TAG, "schedule tasks");
            scheduleTask(factory.getUploadTask());
            scheduleTask(factory.getCheckEulaTask());
            scheduleTask(factory.getDownloadTask());
            scheduleTask(factory.getPingTask());

        } while (false);
    }

    private void cancelAllTasks() {
        Log.d(TAG, "cancelAllTasks");
        GcmNetworkManager gcmNetworkManager = GcmNetworkManager.getInstance(mContext);
        gcmNetworkManager.cancelAllTasks(UploadDataService.class);
        gcmNetworkManager.cancelAllTasks(CheckEulaService.class);
        gcmNetworkManager.cancelAllTasks(GetDataGcmAdapterService.class);
        gcmNetworkManager.cancelAllTasks(PingService.class);

        // Clearing the cache makes the first schedule() after the next login reschedule, even if
        // the settings match those before logout.
        mSyncInterval = Optional.absent();
        mUseCellularData = Optional.absent();
    }

    private void scheduleTask(final Task task) {
        GcmNetworkManager networkManager = GcmNetworkManager.getInstance(mContext);
        networkManager.schedule(task);
    }

    /**
     * True when either cached value is absent or differs. Example: cached 15 and false against
     * settings 15 and true fails the cellular comparison, so the tasks are rescheduled.
     */
    private boolean settingsWereUpdated(Settings settings) {
        return !(mSyncInterval.isPresent() &&
                mSyncInterval.get() == settings.getRefreshRate() &&
                mUseCellularData.isPresent() &&
                mUseCellularData.get() == settings.isUseCellularData());
    }

}
