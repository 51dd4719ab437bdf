/*
 * Registers the device for GCM once. On each intent it reads a flag in the default shared
 * preferences, and only while that flag is false does it fetch a token from InstanceID and pass it
 * to GcmRegistrationExecutor. The flag becomes true only after a successful server response, so
 * later intents skip the work. An unsuccessful response leaves the flag false, and any exception
 * resets it to false, so the next intent tries again. The work runs on the IntentService worker
 * thread, which keeps the token and network calls off the main thread.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

/**
 * IntentService to register gcm token in server.
 */
public class GcmRegistrationService extends IntentService {

    private static final String TAG = GcmRegistrationService.class.getSimpleName();

    @Inject
    ErrorReporter mErrorReporter;

    public GcmRegistrationService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            boolean tokenWasSent = sharedPreferences.getBoolean(GcmPreferences.TOKEN_SENT, false);
            if (!tokenWasSent) {
                InstanceID instanceID = InstanceID.getInstance(this);
                // The token is requested for the sender id taken from resources, with scope "GCM"
                // and no extra options.
                String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                        "GCM", null);
                Log.i(TAG, "GCM Registration Token received");
                // Send the registration token to our server.
                ServiceResponse serviceResponse = GcmRegistrationExecutor.getInstance(token).register();
                if (serviceResponse.isSuccess()) {
                    sharedPreferences.edit().putBoolean(GcmPreferences.TOKEN_SENT, true).apply();
                }
            }
        } catch (Exception e) {
            mErrorReporter.report(TAG, "error while registering device for GCM", e);
            sharedPreferences.edit().putBoolean(GcmPreferences.TOKEN_SENT, false).apply();
        }
    }
}
