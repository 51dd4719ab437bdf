/*
 * Describes an Airconsole reached over TCP by host and port, on top of the shared fields in
 * AirconsoleAbstractDevice. getDefaultDevice returns one shared instance that is marked as default
 * and has one port. address() builds the string that isEqual compares.
 */
package nz.co.pritavel.airconsole.impl;

import nz.co.pritavel.airconsole.AirconsoleDevice;

public class AirconsoleIPDevice extends AirconsoleAbstractDevice {

    public static final String DEFAULT_IP = "192.168.10.1";

    public static final int DEFAULT_PORT = 3696;

    /**
     * Default name of the Airconsole device.
     */
    public static final String DEFAULT_NAME = "Airconsole";

    public static final String DEFAULT_DEVICE_TYPE = "airconsole";

    public static final String DEFAULT_FIRMWARE_VERSION = "";

    /**
     * Shared across callers, so port names set on it are seen by every user of getDefaultDevice.
     */
    private static AirconsoleIPDevice DEFAULT_DEVICE = new AirconsoleIPDevice(DEFAULT_NAME,
            DEFAULT_IP,
            DEFAULT_PORT,
            DEFAULT_DEVICE_TYPE,
            DEFAULT_FIRMWARE_VERSION,
            1,
            true);

    private String ip;

    private int port;

    public AirconsoleIPDevice(String name, String ip, int port) {
        // Uses the default type, an empty firmware version and one port, and is not marked as
        // default.
        this(name, ip, port, DEFAULT_DEVICE_TYPE, DEFAULT_FIRMWARE_VERSION, 1, false);
    }

    public AirconsoleIPDevice(String name, String ip, int port, String deviceType, String firmwareVersion, int portCount, boolean isDefault) {
        super(Transport.TRANSPORT_IP, name, deviceType, firmwareVersion, portCount, isDefault);
        this.ip = ip;
        this.port = port;
    }

    public static AirconsoleDevice getDefaultDevice() {
        return DEFAULT_DEVICE;
    }

    @Override
    public String address() {
        // Gives "IP: " followed by host and port, for example "IP: host:3696". Because isEqual
        // compares this string, two devices that differ only in port are not equal.
        return "IP: " + ip + ":" + port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
