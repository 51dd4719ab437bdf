package by.garvobex.minsk.servicetech;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.sqlite.SPNetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubs.rdmserver.RdmServer;

/**
 * The host's part in job tests: the route server replacement on loopback with the app's server setting pointed at
 * it, and the delivery of started services (Robolectric only records startService) while the main looper runs.
 */
public final class TestHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final RdmServer server = new RdmServer();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;

    public TestHost startServer() throws Exception {
        // This test's App builds its graph anew, as a new process would, and sets the Picasso singleton again.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        String url = server.start(0, new File("stubs/rdmserver-data"), new File(app.getCacheDir(), "server"));
        new SPNetworkConfigStorage(app).save(new NetworkConfig(url, url));
        return this;
    }

    /**
     * J2 and J4 as a user does them: the launcher opens the login screen, the form is filled and sent, the loading
     * screen downloads the first service day, and its result opens the ready screen, which is returned.
     */
    public ReadyActivity logInAndLoad(String login, String password) throws Exception {
        final LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, LaunchTest.Launcher.launch())
                .setup().get();
        ((EditText) loginScreen.findViewById(R.id.editTextLogin)).setText(login);
        ((EditText) loginScreen.findViewById(R.id.editTextPassword)).setText(password);
        ((EditText) loginScreen.findViewById(R.id.editTextOperator)).setText("minskvend");
        loginScreen.findViewById(R.id.buttonLogIn).performClick();
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(loginScreen).getNextStartedActivity()) != null);
        if (!LoadingActivity.class.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("login did not open the loading screen: " + started[0]);
        }
        final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started[0]).setup().get();
        runUntil(loading::isFinishing);
        shadowOf(loginScreen).receiveResult(started[0], shadowOf(loading).getResultCode(),
                shadowOf(loading).getResultIntent());
        Intent ready = shadowOf(loginScreen).getNextStartedActivity();
        return Robolectric.buildActivity(ReadyActivity.class, ready).setup().get();
    }

    public void stop() {
        // What the main looper holds runs: ButterKnife re-enables clicks, process-wide, through it.
        shadowOf(Looper.getMainLooper()).idle();
        for (ServiceController<? extends Service> controller : mServices.values()) {
            controller.destroy();
        }
        server.stop();
    }

    /** Runs the main looper and started services until the condition holds; fails after 20 s. */
    public void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pump();
            Thread.sleep(10);
        }
        pump();
    }

    /** Delivers every started service intent and runs what the main looper holds. */
    @SuppressWarnings("unchecked")
    public void pump() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent)
                        .create().handleIntent().destroy();
                continue;
            }
            ServiceController<? extends Service> controller = mServices.get(type.getName());
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                mServices.put(type.getName(), controller);
            }
            controller.withIntent(intent).startCommand(0, ++mStartId);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String name : mServices.keySet().toArray(new String[0])) {
            if (shadowOf(mServices.get(name).get()).isStoppedBySelf()) {
                mServices.remove(name).destroy();
            }
        }
    }

    /** J3 as the app does it: the EULA screen's Accept, answered by the server, records the acceptance. */
    public void acceptEula() throws Exception {
        final EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        eula.findViewById(R.id.buttonAccept).performClick();
        runUntil(eula::isFinishing);
    }

    /** J5: the ready screen's Start day. */
    public void startDay() throws Exception {
        Robolectric.buildActivity(ReadyActivity.class).setup().get().findViewById(R.id.buttonStartDay).performClick();
        pump();
    }

    /** The rows of a query on the app's database, columns joined by "|", rows by "\n". */
    public String rows(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = new SQLiteHelperFactory(app).getHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    out.append(i == 0 ? (out.length() == 0 ? "" : "\n") : "|").append(cursor.getString(i));
                }
            }
        }
        return out.toString();
    }

    /** The alarm set to start the given service. */
    public ScheduledAlarm alarmFor(Class<? extends Service> service) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (service.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + service);
    }

    /** J16's screen for one point of sale, once its visit form has loaded. */
    public ActivityController<PosActivity> openPos(int posId) throws Exception {
        Intent intent = new Intent(app, PosActivity.class)
                .putExtra(PosActivity.EXTRA_KEY_POS_ID, posId).putExtra(PosActivity.EXTRA_KEY_POS_SOURCE_ID, 1);
        final ActivityController<PosActivity> controller = Robolectric.buildActivity(PosActivity.class, intent).setup();
        runUntil(() -> controller.get().findViewById(R.id.linearLayoutContent) != null
                && controller.get().findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        return controller;
    }
}
