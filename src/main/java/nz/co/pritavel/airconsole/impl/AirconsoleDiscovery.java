package nz.co.pritavel.airconsole.impl;

/**
 * Interface that is implemented by a class which discovers Airconsole devices.
 */
public interface AirconsoleDiscovery {

    /**
     * Add a discovery listener object to the list of listeners.
     * These objects get notifications when devices are discovered by the
     * protocol.
     * @param listener The listening object to add to the list of discovery listeners.
     */
    void addDiscoveryListener(DiscoveryListener listener);

    /**
     * Remove an object from the discovery listener list.
     * @param listener The discovery listener to remove from the listing.
     */
    void removeDiscoveryListener(DiscoveryListener listener);

    /**
     * Starts the discovery protocol and calls the listeners when a device is added or removed from the list of devices.
     * @return true.
     */
    boolean startDiscovery();

    /**
     * Stop the discovery protocol.
     */
    void stopDiscovery();
}
