/*
 * Reads a DEX file from the stored DexDevice over Bluetooth, then shows it or returns it. onCreate
 * checks the Bluetooth adapter and asks the user to enable it if needed. connect() then builds a
 * serial session and registers this activity as its listener, and the session's callbacks drive
 * the rest, logging progress into a scrolling text view. A successful onDone returns the DEX text
 * to a calling activity, or displays it with copy and email actions, while failures open a dialog
 * that offers a retry. The mConnected, mFirstAttempt, mConnecting and mExiting flags, plus a
 * main-thread Handler, coordinate retries and stop reconnects once the activity is leaving.
 */
package by.garvobex.minsk.servicetech.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.IntentUtil;
import by.garvobex.vendmax.hh.FailedSerialCommSession;
import by.garvobex.vendmax.hh.SerialCommSession;
import by.garvobex.vendmax.hh.SerialCommSessionListener;
import by.garvobex.vendmax.hh.SppSerialCommSession;
import by.garvobex.vendmax.hh.bluesnap.BluesnapCommSession;
import by.garvobex.vendmax.hh.data.DexDevice;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import com.google.common.base.Optional;

import javax.inject.Inject;

public class DexActivity extends RdmToolbarActivity implements SerialCommSessionListener {

    /**
     * Result extra that carries the received DEX text back to an activity that started this one
     * for a result.
     */
    public static final String EXTRA_KEY_DEX_FILE = "by.garvobex.minsk.servicetech.DEX_FILE";
    /**
     * Intent keys for the two ids passed by getIntent. They are read back only when
     * showDexFailedDialog builds the debug report, and default to -1 if absent.
     */
    private static final String POS_ID_KEY = "pos_id_key";
    private static final String POS_SOURCE_ID_KEY = "pos_source_id_key";

    /**
     * Request code matched in onActivityResult to resume connecting after the system
     * enable-Bluetooth prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @InjectView(R.id.scroller) ScrollView mScrollView;
    @InjectView(R.id.textViewLog) TextView mTextViewLog;

    @Inject DexDeviceStorage mDexDeviceStorage;
    @Inject SettingsStorage mSettingsStorage;
    @Inject SendDataStorage mSendDataStorage;

    /**
     * Read once in onCreate; when absent, getSerialCommSession falls back to a
     * FailedSerialCommSession.
     */
    private Optional<DexDevice> mDexDevice;
    /**
     * Current session, or null when none is active; connect() treats a non-null value as a
     * leftover session to terminate before retrying.
     */
    private SerialCommSession mSerialCommSession;
    private BluetoothAdapter mAdapter;
    private SoundPool mSoundPool;
    private int mDexSuccessSoundId;
    /**
     * Last DEX text received in onDone, used by the copy and email menu actions.
     */
    private String mDexString;
    private AlertDialog mBluetoothNotAvailableDialog;

    /**
     * Set when leaving, so that a delayed connect() posted earlier does nothing.
     */
    private boolean mExiting = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True once the current session reported onConnected, which lets onDisconnected tell a normal
     * end from a connection that never came up.
     */
    private boolean mConnected = false;
    /**
     * Grants one delayed retry when the very first attempt drops before connecting.
     */
    private boolean mFirstAttempt = false;
    /**
     * True while a delayed connect() is pending, so connectWithDelay never queues a second one.
     */
    private boolean mConnecting = false;


    /**
     * Builds the launch intent; posId and posSourceId are used only in the failure report.
     */
    public static Intent getIntent(Context context, int posId, int posSourceId) {
        Intent intent = new Intent(context, DexActivity.class);
        intent.putExtra(POS_ID_KEY, posId);
        intent.putExtra(POS_SOURCE_ID_KEY, posSourceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field injection has to run before mDexDeviceStorage is read below.
        Injector.getComponent().inject(this);
        initToolbar();
        initAdapter();
        createSoundPool();
        mDexDevice = mDexDeviceStorage.getDevice();
        // There are three outcomes. With no Bluetooth hardware, an error dialog is shown and no
        // connection is made. A disabled adapter starts the system enable request and connects
        // from onActivityResult. An enabled adapter connects straight away.
        if (!isAdapterAvailable()) {
            showBluetoothNotAvailableDialog();
        } else if (!isAdapterEnabled()) {
            enableBluetooth();
        } else {
            mConnected = false;
            mFirstAttempt = true;
            mConnecting = false;
            mExiting = false;
            connect();
        }
    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_dex_spy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted enable request continues; if the user declines, the activity stays open
        // without a session.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            mConnected = false;
            mFirstAttempt = true;
            mConnecting = false;
            connect();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_copy) {
            putDexToClipboard();
        } else if (id == R.id.action_email) {
            sendDexEmail();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Raising mExiting before terminating keeps any pending delayed connect() from opening a
        // new session; the reference itself is released by disconnect() in onDestroy.
        mExiting = true;
        if (mSerialCommSession != null) {
            mSerialCommSession.terminate();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mExiting = true;
        disconnect();
        // Drops the pending delayed connect so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        dismissBluetoothNotAvailableDialog();
        destroySoundPool();
        super.onDestroy();
    }


    @Override
    public void onConnected(SerialCommSession caller) {
        mConnected = true;
        mFirstAttempt = false;
        // A null session here means it was already dropped, for example by onFailedToConnect or
        // disconnect(). The connecting caller is therefore terminated and a fresh attempt is
        // scheduled.
        if (mSerialCommSession != null) {
            appendLog("Connected");
            mSerialCommSession.startTransfer();
        } else {
            if (caller != null) {
                caller.terminate();
            }
            connectWithDelay();
        }
    }

    @Override
    public void onDisconnected() {
        // The session is released first. A drop after a real connection is only logged, while a
        // repeat attempt that never connected goes to onTransferFailed with an empty log, which
        // opens the failure dialog.
        disconnect();
        if (mConnected) {
            mConnected = false;
            appendLog("Disconnected");
        } else if (mFirstAttempt) {
            // the first connection attempt is retried once before reporting a failure
            mFirstAttempt = false;
            connectWithDelay();
        } else {
            onTransferFailed("");
        }
    }

    @Override
    public void onFailedToConnect() {
        appendLog("Failed to connect");
        // The failed session is forgotten without terminate(); a later onConnected from it would
        // see a null session and schedule a reconnect.
        mSerialCommSession = null;
    }

    @Override
    public void onDone(final String dexFile) {
        // Releases the session and plays the sound before switching to the UI thread to handle the
        // result.
        disconnect();
        playSuccessAlarm();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDexString = dexFile;
                // When started for a result, the DEX text goes back under EXTRA_KEY_DEX_FILE and
                // the activity closes. Otherwise the log is replaced by the DEX text and the copy
                // and email actions appear.
                if (isCalledForResult()) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_KEY_DEX_FILE, mDexString);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    appendLog("\n");
                    mTextViewLog.setText(mDexString);
                    enableDexActions();
                }
            }
        });
    }

    @Override
    public void onTransferSuccess() {
        appendLog("Transfer success");
    }

    @Override
    public void onTransferFailed(final String dexLog) {
        appendLog("Transfer failed");
        disconnect();
        // A null Settings gets the plain two-option dialog, the same as when debug is off; only
        // debug mode adds the option to save a report.
        final Settings settings = mSettingsStorage.load();
        if (settings != null && settings.isDexDebugEnabled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDexFailedDialog(dexLog, true);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDexFailedDialog(dexLog, false);
                }
            });
        }
    }

    @Override
    public void onStatus(String message) {
        appendLog(message);
    }

    /**
     * runOnUiThread lets session callbacks on any thread touch the views. Each message goes on a
     * new line, and the view then scrolls to the bottom.
     */
    private void appendLog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextViewLog.append("\n");
                mTextViewLog.append(message);
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void playSuccessAlarm() {
        if (mSoundPool != null) {
            // Plays the loaded clip once at full left and right volume, with priority 0, no loop
            // and normal rate.
            mSoundPool.play(mDexSuccessSoundId, 1, 1, 0, 0, 1.0f);
        }
    }

    private boolean isCalledForResult() {
        // A non-null calling activity means the caller used startActivityForResult and expects the
        // DEX text back.
        return getCallingActivity() != null;
    }

    private void enableDexActions() {
        // The copy and email actions are added only here, so they appear only after mDexString
        // holds received data.
        getToolbar().inflateMenu(R.menu.menu_dex_spy);
    }

    private void initAdapter() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void createSoundPool() {
        // Uses one stream with the alarm stream type, so the success sound follows the alarm
        // volume; load() returns the id that playSuccessAlarm plays.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                                .build()
                )
                .build();
        mDexSuccessSoundId = mSoundPool.load(this, R.raw.dex_success, 1);
    }

    private void destroySoundPool() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    private boolean isAdapterAvailable() {
        return mAdapter != null;
    }

    private boolean isAdapterEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    private void showBluetoothNotAvailableDialog() {
        // Dismissing any previous dialog first keeps at most one tracked, so onDestroy can close
        // it.
        dismissBluetoothNotAvailableDialog();
        mBluetoothNotAvailableDialog = DialogUtils.showError(this, getString(R.string.activity_dex_bluetooth_not_supported));
    }

    private void dismissBluetoothNotAvailableDialog() {
        if (mBluetoothNotAvailableDialog != null) {
            mBluetoothNotAvailableDialog.dismiss();
            mBluetoothNotAvailableDialog = null;
        }
    }

    private void showDexFailedDialog(final String dexLog, boolean debug) {
        // The report bundles both launch ids, or -1 when they are missing, together with the
        // session log.
        final DexDebugData dexDebugData = DexDebugData.of(getIntExtra(POS_ID_KEY), getIntExtra(POS_SOURCE_ID_KEY), dexLog);
        if (debug) {
            DialogUtils.showThreeOptionsDialog(this,
                    getString(R.string.dialog_warning_title_text),
                    getString(R.string.dialog_dex_failed_text),
                    getString(R.string.dialog_dex_failed_try_again),
                    new Runnable() {
                        @Override
                        public void run() {
                            connectWithDelay();
                        }
                    },
                    getString(R.string.dialog_dex_failed_send_report),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Queues the report in SendDataStorage, then closes with
                            // RESULT_CANCELED.
                            mSendDataStorage.save(dexDebugData);
                            close();
                        }
                    },
                    "Cancel",
                    new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    }
            );
        } else {
            DialogUtils.showTwoOptionsDialog(this,
                    getString(R.string.dialog_dex_failed_text),
                    getString(R.string.dialog_warning_title_text),
                    getString(R.string.dialog_dex_failed_try_again),
                    "Cancel",
                    new Runnable() {
                        @Override
                        public void run() {
                            connectWithDelay();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    }
            );
        }
    }

    /**
     * Schedules connect() one second later on the main-thread handler. The mConnecting guard drops
     * calls while one is already pending, and connect() clears the flag when it runs.
     */
    private void connectWithDelay() {
        if (!mConnecting) {
            appendLog("Connecting, please wait...");
            mConnecting = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, 1000);
        }
    }

    private void connect() {
        // Clearing the flag first lets this call queue another delayed attempt itself.
        mConnecting = false;
        if (!mExiting) {
            // A leftover session is terminated and replaced only after another one-second delay,
            // not at once.
            if (mSerialCommSession != null) {
                mSerialCommSession.terminate();
                mSerialCommSession = null;
                connectWithDelay();
            } else {
                // The listener is registered before connect() so the new session's callbacks reach
                // this activity.
                mSerialCommSession = getSerialCommSession(mDexDevice);
                mSerialCommSession.setSerialCommSessionListener(this);
                mSerialCommSession.connect();
            }
        }
    }

    private void disconnect() {
        if (mSerialCommSession != null) {
            mSerialCommSession.terminate();
            mSerialCommSession = null;
        }
    }

    /**
     * The dialog's report and cancel options end here, returning RESULT_CANCELED with an empty
     * intent.
     */
    private void close() {
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    private void enableBluetooth() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Picks the session type from the device. SPP and BLE_BLUESNAP devices get their own sessions,
     * configured with the address, the two NAK lists from Settings and the debug flag; Bluesnap
     * also takes the special-device flag and the application context. A missing device, or any
     * other type, gets a FailedSerialCommSession.
     */
    private SerialCommSession getSerialCommSession(Optional<DexDevice> dexDevice) {
        SerialCommSession commSession;
        if (!dexDevice.isPresent()) {
            commSession = new FailedSerialCommSession();
        } else {
            DexDevice device = dexDevice.get();
            Settings settings = mSettingsStorage.load();
            switch (device.getType()) {
                case SPP:
                    commSession = SppSerialCommSession.of(device.getAddress(), settings.getNakListId102(), settings.getNakListId103(), settings.isDexDebugEnabled());
                    break;
                case BLE_BLUESNAP:
                    commSession = BluesnapCommSession.of(device.getAddress(), device.isSpecialDevice(), getApplicationContext(),
                            settings.getNakListId102(), settings.getNakListId103(), settings.isDexDebugEnabled());
                    break;
                default:
                    commSession = new FailedSerialCommSession();
            }
        }
        return commSession;
    }

    private void sendDexEmail() {
        IntentUtil.sendEmail(this, mDexString);
    }

    private void putDexToClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the last received DEX text as a labelled plain-text clip.
        ClipData data = ClipData.newPlainText(getString(R.string.activity_dex_clipboard_title), mDexString);
        clipboardManager.setPrimaryClip(data);
    }

    private int getIntExtra(String name) {
        // Returns -1 when the extra is absent, as when the activity was not started through
        // getIntent(Context, int, int).
        return getIntent().getIntExtra(name, -1);
    }
}
