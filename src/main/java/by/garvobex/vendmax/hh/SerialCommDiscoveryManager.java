/*
 * Gathers candidate devices into one set from two sources: paired adapter devices that pass a
 * serial-profile filter, added each time a scan starts, and devices the shared scanner reports
 * through the ScannerCallback methods. Scanner start, found and finish events are forwarded to an
 * optional DiscoveryListener. Constructing an instance registers it as the shared scanner's
 * callback.
 */
package by.garvobex.vendmax.hh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;

import by.garvobex.vendmax.hh.data.DexDevice;
import by.garvobex.vendmax.hh.discovery.DexDeviceScanner;
import by.garvobex.vendmax.hh.discovery.ScannerCallback;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class SerialCommDiscoveryManager implements ScannerCallback {
    public static final UUID SERIAL_SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Paired devices that report service UUIDs pass only if one equals SERIAL_SERVICE_UUID;
     * devices with no UUID list fall back to a case-insensitive match of their name against two
     * fixed substrings.
     */
    private static final Predicate<BluetoothDevice> SERIAL_PORT_PROFILE_PREDICATE = new Predicate<BluetoothDevice>() {
        @Override
        public boolean apply(BluetoothDevice input) {
            ParcelUuid[] uuids = input.getUuids();
            boolean result;
            if (uuids == null) {
                result = containsIgnoreCase(input.getName(), "airconsole") || containsIgnoreCase(input.getName(), "blu-dex");
            } else {
                result = FluentIterable.from(uuids).anyMatch(new Predicate<ParcelUuid>(){
                    @Override
                    public boolean apply(ParcelUuid input) {
                        return SERIAL_SERVICE_UUID.equals(input.getUuid());
                    }
                });
            }
            return result;
        }
    };

    private DiscoveryListener mDiscoveryListener;
    /**
     * A HashSet, so a device seen both as paired and through the scan appears once only if
     * DexDevice equality treats the two as equal.
     */
    private Set<DexDevice> mDevices = new HashSet<>();

    private boolean mBleEnabled;

    private final BluetoothAdapter mAdapter;
    private final DexDeviceScanner mScanner;

    public SerialCommDiscoveryManager() {
        mBleEnabled = true;

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanner = DexDeviceScanner.getInstance();
        mScanner.setScanCallback(this);
    }

    public void startScan(int scanPeriod) {
        // Paired devices go in before scanning so getDevices lists them even if the scan finds
        // nothing; the set is never cleared, so results build up across scans.
        mDevices.addAll(getBondedDevices());
        mScanner.startScan(scanPeriod);
    }

    public void stopScan() {
        mScanner.stopScan();
    }

    public void setDiscoveryListener(DiscoveryListener discoveryListener) {
        this.mDiscoveryListener = discoveryListener;
    }

    /**
     * Returns a snapshot copy; devices found later do not appear in it.
     */
    public ImmutableSet<DexDevice> getDevices() {
        return ImmutableSet.copyOf(mDevices);
    }

    @Override
    public void onDeviceFound(DexDevice device) {
        onBleDeviceFound(device);
    }

    private void onBleDeviceFound(DexDevice device) {
        // The device is stored before the listener is told, so a listener calling getDevices
        // already sees it.
        mDevices.add(device);
        if(mDiscoveryListener != null) {
            mDiscoveryListener.onDeviceDiscovered(device);
        }
    }

    private Set<DexDevice> getBondedDevices() {
        Set<BluetoothDevice> devicesFromAdapter = mAdapter.getBondedDevices();
        // If the adapter returns null, no paired device is added; each match becomes a DexDevice
        // of type SPP built from its address and name.
        return devicesFromAdapter == null ? ImmutableSet.<DexDevice>of() :
                FluentIterable.from(devicesFromAdapter)
                .filter(SERIAL_PORT_PROFILE_PREDICATE)
                .transform(new Function<BluetoothDevice, DexDevice>() {
                    @Override
                    @NonNull
                    public DexDevice apply(BluetoothDevice input) {
                        return DexDevice.of(input.getAddress(), input.getName(), DexDevice.Type.SPP);
                    }
                }).toSet();
    }

    @Override
    public void onScanStarted() {
        if(mDiscoveryListener != null) {
            mDiscoveryListener.onDiscoveryStarted();
        }
    }

    @Override
    public void onScanFinished() {
        if(mDiscoveryListener != null) {
            mDiscoveryListener.onDiscoveryFinished();
        }
    }

    public interface DiscoveryListener {
        void onDeviceDiscovered(DexDevice device);

        void onDiscoveryStarted();

        void onDiscoveryFinished();
    }

    /**
     * Null on either side gives false instead of throwing; both strings are lowercased with the
     * default locale.
     */
    private static boolean containsIgnoreCase(String in, String what) {
        return in != null && what != null
                && in.toLowerCase().contains(what.toLowerCase());
    }

    public boolean isBleEnabled() {
        return mBleEnabled;
    }

    public void setBleEnabled(boolean mBleEnabled) {
        this.mBleEnabled = mBleEnabled;
    }
}
