package nz.co.pritavel.airconsole;

import nz.co.pritavel.airconsole.impl.AirconsoleManager;
import nz.co.pritavel.airconsole.impl.AirconsoleSessionFactory;

/**
 * Main class in Airconsole SDK. This class is the entry point for all interactions with the SDK.
 * <p/>
 * <b>To create a new session with an Airconsole device using IP transport</b>
 * <code>
 * AirconsoleIPDevice device = new AirconsoleIPDevice("IP Device", "192.168.1.100", 3696);
 * AirconsoleSession session = Airconsole.createSession(device);
 * session.setLineParameters(115200, AirconsoleSession.DataBits.AC_DATABITS_7, AirconsoleSession.Parity.AC_PARITY_ODD, AirconsoleSession.StopBits.AC_STOPBITS_1);
 * session.addSessionListener(this);
 * session.connect();
 * </code>
 * <p/>
 * <b>To scan for devices using bluetooth transport</b>
 * <code>
 * Airconsole.getAirconsoleMgr().startScanning(AirconsoleDevice.Transport.TRANSPORT_BT, null);
 * </code>
 */
public class Airconsole {

    private static final String SDK_VERSION = "1.5.0";

    /**
     * A single manager is created when the class loads and is shared by every caller of
     * getAirconsoleMgr().
     */
    private static final AirconsoleMgr mgr = new AirconsoleManager();

    /**
     * Creates a new Airconsole session to a device. Use the following code to perform a connection operation:
     * <code>session.connect();</code>
     * <p/>
     * <b>Multiple Ports</b><br/>
     * This function will create a session for the port defined in <code>AirconsoleDevice</code>.<br/>
     * Devices can have multiple ports. Use the AirconsoleDevice.getPortCount and AirconsoleDevice.getPortName to
     * determine which ports are available. Use <code>session.setLineParameters</code> to
     * configure the parameters. <code>disconnect()</code> must be called to release the port back to be used by other sessions.
     *
     * @param device An instance of the AirconsoleDevice with port info for the device. The getDefaultDevice method from the IP or Bluetooth
     *               device classes can also be used to create a session to the default device (port 1 only).
     * @return An instance of an AirconsoleSession
     */
    public static AirconsoleSession createSession(final AirconsoleDevice device) {
        // Each call creates a new session. Nothing connects until connect() is called on it.
        return AirconsoleSessionFactory.createSession(device);
    }

    public static AirconsoleMgr getAirconsoleMgr() {
        return mgr;
    }

    /**
     * Returns the version string of this SDK.
     */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
