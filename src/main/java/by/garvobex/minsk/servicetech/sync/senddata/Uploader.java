/*
 * Collects the pending send-data bundle and the current service day, builds one SendDataRequest
 * from them and posts it to the web service. A successful response closes the bundle's send
 * session in SendDataStorage. Any other outcome leaves the session open.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.json.SendDataRequest;
import by.garvobex.minsk.servicetech.network.json.SendDataResponse;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import javax.inject.Inject;

public class Uploader {
    public static final String TAG = Uploader.class.getSimpleName();
    /**
     * The lock is static, so uploads from different Uploader instances in the same process still
     * exclude each other, even though getInstance creates a new instance on each call.
     */
    private static final Object UPLOAD_LOCKER = new Object();

    @Inject
    SendDataStorage mSendDataStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    WebServiceClient mWebServiceClient;
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    ErrorReporter mErrorReporter;

    private Uploader() {}

    public static Uploader getInstance() {
        Uploader uploader = new Uploader();
        Injector.getComponent().inject(uploader);
        return uploader;
    }

    /**
     * Sending data to server, if send data exists.
     * Uploads are serialized, so only one bundle is sent at a time.
     *
     * @return true if no exception occurs (including when there is nothing to send), false - if exception occurs.
     */
    public boolean upload() {
        try {
            synchronized (UPLOAD_LOCKER) {
                SendDataBundle bundle = mSendDataStorage.getBundle();
                ServiceDay serviceDay = mServiceDayStorage.load();

                // Nothing is sent while no service date is set or while the bundle is empty.
                if (serviceDay.getServiceDate() != null && !bundle.isEmpty()) {
                    // The service date is sent as UTC seconds, and the bundle's parts are passed
                    // through in the order makeSendDataRequest expects.
                    SendDataRequest sendDataRequest = mRequestFactory.makeSendDataRequest(
                            TimeUtils.toLongSecondsUtc(serviceDay.getServiceDate()),
                            bundle.getEndOfDay(),
                            bundle.getStartOfDay(),
                            bundle.getNotes(),
                            bundle.getSettings(),
                            bundle.getVendVisits(),
                            bundle.getExceptions(),
                            bundle.getDebugData(),
                            bundle.getDexDebug());
                    SendDataResponse response = mWebServiceClient.sendData(sendDataRequest);
                    // An unsuccessful response is not an exception, so the session stays open and
                    // upload() still returns true.
                    if (response.isSuccess()) {
                        mSendDataStorage.closeSendSession(bundle.getSendSessionId());
                    }
                } else {
                    Log.d(TAG, "nothing to send, exit");
                }
                return true;
            }
        } catch (Exception ex) {
            mErrorReporter.report(TAG, ex.getMessage(), ex);
            return false;
        }
    }
}
