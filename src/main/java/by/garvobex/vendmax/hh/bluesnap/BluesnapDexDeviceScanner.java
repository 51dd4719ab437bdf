/*
 * Scans for BLE advertisements and reports each device that advertises a supported serial service.
 * The scan callback parses every advertisement, checks it against the standard service UUID or the
 * special UUID together with a matching name, and passes each match to the ScannerCallback as a
 * BLE_BLUESNAP DexDevice. startScan can schedule stopScan on the main looper so that scanning ends
 * after a set period.
 */
package by.garvobex.vendmax.hh.bluesnap;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import by.garvobex.vendmax.hh.ScanRecord;
import by.garvobex.vendmax.hh.data.DexDevice;
import by.garvobex.vendmax.hh.discovery.DexDeviceScanner;
import by.garvobex.vendmax.hh.discovery.ScannerCallback;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluesnapDexDeviceScanner extends DexDeviceScanner
{
    /**
     * Compared to the advertised device name ignoring case; for example, "BLU-DEX" also matches.
     */
    public static final String SERVICE_SPECIAL_NAME = "Blu-dex";

    public static final ParcelUuid SERVICE_TRUCONNECT_UUID = new ParcelUuid(UUID.fromString("175f8f23-a570-49bd-9627-815a6a27de2a"));
    public static final ParcelUuid SERVICE_SPECIAL_UUID    = new ParcelUuid(UUID.fromString("0000fff0-0000-1000-8000-00805F9B34FB"));
    /**
     * Null on a device without Bluetooth, in which case startScan and stopScan throw
     * NullPointerException.
     */
    private final       BluetoothAdapter mAdapter;

    private Handler         mHandler = new Handler(Looper.getMainLooper());
    private ScannerCallback mScannerCallback;

    private final Runnable STOP_SCAN_RUNNABLE = new Runnable()
    {
        @Override
        public void run()
        {
            stopScan();
        }
    };

    private final BluetoothAdapter.LeScanCallback BLE_SCAN_CALLBACK = new BluetoothAdapter.LeScanCallback()
    {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            ScanRecord scanRecordInfo = ScanRecord.parseFromBytes(scanRecord);

            // Advertisements without a service UUID list are ignored.
            if (scanRecordInfo.getServiceUuids() != null)
            {
                boolean isTrueconnectSerial = scanRecordInfo.getServiceUuids().contains(SERVICE_TRUCONNECT_UUID);
                // A device counts as special only when it advertises the special UUID and has the
                // matching name. A device matching both rules is reported as special.
                boolean isSpecialDevice = scanRecordInfo.getServiceUuids().contains(SERVICE_SPECIAL_UUID)
                        && scanRecordInfo.getDeviceName() != null && scanRecordInfo.getDeviceName().equalsIgnoreCase(SERVICE_SPECIAL_NAME);

                if (isTrueconnectSerial || isSpecialDevice)
                {
                    // No deduplication is done, so a device seen in several advertisements is
                    // reported each time.
                    onBleDeviceFound(device, isSpecialDevice);
                }
            }
        }
    };

    public BluesnapDexDeviceScanner()
    {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void startScan(int period)
    {
        mAdapter.startLeScan(BLE_SCAN_CALLBACK);

        // A period of zero or less schedules no stop, so the scan runs until stopScan is called.
        // The period is in milliseconds.
        if (period > 0)
        {
            mHandler.postDelayed(STOP_SCAN_RUNNABLE, period);
        }

        if (mScannerCallback != null)
        {
            mScannerCallback.onScanStarted();
        }
    }

    @Override
    public void stopScan()
    {
        mAdapter.stopLeScan(BLE_SCAN_CALLBACK);
        // Removes a pending timed stop, so a manual stop is not followed by a second one.
        // onScanFinished fires on every call, including when no scan is running.
        mHandler.removeCallbacks(STOP_SCAN_RUNNABLE);

        if (mScannerCallback != null)
        {
            mScannerCallback.onScanFinished();
        }
    }

    @Override
    public void setScanCallback(ScannerCallback scannerCallback)
    {
        mScannerCallback = scannerCallback;
    }

    private void onBleDeviceFound(BluetoothDevice device, boolean isSpecialDevice)
    {
        DexDevice serialDevice = DexDevice.of(device.getAddress(), device.getName(), DexDevice.Type.BLE_BLUESNAP, isSpecialDevice);

        if (mScannerCallback != null)
        {
            mScannerCallback.onDeviceFound(serialDevice);
        }
    }
}
