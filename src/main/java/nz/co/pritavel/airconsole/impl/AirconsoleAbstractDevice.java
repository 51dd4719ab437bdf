package nz.co.pritavel.airconsole.impl;

import nz.co.pritavel.airconsole.AirconsoleDevice;

/**
 * All methods other than the <code>address</code> method are implemented by this class, calling the address method in the subclass as required.
 */
public abstract class AirconsoleAbstractDevice implements AirconsoleDevice {
    /**
     * Unset or out-of-range ports report this empty name, so getPortName never returns null.
     */
    private static final String DEFAULT_PORT_NAME = "";
    private AirconsoleDevice.Transport transport;
    private String name;
    private boolean defaultDevice;
    private String deviceType;
    private String firmwareVersion;
    private int portCount;
    private String[] portNames;

    /**
     * Creates a new AirconsoleAbstractDevice instance.
     *
     * @param transport       the transport type for this device
     * @param name            the name of the device
     * @param deviceType      the type of this device
     * @param firmwareVersion the firmware version of this device
     * @param portCount       the number of ports for this device
     * @param isDefault       whether this device is a default device
     */
    public AirconsoleAbstractDevice(AirconsoleDevice.Transport transport,
                                    String name, String deviceType, String firmwareVersion,
                                    int portCount, boolean isDefault) {
        this.transport = transport;
        this.name = name;
        this.defaultDevice = isDefault;
        this.deviceType = deviceType;
        this.firmwareVersion = firmwareVersion;
        this.portCount = portCount;
        // Every port starts unnamed. A negative portCount throws NegativeArraySizeException, and
        // zero leaves no nameable ports.
        portNames = new String[portCount];
        for (int i = 0; i < portCount; i++) {
            portNames[i] = null;
        }
    }

    /**
     * Returns a unique address for this device, depending on the transport type. The address must not change for this device instance.
     */
    public abstract String address();

    /**
     * Returns the type of device. Currently, this is "airconsole" for valid devices.
     * <p/>
     * The type of device as reported by the discovery packet from the Airconsole device.
     **/
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the device's firmware version.
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the name of the device.
     */
    public String getName() {
        return name;
    }

    /**
     * Number of ports on this device.
     */
    public int getPortCount() {
        return portCount;
    }

    /**
     * Return the name of the port, as set by the PORTNAME environment setting (or lack thereof) on the web page. This is allowed to be an empty string (not null).
     */
    public String getPortName(int port) {
        String result = null;
        // Ports are numbered from 1. Port 0, or any port above portCount, falls through to the
        // default name.
        if (port >= 1 && port <= portNames.length) {
            result = portNames[port - 1];
        }
        if (result == null) {
            result = DEFAULT_PORT_NAME;
        }
        return result;
    }

    /**
     * Returns the transport type for this device.
     */
    public AirconsoleDevice.Transport getTransport() {
        return transport;
    }

    /**
     * Returns the default device property.
     * <p/>
     * true if this is the default device, false otherwise.
     */
    public boolean isDefaultDevice() {
        return defaultDevice;
    }

    /**
     * Compares two devices.
     *
     * @param device The device to compare to.
     */
    public boolean isEqual(AirconsoleDevice device) {
        // All fields of this device must be non-null, and so must the argument. Port names are not
        // compared, so renaming a port keeps devices equal. Differing firmware or address makes
        // them unequal.
        return (
                transport.equals(device.getTransport())
                        && name.equals(device.getName())
                        && deviceType.equals(device.getDeviceType())
                        && firmwareVersion.equals(device.getFirmwareVersion())
                        && portCount == device.getPortCount()
                        && defaultDevice == device.isDefaultDevice()
                        && address().equals(device.address()));
    }

    /**
     * Sets the port name for a given port, presumable retrieved via the discovery mechanism, which allows for returning the port name in the getPortName method.
     *
     * @param port     The port for which the name is being set. The port number must not exceed the number of ports supported on this device.
     * @param portName The name of the port. The length or value of the port name is advisory only, and may not be validated when set to a device.
     */
    public void setPortName(int port, String portName) {
        // Out-of-range port numbers are ignored without error.
        if (port >= 1 && port <= portNames.length) {
            portNames[port - 1] = portName;
        }
    }
}
