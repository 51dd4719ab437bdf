/*
 * Builds GCM Network Manager periodic tasks from the given Settings, one each for upload, EULA
 * check, data download and ping. The four builders differ only in the service class they start.
 * Each task reads its period and its network requirement from the Settings when it is built. Built
 * tasks are persisted across reboots and replace a scheduled task with the same tag. This class
 * only builds the tasks, and scheduling them is left to the caller.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService;
import by.garvobex.minsk.servicetech.sync.ping.PingService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;

import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

public final class TaskFactory {

    public static final String TAG_UPLOAD_SERVICE = "by.garvobex.minsk.servicetech.gcm.UPLOAD";
    private final Settings mSettings;

    private TaskFactory(Settings settings) {
        mSettings = settings;
    }

    /**
     * Returns a new factory on each call. The settings are read when a task is built, not when the
     * factory is created.
     */
    public static TaskFactory getInstance(Settings settings) {
        return new TaskFactory(settings);
    }

    public Task getUploadTask() {
        // The period is the refresh rate times 60, passed in seconds, so a refresh rate of 15
        // gives 900 seconds. setPersisted keeps the task after a reboot, and setUpdateCurrent
        // replaces an existing task that has the same tag.
        PeriodicTask.Builder uploadTaskBuilder = new PeriodicTask.Builder()
                .setTag(TAG_UPLOAD_SERVICE)
                .setPeriod(mSettings.getRefreshRate() * 60)
                .setService(UploadDataService.class)
                .setPersisted(true)
                .setUpdateCurrent(true);
        // When cellular data is allowed, any connection is enough. Otherwise the task waits for an
        // unmetered network, such as Wi-Fi.
        if (mSettings.isUseCellularData()) {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        } else {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_UNMETERED);
        }
        return uploadTaskBuilder.build();
    }
    
    public Task getCheckEulaTask() {
        // Same schedule and network rule as the upload task, but the service run is
        // CheckEulaService.
        PeriodicTask.Builder uploadTaskBuilder = new PeriodicTask.Builder()
                .setTag(TAG_UPLOAD_SERVICE)
                .setPeriod(mSettings.getRefreshRate() * 60)
                .setService(CheckEulaService.class)
                .setPersisted(true)
                .setUpdateCurrent(true);
        if (mSettings.isUseCellularData()) {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        } else {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_UNMETERED);
        }
        return uploadTaskBuilder.build();
    }
    
    public Task getDownloadTask() {
        // Same construction, but it runs GetDataGcmAdapterService, so downloads follow the same
        // refresh rate and cellular setting.
        PeriodicTask.Builder uploadTaskBuilder = new PeriodicTask.Builder()
                .setTag(TAG_UPLOAD_SERVICE)
                .setPeriod(mSettings.getRefreshRate() * 60)
                .setService(GetDataGcmAdapterService.class)
                .setPersisted(true)
                .setUpdateCurrent(true);
        if (mSettings.isUseCellularData()) {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        } else {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_UNMETERED);
        }
        return uploadTaskBuilder.build();
    }
    
    public Task getPingTask() {
        // Same construction, but it runs PingService, with the same period and network requirement
        // as the others.
        PeriodicTask.Builder uploadTaskBuilder = new PeriodicTask.Builder()
                .setTag(TAG_UPLOAD_SERVICE)
                .setPeriod(mSettings.getRefreshRate() * 60)
                .setService(PingService.class)
                .setPersisted(true)
                .setUpdateCurrent(true);
        if (mSettings.isUseCellularData()) {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
        } else {
            uploadTaskBuilder.setRequiredNetwork(Task.NETWORK_STATE_UNMETERED);
        }
        return uploadTaskBuilder.build();
    }
}
