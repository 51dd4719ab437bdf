/*
 * Drives the vend visit, driver note and machine details screens end to end through TestHost.
 * Before each test, setUp starts the local route server, logs driver1 in and starts the day; each
 * test then taps and types on real activities and reads rows back from the app's database. A visit
 * or note is checked in its own table and in the send_data table that holds what is queued for
 * upload. The auto-lock is driven by sending the PendingIntent of the alarm the app scheduled for
 * VvsLockService or DriverNoteLockService, then pumping the started service. tearDown clears the
 * clock offset and stops the host, so one test's state does not reach the next.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.DriverNoteActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.PosInfoActivity;
import by.garvobex.minsk.servicetech.sync.senddata.DriverNoteLockService;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** Record a vend visit, the driver note, POS details, and the auto-lock and queue after a delay. */
@RunWith(RobolectricTestRunner.class)
public class VendVisitJobTest {

    /**
     * Picks the newest visit of POS 101, with _id breaking ties between visits created in the same
     * second. Its columns match the expected strings: "B12|1|1|1.5|-0.5|1|0" is bag B12, serviced,
     * collected, refund 1.5, change -0.5, locked, not voided.
     */
    private static final String VISIT = "select bag_num, serviced, collected, refund, change, locked, voided from vend_visits"
            + " where pos_id = 101 order by dt_create_utc desc, _id desc limit 1";
    /**
     * Made in setUp and stopped in tearDown for every test; it owns the server, the started
     * services and the database reads.
     */
    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        // startServer has to run before logging in, because it points the app's network config at
        // the server that logInAndStartDay downloads from.
        mHost = new TestHost().startServer();
        mHost.logInAndStartDay();
        // The driver reaches the machine a minute after the download: visits are ordered by their creation second.
        DateTimeUtils.setCurrentMillisOffset(60000);
    }

    @After
    public void tearDown() {
        // The real clock comes back before stop, so the offset set in setUp cannot shift later
        // tests' times.
        DateTimeUtils.setCurrentMillisSystem();
        mHost.stop();
    }

    @Test
    public void visitIsRecordedUploadedAndVoided() throws Exception {
        // openPos returns only once the form content is visible, so the locked panel can be
        // checked at once.
        final PosActivity pos = mHost.openPos(101).get();
        // The visit of the download is locked: read-only until New.
        assertTrue(pos.findViewById(R.id.relativeLayoutVvsLocked).isShown());
        assertFalse(pos.findViewById(R.id.editTextRefund).isEnabled());
        // New replaces the locked download visit with an editable one; the upload panel appearing
        // marks that the new form is in place.
        pos.findViewById(R.id.buttonNew).performClick();
        mHost.runUntil(() -> pos.findViewById(R.id.relativeLayoutUpload).isShown());

        // A new visit starts serviced and collected as scheduled; Back warns that the collect has no bag.
        assertTrue(((CheckBox) pos.findViewById(R.id.checkboxServiced)).isChecked());
        assertTrue(((CheckBox) pos.findViewById(R.id.checkboxCollected)).isChecked());
        // With collected marked and no bag number, Back shows a dialog instead of leaving, and
        // runUntil waits for its text.
        pos.onBackPressed();
        mHost.runUntil(() -> message().equals(pos.getString(R.string.dialog_no_bag_number_text)));
        // Dismissed so that later message() calls read the dialog of the next check, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        // Unmarking the collect hides the bag number; marking it shows it again.
        pos.findViewById(R.id.checkboxCollected).performClick();
        // isShown is false if the row or any parent is hidden, so this checks the row is really
        // gone from the screen.
        assertFalse(pos.findViewById(R.id.tableRowBagNumber).isShown());
        pos.findViewById(R.id.checkboxCollected).performClick();
        assertTrue(pos.findViewById(R.id.tableRowBagNumber).isShown());
        // A scanned bag number must fit the format (letters allowed by the settings, but no dash).
        scanBag(pos, "B-12");
        // The dash makes the scan fail the format check, and the dialog explains that only letters
        // and digits are accepted.
        assertEquals(pos.getString(R.string.bagnum_alpha_message), message());
        scanBag(pos, "B12");
        assertEquals("B12", ((EditText) pos.findViewById(R.id.editTextBagNumber)).getText().toString());
        ((EditText) pos.findViewById(R.id.editTextRefund)).setText("1.5");
        ((EditText) pos.findViewById(R.id.editTextChange)).setText("-0.5");
        // One table row per meter of the machine: two come from the download, and the first is
        // Total cash.
        TableLayout meters = (TableLayout) pos.findViewById(R.id.tableLayoutMeters);
        assertEquals(2, meters.getChildCount());
        TableRow cash = (TableRow) meters.getChildAt(0);
        assertEquals("Total cash", ((TextView) cash.findViewById(R.id.textViewMeterName)).getText().toString());
        ((EditText) cash.findViewById(R.id.editTextMeterValue)).setText("11600");
        // Waiting for the locked panel means the save has finished before rows are read back.
        pos.findViewById(R.id.buttonUpload).performClick();
        mHost.runUntil(() -> pos.findViewById(R.id.relativeLayoutVvsLocked).isShown());
        assertEquals("B12|1|1|1.5|-0.5|1|0", mHost.rows(VISIT));
        // The meter reading goes to its own table; the newest row by _id is the one just uploaded.
        assertEquals("11600", mHost.rows("select meter_value from meters where meter_name = 'Total cash' order by _id desc limit 1"));
        // The queued copy repeats bag, serviced and collected, with voided 0.
        assertEquals("B12|1|1|0", mHost.rows("select bag_num, serviced, collected, voided from send_data_vend_visits"));
        assertEquals(pos.getString(R.string.fragment_vvs_form_uploaded_message),
                ((TextView) pos.findViewById(R.id.textViewLockedWarning)).getText().toString());

        // Void on the uploaded visit sets its last VISIT column, voided, to 1; runUntil waits for
        // that.
        pos.findViewById(R.id.buttonVoid).performClick();
        mHost.runUntil(() -> mHost.rows(VISIT).endsWith("|1"));
        // The first queued row is left as it was and a second one with voided 1 is added, so the
        // upload queue holds both, in _id order.
        assertEquals("B12|0\nB12|1", mHost.rows("select bag_num, voided from send_data_vend_visits order by _id"));
    }

    @Test
    public void leftVisitIsSavedThenQueuedAndLockedAfterTheUploadDelay() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed as when the
        // driver leaves.
        ActivityController<PosActivity> controller = mHost.openPos(101);
        final PosActivity pos = controller.get();
        pos.findViewById(R.id.buttonNew).performClick();
        mHost.runUntil(() -> pos.findViewById(R.id.relativeLayoutUpload).isShown());
        ((EditText) pos.findViewById(R.id.editTextBagNumber)).setText("77");
        // Leaving saves the form; pump delivers any service the save started and runs the main
        // looper before the row is read.
        controller.pause().stop().destroy();
        mHost.pump();
        // Saved on leaving, not yet queued.
        assertEquals("77|1|1|null|null|0|0", mHost.rows(VISIT));

        // alarm() returns the last scheduled alarm whose PendingIntent starts VvsLockService, or
        // null.
        ScheduledAlarm alarm = mHost.alarm(VvsLockService.class);
        // The lock is due 300000 ms (5 minutes) after now, with 2000 ms allowed for the time the
        // test has taken since it was scheduled.
        assertEquals(5 * 60 * 1000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 2000);
        // Nothing is queued before the alarm: rows() returns "" when no row matches.
        assertEquals("", mHost.rows("select bag_num from send_data_vend_visits"));
        // Sending the PendingIntent only records a service start; pump then creates and runs
        // VvsLockService.
        alarm.operation.send();
        mHost.pump();
        assertEquals("77", mHost.rows("select bag_num from send_data_vend_visits"));
        // Locked is now 1 and the rest is unchanged; refund and change read as the text null
        // because they were never entered.
        assertEquals("77|1|1|null|null|1|0", mHost.rows(VISIT));
    }

    @Test
    public void driverNoteIsWrittenSavedOnLeavingAndQueuedLater() throws Exception {
        // Opened through the visit form's menu, so the note screen gets the intent the app itself
        // builds.
        ActivityController<DriverNoteActivity> controller = openNote();
        DriverNoteActivity note = controller.get();
        TextView text = (TextView) note.findViewById(R.id.textViewNote);
        // The note of the download is locked.
        assertEquals("Coin mechanism jams on 10 kopeck coins; technician informed.", text.getText().toString());
        assertFalse(text.isEnabled());
        // New makes the note editable, as the enabled check right after shows.
        note.findViewById(R.id.buttonNew).performClick();
        assertTrue(text.isEnabled());
        text.setText("Jammed again");
        // Leaving saves the note, still unlocked, as the next assertion shows.
        controller.pause().stop().destroy();
        mHost.pump();
        assertEquals("Jammed again|0", mHost.rows("select note_text, locked from notes where pos_id = 101"));

        // Firing the DriverNoteLockService alarm queues the note in send_data_driver_notes and
        // sets locked to 1.
        mHost.alarm(DriverNoteLockService.class).operation.send();
        mHost.pump();
        assertEquals("Jammed again", mHost.rows("select note_text from send_data_driver_notes"));
        assertEquals("Jammed again|1", mHost.rows("select note_text, locked from notes where pos_id = 101"));
    }

    /** A turned screen shows the restored visit form, and only it. */
    @Test
    public void turnedScreenShowsOneVisitForm() throws Exception {
        ActivityController<PosActivity> controller = mHost.openPos(101);
        // recreate destroys and rebuilds the activity as a configuration change does.
        controller.recreate();
        final PosActivity pos = controller.get();
        mHost.runUntil(() -> pos.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // After loading ends, the container must hold a single child: the restored form and no
        // second copy beside it.
        assertEquals(1, ((ViewGroup) pos.findViewById(R.id.frameLayoutContainer)).getChildCount());
    }

    /** A pause, as for a call, keeps the typed text: it is what is saved on leaving. */
    @Test
    public void driverNoteKeepsTypedTextAcrossAPause() throws Exception {
        ActivityController<DriverNoteActivity> controller = openNote();
        controller.get().findViewById(R.id.buttonNew).performClick();
        ((TextView) controller.get().findViewById(R.id.textViewNote)).setText("Jammed again");
        // The extra pause and resume stand for the interruption; the text typed before them must
        // still be what is saved when the screen closes.
        controller.pause().resume().pause().stop().destroy();
        mHost.pump();
        // Locked 0: the note is saved, but no lock alarm has fired.
        assertEquals("Jammed again|0", mHost.rows("select note_text, locked from notes where pos_id = 101"));
    }

    @Test
    public void posDetailsShowTheMachineOnTheMapAndDriveToIt() throws Exception {
        PosActivity pos = mHost.openPos(101).get();
        // The info menu item starts the details screen, whose intent is then used to build
        // PosInfoActivity.
        shadowOf(pos).clickMenuItem(R.id.action_info);
        PosInfoActivity info = Robolectric.buildActivity(PosInfoActivity.class, shadowOf(pos).getNextStartedActivity()).setup().get();
        // pump lets the details load and the map fragment fill in before the fields are read.
        mHost.pump();
        assertEquals("National 167", ((TextView) info.findViewById(R.id.textViewModel)).getText().toString());
        assertEquals("NAT167-40213", ((TextView) info.findViewById(R.id.textViewSerialNumber)).getText().toString());
        // The first child of the map fragment's view is taken as the marker container; its first
        // marker's text must equal the address shown.
        ViewGroup markers = (ViewGroup) ((ViewGroup) info.getFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
        String address = ((TextView) info.findViewById(R.id.textViewAddress)).getText().toString();
        assertTrue(address, address.contains("Timiryazeva St 65"));
        assertEquals(address, ((TextView) markers.getChildAt(0)).getText().toString());
        // The floating button starts a VIEW intent whose data holds the machine's coordinates,
        // checked with six decimals.
        info.findViewById(R.id.fab).performClick();
        Intent drive = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, drive.getAction());
        assertTrue(drive.getDataString(), drive.getDataString().contains("53.920100,27.510900"));
    }

    /** The driver note of POS 101, opened from its visit form. */
    private ActivityController<DriverNoteActivity> openNote() throws Exception {
        PosActivity pos = mHost.openPos(101).get();
        shadowOf(pos).clickMenuItem(R.id.action_note);
        // Returned set up but not yet paused, so the caller decides when the screen is left.
        return Robolectric.buildActivity(DriverNoteActivity.class, shadowOf(pos).getNextStartedActivity()).setup();
    }

    /**
     * Taps the barcode button, checks that the scan action was started, then hands the barcode
     * back as an OK result under SCAN_RESULT.
     */
    private void scanBag(PosActivity pos, String barcode) throws Exception {
        pos.findViewById(R.id.imageButtonBarcode).performClick();
        Intent scan = shadowOf(pos).getNextStartedActivity();
        assertEquals("by.garvobex.devuser.rdm.SCAN", scan.getAction());
        shadowOf(pos).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
        // pump runs the screen's handling of the result, such as the format check and its dialog,
        // before the caller checks the outcome.
        mHost.pump();
    }

    /**
     * Used both for the Back warning and for the bag format message; it reads the text of the
     * latest dialog.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
