/*
 * Application entry point that builds the injection component and injects the bus, sync manager
 * and error reporter into itself. It then subscribes to the bus so settings and login events
 * reschedule sync, installs a crash handler that reports errors, and starts the day-change
 * service. The order in onCreate matters: the component must exist before inject, and injection
 * must finish before the bus or reporter is used.
 */
package by.garvobex.minsk.servicetech;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import by.garvobex.minsk.servicetech.alarms.ChangeDayService;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.DaggerAppComponent;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.injection.library.ContextModule;
import by.garvobex.minsk.servicetech.sync.SyncManager;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();

    @Inject
    Bus mBus;
    @Inject
    SyncManager mSyncManager;
    @Inject
    ErrorReporter mErrorReporter;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed in attachBaseContext so the extra dex files are available before onCreate
        // loads classes from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Injector.init(DaggerAppComponent.builder()
                .contextModule(new ContextModule(getApplicationContext()))
                .build());
        Injector.getComponent().inject(this);

        // Registering lets the two @Subscribe methods below receive events posted on this bus.
        mBus.register(this);
        setupUncaughtExceptionHandler();

        startService(ChangeDayService.getInitIntent(this));
    }

    private void setupUncaughtExceptionHandler() {
        // Keeps the previous default handler so a crash still reaches it after being reported.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                mErrorReporter.report(TAG, ex.getMessage(), ex);

                if (handler != null) {
                    // Passing the exception on keeps the platform's normal crash handling; when no
                    // earlier handler existed, reporting is the only step taken.
                    handler.uncaughtException(thread, ex);
                }
            }
        });
    }

    @Subscribe
    public void onSettingsChanged(SettingsStorage.SettingsChangedEvent event) {
        // Any settings change leads to a new sync schedule.
        mSyncManager.schedule();
    }

    @Subscribe
    public void onLogin(LoginInfoStorage.LoginEvent event) {
        // A login also reschedules sync.
        mSyncManager.schedule();
    }
}
