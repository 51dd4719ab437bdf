/*
 * Screen with two actions: opening the data transfer screen, and, after a warning dialog, logging
 * the operator out on a background thread. Dependencies are injected in onCreate, where the logout
 * task is also built once for reuse. While resumed, the activity is registered on the event bus,
 * and a logout event reruns the access check without the not-started-day allowance used in
 * onResume.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.LogOutHelper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AdvancedConfigActivity extends RdmToolbarActivity {
    @Inject
    LoginInfoStorage mLoginInfoStorage;

    @Inject
    Bus mBus;

    private Completable logoutCompletable;
    /**
     * Starts as an already-unsubscribed placeholder so onPause can call unsubscribe before any
     * logout has been started.
     */
    private Subscription logoutSubscription = Subscriptions.unsubscribed();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_advanced_config);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mBus and mLoginInfoStorage; onResume relies on mBus being set by this call.
        Injector.getComponent().inject(this);
        // Completable.fromAction is cold, so this one object reruns the logout action on every
        // subscribe in startClearData.
        logoutCompletable = makeLogoutCompletable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
        // Rechecks access each time the screen comes to the foreground, with the not-started-day
        // case allowed.
        AccessCheck.create(this).allowNotStartedDay().check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
        // Cancels the subscription to any running logout so its completion is no longer delivered
        // to this paused activity.
        logoutSubscription.unsubscribe();
    }

    @OnClick(R.id.buttonTransferData)
    public void onTransferDataClick() {
        openTransferDataActivity();
    }

    @OnClick(R.id.buttonClearData)
    public void onClearDataClick() {
        // The Runnable passed last starts the logout, so the warning dialog always comes before
        // it.
        DialogUtils.showTwoOptionsDialog(this,
                getString(R.string.activity_advanced_config_change_operator_warning_message),
                getString(R.string.activity_advanced_config_change_operator_warning),
                getString(R.string.ok),
                getString(R.string.cancel),
                new Runnable() {
                    @Override
                    public void run() {
                        startClearData();
                    }
                });
    }

    private Completable makeLogoutCompletable() {
        // The logout runs on an io thread and completion is observed on the main thread; the
        // application context is passed rather than this activity.
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                LogOutHelper.getInstance().logOut(getApplicationContext(), true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void startClearData() {
        // Replacing the field keeps only the latest subscription for onPause to cancel; an earlier
        // one is not unsubscribed first.
        logoutSubscription = logoutCompletable.subscribe();
    }

    private void openTransferDataActivity() {
        Intent intent = new Intent(this, TransferDataActivity.class);
        startActivity(intent);
    }

    /**
     * Delivered only while registered, between onResume and onPause.
     */
    @Subscribe
    public void onLogOut(LoginInfoStorage.LogoutEvent event) {
        AccessCheck.create(this)
                .check();
    }
}
