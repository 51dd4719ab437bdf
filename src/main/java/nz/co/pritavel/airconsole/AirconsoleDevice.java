package nz.co.pritavel.airconsole;

/**
 * General interface for an Airconsole device. Applications should use the getDefaultDevice() function in AirconsoleIPDevice or
 * AirconsoleBluetoothDevice to create a device instance for the default device.
 */
public interface AirconsoleDevice {

    /**
     * Types of transports over which a device can be discovered.
     */
    public enum Transport {
        /**
         * Discovery and sessions branch on this value. A new transport needs handling wherever it
         * is switched on.
         */
        TRANSPORT_IP, TRANSPORT_BT, TRANSPORT_BTLE
    }

    /**
     * Returns the type of device. Currently this is "airconsole" for valid devices.
     *
     * @return The type of device as reported by the discovery packet from the Airconsole device.
     */
    public String getDeviceType();

    /**
     * Returns the firmware version of this device, if available.
     *
     * @return The firmware version of this device.
     */
    public String getFirmwareVersion();

    /**
     * Gets the name of the device.
     *
     * @return name.
     */
    public String getName();

    /**
     * Gets the number of ports for this device.
     *
     * @return the number of ports available on the device.
     */
    public int getPortCount();

    /**
     * Get the name of the port, set by the PORTNAME environment setting or on the web page. Port numbers start from 1 to the PortCount.
     *
     * @return the name of the port
     */
    public String getPortName(int port);

    /**
     * Gets the transport type of the device.
     *
     * @return transport type supported by this device
     */
    public Transport getTransport();

    /**
     * Returns true if this device is a default device
     *
     * @return true if default device
     */
    public boolean isDefaultDevice();

    /**
     * Compares the current device with the specified device
     *
     * @param device The device to compare to.
     * @return true if devices are equal, false otherwise.
     */
    public boolean isEqual(final AirconsoleDevice device);

    /**
     * Returns a formatted string depending on the transport type, e.g. Bluetooth address on MAC address.
     * @return device address
     */
    public String address();
}
