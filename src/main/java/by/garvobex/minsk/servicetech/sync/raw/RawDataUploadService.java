/*
 * Runs as a scheduled network task that uploads the local rd_mobile.db database file through
 * RawDataUploader, then tells GcmNetworkManager whether to keep the result or run the task again
 * later.
 */
package by.garvobex.minsk.servicetech.sync.raw;

import android.util.Log;

import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.File;

public class RawDataUploadService extends GcmTaskService {
    public static final String TAG = RawDataUploadService.class.getSimpleName();
    @Override
    public int onRunTask(TaskParams taskParams) {
        int result = GcmNetworkManager.RESULT_SUCCESS;
        try {
            // getDatabasePath only builds the path, and whether the file exists is checked later
            // inside upload().
            File file = getApplicationContext().getDatabasePath("rd_mobile.db");
            RawDataUploader uploader = RawDataUploader.getInstance(file);
            // A failed UploadResult asks for the task to run again later, like a thrown exception.
            if (!uploader.upload().isSuccess()) {
                result = GcmNetworkManager.RESULT_RESCHEDULE;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            result = GcmNetworkManager.RESULT_RESCHEDULE;
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.getComponent().inject(this);
    }

}
