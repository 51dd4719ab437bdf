/*
 * Sends a single file to the web service as a raw binary upload and reports the outcome as an
 * UploadResult. Each instance is bound to one file, and its request factory, client and error
 * reporter are filled in through the Injector component before use. upload() builds a
 * ServiceRequest and posts the file. It then turns either the server response or a Retrofit error
 * into a success flag with an optional message.
 */
package by.garvobex.minsk.servicetech.sync.raw;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import com.google.common.base.Optional;

import java.io.File;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class RawDataUploader {
    private static final String TAG = RawDataUploader.class.getSimpleName();
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    WebServiceClient mWebServiceClient;
    @Inject
    ErrorReporter mErrorReporter;
    private final File mFile;
    private ServiceResponse mResponse;

    private RawDataUploader(File file) {
        mFile = file;
        Injector.getComponent().inject(this);
    }

    /**
     * This is the only way to create an uploader, since the constructor is private, and each call
     * returns a new instance.
     */
    public static RawDataUploader getInstance(File file) {
        RawDataUploader rawDataUploader = new RawDataUploader(file);
        Injector.getComponent().inject(rawDataUploader);
        return rawDataUploader;
    }

    public UploadResult upload() {
        ServiceRequest serviceRequest = mRequestFactory.makeServiceRequest();
        UploadResult result;
        // A missing or unreadable file counts as a failure with no message, and no request is
        // sent.
        if (mFile.exists() && mFile.canRead()) {
            try {
                TypedFile file = new TypedFile("application/octet-stream", mFile);
                mResponse = mWebServiceClient.sendRawData(serviceRequest, file);

                result = new UploadResult(mResponse.isSuccess());
                if (!mResponse.isSuccess()) {
                    result.setMessage(mResponse.getDescription());
                }
            } catch (RetrofitError e) {
                mErrorReporter.report(TAG, e.getMessage(), e);
                result = new UploadResult(false).setMessage(e.getMessage());
            }
        } else {
            result = new UploadResult(false);
        }
        return result;
    }

    /**
     * Holds a success flag fixed at construction and a message that stays absent until setMessage
     * is called with a non-null value.
     */
    public static class UploadResult {
        private final boolean mSuccess;
        private Optional<String> mMessage = Optional.absent();

        private UploadResult(boolean success) {
            mSuccess = success;
        }

        /**
         * Returns this, so a result can be built and given a message in one expression. Passing
         * null leaves the message absent.
         */
        public UploadResult setMessage(String message) {
            mMessage = Optional.fromNullable(message);
            return this;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public Optional<String> getMessage() {
            return mMessage;
        }
    }
}
