/*
 * Sends one GCM registration token to the server. The token is fixed at construction, the request
 * factory wraps it in a RegisterDeviceRequest, and the web client sends that request and returns
 * the server's response unchanged.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RegisterDeviceRequest;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import javax.inject.Inject;

public class GcmRegistrationExecutor {

    private final String mToken;

    @Inject
    WebServiceClient mWebServiceClient;
    @Inject
    RequestFactory mRequestFactory;

    private GcmRegistrationExecutor(String token) {
        mToken = token;
    }

    /**
     * Creates and field-injects a new executor for each token. The executor must come from here,
     * because the constructor alone leaves the client and factory null.
     */
    public static GcmRegistrationExecutor getInstance(String token) {
        GcmRegistrationExecutor instance = new GcmRegistrationExecutor(token);
        Injector.getComponent().inject(instance);
        return instance;
    }

    /**
     * Sends {@link #mToken} token to server.
     */
    public ServiceResponse register() {
        return sendTokenToServer();
    }

    private ServiceResponse sendTokenToServer() {
        RegisterDeviceRequest request = mRequestFactory.makeRegisterDeviceRequest(mToken);
        return mWebServiceClient.registerDevice(request);
    }
}
