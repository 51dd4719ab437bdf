package nz.co.pritavel.airconsole;

/**
 * Passed to <code>AirconsoleMgr.addAirconsoleMgrListener</code> to provide feedback for the device discovery process.
 */
public interface AirconsoleMgrListener {
    /**
     * Called when a new device has been discovered.
     *
     * @param device The newly discovered device.
     */
    public void deviceAdded(final AirconsoleDevice device);

    /**
     * Called when a device has been lost or removed.
     *
     * @param device The discovered device.
     */
    public void deviceRemoved(final AirconsoleDevice device);
}
