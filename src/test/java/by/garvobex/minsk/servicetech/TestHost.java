package by.garvobex.minsk.servicetech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import by.garvobex.minsk.servicetech.activity.RouteActivity;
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
import org.robolectric.shadows.ShadowAlarmManager;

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
     * Log-in and first download as a user does them: the launcher opens the login screen, the form is filled and sent,
     * the loading screen downloads the first service day, and its result opens the ready screen, which is returned.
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
        // The bus is static: an earlier test's App would go on handling later tests' events.
        EventBus.getBus().unregister(app);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The app's database, to read back through the project's own storages. */
    public final SQLiteHelperFactory helperFactory = new SQLiteHelperFactory(app);

    /** EULA acceptance as the app does it: on the EULA screen that the screen's access check opened, Accept is tapped. */
    public void acceptEula(Activity screen) throws Exception {
        final EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, started(screen, EulaActivity.class))
                .setup().get();
        eula.findViewById(R.id.buttonAccept).performClick();
        runUntil(eula::isFinishing);
    }

    /** Start day on the ready screen; returns the route screen it opens, once the schedule is listed. */
    public RouteActivity startDay(ReadyActivity ready) throws Exception {
        ready.findViewById(R.id.buttonStartDay).performClick();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, started(ready, RouteActivity.class))
                .setup().get();
        View list = route.findViewById(R.id.listViewLocations);
        runUntil(() -> list.getVisibility() == View.VISIBLE);
        return route;
    }

    /** The next activity the screen started, which must be the given one. */
    public Intent started(Activity screen, Class<? extends Activity> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(expected.getSimpleName() + " not opened: " + next);
        }
        return next;
    }

    /** The last listed alarm that starts the service, or null. */
    public ShadowAlarmManager.ScheduledAlarm alarm(Class<? extends Service> service) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && service.getName().equals(intent.getComponent().getClassName())) {
                found = alarm;
            }
        }
        return found;
    }

    /** Fires the alarm that starts the service and delivers the service. */
    public void fireAlarm(Class<? extends Service> service) throws Exception {
        alarms().fireAlarm(alarm(service));
        pump();
    }

    /** Fires the task alarm of the given GcmTaskService and runs until that service has stopped. */
    public void runTask(final Class<? extends Service> service) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(service);
        if (alarm == null) {
            throw new AssertionError("no task scheduled for " + service.getSimpleName());
        }
        alarm.operation.send();
        pump();
        runUntil(() -> !mServices.containsKey(service.getName()));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** driver1 logs in, the first day is downloaded, the EULA accepted and the day started. */
    public RouteActivity logInAndStartDay() throws Exception {
        ReadyActivity ready = logInAndLoad("driver1", "pass1");
        acceptEula(ready);
        return startDay(ready);
    }

    /** The rows of a query on the app's database, columns joined by "|", rows by "\n". */
    public String rows(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = helperFactory.getHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    out.append(i == 0 ? (out.length() == 0 ? "" : "\n") : "|").append(cursor.getString(i));
                }
            }
        }
        return out.toString();
    }

    /** The vend visit screen for one point of sale, once its visit form has loaded. */
    public ActivityController<PosActivity> openPos(int posId) throws Exception {
        Intent intent = new Intent(app, PosActivity.class)
                .putExtra(PosActivity.EXTRA_KEY_POS_ID, posId).putExtra(PosActivity.EXTRA_KEY_POS_SOURCE_ID, 1);
        final ActivityController<PosActivity> controller = Robolectric.buildActivity(PosActivity.class, intent).setup();
        runUntil(() -> controller.get().findViewById(R.id.linearLayoutContent) != null
                && controller.get().findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        return controller;
    }
}
