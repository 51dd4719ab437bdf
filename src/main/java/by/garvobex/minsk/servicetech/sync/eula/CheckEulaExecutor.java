/*
 * Asks the server about the EULA and, when the server answers successfully with a false result
 * flag, downloads the current EULA text and version and saves them to local storage. Each
 * getInstance call builds a new instance and fills its three injected fields through the injector
 * component, so the collaborators are set before any method runs. Control passes from check to
 * checkEula, then on to getEula and updateEula when needed. Errors thrown by the web client are
 * not caught here and reach the caller.
 */
package by.garvobex.minsk.servicetech.sync.eula;

import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaResponse;
import by.garvobex.minsk.servicetech.network.eula.GetEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.GetEulaResponse;

import javax.inject.Inject;

public class CheckEulaExecutor {

    @Inject
    EulaStorage mEulaStorage;
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    WebServiceClient mWebServiceClient;

    private CheckEulaExecutor() {
    }

    /**
     * Returns a new executor on every call rather than a shared one. The private constructor alone
     * would leave the injected fields null.
     */
    public static CheckEulaExecutor getInstance() {
        CheckEulaExecutor instance = new CheckEulaExecutor();
        Injector.getComponent().inject(instance);
        return instance;
    }

    public void check() {
        CheckEulaResponse checkEulaResponse = checkEula();
        // A failed check, or a successful one with a true result, ends here with nothing stored.
        if (checkEulaResponse.isSuccess() && !checkEulaResponse.isResult()) {
            GetEulaResponse getEulaResponse = getEula();
            if (getEulaResponse.isSuccess()) {
                // The stored Eula takes its text and version from the fetched EULA, and only a
                // successful fetch reaches this point.
                Eula newEula = new Eula(getEulaResponse.getEula().getText(),
                        getEulaResponse.getEula().getVersion());
                updateEula(newEula);
            }
        }
    }

    public CheckEulaResponse checkEula() {
        CheckEulaRequest request = mRequestFactory.makeCheckEulaRequest();
        return mWebServiceClient.checkEula(request);
    }

    public GetEulaResponse getEula() {
        GetEulaRequest request = mRequestFactory.makeGetEulaRequest();
        return mWebServiceClient.getEula(request);
    }

    private void updateEula(Eula newEula) {
        mEulaStorage.save(newEula);
    }
}
