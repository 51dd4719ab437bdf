package nz.co.pritavel.airconsole;

import java.util.List;
import java.util.Map;

/**
 * Implemented by the Airconsole SDK.
 */
public interface AirconsoleMgr {

    /**
     * Binding key to specify the bluetooth adapter to use for scanning. Only applicable to bluetooth scanning.
     *
     * @see AirconsoleMgr#startScanning(nz.co.pritavel.airconsole.AirconsoleDevice.Transport, java.util.Map)
     */
    public static final String KEY_BLUETOOTH_ADAPTER = "adapter";

    /**
     * Binding key to specify the IP address of the interface to use for scanning. The scanning will be performed on the specified interface. If a string with 0 length is supplied, a scan will be performed on all network interfaces.
     * The application will receive a list of running Airconsole devices from all network interfaces.
     *
     * @see AirconsoleMgr#startScanning(nz.co.pritavel.airconsole.AirconsoleDevice.Transport, java.util.Map)
     */
    public static final String KEY_BINDING_IP = "ip";

    /**
     * Adds an <code>AirconsoleMgrListener</code> listener.
     *
     * @param listener Instance of class implementing the <code>AirconsoleMgrListener</code> interface.
     */
    public void addAirconsoleMgrListener(AirconsoleMgrListener listener);

    /**
     * Returns the default Airconsole device.
     *
     * @return the instance of the default device, null if the default is not present.
     */
    public AirconsoleDevice getDefaultDevice();

    /**
     * Get the current list of discovered devices.
     *
     * @return the list of discovered devices. The list may not be complete at the time this method is called. Use <code>AirconsoleMgrListener.deviceAdded</code> to monitor for changes to the list.
     */
    public List<AirconsoleDevice> getDeviceList();

    /**
     * Get or create an IP-based AirconsoleDevice instance.
     *
     * @param ip   The IP address of the device.
     * @param port The port to connect to.
     * @return an instance of AirconsoleDevice.
     */
    public AirconsoleDevice getIPDevice(String name, String ip, int port);

    /**
     * Removes the <code>AirconsoleMgrListener</code> listener.
     *
     * @param listener Listener to remove
     */
    public void removeAirconsoleMgrListener(AirconsoleMgrListener listener);

    /**
     * Starts scanning for airconsole devices on the specified interface.
     *
     * @param transport the transport interface to use for scanning.
     * @param options   Map for setting device binding for the scan. For example the bluetooth adapter or network interface to scan on.
     * @see AirconsoleMgr#KEY_BINDING_IP
     * @see AirconsoleMgr#KEY_BLUETOOTH_ADAPTER
     */
    public boolean startScanning(AirconsoleDevice.Transport transport, Map<String, Object> options);

    /**
     * Stop the scanning process
     *
     * @param transport the transport interface to use for scanning.
     */
    public void stopScanning(AirconsoleDevice.Transport transport);
}
