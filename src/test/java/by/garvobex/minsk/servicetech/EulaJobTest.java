/*
 * Drives the EULA screens against the test route server held by a TestHost, one new host per test.
 * Each test logs in and loads the day, acts on ReadyActivity or EulaActivity, then checks both
 * what the app stored and what the server recorded as accepted. The first test accepts version
 * "3", then changes the server's EULA to "4" and runs CheckEulaService, after which the next
 * ReadyActivity sends the user back to the EULA. The other two check that a refused accept keeps
 * the screen open and that a confirmed decline logs out.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteEulaStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteLoginInfoStorage;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;

import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Accept or decline the EULA, and the periodic EULA re-check. */
@RunWith(RobolectricTestRunner.class)
public class EulaJobTest {

    /**
     * Created afresh in setUp and stopped in tearDown, so no server or stored state passes from
     * one test to the next.
     */
    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        // startServer returns the host itself, which lets the server start in the same expression
        // that creates the host.
        mHost = new TestHost().startServer();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void acceptedEulaLetsTheUserThroughUntilTheServerHasANewOne() throws Exception {
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        mHost.acceptEula(ready);
        // The server keeps accepted versions by login; "3" is the version driver1 was shown and
        // accepted.
        assertEquals("3", mHost.server.getAcceptedEulas().get("driver1"));
        // A freshly set up ReadyActivity that starts no activity shows that an accepted EULA no
        // longer redirects the user.
        assertNull(shadowOf(Robolectric.buildActivity(ReadyActivity.class).setup().get()).getNextStartedActivity());

        // The periodic re-check finds version 4 not accepted and stores it; the next screen shows it.
        mHost.server.setEula("<p>Version 4</p>", "4");
        // The re-check runs only after the server moved to version 4, so it finds a version that
        // driver1 has not accepted.
        mHost.runTask(CheckEulaService.class);
        // Reading the storage directly checks what the re-check saved, apart from any screen.
        Eula stored = new SQLiteEulaStorage(mHost.helperFactory).load();
        assertEquals("4", stored.getVersion());
        // driver1 accepted only "3", so the stored "4" counts as not accepted for that login.
        assertFalse(stored.isAcceptedByLogin("driver1"));
        ReadyActivity resumed = Robolectric.buildActivity(ReadyActivity.class).setup().get();
        assertEquals(EulaActivity.class.getName(),
                shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server refuses the accept of a version it has replaced meanwhile: an error shows and the screen stays. */
    @Test
    public void refusedAcceptShowsAnError() throws Exception {
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        // Building from the intent ReadyActivity started opens the EULA screen exactly as the app
        // requested it.
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        // The version changes after the screen was opened with "3", so the accept sent on the
        // click names a version the server has replaced.
        mHost.server.setEula("<p>Version 4</p>", "4");
        eula.findViewById(R.id.buttonAccept).performClick();
        // Right after the click the latest dialog is the progress one; once it hides, the server's
        // answer has been handled.
        final Dialog progress = ShadowDialog.getLatestDialog();
        mHost.runUntil(() -> !progress.isShowing());

        assertEquals(eula.getString(R.string.activity_eula_wasnt_accepted_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(eula.isFinishing());
        // An empty map shows the refused accept was recorded for no login.
        assertTrue(mHost.server.getAcceptedEulas().isEmpty());
    }

    @Test
    public void declinedEulaLogsOut() throws Exception {
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        // Decline asks for confirmation first; only the positive button of that dialog goes on to
        // log out.
        eula.findViewById(R.id.buttonDecline).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pumping lets the logout work finish before the started activity and the stored login are
        // checked.
        mHost.pump();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(eula).getNextStartedActivity().getComponent().getClassName());
        // A new storage instance reads the database again, so the logged-out state must have been
        // saved, not only held in memory.
        assertFalse(new SQLiteLoginInfoStorage(new Bus(), mHost.helperFactory).load().isLoggedIn());
        assertTrue(mHost.server.getAcceptedEulas().isEmpty());
    }
}
