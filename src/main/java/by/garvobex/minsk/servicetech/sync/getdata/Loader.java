/*
 * Downloads data for one service date in a chain of requests run one at a time on a private
 * single-thread scheduler. Each LoadingTask sends a request built from the date, the last
 * successful call time and the current token, appends successful responses to the temp storage,
 * and schedules the next task. The chain ends when the server reports the download complete again
 * after the client answers a first complete response with the token "OK", or when the error count
 * reaches RETRY_COUNT. Results go to a weakly held LoadingListener. Instances come from
 * getInstance; start begins the chain and stop cancels it.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.json.GetDataRequest;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class Loader {

    /* arguments */
    private final LocalDate mServiceDate;
    private final GetDataServiceTempStorage mStorage;
    /**
     * Held weakly so the loader does not keep the listener alive; once it is collected, every
     * callback is skipped.
     */
    private final WeakReference<LoadingListener> mListener;

    /* data */
    private Optional<DateTime> mLastCallUtc;
    /**
     * Continuation token from the last successful response; null on the first request and "OK"
     * during the handshake.
     */
    private String mToken = null;
    /**
     * Set by the first complete response; a later complete response while it is true ends the
     * download.
     */
    private boolean mFinishing = false;
    private boolean mFinished = false;
    /**
     * Counts failed responses and exceptions over the whole load; nothing here resets it, so
     * errors need not be consecutive to reach RETRY_COUNT.
     */
    private volatile int mErrorCount = 0;

    /* services */
    // thread
    private final ScheduledExecutorService mExecutorService;

    // dagger injections
    @Inject
    WebServiceClient mClient;
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    ErrorReporter mErrorReporter;
    @Inject
    SettingsStorage mSettingsStorage;

    /* constants */
    public static final int RETRY_COUNT = 5;
    /**
     * One minute, used only after an exception.
     */
    private static final int CONNECT_RETRY_INTERVAL_MILLIS = 1000 * 60;
    public final static String TAG = Loader.class.getSimpleName();

    private Loader(LocalDate serviceDate, Optional<DateTime> lastCallUtc, GetDataServiceTempStorage storage, LoadingListener listener) {
        this.mServiceDate = serviceDate;
        this.mLastCallUtc = lastCallUtc;
        this.mStorage = storage;
        this.mListener = new WeakReference<>(listener);
        // One thread, so tasks never overlap and the unsynchronized state fields are changed by
        // one request at a time.
        this.mExecutorService = new ScheduledThreadPoolExecutor(1);
    }

    public static Loader getInstance(LocalDate serviceDate, Optional<DateTime> lastCallUtc, GetDataServiceTempStorage storage, LoadingListener listener) {
        Loader instance = new Loader(serviceDate, lastCallUtc, storage, listener);
        // The constructor is private, so every Loader comes through here and has its injected
        // fields set before start can be called.
        Injector.getComponent().inject(instance);

        return instance;
    }

    /**
     * Starts loading
     */
    public void start() {
        schedule(new LoadingTask());
    }

    /**
     * Stops loading
     */
    public void stop() {
        // Interrupts a running task and discards any scheduled one; an executor that was shut down
        // cannot take new tasks, so a stopped Loader cannot be started again.
        mExecutorService.shutdownNow();
    }

    private GetDataRequest getRequest() {
        // The service date and last call time go as seconds, with a missing last call sent as
        // null; mToken is null until a response supplies one.
        return mRequestFactory.makeGetDataRequest(TimeUtils.toLongSecondsUtc(mServiceDate), mLastCallUtc.isPresent() ? TimeUtils.toLongSeconds(mLastCallUtc.get()) : null, mToken);
    }

    private void schedule(Runnable task) {
        schedule(task, Optional.<DateTime>absent());
    }

    private void schedule(Runnable task, Optional<DateTime> retryTime) {
        Log.d(TAG, "schedule " + task.getClass().getSimpleName() + ", on " + retryTime.orNull());
        DateTime now = DateTime.now();
        DateTime retryDateTime = retryTime.or(now);
        if (retryDateTime.isBefore(now)) retryDateTime = now;
        Interval delay = new Interval(now, retryDateTime);
        // Past or absent times clamp to now, giving zero delay, and the delay is cut to whole
        // seconds: retryDelaySec 30 yields a target computed slightly before this now, about 29.99
        // s away, so the task runs after 29 s.
        mExecutorService.schedule(task, delay.toDuration().getStandardSeconds(), TimeUnit.SECONDS);
    }

    private void onFailed() {
        Log.d(TAG, "onFailed");
        LoadingListener listener = mListener.get();
        if (listener != null) listener.failed();
    }

    private void onMessageReceived(String displayMessage) {
        Log.d(TAG, "onMessageReceived: " + displayMessage);
        LoadingListener listener = mListener.get();
        if (listener != null) listener.messageReceived(displayMessage);
    }

    private void onFinished() {
        LoadingListener listener = mListener.get();
        // Passes the last call time the finishing task has just set to now.
        if (listener != null) listener.finished(mLastCallUtc);
    }

    private final class LoadingTask implements Runnable {

        private final String TAG = LoadingTask.class.getSimpleName();

        @Override
        public void run() {
            Log.d(TAG, "run");
            try {
                GetDataRequest request = getRequest();
                GetDataResponse response = mClient.getData(request);
                onMessageReceived(response.getDisplayMessage());
                Log.d(TAG, request.getToken() + " -> " + response.getToken() + ", completed: " + response.getDownloadComplete());
                // When the server sends no retry delay, retryDateTime stays absent and the next
                // task runs at once.
                Optional<Integer> retryDelaySec = Optional.fromNullable(response.getRetryDelaySec());
                Optional<DateTime> retryDateTime = retryDelaySec.transform(new Function<Integer, DateTime>() {
                    @Override
                    public DateTime apply(Integer input) {
                        return DateTime.now().plusSeconds(input);
                    }
                });
                if (response.isSuccess()) {
                    Log.d(TAG, "response is successful");
                    mStorage.append(response);
                    if (response.getDownloadComplete()) {
                        Log.d(TAG, "download complete");
                        mFinished = true;
                        if (mFinishing) {
                            // second success request
                            Log.d(TAG, "finished");
                            mLastCallUtc = Optional.of(DateTime.now());
                            mToken = response.getToken();
                            mFinishing = false;
                            onFinished();
                            return;
                        }
                        Log.d(TAG, "need handshake");
                        // first success request
                        mLastCallUtc = Optional.of(DateTime.now());
                        // Instead of finishing, the first complete response triggers one more
                        // request carrying the token "OK"; a complete answer to it ends the chain
                        // in the branch above.
                        mFinishing = true;
                        mToken = "OK";
                    } else {
                        // continue success request
                        mLastCallUtc = Optional.of(DateTime.now());
                        mFinished = false;
                        mToken = response.getToken();
                    }
                } else {
                    // A failed response only counts as an error; the token and last call time
                    // stay, so the retry sends the same request.
                    mErrorCount++;
                }
                Log.d(TAG, "errorCount: " + mErrorCount);
                // With RETRY_COUNT 5, errors one to four are retried and the fifth makes the
                // listener get failed.
                if (mErrorCount >= RETRY_COUNT) {
                    onFailed();
                    return;
                }
                // Successful responses and failures below the limit both continue here, at the
                // server's retry time if it sent one.
                schedule(new LoadingTask(), retryDateTime);
            } catch (Exception e) {
                mErrorCount++;
                // Exceptions add to the error count, and the retry is scheduled only while the
                // count is below RETRY_COUNT.
                if (mErrorCount >= RETRY_COUNT) {
                    onFailed();
                } else {
                    scheduleRetry();
                }
                mErrorReporter.report(TAG, "exception while executing get data", e);
            }
        }

        private void scheduleRetry() {
            // After an exception there is no response to read a server delay from, so the retry
            // waits a fixed minute.
            DateTime retryDateTime = DateTime.now().plusMillis(CONNECT_RETRY_INTERVAL_MILLIS);
            schedule(new LoadingTask(), Optional.of(retryDateTime));
        }
    }
}
