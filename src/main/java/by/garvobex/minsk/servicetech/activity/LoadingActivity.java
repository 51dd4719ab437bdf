/*
 * Shows a scrolling progress log while GetDataService loads and applies data for a service day,
 * then returns that day to the caller. onCreate injects the event bus and registers for its
 * events. Unless the spy-mode extra is set, it then starts the service with a configure intent
 * built from the service-day and force-replace extras. Bus events append lines to the log, a
 * data-transferred event ends the screen with RESULT_OK, and back sends the service a cancel
 * intent.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.service.data.get.state.LoadingState;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class LoadingActivity extends RdmActivity {
    private static final String TAG = "LoadingActivity";

    /**
     * Holds the service day as a string that LocalDate.parse can read; onLoadingFinished writes it
     * back into the result in the same form.
     */
    public static final String EXTRA_KEY_SERVICE_DAY = LoginActivity.class.getCanonicalName() + ".service_day";
    public static final String EXTRA_KEY_FORCE_REPLACE = LoadingActivity.class.getCanonicalName() + ".force_replace";
    public static final String EXTRA_KEY_SPY_MODE = LoginActivity.class.getCanonicalName() + ".spy_mode";

    @Inject Bus mEventBus;
    @InjectView(R.id.textViewLog) TextView mTextViewLog;
    @InjectView(R.id.scroller) ScrollView mScrollView;

    public boolean mConfiguring = false;
    /**
     * Last line appended to the log, used to drop an immediate repeat.
     */
    private String mLastMessage = null;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_loading);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because mEventBus is null until then; registering before
        // startService puts the handlers in place before the service is asked to run.
        Injector.getComponent().inject(this);
        mEventBus.register(this);

        if (!isInSpyMode()) {
            mConfiguring = true;
            Intent intent = GetDataService.getConfigureIntent(getApplicationContext(), getServiceDay(), isForceReplace());
            startService(intent);
        }
    }

    private boolean isInSpyMode() {
        return getIntent().getBooleanExtra(EXTRA_KEY_SPY_MODE, false);
    }

    private LocalDate getServiceDay() {
        return LocalDate.parse(getIntent().getStringExtra(EXTRA_KEY_SERVICE_DAY));
    }

    private boolean isForceReplace() {
        return getIntent().getBooleanExtra(EXTRA_KEY_FORCE_REPLACE, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        mEventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back both closes the screen and tells the service to cancel its work.
        Intent intent = GetDataService.getCancelIntent(getApplicationContext());
        startService(intent);
    }

    private void appendLog(String string) {
        // Null messages are skipped, as is one that StringUtils.equalsTrimIgnoreCase matches
        // against the previous line; mLastMessage changes only when a line is actually appended.
        if (string != null && !StringUtils.equalsTrimIgnoreCase(string, mLastMessage)) {
            mLastMessage = string;
            mTextViewLog.append(string);
            mTextViewLog.append("\n");
            mScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Subscribe
    public void onLoadingStateChanged(GetDataService.LoadingStateChangedEvent event) {
        Log.d(TAG, String.format("onLoadingStateChanged, state = %s", event.getLoadingState()));
        LoadingState loadingState = event.getLoadingState();
        // Only FINISHED adds a log line; other states go to the debug log alone.
        switch (loadingState) {
            case FINISHED: appendLog("Download finished"); break;
            default: break;
        }
    }

    @Subscribe
    public void onMessageReceived(GetDataService.MessageReceivedEvent event) {
        appendLog(event.getMessage());
    }

    @Subscribe
    public void onDataConsumed(GetDataService.DataTransferredEvent event) {
        appendLog("Data is applied");
        onLoadingFinished();
    }

    @Subscribe
    public void onDataError(GetDataService.DataTransferringError event) {
        appendLog("Error while applying");
    }

    private void onLoadingFinished() {
        Intent resultData = new Intent();
        // In spy mode the service-day extra is never read, so the result carries no day.
        if (!isInSpyMode()) {
            resultData.putExtra(EXTRA_KEY_SERVICE_DAY, getServiceDay().toString());
        }
        setResult(RESULT_OK, resultData);
        finish();
    }
}
