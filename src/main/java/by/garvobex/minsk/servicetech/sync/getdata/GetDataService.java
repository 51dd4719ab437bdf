/*
 * Runs the get-data sync as a started Android service driven by intent actions. onStartCommand
 * turns each action into a step. Configure stops any Loader and queues a ConfigureTask that saves
 * the service date and may auto-start. Start creates a Loader with this service as its
 * LoadingListener, and cancel, apply and shutdown queue their own tasks. Tasks run on a one-thread
 * scheduled executor, while state changes and results are posted as Otto events from the
 * main-thread handler. The configured date outlives restarts in GetDataServiceStateStorage, and
 * ApplyResultTask moves a finished download from temp storage into the primary storages.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataResult;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceState;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.state.LoadingState;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;
import by.garvobex.vendmax.hh.dex.DexRuleSet;
import by.garvobex.vendmax.hh.dex.MasterParser;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class GetDataService extends Service implements LoadingListener {

    private static final String ACTION_START = "by.garvobex.rdm.getdata.START";
    private static final String ACTION_CANCEL = "by.garvobex.rdm.getdata.CANCEL";
    private static final String ACTION_CONFIGURE = "by.garvobex.rdm.getdata.\u0421ONFIGURE";
    private static final String ACTION_APPLY_RESULT = "by.garvobex.rdm.getdata.APPLY_RESULT";
    private static final String ACTION_SHUTDOWN = "by.garvobex.rdm.getdata.SHUTDOWN";
    /**
     * Carries the service date as LocalDate.toString() text; the configure branch turns it back
     * with LocalDate.parse.
     */
    private static final String EXTRA_KEY_SERVICE_DATETIME_UTC = "SERVICE_DATETIME_UTC";
    private static final String EXTRA_KEY_LAST_TIME_CALL_UTC = "LAST_CALL_UTC";
    private static final String EXTRA_KEY_AUTO_START = "AUTO_START";
    private static final String EXTRA_KEY_FORCE_REPLACE = "FORCE_REPLACE";
    private static final int CONNECT_RETRY_INTERVAL_MILLIS = 60 * 1000;
    private static final String TAG = GetDataService.class.getSimpleName();

    @Inject
    Bus mBus;

    @Inject
    GetDataServiceTempStorage mGetDataServiceTempStorage;

    @Inject
    ErrorReporter mErrorReporter;

    @Inject
    GetDataServiceStateStorage mServiceStateStorage;

    @Inject
    LocationProvider mLocationProvider;

    /**
     * Created in onCreate with a single worker thread, so queued tasks never run at the same time
     * as each other.
     */
    private volatile ScheduledExecutorService mExecutorService;

    /**
     * Holds the future of the most recently scheduled task and is overwritten on every schedule
     * call.
     */
    private Future<?> mScheduledLoadingTask;
    /**
     * Written both from onStartCommand on the main thread and from tasks on the executor thread,
     * hence volatile.
     */
    private volatile LoadingState mLoadingState;
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a download is under way: startLoading sets it, cancelScheduledTasks clears
     * it, and ACTION_START refuses to start a second one while it is set.
     */
    private Loader mLoader;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service with intents, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can receive a null intent; it is ignored, and
        // retainServiceState in onCreate rebuilds the state instead.
        if (intent != null) {
            final String action = intent.getAction();
            Log.d(TAG, String.format("onStartCommand, action = %s", action));

            switch (action) {
                case ACTION_CONFIGURE:
                    // The loader is stopped right away on the main thread, while the new
                    // configuration is saved later on the executor; the state reads CANCELLING
                    // until ConfigureTask sets WAITING.
                    setLoadingState(LoadingState.CANCELLING);
                    cancelScheduledTasks();
                    LocalDate serviceDate = LocalDate.parse(intent.getStringExtra(EXTRA_KEY_SERVICE_DATETIME_UTC));
                    Optional<DateTime> lastCallTimeUtc = getLastCallUtc(intent);
                    // A configure intent without this extra starts loading automatically.
                    boolean autoStart = intent.getBooleanExtra(EXTRA_KEY_AUTO_START, true);
                    boolean forceReplace = intent.getBooleanExtra(EXTRA_KEY_FORCE_REPLACE, false);
                    Log.d(TAG, "service date: " + serviceDate);
                    schedule(new ConfigureTask(serviceDate, lastCallTimeUtc, autoStart, forceReplace));
                    break;
                case ACTION_START:
                    if (mLoader != null) {
                        Log.d(TAG, "loading is already started, exit");
                        break;
                    }
                    // Start depends on a date saved by an earlier ConfigureTask; with none stored
                    // it does nothing.
                    GetDataServiceState serviceState = mServiceStateStorage.load();
                    Optional<LocalDate> storedServiceDate = serviceState.getServiceDate();
                    if (!storedServiceDate.isPresent()) {
                        Log.d(TAG, "service date is not configured, exit");
                        break;
                    }
                    startLoading(storedServiceDate.get(), serviceState.getLastCallUtc());
                    break;
                case ACTION_CANCEL:
                    // Once a download has finished, its result waits to be applied, so cancelling
                    // is refused.
                    if (mLoadingState == LoadingState.FINISHED) {
                        Log.d(TAG, "get data is finished and can't be cancelled");
                        break;
                    }
                    setLoadingState(LoadingState.CANCELLING);
                    schedule(new CancelTask());
                    break;
                case ACTION_APPLY_RESULT:
                    // Apply is a no-op in any state other than FINISHED, so it can only rerun a
                    // download that has completed.
                    if (mLoadingState == LoadingState.FINISHED) {
                        schedule(new ApplyResultTask(mMainThreadHandler));
                    }
                    break;
                case ACTION_SHUTDOWN:
                    Log.d(TAG, "got shutdown");
                    setLoadingState(LoadingState.CANCELLING);
                    schedule(new ShutDownTask());
                    break;
            }
        }
        // With START_STICKY the system recreates the service after it is killed, and onCreate then
        // resumes from the saved state.
        return START_STICKY;
    }

    /**
     * Passes this service as the listener whose failed, messageReceived and finished methods react
     * to the result.
     */
    private void startLoading(LocalDate serviceDate, Optional<DateTime> lastCallUtc) {
        mLoader = Loader.getInstance(serviceDate, lastCallUtc, mGetDataServiceTempStorage, this);
        mLoader.start();
    }

    /**
     * Returns absent when the extra is missing; otherwise it parses the DateTime.toString() text
     * written by getConfigureIntent.
     */
    private static Optional<DateTime> getLastCallUtc(Intent intent) {
        String serialized = intent.getStringExtra(EXTRA_KEY_LAST_TIME_CALL_UTC);
        Optional<DateTime> lastCallTimeUtc = Optional.absent();
        if (serialized != null) {
            lastCallTimeUtc = Optional.of(DateTime.parse(serialized));
        }
        return lastCallTimeUtc;
    }

    /**
     * Can be called from any thread: the field is updated at once, and the event is handed to the
     * main-thread handler.
     */
    private void setLoadingState(LoadingState loadingState) {
        Log.d(TAG, "setLoadingState " + loadingState);
        mLoadingState = loadingState;
        onLoadingStateChanged(loadingState);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        // Injection must come first, because mBus, mServiceStateStorage and mLocationProvider are
        // all used in the next lines.
        Injector.getComponent().inject(this);
        // Registering enables the @Produce method below, so new subscribers receive the current
        // loading state.
        mBus.register(this);
        mExecutorService = new ScheduledThreadPoolExecutor(1);
        retainServiceState();
        mLocationProvider.startTracking();
    }

    /**
     * Without a stored date the state is IDLE. With one, a configure intent is sent with autoStart
     * false, keeping the saved last call and forceReplace, so a restarted service returns to
     * WAITING but does not resume downloading by itself.
     */
    private void retainServiceState() {
        GetDataServiceState serviceState = mServiceStateStorage.load();
        Optional<LocalDate> storedServiceDate = serviceState.getServiceDate();

        if (!storedServiceDate.isPresent()) {
            mLoadingState = LoadingState.IDLE;
        } else {
            startService(getConfigureIntent(this, storedServiceDate.get(), serviceState.getLastCallUtc(), false,
                serviceState.isForceReplace()));
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        mBus.unregister(this);
        // shutdown stops new submissions, but tasks that are already queued may still run after
        // onDestroy.
        mExecutorService.shutdown();
        mLocationProvider.stopTracking();
    }

    /**
     * Event posting goes through the main-thread handler because this is also reached from tasks
     * on the executor thread.
     */
    private void onLoadingStateChanged(final LoadingState loadingState) {
        Log.d(TAG, String.format("onLoadingStateChanged, state = %s", loadingState));
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(new LoadingStateChangedEvent(loadingState));
            }
        });
    }

    /**
     * Otto calls this when a subscriber registers, handing it the current state without waiting
     * for the next change.
     */
    @Produce
    public LoadingState produceLoadingState() {
        return mLoadingState;
    }

    /**
     * Only stops and drops the Loader; tasks already queued on the executor are left in place.
     */
    private void cancelScheduledTasks() {
        if (mLoader != null) {
            mLoader.stop();
        }
        mLoader = null;
    }

    private void schedule(Runnable task) {
        schedule(task, Optional.<DateTime>absent());
    }

    /**
     * An absent or past retry time means no delay, and clamping is required because Interval
     * rejects an end before its start. The delay is truncated to whole seconds: a retry 90.7 s
     * ahead gives getStandardSeconds() = 90.
     */
    private void schedule(Runnable task, Optional<DateTime> retryTime) {
        Log.d(TAG, "schedule " + task.getClass().getSimpleName() + ", on " + retryTime.orNull());
        DateTime now = DateTime.now();
        DateTime retryDateTime = retryTime.or(now);
        if (retryDateTime.isBefore(now)) {
            retryDateTime = now;
        }

        Interval delay = new Interval(now, retryDateTime);
        mScheduledLoadingTask = mExecutorService.schedule(task, delay.toDuration().getStandardSeconds(), TimeUnit.SECONDS);
    }

    /**
     * A null or absent lastCallTimeUtc leaves the extra out, which getLastCallUtc reads back as
     * absent.
     */
    public static Intent getConfigureIntent(Context context, LocalDate serviceDateTime, Optional<DateTime> lastCallTimeUtc, boolean autoStart, boolean forceReplace) {
        Intent intent = new Intent(context, GetDataService.class);
        intent.setAction(ACTION_CONFIGURE);
        intent.putExtra(EXTRA_KEY_SERVICE_DATETIME_UTC, serviceDateTime.toString());
        if (lastCallTimeUtc != null && lastCallTimeUtc.isPresent()) {
            intent.putExtra(EXTRA_KEY_LAST_TIME_CALL_UTC, lastCallTimeUtc.get().toString());
        }
        intent.putExtra(EXTRA_KEY_AUTO_START, autoStart);
        intent.putExtra(EXTRA_KEY_FORCE_REPLACE, forceReplace);
        return intent;
    }

    /**
     * Same as the full form, but with no last call time and autoStart true.
     */
    public static Intent getConfigureIntent(Context context, LocalDate serviceDateTime, boolean forceReplace) {
        return getConfigureIntent(context, serviceDateTime, Optional.<DateTime>absent(), true, forceReplace);
    }

    public static Intent getConfigureIntent(Context context, LocalDate serviceDateTime) {
        return getConfigureIntent(context, serviceDateTime, false);
    }

    public static Intent getStartIntent(Context context) {
        Log.d(TAG, "getStartIntent");
        Intent intent = new Intent(context, GetDataService.class);
        intent.setAction(GetDataService.ACTION_START);

        return intent;
    }

    public static Intent getCancelIntent(Context context) {
        Log.d(TAG, "getCancelIntent");
        Intent intent = new Intent(context, GetDataService.class);
        intent.setAction(GetDataService.ACTION_CANCEL);

        return intent;
    }

    public static Intent getShutdownIntent(Context context) {
        Log.d(TAG, "getShutdownIntent");
        Intent intent = new Intent(context, GetDataService.class);
        intent.setAction(GetDataService.ACTION_SHUTDOWN);

        return intent;
    }

    /**
     * The user message is posted first, and then a CancelTask returns the service to WAITING or
     * restores the backup state.
     */
    @Override
    public void failed() {
        Log.d(TAG, "failed");
        onMessageReceived("Download failed.");
        schedule(new CancelTask());
    }

    @Override
    public void messageReceived(String displayMessage) {
        Log.d(TAG, "messageReceived");
        onMessageReceived(displayMessage);
    }

    /**
     * FINISHED is set before the apply is queued, so a cancel intent that arrives meanwhile is
     * refused. mLoader stays set until the configure intent sent at the end of ApplyResultTask
     * clears it, so start intents are ignored until then.
     */
    @Override
    public void finished(Optional<DateTime> lastCallUtc) {
        Log.d(TAG, "finished");
        setLoadingState(LoadingState.FINISHED);
        mServiceStateStorage.save(mServiceStateStorage.load().dataChunkLoaded(lastCallUtc.orNull(), true, null));
        schedule(new ApplyResultTask(mMainThreadHandler));
    }

    public static Intent getApplyResultIntent(Context context) {
        Intent intent = new Intent(context, GetDataService.class);
        intent.setAction(GetDataService.ACTION_APPLY_RESULT);
        return intent;
    }

    private void onMessageReceived(final String message) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(new MessageReceivedEvent(message));
            }
        });
    }

    /**
     * Carries user-facing text, either from the Loader or the fixed "Download failed." text from
     * failed().
     */
    public static class MessageReceivedEvent {

        private final String mMessage;

        public MessageReceivedEvent(String message) {
            this.mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public static class LoadingStateChangedEvent {
        private final LoadingState mLoadingState;

        public LoadingStateChangedEvent(LoadingState loadingState) {
            this.mLoadingState = loadingState;
        }

        public LoadingState getLoadingState() {
            return mLoadingState;
        }
    }

    /**
     * Posted by ApplyResultTask on success with the service date just applied.
     */
    public static class DataTransferredEvent {
        private final LocalDate mLoadedDate;

        public DataTransferredEvent(LocalDate loadedDate) {
            this.mLoadedDate = loadedDate;
        }

        public LocalDate getLoadedDate() {
            return mLoadedDate;
        }
    }

    /**
     * A marker event with no data, posted when applying a result throws.
     */
    public static class DataTransferringError {
    }

    /**
     * An inner class, so it uses the service's mServiceStateStorage and mErrorReporter; its own
     * mBus field hides the service's one.
     */
    public class ApplyResultTask implements Runnable {

        private final String TAG = ApplyResultTask.class.getSimpleName();

        /**
         * The handler bus events go through; both places that create this task pass the
         * main-thread handler.
         */
        private final Handler mObserveHandler;

        /**
         * Keys each rule set by its machine id string so that update can merge rule sets per
         * machine.
         */
        private final Function<DexRuleSet, String> INDEX_MAP = new Function<DexRuleSet, String>() {
            @Nullable
            @Override
            public String apply(DexRuleSet input) {
                return input.getMachineIdString();
            }
        };

        @Inject
        ScheduleStorage mScheduleStorage;

        @Inject
        VendVisitStorage mVendVisitStorage;

        @Inject
        Bus mBus;

        @Inject
        SettingsStorage mSettingsStorage;

        @Inject
        DisplayRulesStorage mDisplayRulesStorage;

        @Inject
        DriverNoteStorage mDriverNoteStorage;

        @Inject
        GetDataServiceTempStorage mGetDataServiceTempStorage;

        @Inject
        GetDataServiceStateStorage mGetDataServiceStateStorage;

        @Inject
        ProductStorage mProductStorage;

        @Inject
        MasterParserStorage mMasterParserStorage;

        @Inject
        ServiceDayStorage mServiceDayStorage;

        @Inject
        DiskCache diskCache;


        ApplyResultTask(Handler observeHandler) {
            mObserveHandler = observeHandler;
            Injector.getComponent().inject(this);
        }

        @Override
        public void run() {
            try {
                Log.d(TAG, "run");
                // Two state objects are read: getDataState from this task's storage gives the date
                // and last call, and serviceState from the service's storage gives forceReplace.
                GetDataServiceState getDataState = mGetDataServiceStateStorage.load();
                ServiceDay serviceDay = mServiceDayStorage.load();
                GetDataServiceState serviceState = mServiceStateStorage.load();

                LocalDate primaryServiceDate = serviceDay.getServiceDate();
                LocalDate getDataServiceDate = getDataState.getServiceDate().orNull();
                GetDataResult getDataResult = mGetDataServiceTempStorage.load();
                // The settings are backed up before anything is touched, so the catch block can
                // restore them after a partial write.
                mSettingsStorage.backup();
                // Data is replaced when it is forced, when no primary date exists, or when the
                // dates differ. For example, an unforced run with equal dates only merges
                // settings, rules and parser, and leaves products, schedule, visits and notes as
                // they are.
                boolean replaceData = serviceState.isForceReplace() || primaryServiceDate == null
                        || !primaryServiceDate.equals(getDataServiceDate);
                if (replaceData) {
                    replacePrimaryData(getDataResult);
                    mSettingsStorage.verifyRowsCount();
                    // The new date is recorded, so a later download for the same date merges
                    // instead of replacing.
                    mServiceDayStorage.save(ServiceDay.of(getDataServiceDate));
                } else {
                    updatePrimaryData(getDataResult);
                }
                mGetDataServiceStateStorage.save(getDataState.dataConsumed());
                reportSuccess();

                // Reconfigures for the same date with autoStart false and forceReplace false: the
                // stored result is cleared and the state goes back to WAITING.
                startService(getConfigureIntent(GetDataService.this, getDataServiceDate, getDataState.getLastCallUtc(), false, false));

            } catch (Exception ex) {
                // On any failure the primary data is cleared and the settings are restored. The
                // temp result and the FINISHED state are left alone, so an ACTION_APPLY_RESULT
                // intent can run the task again.
                mErrorReporter.report(TAG, ex.getMessage(), ex);
                reportError();
                clearData();
                mSettingsStorage.restore();
            }
        }

        private void reportError() {
            mObserveHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBus.post(new DataTransferringError());
                }
            });
        }

        private void reportSuccess() {
            Log.d(TAG, "reportSuccess");
            mObserveHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The date is read when the runnable runs, from the consumed state saved just
                    // before; get() needs that date to be present.
                    mBus.post(new DataTransferredEvent(mGetDataServiceStateStorage.load().getServiceDate().get()));
                }
            });
        }

        /**
         * Only settings, display rules and the master parser are refreshed; parts missing from the
         * result are left as stored.
         */
        private void updatePrimaryData(GetDataResult getDataResult) {
            Log.d(TAG, "updatePrimaryData");
            if (getDataResult.getSettings().isPresent()) {
                mSettingsStorage.save(getDataResult.getSettings().get());
            }

            if (getDataResult.getRules().isPresent()) {
                mDisplayRulesStorage.save(getDataResult.getRules().get());
            }
            Optional<MasterParser> masterParser = getDataResult.getMasterParser();
            if (masterParser.isPresent()) {
                MasterParser existing = mMasterParserStorage.load();
                MasterParser updatedParser = update(existing, masterParser.get());
                mMasterParserStorage.save(updatedParser);
            }
        }

        /**
         * Merges per machine id, with later rule sets winning. Example: existing A, B and update
         * B', C give A, B', C. The output order follows HashMap iteration, not the input order.
         */
        private MasterParser update(MasterParser existing, MasterParser update) {
            ImmutableListMultimap<String, DexRuleSet> existingDexRules = FluentIterable.from(existing.getDexRules()).index(INDEX_MAP);
            ImmutableListMultimap<String, DexRuleSet> updatedDexRules = FluentIterable.from(update.getDexRules()).index(INDEX_MAP);

            Map<String, DexRuleSet> mergedRules = Maps.newHashMap();
            for (Map.Entry<String, DexRuleSet> next : existingDexRules.entries()) {
                mergedRules.put(next.getKey(), next.getValue());
            }
            for (Map.Entry<String, DexRuleSet> next : updatedDexRules.entries()) {
                mergedRules.put(next.getKey(), next.getValue());
            }
            return new MasterParser(mergedRules.values());
        }

        /**
         * Clears everything first; settings missing from the result are restored from the backup
         * made in run. clearData does not touch the master parser, so an absent parser keeps the
         * old one.
         */
        private void replacePrimaryData(GetDataResult getDataResult) {
            Log.d(TAG, "replacePrimaryData");
            clearData();

            if (getDataResult.getSettings().isPresent()) {
                mSettingsStorage.save(getDataResult.getSettings().get());
            } else {
                mSettingsStorage.restore();
            }
            if (getDataResult.getRules().isPresent()) {
                mDisplayRulesStorage.save(getDataResult.getRules().get());
            }

            mProductStorage.save(getDataResult.getProductInfo().getProducts());
            cleanupProductPictures(getDataResult.getProductInfo().getProducts());
            mScheduleStorage.save(getDataResult.getSchedule());
            Optional<MasterParser> masterParser = getDataResult.getMasterParser();
            if (masterParser.isPresent()) {
                mMasterParserStorage.save(masterParser.get());
            }
            for (VendVisit vendVisit : getDataResult.getVendVisits()) {
                mVendVisitStorage.save(vendVisit);
            }
            for (DriverNote driverNote : getDataResult.getDriverNotes()) {
                mDriverNoteStorage.save(driverNote);
            }

        }

        /**
         * The master parser and the service day are not cleared here; only the six storages below
         * are.
         */
        private void clearData() {
            mVendVisitStorage.clear();
            mDriverNoteStorage.clear();
            mScheduleStorage.clear();
            mSettingsStorage.clear();
            mDisplayRulesStorage.clear();
            mProductStorage.clear();
        }

        /**
         * Removes from the disk cache every stored key that no new product uses. Example: cache
         * {p1, p2, p3} with product keys {p2, null} removes p1 and p3; null products and null keys
         * are skipped.
         */
        private void cleanupProductPictures(Iterable<Product> products) {
            Set<String> loadedPictureKeySet = FluentIterable.from(products)
                    .transform(new Function<Product, String>() {
                        @Override
                        public String apply(Product input) {
                            return input != null ? input.getPictureKey() : null;
                        }
                    })
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean apply(String input) {
                            return input != null;
                        }
                    })
                    .toSet();
            Set<String> storedPictureKeySet = diskCache.keySet();
            storedPictureKeySet.removeAll(loadedPictureKeySet);
            diskCache.removeAll(storedPictureKeySet);
        }

    }

    private final class ConfigureTask implements Runnable {

        public final String TAG = ConfigureTask.class.getSimpleName();

        private final LocalDate mServiceDate;

        private final Optional<DateTime> mLastCallUtc;

        private final boolean mAutoStart;

        private final boolean mForceReplace;

        ConfigureTask(LocalDate serviceDate, Optional<DateTime> lastCallUtc, boolean autoStart, boolean forceReplace) {
            mServiceDate = serviceDate;
            mLastCallUtc = lastCallUtc;
            mAutoStart = autoStart;
            mForceReplace = forceReplace;
        }

        @Override
        public void run() {
            Log.d(TAG, "run");
            // Drops any earlier download, so a stale result is never applied under the new
            // configuration.
            mGetDataServiceTempStorage.clear();

            GetDataServiceState state = mServiceStateStorage.load();
            // Saves date, last call and forceReplace; ACTION_START and a later restart read them
            // from here.
            mServiceStateStorage.save(state.configure(mServiceDate, mLastCallUtc, mForceReplace));

            setLoadingState(LoadingState.WAITING);

            // The start intent reaches ACTION_START, which can begin loading because the configure
            // branch already cleared mLoader.
            if (mAutoStart) {
                startService(getStartIntent(GetDataService.this));
            }
        }

    }

    private final class CancelTask implements Runnable {

        private final String TAG = CancelTask.class.getSimpleName();

        public CancelTask() {
        }

        @Override
        public void run() {
            Log.d(TAG, "run");

            // Runs on the executor, so the loader may stop a little after the cancel intent
            // arrived.
            cancelScheduledTasks();
            mGetDataServiceTempStorage.clear();

            GetDataServiceState serviceState = mServiceStateStorage.load();
            Log.d(TAG, "state= " + serviceState.toString());
            // A cancelled update goes back to WAITING with its configuration kept; a cancelled
            // initial load falls back to the saved backup.
            if (serviceState.isConfiguredForUpdates()) {
                Log.d(TAG, "update loading, return to waiting state");
                setLoadingState(LoadingState.WAITING);
            } else {
                Log.d(TAG, "initial loading, restore from backup");
                restoreStateFromBackup(serviceState);
            }
        }

        private void restoreStateFromBackup(GetDataServiceState currentState) {
            GetDataServiceState backupState = currentState.restore();
            Log.d(TAG, "backup= " + backupState.toString());
            // The only caller reaches this when the state is not configured for updates, so from
            // there the backup is always saved.
            if (!currentState.isConfiguredForUpdates()) {
                mServiceStateStorage.save(backupState);
            }

            // A backup with a date returns to WAITING; without one the service is IDLE.
            if (backupState.getServiceDate().isPresent()) {
                setLoadingState(LoadingState.WAITING);
            } else {
                setLoadingState(LoadingState.IDLE);
            }
        }

    }

    /**
     * Stops the loader, refuses further tasks, saves an idle state so onCreate will not resume
     * anything after a restart, and stops the service, which calls onDestroy.
     */
    private class ShutDownTask implements Runnable {
        @Override
        public void run() {
            if (mLoader != null) {
                mLoader.stop();
            }
            mExecutorService.shutdown();
            mServiceStateStorage.save(GetDataServiceState.idle());
            stopSelf();
        }
    }
}
