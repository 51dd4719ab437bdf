package nz.co.pritavel.airconsole.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nz.co.pritavel.airconsole.AirconsoleDevice;

/**
 * Provides some basic implementation logic for keeping track of devices which have been discovered.
 */
public abstract class AirconsoleAbstractDiscovery implements AirconsoleDiscovery {
    /**
     * Listeners are notified in the order they were added.
     */
    protected List<DiscoveryListener> discoveryListeners = new CopyOnWriteArrayList<DiscoveryListener>();
    /**
     * Keys come from the subclass and must identify one device. All access goes through this map's
     * lock.
     */
    private final HashMap<String, AirconsoleDevice> deviceMap = new HashMap<String, AirconsoleDevice>();

    /**
     * Add a device to the discovered list if it is not already present. A device with this key must not already exist in the list.
     * Subclasses will use this method to add a device which is not already present.
     *
     * @param deviceKey The device key to add to the list of devices. It is the responsibility of the subclass to generate a unique key for each device.
     * @param device    The device instance to add.
     */
    protected void addDevice(String deviceKey, AirconsoleDevice device) {
        synchronized (deviceMap) {
            // An existing entry with the same key is replaced, and listeners are still told a
            // device was discovered.
            deviceMap.put(deviceKey, device);
        }
        // Notification happens after the lock is released, so a slow listener does not block
        // lookups from other threads.
        notifyDeviceDiscovered(device);
    }

    /**
     * Adds a discovery listener object to the list of listeners. These objects get notifications when devices are discovered by the protocol.
     *
     * @param listener The listening object to add to the list of discovery listeners.
     */
    public void addDiscoveryListener(DiscoveryListener listener) {
        // Adding the same listener twice has no effect.
        if (!discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    /**
     * Fetch the device from the discovered device list with the specified key.
     *
     * @param deviceKey that should be unique for all devices known by this protocol implementation.
     * @return a device instance, or null if not present.
     */
    protected AirconsoleDevice getDevice(String deviceKey) {
        synchronized (deviceMap) {
            return deviceMap.get(deviceKey);
        }
    }

    /**
     * Notify client objects on the discovery listener list that a device has been discovered.
     *
     * @param device The device that has been discovered.
     */
    protected void notifyDeviceDiscovered(AirconsoleDevice device) {
        for (DiscoveryListener listener : discoveryListeners) {
            listener.deviceDiscovered(device);
        }
    }

    /**
     * Notify client objects on the discovery listener list that a device has been lost.
     *
     * @param device The device that has been lost.
     */
    protected void notifyDeviceLost(AirconsoleDevice device) {
        for (DiscoveryListener listener : discoveryListeners) {
            listener.deviceLost(device);
        }
    }

    /**
     * Clear out the list of discovered devices.
     */
    protected void removeAllDevices() {
        synchronized (deviceMap) {
            Iterator<String> iter = deviceMap.keySet().iterator();
            // The devices are copied before clearing so each one can still be reported as lost.
            ArrayList<AirconsoleDevice> devices = new ArrayList<AirconsoleDevice>();
            while (iter.hasNext()) {
                devices.add(deviceMap.get(iter.next()));
            }
            deviceMap.clear();
            // Unlike removeDevice, listeners here run while the map lock is held, so other
            // threads' lookups wait until all are notified.
            for (AirconsoleDevice device : devices) {
                notifyDeviceLost(device);
            }
        }
    }

    /**
     * Remove a device from the discovered device list, if it exists.
     *
     * @param deviceKey The device key to match against the lost device.
     */
    protected void removeDevice(String deviceKey) {
        AirconsoleDevice device;
        synchronized (deviceMap) {
            device = deviceMap.get(deviceKey);
            deviceMap.remove(deviceKey);
        }
        // An unknown key removes nothing and sends no notification.
        if (device != null) {
            notifyDeviceLost(device);
        }
    }

    /**
     * Remove an object from the discovery listener list.
     *
     * @param listener The discovery listener to remove from the listing.
     */
    public void removeDiscoveryListener(DiscoveryListener listener) {
        discoveryListeners.remove(listener);
    }
}
