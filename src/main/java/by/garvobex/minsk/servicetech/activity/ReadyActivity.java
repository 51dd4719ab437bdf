/*
 * Screen shown between service days: it displays the current service date, offers start, return
 * and prepare-next-date buttons according to the stored day's state, and hosts the navigation
 * drawer. Each onResume registers on the Otto bus, rebuilds the change-day countdown from the
 * stored ChangeDayServiceState and refreshes the buttons from ServiceDayStorage and
 * SettingsStorage. onPause cancels the countdown and unregisters, so bus events are handled only
 * while the screen is in the foreground. Button handlers persist the new day state before opening
 * the next screen, and a change-day start event opens LoadingActivity in spy mode.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator;
import by.garvobex.minsk.servicetech.alarms.ChangeDayService;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceState;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class ReadyActivity extends RdmToolbarActivity {

    /**
     * Tag passed to the error reporter when settings cannot be loaded.
     */
    private static final String TAG = ReadyActivity.class.getSimpleName();

    private static final int REQUEST_CODE_LOADING = 1;

    @Inject
    Bus mBus;

    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    SendQueueStateProvider mSendQueueStateProvider;
    @Inject
    ChangeDayServiceStateStorage mChangeDayServiceStateStorage;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    SendDataStorage mSendDataStorage;
    @Inject
    ErrorReporter mErrorReporter;
    @Inject
    SendDataStatisticStorage mSendDataStatisticStorage;

    private NavigationMediator mNavigationMediator;

    @InjectView(R.id.drawerLayoutMain)
    DrawerLayout mDrawerLayoutMain;
    @InjectView(R.id.buttonStartDay)
    Button mButtonStartDay;
    @InjectView(R.id.buttonReturn)
    Button mButtonReturn;
    @InjectView(R.id.buttonPrepareNextDate)
    Button mButtonPrepareNextDate;
    @InjectView(R.id.linearLayoutCountDownContainer)
    LinearLayout mLinearLayoutCountDownContainer;
    @InjectView(R.id.textViewServiceDate)
    TextView mTextViewServiceDate;
    @InjectView(R.id.textViewCountDown)
    TextView mTextViewCountDown;

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Running change-day timer, or null when none is running; cancelCountDown relies on the null
     * to decide whether to hide the countdown container.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_ready);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNavigationMediator = NavigationMediator.from(this);

        // The @Inject fields stay null until this line, so nothing before it may touch the
        // storages or the bus.
        Injector.getComponent().inject(this);
        // initToolbar reads mDrawerLayoutMain, so the views must already be bound when this runs.
        initToolbar();
    }

    /**
     * Applies the stored day first, then lets the settings override the prepare-next-date button,
     * hiding it when no later date is allowed.
     */
    private void fillUIWithData() {
        ServiceDay serviceDay = mServiceDayStorage.load();
        applyServiceDay(serviceDay);

        try {
            Settings settings = mSettingsStorage.load();
            org.joda.time.LocalDate maxDate = settings.getMaxServiceDate();
            org.joda.time.LocalDate currentDate = serviceDay.getServiceDate();

            // The day shown is already the last allowed date or beyond it. For example, with max
            // and current on the same date the button hides even for an ended day, and the return
            // skips the ended check below.
            if (maxDate.isEqual(currentDate) || maxDate.isBefore(currentDate)) {
                mButtonPrepareNextDate.setVisibility(View.GONE);
                return;
            }

            // applyServiceDay already made this visible for an ended day; this is reached only
            // when maxDate is after the current date.
            if (serviceDay.isEnded()) {
                mButtonPrepareNextDate.setVisibility(View.VISIBLE);
            }
        } catch (IllegalStateException ex) {
            mErrorReporter.report(TAG, "no settings", ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the countdown and data refresh lets events posted after this point
        // reach the screen; this pairs with the unregister in onPause.
        mBus.register(this);
        AccessCheck.create(this).trackChangingDay().check();

        setUpCountDown();

        fillUIWithData();

    }

    private void setUpCountDown() {
        // Cancelling first keeps at most one timer alive, since this runs on every resume and on
        // each state-change event.
        cancelCountDown();

        ChangeDayServiceState state = mChangeDayServiceStateStorage.load();
        Optional<DateTime> changeDateTime = state.getChangeDateTime();
        if (changeDateTime.isPresent()) {
            DateTime dt = changeDateTime.get();

            // A change time already in the past starts no timer, so no countdown is shown.
            if (dt.isBeforeNow()) {
                return;
            }

            Interval interval = new Interval(DateTime.now(), dt);

            // The timer ticks every second for the full remaining time but shows nothing until
            // five minutes remain. For example, with the change 12 minutes away, the first seven
            // minutes of ticks leave the view untouched, and from 300000 ms down each tick is
            // displayed.
            mCountDownTimer = new CountDownTimer(interval.toDurationMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished <= 5*60*1000) { // display five minutes before change day time
                        displayCountDown(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // Hides the container once the change time is reached.
                    dismissCountDown();
                }

            };
            mCountDownTimer.start();

        }

    }

    private void dismissCountDown() {
        mLinearLayoutCountDownContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the whole text on each tick: the formatted remaining time followed by a clickable
     * cancel phrase.
     */
    private void displayCountDown(long millisUntilFinished) {
        mLinearLayoutCountDownContainer.setVisibility(View.VISIBLE);

        String countDownText = getString(R.string.activity_ready_count_down_text, TimeUtils.formatClock(millisUntilFinished));
        SpannableStringBuilder sb = new SpannableStringBuilder(countDownText);
        SpannableString cancel = new SpannableString(getString(R.string.activity_ready_count_down_cancel_text));
        cancel.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The delay is requested by starting ChangeDayService with its delay intent; this
                // handler changes no local state itself.
                Intent intent = ChangeDayService.getDelayIntent(ReadyActivity.this);
                startService(intent);
            }

        }, 0, cancel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(cancel);

        mTextViewCountDown.setText(sb);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTextViewCountDown.setMovementMethod(new LinkMovementMethod());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown timer is cancelled while paused; the next onResume recreates it.
        cancelCountDown();
        mBus.unregister(this);
    }

    private void cancelCountDown() {
        // With no timer this does nothing, so repeated calls are harmless and the container is
        // hidden only when a timer was actually running.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;

            dismissCountDown();
        }
    }

    /**
     * Start is shown only for a day not yet started. Return and prepare-next-date appear together
     * only once the day has ended, so a started, unfinished day shows none of the three.
     */
    private void applyServiceDay(ServiceDay serviceDay) {
        String serviceDateText = getString(R.string.activity_ready_date_label_text)
                + TimeUtils.formatServiceDate(serviceDay.getServiceDate());
        mTextViewServiceDate.setText(serviceDateText);

        if (serviceDay.isStarted()) {
            mButtonStartDay.setVisibility(View.GONE);
        } else {
            mButtonStartDay.setVisibility(View.VISIBLE);
        }

        if (serviceDay.isEnded()) {
            mButtonReturn.setVisibility(View.VISIBLE);
            mButtonPrepareNextDate.setVisibility(View.VISIBLE);
        } else {
            mButtonReturn.setVisibility(View.GONE);
            mButtonPrepareNextDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The toggle ties the toolbar's navigation icon to the drawer and, as the drawer listener,
        // updates the icon as the drawer opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayoutMain, getToolbar(),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayoutMain.setDrawerListener(mDrawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the item so the home icon opens the drawer; other
        // items fall through to the parent.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Calling syncState after the activity's state is restored makes the indicator match
        // whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.buttonStartDay)
    public void onButtonStartDayClick() {
        // Statistics are cleared and the started day and its start time are saved before
        // RouteActivity opens; openLocations then finishes this activity, so back does not return
        // here.
        mSendDataStatisticStorage.clear();
        ServiceDay serviceDay = mServiceDayStorage.load();
        mServiceDayStorage.save(serviceDay.start());
        mSendDataStorage.saveStartOfDay(DateTime.now());
        openLocations();
    }

    private void openLocations() {
        Intent intent = new Intent(this, RouteActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.buttonReturn)
    public void onButtonReturnClick() {
        mSendDataStatisticStorage.clear();
        // The restart() result is saved before the route screen opens; finish follows
        // startActivity, as it does for a newly started day.
        mServiceDayStorage.save(mServiceDayStorage.load().restart());
        openRoute();
        finish();
    }

    private void openRoute() {
        Intent intent = new Intent(this, RouteActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.buttonPrepareNextDate)
    public void onButtonPrepareNextDate() {
        // Unlike the other two buttons, this one keeps the activity open beneath
        // SetServiceDateActivity.
        mSendDataStatisticStorage.clear();
        openSetServiceDateActivity();
    }

    private void openSetServiceDateActivity() {
        Intent intent = new Intent(this, SetServiceDateActivity.class);
        startActivity(intent);
    }

    private void openLoading(LocalDate serviceDayToLoad) {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra(LoadingActivity.EXTRA_KEY_SERVICE_DAY, serviceDayToLoad.toString());
        startActivityForResult(intent, REQUEST_CODE_LOADING);
    }

    @OnClick(R.id.buttonLogOut)
    public void onButtonLogOutClick() {
        ServiceDay serviceDay = mServiceDayStorage.load();
        // A day that is either finished or never started gets the end-of-day confirmation; only an
        // in-progress day, started but not ended, gets the other dialog.
        if (serviceDay.isEnded() || !serviceDay.isStarted()) {
            DialogUtils.showLogOutConfirmDialogEod(this, getSupportFragmentManager());
        } else {
            DialogUtils.showLogOutConfirmDialog(this, getSupportFragmentManager());
        }
    }

    /**
     * Bus handlers fire only between onResume and onPause, while this object is registered.
     */
    @Subscribe
    public void onLogout(LoginInfoStorage.LogoutEvent event) {
        // Reruns the access check without the change-day tracking that onResume adds.
        AccessCheck.create(this).check();
    }

    @Subscribe
    public void onChangeDayStateChanged(ChangeDayServiceStateStorage.StateChangedEvent event) {
        // A changed change-day state rebuilds the countdown from scratch.
        setUpCountDown();
    }

    @Subscribe
    public void onChangeDayStarted(ChangeDayService.ChangeDayStartedEvent event) {
        // Opens LoadingActivity with the spy-mode flag; this activity is not finished and stays
        // underneath.
        openLoadingSpyMode();
    }

    private void openLoadingSpyMode() {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra(LoadingActivity.EXTRA_KEY_SPY_MODE, true);
        startActivity(intent);
    }
}
