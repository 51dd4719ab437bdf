/*
 * Tests background sync scheduling and its triggers. Login schedules four repeating services on
 * AlarmManager; a downloaded refresh_rate changes their interval; server ping commands cause a
 * schedule reset, a database upload and a device wipe; and a boot broadcast schedules the services
 * again. Each test logs in against the TestHost server, runs tasks through the host, and reads
 * alarms, server calls and row counts back. TASKS lists the services checked in every alarm
 * assertion.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.sqlite.DefaultSettingsStorage;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService;
import by.garvobex.minsk.servicetech.sync.ping.PingService;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploadService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Sync scheduling, the periodic incremental download, ping commands with the raw database upload, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    /**
     * The four services expected to hold a repeating alarm after login, and to lose it after a
     * wipe.
     */
    private static final List<Class<? extends Service>> TASKS = Arrays.asList(UploadDataService.class,
            CheckEulaService.class, GetDataGcmAdapterService.class, PingService.class);

    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void loginSchedulesSyncAndDownloadedSettingsRescheduleIt() throws Exception {
        mHost.logInAndLoad("driver1", "pass1");
        // 15 minutes is the interval before any refresh_rate setting has been downloaded.
        assertTasksEvery(15);
        long pointsOfSale = rows("points_of_sale");

        mHost.server.setSetting("refresh_rate", new JsonPrimitive(30));
        // Running the download task pulls the new refresh_rate; the wait reads the stored settings
        // through a fresh storage object and bus until they show 30.
        mHost.runTask(GetDataGcmAdapterService.class);
        mHost.runUntil(() -> new DefaultSettingsStorage(mHost.helperFactory, new Bus()).load().getRefreshRate() == 30);
        assertTasksEvery(30);
        assertEquals("a merge keeps the schedule", pointsOfSale, rows("points_of_sale"));
    }

    @Test
    public void pingCommandsResetTheScheduleWipeTheDeviceAndUploadTheDatabase() throws Exception {
        mHost.logInAndStartDay();
        JsonObject syncFor = new JsonObject();
        syncFor.addProperty("Login", "driver1");
        syncFor.addProperty("Password", "pass1");
        // The start of today in UTC, expressed in seconds since the epoch.
        syncFor.addProperty("ScheduleDate", LocalDate.now().toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis() / 1000);
        mHost.server.queuePing("driver1", "syncfor", syncFor);
        mHost.server.queuePing("driver1", "getdata", new JsonObject());
        // A single ping run handles both queued commands.
        mHost.runTask(PingService.class);

        List<String> calls = mHost.server.getCalls();
        // If there were no ping call, indexOf would give -1 and the check would read the first
        // call instead; calls.toString() is used as the failure message.
        assertEquals(calls.toString(), "resetschedule", calls.get(calls.indexOf("ping") + 1));
        // The database upload runs as a separate task, and exactly one file must reach the server.
        mHost.runTask(RawDataUploadService.class);
        assertEquals(1, mHost.server.getUploadedFiles().size());

        mHost.server.queuePing("driver1", "resetdevice", new JsonObject());
        mHost.runTask(PingService.class);
        assertEquals(0, rows("points_of_sale"));
        // The wiped device is logged out, login and operator cleared, with sync cancelled: the launcher opens login.
        assertEquals("", mHost.rows("SELECT key FROM user_data WHERE key IN ('login', 'operator') AND value IS NOT NULL"));
        assertEquals(LoginActivity.class.getName(), LaunchTest.Launcher.launch().getComponent().getClassName());
        for (Class<? extends Service> task : TASKS) {
            assertNull(task.getSimpleName(), mHost.alarm(task));
        }
    }

    /** A database upload that the server refuses is asked to run again later. */
    @Test
    public void aRefusedDatabaseUploadRunsAgainLater() throws Exception {
        mHost.logInAndLoad("driver1", "pass1");
        // In standby the server refuses the upload, so onRunTask returns RESULT_RESCHEDULE for
        // GcmNetworkManager to run it again.
        mHost.server.setStandby(true);
        assertEquals(GcmNetworkManager.RESULT_RESCHEDULE, Robolectric.setupService(RawDataUploadService.class)
                .onRunTask(new TaskParams(RawDataUploadService.TAG)));
    }

    @Test
    public void bootSchedulesSyncAgain() throws Exception {
        mHost.logInAndLoad("driver1", "pass1");
        // A reboot: the alarms are gone and a new process builds a new graph on the same database.
        AlarmManager alarms = (AlarmManager) mHost.app.getSystemService(Context.ALARM_SERVICE);
        for (Class<? extends Service> task : TASKS) {
            // Cancelling each task's alarm PendingIntent removes the alarm, leaving the state a
            // reboot would.
            alarms.cancel(mHost.alarm(task).operation);
        }
        // Running onCreate again does not schedule sync by itself, as the null alarm check that
        // follows shows.
        mHost.app.onCreate();
        assertNull(mHost.alarm(PingService.class));

        mHost.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast takes effect only once pending work is pumped.
        mHost.pump();
        assertTasksEvery(15);
    }

    private void assertTasksEvery(int minutes) {
        for (Class<? extends Service> task : TASKS) {
            ShadowAlarmManager.ScheduledAlarm alarm = mHost.alarm(task);
            assertNotNull(task.getSimpleName(), alarm);
            // minutes * 60000L keeps the product a long; for example, 15 gives 900000 ms.
            assertEquals(task.getSimpleName(), minutes * 60000L, alarm.interval);
        }
    }

    private long rows(String table) {
        SQLiteDatabase db = mHost.helperFactory.getHelper().getReadableDatabase();
        // Counts the table's rows with queryNumEntries on the same database helper the app uses.
        return DatabaseUtils.queryNumEntries(db, table);
    }
}
