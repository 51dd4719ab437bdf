/*
 * Tests the working day through its screens: the ready screen, starting and ending the day,
 * Return, preparing the next date, postponing the day change and the change-day alarm. TestHost
 * supplies the server, and readyWithEula and endDay chain screens by building each activity from
 * the intent the previous one started. Some tests fix Joda's clock so dates and alarm times are
 * exact. tearDown puts it back on system time.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.RouteActivity;
import by.garvobex.minsk.servicetech.activity.SetServiceDateActivity;
import by.garvobex.minsk.servicetech.alarms.ChangeDayService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start the day, return to it, prepare the next date, postpone the day change, end of day, the upload of queued data
 * and the change-day alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class DayJobTest {

    /** The server's settings allow Saturdays, not Sundays, and dates up to 2 working days ahead. */
    private static final LocalDate FRIDAY = new LocalDate(2024, 5, 10);

    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
    }

    @After
    public void tearDown() {
        mHost.stop();
        // Without this reset, a fixed time set by one test would remain for the tests that run
        // after it.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void startDayOpensTheRouteAndTheUploadTaskSendsTheStartOfDay() throws Exception {
        ReadyActivity ready = readyWithEula();
        // Before the day starts, only Start Day is offered and Return is hidden.
        assertEquals(View.VISIBLE, ready.findViewById(R.id.buttonStartDay).getVisibility());
        assertEquals(View.GONE, ready.findViewById(R.id.buttonReturn).getVisibility());

        RouteActivity route = mHost.startDay(ready);
        // Starting the day finishes the ready screen.
        assertTrue(ready.isFinishing());
        // The started day passes the route screen's access check: it stays open.
        assertNull(shadowOf(route).getNextStartedActivity());

        // Firing the upload alarm sends the queued data; the first bundle holds the start of day
        // ("sod") but no "eod" yet.
        mHost.fireAlarm(UploadDataService.class);
        mHost.runUntil(() -> !mHost.server.getReceivedBundles().isEmpty());
        JsonObject bundle = mHost.server.getReceivedBundles().get(0);
        assertTrue(bundle.toString(), bundle.has("sod") && !bundle.has("eod"));
    }

    @Test
    public void endOfDayUploadsTheDayAndReturnReopensIt() throws Exception {
        // After ending the day, the newest bundle holds both sod and eod, and the ready screen
        // offers Return and Prepare next date.
        ReadyActivity ended = endDay(mHost.startDay(readyWithEula())).get();

        List<JsonObject> bundles = mHost.server.getReceivedBundles();
        JsonObject bundle = bundles.get(bundles.size() - 1);
        assertTrue(bundle.toString(), bundle.has("sod") && bundle.has("eod"));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.buttonReturn).getVisibility());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.buttonPrepareNextDate).getVisibility());

        // Return opens the route screen again, and it starts nothing, so it stays open.
        ended.findViewById(R.id.buttonReturn).performClick();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class,
                mHost.started(ended, RouteActivity.class)).setup().get();
        assertNull(shadowOf(route).getNextStartedActivity());
    }

    @Test
    public void prepareOffersTheWorkingDaysUpToTheLimitAndLoadsTheChosenOne() throws Exception {
        // Friday noon makes the offered dates fixed: the next working days are known in advance.
        DateTimeUtils.setCurrentMillisFixed(FRIDAY.toDateTime(new LocalTime(12, 0)).getMillis());
        ActivityController<ReadyActivity> ready = endDay(mHost.startDay(readyWithEula()));
        ready.get().findViewById(R.id.buttonPrepareNextDate).performClick();
        SetServiceDateActivity calendar = Robolectric.buildActivity(SetServiceDateActivity.class,
                mHost.started(ready.get(), SetServiceDateActivity.class)).setup().get();

        // Saturday 11 and Monday 13: Sunday is excluded, and Tuesday is past today + 2 working days.
        List<CheckedTextView> enabled = new ArrayList<>();
        collectEnabledDays(calendar.getWindow().getDecorView(), enabled);
        assertEquals("[11, 13]", labels(enabled));
        enabled.get(1).performClick();
        assertTrue(calendar.findViewById(R.id.buttonLoad).isEnabled());
        calendar.findViewById(R.id.buttonLoad).performClick();

        // The result of LoadingActivity is handed back to the calendar by hand, with its code and
        // intent. The calendar must then finish.
        Intent load = mHost.started(calendar, LoadingActivity.class);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, load).setup().get();
        mHost.runUntil(loading::isFinishing);
        shadowOf(calendar).receiveResult(load, shadowOf(loading).getResultCode(), shadowOf(loading).getResultIntent());
        assertTrue(calendar.isFinishing());

        // Pausing and resuming makes the ready screen refresh. It must show Friday plus 3, Monday
        // 13, and offer Start Day.
        ready.pause().resume();
        assertEquals(readyDate(ready.get(), FRIDAY.plusDays(3)), text(ready.get(), R.id.textViewServiceDate));
        assertEquals(View.VISIBLE, ready.get().findViewById(R.id.buttonStartDay).getVisibility());
    }

    @Test
    public void countdownDelayPutsTheDayChangeOffAnHour() throws Exception {
        // Three minutes before midnight, the ready screen must show the countdown.
        DateTime now = FRIDAY.toDateTime(new LocalTime(23, 57));
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());
        ReadyActivity ready = readyWithEula();
        mHost.pump();
        View countDown = ready.findViewById(R.id.linearLayoutCountDownContainer);
        assertEquals(View.VISIBLE, countDown.getVisibility());

        TextView text = (TextView) ready.findViewById(R.id.textViewCountDown);
        Spanned spanned = (Spanned) text.getText();
        // Clicking the first clickable span in the countdown text postpones the change: the alarm
        // moves to one hour from now and the countdown is hidden.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        mHost.pump();

        assertEquals(now.plusHours(1).getMillis(), mHost.alarm(ChangeDayService.class).triggerAtTime);
        assertEquals(View.GONE, countDown.getVisibility());
    }

    @Test
    public void changeDayAlarmLoadsTheNextWorkingDayWhileTheDayIsClosed() throws Exception {
        LocalDate saturday = FRIDAY.plusDays(1);
        // Saturday 10:00, with the change-day alarm expected at the following midnight.
        DateTimeUtils.setCurrentMillisFixed(saturday.toDateTime(new LocalTime(10, 0)).getMillis());
        ReadyActivity ready = readyWithEula();
        // Kept at the first midnight after the service date.
        DateTime midnight = saturday.plusDays(1).toDateTimeAtStartOfDay();
        assertEquals(midnight.getMillis(), mHost.alarm(ChangeDayService.class).triggerAtTime);

        // Five seconds past midnight the alarm fires, and the ready screen starts LoadingActivity
        // in spy mode.
        DateTimeUtils.setCurrentMillisFixed(midnight.plusSeconds(5).getMillis());
        mHost.fireAlarm(ChangeDayService.class);
        Intent spy = mHost.started(ready, LoadingActivity.class);
        assertTrue(spy.getBooleanExtra(LoadingActivity.EXTRA_KEY_SPY_MODE, false));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, spy).setup().get();
        mHost.runUntil(loading::isFinishing);

        // Sunday is not a working day: Monday is loaded.
        ReadyActivity next = Robolectric.buildActivity(ReadyActivity.class).setup().get();
        // A new ready screen built after loading must show Monday, Saturday plus 2, since Sunday
        // is skipped.
        assertEquals(readyDate(next, saturday.plusDays(2)), text(next, R.id.textViewServiceDate));
    }

    private ReadyActivity readyWithEula() throws Exception {
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        mHost.acceptEula(ready);
        return ready;
    }

    /** End day on the route screen, then Continue on the statistics dialog opens the ready screen. */
    private ActivityController<ReadyActivity> endDay(RouteActivity route) throws Exception {
        // The dialog shown before is remembered, so the wait ends only on a new AlertDialog and
        // not an old one. The positive button is Continue, and the ready screen is built from the
        // intent the route screen started.
        final Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(route).clickMenuItem(R.id.action_end_day);
        mHost.runUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.pump();
        return Robolectric.buildActivity(ReadyActivity.class, mHost.started(route, ReadyActivity.class)).setup();
    }

    private static void collectEnabledDays(View view, List<CheckedTextView> days) {
        // Days are found by the simple class name "DayView", and only enabled, visible ones count.
        // A matched view is not searched further.
        if ("DayView".equals(view.getClass().getSimpleName()) && view.isEnabled() && view.getVisibility() == View.VISIBLE) {
            days.add((CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEnabledDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    private static String labels(List<CheckedTextView> days) {
        List<String> labels = new ArrayList<>();
        for (CheckedTextView day : days) {
            labels.add(day.getText().toString());
        }
        return labels.toString();
    }

    private static String readyDate(ReadyActivity ready, LocalDate date) {
        // Builds the expected date text from the label string plus TimeUtils.formatServiceDate.
        return ready.getString(R.string.activity_ready_date_label_text) + TimeUtils.formatServiceDate(date);
    }

    private static String text(ReadyActivity ready, int id) {
        return ((TextView) ready.findViewById(id)).getText().toString();
    }
}
