/*
 * Tests login against the route server replacement. The success path uses the host's logInAndLoad
 * and checks that ReadyActivity shows today's day of month, that the server saw a "getdata" call,
 * and that the EULA screen opens on top. The failure path builds LoginActivity from the intent the
 * launcher started, types a wrong password and waits for the server's message to appear in the
 * form.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in and download the first service day, against the route server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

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
    public void loginDownloadsTheDayAndOpensTheReadyScreen() throws Exception {
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");

        TextView date = (TextView) ready.findViewById(R.id.textViewServiceDate);
        // Only the day of month is checked, so the test does not depend on the date format; a
        // failure prints the shown text.
        assertTrue(date.getText().toString(), date.getText().toString().contains(String.valueOf(LocalDate.now().getDayOfMonth())));
        // The server records each call by name, and "getdata" among them shows the day was
        // downloaded; a failure prints every call.
        assertTrue(mHost.server.getCalls().toString(), mHost.server.getCalls().contains("getdata"));
        // The EULA of the server is not accepted yet by this login: it opens on top.
        Intent next = shadowOf(ready).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServerMessage() throws Exception {
        // Building from the launcher's intent opens the login screen the same way a real launch
        // does.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LaunchTest.Launcher.launch()).setup().get();
        ((EditText) login.findViewById(R.id.editTextLogin)).setText("driver1");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("wrong");
        ((EditText) login.findViewById(R.id.editTextOperator)).setText("minskvend");
        // The click sends the typed login, password and operator to the server.
        login.findViewById(R.id.buttonLogIn).performClick();
        final TextView message = (TextView) login.findViewById(R.id.textViewMessage);
        // The reply arrives after the click returns, so the test waits until the message field has
        // text.
        mHost.runUntil(() -> message.getText().length() > 0);
        assertEquals(login.getString(R.string.activity_login_invalid_password), message.getText().toString());
        // A null next activity shows the failed login started no other screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
