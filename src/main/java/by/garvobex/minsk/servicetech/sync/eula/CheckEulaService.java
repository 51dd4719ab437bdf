/*
 * Runs the EULA check as a GCM Network Manager task, using a new CheckEulaExecutor on each run and
 * passing RetrofitError failures to the injected ErrorReporter.
 */
package by.garvobex.minsk.servicetech.sync.eula;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class CheckEulaService extends GcmTaskService {

    private static final String TAG = CheckEulaService.class.getSimpleName();

    @Inject
    ErrorReporter mErrorReporter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs in onCreate, so mErrorReporter is set before onRunTask can need it in the
        // catch block.
        Injector.getComponent().inject(this);
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        Log.d(TAG, "onRunTask");
        int result;
        try {
            CheckEulaExecutor executor = CheckEulaExecutor.getInstance();
            executor.check();
            result = 0;
        } catch (RetrofitError error) {
            mErrorReporter.report(TAG, error.getMessage(), error);
            result = 2;
        }
        return result;
    }
}
