/*
 * A settings screen that shows and edits the refresh rate and the out-of-service and cellular-data
 * switches, and shows the driver name and device id. Each onResume loads a Settings object from
 * storage into mCurrentSettings and fills the views from it. The seek bar and switch callbacks
 * then write user changes back into that same object. onPause saves it to settings storage, and
 * onDestroy queues it with the display rules in send-data storage, both only while logged in.
 * Buttons open other screens, a password-gated advanced screen or a logout dialog, or clear the
 * image caches off the main thread.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.view.OnSeekBarChangeListenerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Cache;

import javax.inject.Inject;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfigActivity extends RdmActivity {

    @SuppressWarnings("unused")
    public static final String TAG = ConfigActivity.class.getSimpleName();

    @InjectView(R.id.seekBarRefreshRate)
    SeekBar mSeekBarRefreshRate;

    @InjectView(R.id.textViewRefreshRate)
    TextView mTextViewRefreshRate;

    @InjectView(R.id.switchShowOutOfService)
    SwitchCompat mSwitchOutOfService;

    @InjectView(R.id.switchUseCellularData)
    SwitchCompat mSwitchUseCellularData;

    @InjectView(R.id.textViewDriverName)
    TextView mTextViewDriverName;

    @InjectView(R.id.textViewDeviceHhId)
    TextView mTextViewDeviceHhId;

    @Inject
    SettingsStorage mSettingsStorage;

    @Inject
    LoginInfoStorage mLoginInfoStorage;

    @Inject
    SendDataStorage mSendDataStorage;

    @Inject
    DisplayRulesStorage mDisplayRulesStorage;

    @Inject
    Bus mBus;

    @Inject
    Cache memoryCache;

    @Inject
    DiskCache diskCache;

    /**
     * Holds the cache-clear subscriptions so that onDestroy can unsubscribe them.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * The single mutable settings model. It stays null until the first onResume, so every UI
     * callback checks it before writing.
     */
    private Settings mCurrentSettings;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getComponent().inject(this);
        compositeSubscription = new CompositeSubscription();
        // mSeekBarRefreshRate is used right after super.onCreate, so the views must already be
        // bound by then.
        mSeekBarRefreshRate.setOnSeekBarChangeListener(
                new OnSeekBarChangeListenerAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // settings are loaded in onResume; progress changes before that are ignored
                        if (mCurrentSettings != null) {
                            // The seek bar starts at 0, so the minimum rate is added back. With a
                            // minimum of 5, progress 10 gives a rate of 15.
                            int newRate = progress + mCurrentSettings.getRefreshRateMin();
                            mCurrentSettings.setRefreshRate(newRate);
                            setRefreshRateText(newRate);
                        }
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so onLogout fires only while this screen
        // is resumed.
        mBus.register(this);
        AccessCheck.create(this)
                .allowNotStartedDay()
                .check();
        // Reloads on every resume, so edits survive a pause only if trySaveSettings stored them,
        // which requires being logged in.
        updateCurrentSettings(mSettingsStorage.load());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
        // Saving on pause, and not only on destroy, keeps settings stored even if the process is
        // killed in the background.
        trySaveSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queued record pairs the final in-memory settings with the display rules currently in
        // storage.
        trySaveSettingsIntoSendData();
        compositeSubscription.unsubscribe();
    }

    /**
     * Writes mCurrentSettings only when the loaded login info says the user is logged in;
     * otherwise the edits are dropped.
     */
    private void trySaveSettings() {
        LoginInfo loginInfo = mLoginInfoStorage.load();
        if (loginInfo.isLoggedIn()) {
            mSettingsStorage.save(mCurrentSettings);
        }
    }

    private void trySaveSettingsIntoSendData() {
        LoginInfo loginInfo = mLoginInfoStorage.load();
        if (loginInfo.isLoggedIn()) {
            mSendDataStorage.save(mCurrentSettings, mDisplayRulesStorage.load());
        }
    }

    private void updateCurrentSettings(Settings settings) {
        // The model is assigned before the UI is filled, so the listeners that setProgress and
        // setChecked trigger find a model and write back the values just loaded.
        mCurrentSettings = settings;
        fillUIFromSettings();
    }

    @OnCheckedChanged(R.id.switchShowOutOfService)
    public void onSwitchOutOfServiceChecked(final boolean checked) {
        onlyIfModelExists(new Runnable() {
            @Override
            public void run() {
                mCurrentSettings.setShowOutOfServiceProducts(checked);
            }
        });
    }

    @OnCheckedChanged(R.id.switchUseCellularData)
    public void onUseCellularDataChecked(final boolean checked) {
        onlyIfModelExists(new Runnable() {
            @Override
            public void run() {
                mCurrentSettings.setUseCellularData(checked);
            }
        });
    }

    private void fillUIFromSettings() {
        int rate = mCurrentSettings.getRefreshRate();
        int minRate = mCurrentSettings.getRefreshRateMin();
        int maxRate = mCurrentSettings.getRefreshRateMax();
        // Maps the rate range onto a seek bar that starts at 0. With min 5, max 60 and rate 20,
        // the bar gets max 55 and progress 15.
        int seekBarRate = rate - minRate;
        int seekBarMax = maxRate - minRate;
        // setMax goes first so that setProgress is not clamped to a smaller previous maximum.
        mSeekBarRefreshRate.setMax(seekBarMax);
        mSeekBarRefreshRate.setProgress(seekBarRate);
        setRefreshRateText(rate);
        mSwitchUseCellularData.setChecked(mCurrentSettings.isUseCellularData());
        mSwitchOutOfService.setChecked(mCurrentSettings.isShowOutOfServiceProducts());
        mTextViewDriverName.setText(getString(R.string.activity_config_driver_name,
                mCurrentSettings.getDriverName()));
        // When no device id is present, the text view keeps whatever text it already had.
        if (mCurrentSettings.getDeviceHhId().isPresent()) {
            String deviceHhId = mCurrentSettings.getDeviceHhId().get();
            mTextViewDeviceHhId.setText(getString(R.string.activity_config_device_hh_id,
                    deviceHhId));
        }
    }

    private void setRefreshRateText(int rate) {
        mTextViewRefreshRate.setText(getString(R.string.activity_config_refresh_rate, rate));
    }

    @OnClick(R.id.buttonLogOut)
    public void onButtonLogOutClick() {
        DialogUtils.showLogOutConfirmDialog(this, getSupportFragmentManager());
    }

    @OnClick(R.id.buttonDexSettings)
    public void onButtonDexSettingsClick() {
        openDexSettings();
    }

    @OnClick(R.id.buttonAdvanced)
    public void onButtonAdvancedClick() {
        openAdvancedSettings();
    }

    @OnClick(R.id.buttonAbout)
    public void onButtonAboutClick() {
        openAbout();
    }

    @OnClick(R.id.buttonClearImageCache)
    public void onButtonClearImageCacheClick() {
        // Both caches are cleared on an io thread, and completion is delivered on the main thread
        // to show the success dialog.
        Subscription subscription = Completable.fromAction(new Action0() {
            @Override
            public void call() {
                diskCache.clear();
                memoryCache.clear();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        DialogUtils.showNoteDialog(
                                ConfigActivity.this,
                                getString(R.string.activity_config_clear_success),
                                Gravity.CENTER
                        );
                    }
                });
        // Tracked so that the unsubscribe in onDestroy stops the success callback once the
        // activity ends.
        compositeSubscription.add(subscription);
    }

    private void openAdvancedSettings() {
        // Only a correct admin password opens AdvancedConfigActivity; a wrong one shows a long
        // toast.
        AdminPasswordMediator.of(this)
                .setPasswordCheckedListener(new AdminPasswordMediator.OnPasswordCheckedListener() {
                    @Override
                    public void onCorrect() {
                        Intent intent = new Intent(ConfigActivity.this, AdvancedConfigActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onIncorrect() {
                        Toast.makeText(ConfigActivity.this,
                                R.string.activity_config_advanced_password_invalid,
                                Toast.LENGTH_LONG).show();
                    }
                })
                .check();
    }

    private void openDexSettings() {
        Intent intent = new Intent(this, DexSettingsActivity.class);
        startActivity(intent);
    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onLogout(LoginInfoStorage.LogoutEvent event) {
        AccessCheck.create(this)
                .allowNotStartedDay()
                .check();
    }

    /**
     * Runs the write only when a settings model is loaded; otherwise the change is discarded, not
     * deferred.
     */
    private void onlyIfModelExists(Runnable runnable) {
        // settings may not be loaded yet when a switch changes
        if (mCurrentSettings != null) {
            runnable.run();
        }
    }
}
