/*
 * Uploads one file in the background with RawDataUploader and reports to a listener on the main
 * thread: onStarted first, then onSuccess or onFailure with the uploader's message. doInBackground
 * stores the message in a field, and onPostExecute reads it.
 */
package by.garvobex.minsk.servicetech.asynctask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.sync.raw.RawDataUploader;

import java.io.File;

public class TransferDataTask extends AsyncTask<Void, Void, Boolean> {

    public final static String TAG = TransferDataTask.class.getSimpleName();

    private final File mFile;
    private final TransferDataTaskListener mListener;
    /**
     * Written on the worker thread and read in onPostExecute; null when the uploader gave no
     * message.
     */
    private String mMessage;

    public TransferDataTask(File file, @NonNull TransferDataTaskListener listener) {
        super();
        mFile = file;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        mListener.onStarted();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        final RawDataUploader uploader = RawDataUploader.getInstance(mFile);
        final RawDataUploader.UploadResult result = uploader.upload();
        mMessage = result.getMessage().orNull();
        return result.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Unboxes the result of result.isSuccess(); onFailure receives the stored message, which
        // may be null.
        if (success) {
            mListener.onSuccess();
        } else {
            mListener.onFailure(mMessage);
        }
    }

    public interface TransferDataTaskListener {

        void onStarted();

        void onSuccess();

        void onFailure(String message);

    }

}
