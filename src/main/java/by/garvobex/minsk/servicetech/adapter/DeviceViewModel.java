/*
 * Read-only view of a DexDevice that gives its address and name to the device list.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.support.annotation.NonNull;

import by.garvobex.vendmax.hh.data.DexDevice;

import com.google.common.base.Joiner;

public class DeviceViewModel {

    private DexDevice mDexDevice;

    private DeviceViewModel(DexDevice dexDevice) {
        this.mDexDevice = dexDevice;
    }

    public static DeviceViewModel of(@NonNull DexDevice device) {
        return new DeviceViewModel(device);
    }

    @NonNull
    public String getAddress() {
        return mDexDevice.getAddress();
    }

    @NonNull
    public String getName() {
        return mDexDevice.getName();
    }

    public void updateWith(DexDevice device) {
        // If the new device has a different address, DeviceAdapter's map still keys this model by
        // the old one.
        mDexDevice = device;
    }

    @Override
    public String toString() {
        // Gives "address, name", for example "00:11:22:33:44:55, Printer".
        return Joiner.on(", ").join(getAddress(), getName());
    }

    public DexDevice getDexDevice() {
        return mDexDevice;
    }
}
