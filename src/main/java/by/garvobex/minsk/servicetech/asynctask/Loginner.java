/*
 * Performs the login sequence synchronously: a login request, then, on success, fetching the EULA
 * and then checking it. Each request is built by RequestFactory and sent through WebServiceClient.
 * The first response that is not successful becomes the result. If all three succeed, the login
 * response is returned and the fetched EULA is saved to EulaStorage, marked accepted for this
 * login when the check says so.
 */
package by.garvobex.minsk.servicetech.asynctask;

import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaResponse;
import by.garvobex.minsk.servicetech.network.eula.GetEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.GetEulaResponse;
import by.garvobex.minsk.servicetech.network.login.LoginResponse;

public class Loginner {

    private final WebServiceClient mWebServiceClient;
    private final RequestFactory mRequestFactory;
    private final EulaStorage mEulaStorage;
    private final String mLogin;
    private final String mPassword;
    private final String mOperator;
    private final String mDeviceModel;
    private final String mLanguage;
    private final String mAppVersion;

    public Loginner(WebServiceClient webServiceClient, RequestFactory requestFactory, EulaStorage eulaStorage,
                    String login, String password, String operator,
                    String deviceModel, String language, String appVersion) {
        mWebServiceClient = webServiceClient;
        mRequestFactory = requestFactory;
        mEulaStorage = eulaStorage;
        mLogin = login;
        mPassword = password;
        mOperator = operator;
        mDeviceModel = deviceModel;
        mLanguage = language;
        mAppVersion = appVersion;
    }

    /**
     * Exceptions from the client, such as RetrofitError, are not caught here; LoginTask handles
     * them. Must run off the main thread because the calls are blocking.
     */
    public ServiceResponse login() {
        final LoginResponse loginResponse = mWebServiceClient.login(mRequestFactory.makeLoginRequest(mLogin, mPassword,
                mOperator, mDeviceModel, mLanguage, mAppVersion));
        // Starts as the login response, so a failed login is returned as is and a full success
        // also returns it.
        ServiceResponse result = loginResponse;
        if (loginResponse.isSuccess()) {
            final GetEulaRequest getEulaRequest = mRequestFactory.makeGetEulaRequest(mLogin, mPassword, mOperator);
            final GetEulaResponse getEulaResponse = mWebServiceClient.getEula(getEulaRequest);
            if (!getEulaResponse.isSuccess()) {
                result = getEulaResponse;
            } else {
                final CheckEulaRequest checkEulaRequest = mRequestFactory.makeCheckEulaRequest(mLogin, mPassword, mOperator);
                final CheckEulaResponse checkEulaResponse = mWebServiceClient.checkEula(checkEulaRequest);
                if (!checkEulaResponse.isSuccess()) {
                    result = checkEulaResponse;
                } else {
                    // Built from the text and version the get-EULA call returned, which is why
                    // this runs only after that call succeeded.
                    Eula eula = new Eula(getEulaResponse.getEula().getText(), getEulaResponse.getEula().getVersion());
                    // When the check result is true, the EULA is recorded as accepted for this
                    // login; when it is false, it is still saved, but unaccepted.
                    if (checkEulaResponse.isResult()) {
                        eula.accept(mLogin);
                    }
                    mEulaStorage.save(eula);
                }
            }
        }
        return result;
    }

}
