/*
 * Checks that a fresh install, with no TestHost or server, comes up on an empty login screen.
 * Launcher resolves the manifest's launch intent, builds that activity and returns the intent it
 * started, and LoginJobTest reuses it to open LoginActivity the way the app does.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import by.garvobex.minsk.servicetech.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a fresh install the manifest's launcher, through the real App and its graph, brings up the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallOpensLoginScreen() throws Exception {
        // The application Robolectric created must be App, so the real object graph is in use and
        // not a test one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent next = Launcher.launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText loginField = (EditText) login.findViewById(R.id.editTextLogin);
        assertTrue(loginField.isShown());
        // An empty login field shows that nothing is prefilled before any login was stored.
        assertEquals("", loginField.getText().toString());
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and returns the screen it opens. */
    static final class Launcher {
        /**
         * Class.forName gives a Class<?>, so the cast to an Activity class cannot be checked.
         */
        @SuppressWarnings("unchecked")
        static Intent launch() throws ClassNotFoundException {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The package manager resolves the MAIN/LAUNCHER entry of the manifest, so the test
            // never names the launcher activity itself.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity launcher = Robolectric.buildActivity(type, launch).setup().get();
            // The launcher activity is expected to forward to another screen; the first intent it
            // started is returned, or null if it started none.
            return shadowOf(launcher).getNextStartedActivity();
        }
    }
}
