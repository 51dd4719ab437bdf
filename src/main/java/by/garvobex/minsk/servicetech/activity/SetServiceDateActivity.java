/*
 * onCreate injects the storages and builds the calendar once. onResume and onPause bracket the bus
 * registration, so logout events reach the screen only while it is in front, and every resume
 * repeats the access check. The load button hands the selected date to LoadingActivity as a string
 * extra and waits for its answer under REQUEST_CODE_LOADING; only a RESULT_OK answer closes this
 * screen.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.view.DisableCalendarDayDecorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Picks the next service date: the working days after the current service date up to the
 * settings' maximum date are enabled. The chosen date is downloaded through LoadingActivity;
 * after a successful download the screen closes and the ready screen shows the new date.
 */
public class SetServiceDateActivity extends RdmToolbarActivity {

    /**
     * Lets onActivityResult tell the loading screen's answer apart from any other result.
     */
    private static final int REQUEST_CODE_LOADING = 1;

    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    SendQueueStateProvider mSendQueueStateProvider;
    @Inject
    Bus mBus;

    @InjectView(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @InjectView(R.id.buttonLoad)
    Button mButtonLoad;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_set_service_date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initCalendar, which loads the settings and the stored
        // service day.
        Injector.getComponent().inject(this);
        initCalendar();
    }

    private void initCalendar() {
        Settings settings = mSettingsStorage.load();
        LocalDate maxDate = settings.getMaxServiceDate();
        // Settings step the day forward over the excluded weekend days.
        List<Date> enabledDays = new ArrayList<>();
        // The first candidate is the day after the stored service date, not the stored date
        // itself. Example: if each step adds one day, a stored date on the 10th and a maximum on
        // the 13th enable the 11th, 12th and 13th; the 14th fails the isAfter test and ends the
        // loop.
        ServiceDay day = settings.incrementServiceDay(mServiceDayStorage.load());
        // The maximum date itself is included. If the first candidate already lies past it, the
        // list stays empty.
        while (!day.getServiceDate().isAfter(maxDate)) {
            enabledDays.add(day.getServiceDate().toDate());
            day = settings.incrementServiceDay(day);
        }
        mCalendarView.addDecorator(new DisableCalendarDayDecorator(enabledDays));
        // With no enabled day there is nothing to move to, so the calendar keeps its default page.
        if (!enabledDays.isEmpty()) {
            mCalendarView.setCurrentDate(enabledDays.get(0));
        }
        // At creation the button follows whether a date is already selected; from then on the
        // listener keeps it in step.
        mButtonLoad.setEnabled(mCalendarView.getSelectedDate() != null);
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Deselecting a date passes selected as false, which disables the button again.
                mButtonLoad.setEnabled(selected);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
        // Running the check on every resume catches a change in the day's state that happened
        // while the screen was hidden.
        AccessCheck.create(this).allowNotStartedDay().check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @OnClick(R.id.buttonLoad)
    public void onButtonLoadClick() {
        // The button is enabled only while a day is selected. A new date replaces the data on
        // the device, so unsent data must leave first.
        if (!mSendQueueStateProvider.load().isEmpty()) {
            DialogUtils.showError(this, getString(R.string.set_service_date_send_queue_not_empty));
            return;
        }
        Intent intent = new Intent(this, LoadingActivity.class);
        // LocalDate.toString gives the ISO form yyyy-MM-dd, and that string is what the extra
        // carries.
        intent.putExtra(LoadingActivity.EXTRA_KEY_SERVICE_DAY, LocalDate.fromDateFields(mCalendarView.getSelectedDate().getDate()).toString());
        startActivityForResult(intent, REQUEST_CODE_LOADING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReadyActivity reloads the service day when it resumes.
        if (requestCode == REQUEST_CODE_LOADING && resultCode == RESULT_OK) {
            // A cancelled or failed load leaves this screen open, so another date can be chosen.
            finish();
        }
    }

    @Subscribe
    public void onLogout(LoginInfoStorage.LogoutEvent event) {
        // Here the check runs without allowNotStartedDay, unlike the check in onResume.
        AccessCheck.create(this).check();
    }
}
