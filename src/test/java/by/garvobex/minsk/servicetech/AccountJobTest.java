/*
 * Robolectric tests that drive the app through TestHost against a stub server, which setUp starts
 * fresh for each test and tearDown stops. One test logs in, loads the day, accepts the EULA and
 * logs out through the confirmation dialog. The other puts an admin password setting on the server
 * and tries wrong and right passwords on the config screen. With the right one it uploads the
 * database from advanced settings and then clears all data. Both tests follow each screen by
 * building the next activity from the intent the previous one started. Both end by reading back
 * the stored login record and calling assertDataCleared.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.AdvancedConfigActivity;
import by.garvobex.minsk.servicetech.activity.ConfigActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.TransferDataActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteLoginInfoStorage;
import by.garvobex.minsk.servicetech.sync.ping.PingService;

import com.google.gson.JsonPrimitive;
import com.squareup.otto.Bus;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Advanced settings behind the admin password, and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Replaced for every test; its server and helperFactory are also used to inspect what the app
     * sent and stored.
     */
    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
    }

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so no test's server outlives it.
        mHost.stop();
    }

    @Test
    public void logOutKeepsTheLoginAndClearsTheDay() throws Exception {
        // The day is loaded but never started, and the test expects the confirmation to show the
        // day-closed message.
        final ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        mHost.acceptEula(ready);
        ready.findViewById(R.id.buttonLogOut).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ready.getString(R.string.dialog_log_out_day_closed_text),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming is what logs out: the dialog alone changes nothing that is checked below.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The next screen may start only after queued work, so nextScreen polls for it instead of
        // reading the started intent at once.
        assertEquals(LoginActivity.class.getName(), nextScreen(ready));
        // A new storage with its own Bus reads the stored row, not any state held by a screen. Log
        // out keeps the login name and operator but drops the password and the logged-in flag.
        LoginInfo login = new SQLiteLoginInfoStorage(new Bus(), mHost.helperFactory).load();
        assertEquals("driver1", login.getLogin());
        assertEquals("minskvend", login.getOperator());
        assertNull(login.getPassword());
        assertFalse(login.isLoggedIn());
        assertDataCleared();
    }

    @Test
    public void adminPasswordOpensAdvancedSettingsToTransferAndClearData() throws Exception {
        // The stored hash is compared trimmed and case-insensitively; the typed password as it is.
        mHost.server.setSetting("admin_password", new JsonPrimitive(" 021F6DD88A11CA489936AE770E4634AD "));
        // The session is set up while the server already holds the admin password setting, before
        // the config screen is built.
        mHost.acceptEula(mHost.logInAndLoad("driver1", "pass1"));
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Each wrong entry must show the invalid-password toast and start no screen. "1234"
        // differs outright; "7531 " shows that a trailing space on the typed password is not
        // trimmed away.
        for (String wrong : new String[]{"1234", "7531 "}) {
            enterAdminPassword(config, wrong);
            assertEquals(config.getString(R.string.activity_config_advanced_password_invalid),
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(config).getNextStartedActivity());
        }
        // Only the exact text is accepted. The intent it starts is reused to build the advanced
        // screen, as the app would.
        enterAdminPassword(config, "7531");
        Intent advancedIntent = shadowOf(config).getNextStartedActivity();
        assertEquals(AdvancedConfigActivity.class.getName(), advancedIntent.getComponent().getClassName());
        AdvancedConfigActivity advanced = Robolectric.buildActivity(AdvancedConfigActivity.class, advancedIntent)
                .setup().get();

        // The status first reads the started text; runUntil waits until it changes, and the test
        // then expects the success text rather than any other outcome.
        advanced.findViewById(R.id.buttonTransferData).performClick();
        final TransferDataActivity transfer = Robolectric.buildActivity(TransferDataActivity.class,
                shadowOf(advanced).getNextStartedActivity()).setup().get();
        final TextView status = (TextView) transfer.findViewById(R.id.textViewStatus);
        mHost.runUntil(() -> !status.getText().toString().equals(transfer.getString(R.string.transfer_data_started)));
        assertEquals(transfer.getString(R.string.transfer_data_success), status.getText().toString());
        // The first upload the stub server received must be the app database. ISO-8859-1 maps each
        // byte to one char, so the SQLite file header can be compared as text.
        File uploaded = mHost.server.getUploadedFiles().get(0);
        assertTrue(uploaded.getName(), uploaded.getName().endsWith("rd_mobile.db"));
        assertTrue(new String(Files.readAllBytes(uploaded.toPath()), "ISO-8859-1").startsWith("SQLite format 3"));

        // Clear data also needs confirming. Unlike log out, it then leaves no login name or
        // operator in the stored record.
        advanced.findViewById(R.id.buttonClearData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(advanced));
        LoginInfo login = new SQLiteLoginInfoStorage(new Bus(), mHost.helperFactory).load();
        assertNull(login.getLogin());
        assertNull(login.getOperator());
        assertFalse(login.isLoggedIn());
        assertDataCleared();
    }

    /**
     * Polls through runUntil until the activity has started another one and returns that screen's
     * class name. The one-element array lets the lambda keep the intent it found, since a lambda
     * can only capture effectively final locals.
     */
    private String nextScreen(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        mHost.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /**
     * Each listed table must hold zero rows, with the table name as the failure message. No
     * PingService alarm may stay set, which mHost.alarm reports as null.
     */
    private void assertDataCleared() {
        SQLiteDatabase db = mHost.helperFactory.getHelper().getReadableDatabase();
        for (String table : new String[]{"settings", "points_of_sale", "products", "vend_visits"}) {
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
        assertNull("sync stays scheduled", mHost.alarm(PingService.class));
    }

    /**
     * The Advanced button opens the password dialog; the text goes into the first EditText found
     * in the dialog window's view tree. The final pump lets the toast or started screen appear
     * before the caller checks.
     */
    private void enterAdminPassword(ConfigActivity config, String password) throws Exception {
        config.findViewById(R.id.buttonAdvanced).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.pump();
    }

    /**
     * Depth-first search that returns the first EditText at or below the view, or null when there
     * is none. For a view that is not a ViewGroup the loop condition fails at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
