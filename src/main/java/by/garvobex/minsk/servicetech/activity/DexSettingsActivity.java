/*
 * Lists the DEX devices that a SerialCommDiscoveryManager finds and lets the user pick one as the
 * stored default. onCreate injects storage, reads the Bluetooth adapter, sets up the list and the
 * swipe refresh, and then either shows an error when there is no adapter or asks the system to
 * turn Bluetooth on. Scans start on resume, on pull-to-refresh and after an accepted enable
 * request, and onPause stops them. Every discovery callback rebuilds the whole list from the
 * manager's current device set. Tapping a row stops the scan, saves that device through
 * DexDeviceStorage and marks its address as the adapter's default.
 */
package by.garvobex.minsk.servicetech.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.adapter.DeviceAdapter;
import by.garvobex.minsk.servicetech.adapter.DeviceViewModel;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.vendmax.hh.SerialCommDiscoveryManager;
import by.garvobex.vendmax.hh.data.DexDevice;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

import javax.inject.Inject;

public class DexSettingsActivity extends RdmToolbarActivity implements SerialCommDiscoveryManager.DiscoveryListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code that onActivityResult matches to restart scanning once the user accepts the
     * system prompt to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Scan length handed to startScan: 60 * 1000 = 60000 ms, one minute.
     */
    private static final int SCAN_TIMEOUT_MILLIS = 60 * 1000;

    @Inject
    DexDeviceStorage mDexDeviceStorage;

    @InjectView(R.id.list) ListView mListView;
    @InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null when the device has no Bluetooth adapter; isAdapterAvailable tests exactly this.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private DeviceAdapter mListAdapter;

    private SerialCommDiscoveryManager mManager;

    /**
     * Kept so that a new show first dismisses the old dialog, and so that onDestroy can close it.
     */
    private AlertDialog mBluetoothNotAvailableDialog;

    @Override protected void setView() {
        setContentView(R.layout.activity_dex_settings);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before initAdapter, which reads mDexDeviceStorage.
        Injector.getComponent().inject(this);

        initBluetooth();
        initAdapter();
        initSwipeRefreshLayout();

        // The manager is created and its listener attached here, but scanning begins only in
        // onResume or after a refresh.
        mManager = new SerialCommDiscoveryManager();
        mManager.setDiscoveryListener(this);

        // With no adapter, only the error dialog is shown. With an adapter that is off, the enable
        // prompt is launched, and onActivityResult starts a scan if the user agrees.
        if(!isAdapterAvailable()) {
            showBluetoothNotAvailableDialog();
        } else if (!isAdapterEnabled()) {
            enableBluetooth();
        }
    }

    private void showBluetoothNotAvailableDialog() {
        dismissBluetoothNotAvailableDialog();
        // showError returns the dialog, which is kept for a later dismiss.
        mBluetoothNotAvailableDialog = DialogUtils.showError(this, getString(R.string.activity_dex_bluetooth_not_supported));
    }

    private void dismissBluetoothNotAvailableDialog() {
        if (mBluetoothNotAvailableDialog != null) {
            mBluetoothNotAvailableDialog.dismiss();
            mBluetoothNotAvailableDialog = null;
        }
    }

    private boolean isAdapterEnabled() {
        // Returns false when there is no adapter, so isEnabled is never called on null.
        return isAdapterAvailable() && mBluetoothAdapter.isEnabled();
    }

    private void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary));
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    private void enableBluetooth() {
        // Reads the default adapter again into a local of the same name. The prompt is sent for
        // any state other than STATE_ON, including STATE_TURNING_ON.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private void initAdapter() {
        mListAdapter = new DeviceAdapter(this);

        // When a device was saved before, its address becomes the adapter's default; with none
        // saved, no address is set.
        Optional<DexDevice> dexDevice = mDexDeviceStorage.getDevice();
        if (dexDevice.isPresent()) {
            mListAdapter.setDefaultDeviceAddress(dexDevice.get().getAddress());
        }

        mListView.setAdapter(mListAdapter);
    }

    @Override protected void onResume() {
        super.onResume();

        // Runs on every resume, ahead of the scan, with allowNotStartedDay applied to the check.
        AccessCheck
                .create(this)
                .allowNotStartedDay()
                .check();

        // Each resume starts a one-minute scan, and onPause stops it.
        mManager.startScan(SCAN_TIMEOUT_MILLIS);
    }

    private void fillDevices() {
        // The source is a set, so no device appears twice, and rows follow the set's iteration
        // order.
        ImmutableSet<DexDevice> devices = mManager.getDevices();
        Collection<DeviceViewModel> viewModels = FluentIterable
                .from(devices)
                .transform(new Function<DexDevice, DeviceViewModel>() {
                    @Override public DeviceViewModel apply(DexDevice input) {
                        return DeviceViewModel.of(input);
                    }
                })
                .toList();
        // The adapter is emptied and refilled on each call rather than updated row by row.
        mListAdapter.clear();
        mListAdapter.addAll(viewModels);
    }

    @Override protected void onPause() {
        super.onPause();
        mManager.stopScan();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        dismissBluetoothNotAvailableDialog();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dex_settings, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Bluetooth item opens the system Bluetooth settings and consumes the event.
        if (id == R.id.action_bluetooth) {
            openBluetoothSettings();
            return true;
        }

        // The DEX activity opens only when a device has been saved; either way the event then goes
        // on to the base class.
        if(id == R.id.action_dex_spy) {
            Optional<DexDevice> dexDevice = mDexDeviceStorage.getDevice();
            if (dexDevice.isPresent()) {
                openDexActivity();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    @OnItemClick(R.id.list) public void onListItemClick(int position) {
        // Scanning stops as soon as a device is picked.
        mManager.stopScan();

        DeviceViewModel selectedDeviceViewModel = mListAdapter.getItem(position);
        DexDevice dexDevice = selectedDeviceViewModel.getDexDevice();
        // The pick is stored before the adapter is told, and the DEX menu item later reads this
        // stored device.
        mDexDeviceStorage.putDevice(dexDevice);
        mListAdapter.setDefaultDeviceAddress(dexDevice.getAddress());
    }

    private void openDexActivity() {
        Intent intent = new Intent(this, DexActivity.class);
        startActivity(intent);
    }

    public boolean isAdapterAvailable() {
        return mBluetoothAdapter != null;
    }

    /**
     * Each found device triggers a full rebuild from the manager's set rather than adding just
     * this one.
     */
    @Override public void onDeviceDiscovered(DexDevice device) {
        fillDevices();
    }

    @Override public void onDiscoveryStarted() {
        fillDevices();
        // setRefreshing is posted through the view, so it runs on the UI thread once the message
        // queue reaches it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override public void onDiscoveryFinished() {
        fillDevices();
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a granted REQUEST_ENABLE_BT restarts the scan; a refusal leaves the list as it is.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            mManager.startScan(SCAN_TIMEOUT_MILLIS);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onRefresh() {
        // Pull-to-refresh starts another one-minute scan; the discovery callbacks turn the spinner
        // on and off.
        mManager.startScan(SCAN_TIMEOUT_MILLIS);
    }
}
