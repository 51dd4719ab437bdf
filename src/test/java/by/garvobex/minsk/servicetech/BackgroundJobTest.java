/*
 * Background work checked against the stub server: GCM token registration once the day has
 * started, and an uncaught exception stored in debug_data and later sent by the upload task. The
 * third test is fail-over between the primary and alternate server URLs when a server answers as
 * standby. Each test starts the host in setUp. Only the fail-over test creates a second stub
 * server, which tearDown stops as well.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.EditText;

import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.sqlite.SPNetworkConfigStorage;
import by.garvobex.minsk.servicetech.sync.gcm.GcmPreferences;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.rdmserver.RdmServer;

/** GCM registration, error reporting and its upload, and server fail-over. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    private TestHost mHost;
    /**
     * Stays null unless the fail-over test creates it, which is why tearDown checks it.
     */
    private RdmServer mStandby;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
    }

    @After
    public void tearDown() {
        mHost.stop();
        if (mStandby != null) {
            mStandby.stop();
        }
    }

    @Test
    public void routeScreenRegistersTheDeviceToken() throws Exception {
        mHost.logInAndStartDay();

        // Registration runs in the background, so the test waits until the server holds a token
        // for driver1. That token must equal the one InstanceID gives for the app's sender id, and
        // afterwards the TOKEN_SENT preference must turn true.
        mHost.runUntil(() -> mHost.server.getRegisteredToken("driver1") != null);
        assertEquals(InstanceID.getInstance(mHost.app).getToken(mHost.app.getString(R.string.gcm_sender_id), "GCM", null),
                mHost.server.getRegisteredToken("driver1"));
        mHost.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(mHost.app)
                .getBoolean(GcmPreferences.TOKEN_SENT, false));
    }

    @Test
    public void uncaughtExceptionIsQueuedAndUploaded() throws Exception {
        mHost.logInAndStartDay();
        // The thread has no handler of its own, so the exception reaches the process-wide default
        // handler; join waits until that has run.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("scanner glitch");
        });
        crashing.start();
        crashing.join();

        // rows joins the columns with "|", so the first stored row must start with location "App"
        // and then the exception text.
        String debugData = mHost.rows("SELECT location, data FROM debug_data");
        assertTrue(debugData, debugData.startsWith("App|java.lang.IllegalStateException: scanner glitch"));
        // The upload task sends it with the start of day, and the sent rows leave the queue.
        mHost.runTask(UploadDataService.class);
        // The newest bundle carries the debug data. Afterwards the table is empty, so rows returns
        // "".
        List<JsonObject> bundles = mHost.server.getReceivedBundles();
        assertTrue(bundles.get(bundles.size() - 1).get("debug_data").toString().contains("scanner glitch"));
        assertEquals("", mHost.rows("SELECT location FROM debug_data"));
    }

    @Test
    public void standbyPrimarySendsCallsToTheAlternateAndTwoStandbysAreGivenUp() throws Exception {
        mStandby = new RdmServer();
        // The address returned by start serves as a server URL; server keeps the URL the host set
        // up for the main stub.
        String standby = mStandby.start(0, new File("stubs/rdmserver-data"), new File(mHost.app.getCacheDir(), "standby"));
        mStandby.setStandby(true);
        String server = new SPNetworkConfigStorage(mHost.app).load().getPrimaryUrl();

        // Primary and alternate both on standby: the login gives up after five switches in a row.
        new SPNetworkConfigStorage(mHost.app).save(new NetworkConfig(standby, standby));
        // Both URLs point at the standby. The login's calls all go there, five in total, and none
        // reaches the main server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LaunchTest.Launcher.launch()).setup().get();
        ((EditText) login.findViewById(R.id.editTextLogin)).setText("driver1");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("pass1");
        ((EditText) login.findViewById(R.id.editTextOperator)).setText("minskvend");
        login.findViewById(R.id.buttonLogIn).performClick();
        // The failed login is reported.
        mHost.runUntil(() -> mHost.rows("SELECT location FROM debug_data").contains("LoginTask"));
        assertEquals(5, mStandby.getCalls().size());
        assertEquals(Collections.emptyList(), mHost.server.getCalls());

        // The alternate answers: the switch is kept, so only the first call reaches the standby.
        new SPNetworkConfigStorage(mHost.app).save(new NetworkConfig(standby, server));
        mHost.logInAndLoad("driver1", "pass1");
        assertEquals(6, mStandby.getCalls().size());
        assertEquals(Arrays.asList("login", "geteula", "checkeula", "getdata"), mHost.server.getCalls().subList(0, 4));
    }
}
