/*
 * Runs one login off the main thread. getInstance builds the task and has the injection component
 * fill its @Inject fields. doInBackground hands the login and EULA calls to Loginner, and
 * onPostExecute turns the resulting ServiceResponse into a LoginResult for the listener. A
 * RetrofitError raised in the background is reported and converted into a ServiceResponse, so
 * network failures still arrive at onPostExecute as a response. The listener has to be set before
 * execute for onPreExecute to reach it.
 */
package by.garvobex.minsk.servicetech.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import java.net.SocketTimeoutException;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class LoginTask extends AsyncTask<Void, Void, ServiceResponse> {

    private static final String TAG = LoginTask.class.getSimpleName();

    /**
     * The private constructor forces creation through here, so injection always happens before the
     * task can run; without it, doInBackground would find the injected fields null.
     */
    public static LoginTask getInstance(String login, String password, String operator, String deviceModel,
                                        String language, String appVersion) {
        final LoginTask instance = new LoginTask(login, password, operator, deviceModel, language, appVersion);
        Injector.getComponent().inject(instance);
        return instance;
    }

    @Inject
    ErrorReporter mErrorReporter;
    @Inject
    WebServiceClient mWebServiceClient;
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    EulaStorage mEulaStorage;
    @Inject
    Context mContext;

    private LoginExecutor.OnTaskExecutionListener mTaskExecutionListener;
    private final String mLogin;
    private final String mPassword;
    private final String mOperator;
    private final String mDeviceModel;
    private final String mLanguage;
    private final String mAppVersion;

    private LoginTask(String login, String password, String operator, String deviceModel,
                      String language, String appVersion) {
        mLogin = login;
        mPassword = password;
        mOperator = operator;
        mDeviceModel = deviceModel;
        mLanguage = language;
        mAppVersion = appVersion;
    }

    @Override
    protected ServiceResponse doInBackground(Void... voids) {
        final ServiceResponse result;
        try {
            final Loginner loginner = new Loginner(mWebServiceClient, mRequestFactory, mEulaStorage,
                    mLogin, mPassword, mOperator, mDeviceModel, mLanguage, mAppVersion);
            result = loginner.login();
        } catch (RetrofitError e) {
            String message = e.getMessage();
            // A socket timeout replaces Retrofit's own message with a fixed, readable one; other
            // causes keep e.getMessage().
            if (e.getCause() instanceof SocketTimeoutException) {
                message = "The request timed out.";
            }
            mErrorReporter.report(TAG, message, e);
            // Wraps the message in a ServiceResponse instead of letting the exception escape, so
            // the listener still gets a result.
            return new ServiceResponse(1, message);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mTaskExecutionListener != null) {
            mTaskExecutionListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(final ServiceResponse loginResponse) {
        super.onPostExecute(loginResponse);

        // The success flag comes straight from the response, independent of the message chosen
        // below.
        final boolean success = loginResponse.isSuccess();
        final String message;
        // Error codes 200 to 299 get the localized invalid-password text; for example, 250 gives
        // that string, while 300 or 1 falls through to the response's own description.
        if (200 <= loginResponse.getErrorCode() && loginResponse.getErrorCode() < 300) {
            message = mContext.getString(R.string.activity_login_invalid_password);
        } else {
            message = loginResponse.getDescription();
        }

        Log.d(TAG, "onPostExecute success = " + success + ", message = " + message);

        if (mTaskExecutionListener != null) {
            mTaskExecutionListener.onPostExecute(new LoginExecutor.LoginResult(message, success));
        }
    }

    /**
     * Must be called before execute, because onPreExecute runs as soon as execution begins.
     */
    public void setTaskExecutionListener(LoginExecutor.OnTaskExecutionListener taskExecutionListener) {
        mTaskExecutionListener = taskExecutionListener;
    }

}
