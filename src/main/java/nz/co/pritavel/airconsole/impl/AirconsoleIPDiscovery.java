/*
 * Finds Airconsole devices on the local network by listening with JmDNS for the service type in
 * SERVICE and turning each announcement into an AirconsoleIPDevice. startDiscovery and
 * stopDiscovery queue their work on one background thread. JmDNS then calls serviceAdded,
 * serviceResolved and serviceRemoved, which add, replace or drop entries in the inherited device
 * map and so notify discovery listeners. A multi-port device announces each port separately. Only
 * port 1 creates the device, and names of other ports that arrive first are parked in portNameMap
 * until it does.
 */
package nz.co.pritavel.airconsole.impl;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class AirconsoleIPDiscovery extends AirconsoleAbstractDiscovery implements ServiceListener {

    private static final String DEFAULT_PORT_NAME = "";

    /**
     * A portcount outside 1..12 falls back to 1 rather than being clamped.
     */
    private static final int MAX_PORT_COUNT = 12;

    private static final int MIN_PORT_COUNT = 1;

    private static final String SERVICE = "_telnetcpcd._tcp.local.";

    private static final String TXT_DEVTYPE = "devtype";

    private static final String TXT_PORT_COUNT = "portcount";

    private static final String TXT_PORT_NAME = "portname";

    private static final String TXT_PORT_NO = "portno";

    private static final String TXT_VERSION = "version";

    private JmDNS jmdns = null;

    /**
     * Starts and stops run here one at a time, in the order asked, so a stop right after a start
     * closes the JmDNS that the start creates. Its one thread ends when idle.
     */
    private static final ExecutorService JMDNS_TASKS = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Keyed by device key. Each list alternates an Integer port number and a String port name, for
     * ports announced before port 1 was seen.
     */
    private HashMap<String, ArrayList> portNameMap = new HashMap<String, ArrayList>();

    /**
     * Interface for JmDNS to bind to; null makes startDiscovery use the no-argument JmDNS.create.
     */
    private InetAddress ipAddress;

    public AirconsoleIPDiscovery() {
        this(null);
    }

    public AirconsoleIPDiscovery(InetAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    private String getDeviceKey(String name) {
        // Lower-casing makes names that differ only in case share one key, for both adding and
        // removing.
        return name.toLowerCase();
    }

    /**
     * A missing or empty value gives defValue. Unparsable text prints a stack trace and also gives
     * defValue.
     */
    private int getTxtRecord(ServiceInfo serviceInfo, String key, int defValue) {
        int val = defValue;
        final String strVal = serviceInfo.getPropertyString(key);
        if (strVal != null && strVal.length() > 0) {
            try {
                val = Integer.parseInt(strVal);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return val;
    }

    private int getTxtRecord(ServiceInfo serviceInfo, String key, int minVal, int maxVal, int defValue) {
        int val = getTxtRecord(serviceInfo, key, defValue);
        // Out-of-range values take the default, for example portcount "20" with range 1..12
        // becomes 1, not 12.
        if (!(val >= minVal && val <= maxVal)) {
            val = defValue;
        }
        return val;
    }

    private String getTxtRecord(ServiceInfo serviceInfo, String key, String defValue) {
        String val = defValue;
        final String strVal = serviceInfo.getPropertyString(key);
        if (strVal != null && strVal.length() != 0) {
            val = strVal;
        }
        return val;
    }

    public static boolean isAvailable() {
        boolean available = false;
        try {
            // Probes the classpath so callers can tell whether the JmDNS library is packaged
            // before starting IP discovery.
            Class.forName("javax.jmdns.JmDNS");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        return available;
    }

    private void processServiceInfo(ServiceEvent serviceEvent) {
        final ServiceInfo info = serviceEvent.getInfo();
        // Events without IPv4 addresses are ignored, and only the first address is used.
        if (info == null || info.getInet4Addresses() == null) {
            return;
        }
        final Inet4Address[] addresses = info.getInet4Addresses();
        if (addresses.length > 0) {
            final String address = addresses[0].getHostAddress();
            final int port = info.getPort();
            String name = serviceEvent.getName();
            if (name == null || name.length() == 0)
                name = AirconsoleIPDevice.DEFAULT_NAME;
            final String deviceType = getTxtRecord(info, TXT_DEVTYPE, AirconsoleIPDevice.DEFAULT_DEVICE_TYPE);
            final String firmwareVersion = getTxtRecord(info, TXT_VERSION, AirconsoleIPDevice.DEFAULT_FIRMWARE_VERSION);
            final int portCount = getTxtRecord(info, TXT_PORT_COUNT, MIN_PORT_COUNT, MAX_PORT_COUNT, MIN_PORT_COUNT);
            // Bounded by this announcement's own port count, so portno 3 with portcount 2 becomes
            // 1 and is handled as the main port.
            final int portNo = getTxtRecord(info, TXT_PORT_NO, MIN_PORT_COUNT, portCount, MIN_PORT_COUNT);
            final String portName = getTxtRecord(info, TXT_PORT_NAME, DEFAULT_PORT_NAME);
            AirconsoleIPDevice device = null;
            final String deviceKey = getDeviceKey(name);

            device = (AirconsoleIPDevice) getDevice(deviceKey);
            // Port 1 defines the device. If a device with this key already exists and still
            // matches, it is kept and nothing is notified.
            if (portNo == 1) {
                final AirconsoleIPDevice newDevice = new AirconsoleIPDevice(name, address, port,
                        deviceType, firmwareVersion, portCount, false);
                if (device != null) {
                    // the settings on this device will be different from the one already known so
                    // both cannot be stored
                    if (!device.isEqual(newDevice)) {
                        // Removing notifies listeners of the loss before the replacement below is
                        // added and announced.
                        removeDevice(deviceKey);
                        device = null;
                    }
                }
                if (device == null) {
                    newDevice.setPortName(portNo, portName);
                    ArrayList ports = portNameMap.get(deviceKey);
                    if (ports != null) {
                        portNameMap.remove(deviceKey);
                        int index = 0;
                        // Consumes the list in pairs; the size - 1 bound stops before a lone
                        // trailing element. For example, [2, "B", 3, "C"] names port 2 "B" and
                        // port 3 "C". Out-of-range numbers are ignored by setPortName.
                        while (index < (ports.size() - 1)) {
                            newDevice.setPortName((Integer) ports.get(index++), (String) ports.get(index++));
                        }
                    }
                    // Port names are set before addDevice, so listeners see them on the device
                    // they are told about.
                    addDevice(deviceKey, newDevice);
                }
            } else {
                if (device != null) {
                    // Names from later ports update the known device in place, with no listener
                    // notification.
                    device.setPortName(portNo, portName);
                } else {
                    ArrayList ports = portNameMap.get(deviceKey);
                    if (ports == null) {
                        ports = new ArrayList();
                        portNameMap.put(deviceKey, ports);
                    }
                    // If the same port is parked twice, both pairs are kept and the later one wins
                    // when they are applied in order.
                    ports.add(portNo);
                    ports.add(portName);
                }
            }
        }
    }

    /**
     * Adds a service to the list of discovered devices. If the device needs more information, service resolution is requested.
     *
     * @param serviceEvent JmDNS adds a service for every service listed by the Airconsole discovery mechanism
     */
    public void serviceAdded(ServiceEvent serviceEvent) {
        // Drops events while jmdns is null, as after stopDiscovery's task has run.
        if (jmdns == null) {
            return;
        }
        // Partial info is processed at once when it has addresses. The request below asks JmDNS
        // for the full record within 5000 ms, which comes back through serviceResolved.
        final ServiceInfo info = serviceEvent.getInfo();
        if (info != null && info.getInet4Addresses() != null) {
            processServiceInfo(serviceEvent);
        }
        // Request complete information:
        jmdns.requestServiceInfo(serviceEvent.getType(), serviceEvent.getName(), 5000);
    }

    /**
     * Remove the specified service from the list of discovered devices.
     */
    public void serviceRemoved(ServiceEvent serviceEvent) {
        final String name = serviceEvent.getName();
        // An unnamed service cannot map to a key, so it is ignored.
        if (name == null || name.length() <= 0) {
            return;
        }
        final String deviceKey = getDeviceKey(name);
        removeDevice(deviceKey);
    }

    public void serviceResolved(ServiceEvent serviceEvent) {
        // Resolved events carry the full TXT record, so processing runs again and replaces a
        // device first added from partial data if the two are not isEqual.
        processServiceInfo(serviceEvent);
    }

    public boolean startDiscovery() {
        // JmDNS.create does network I/O, so it runs on a background thread. The method returns true
        // before discovery is actually running.
        final Runnable task = new Runnable() {
            public void run() {
                // jmdns is read once, so a repeated start does nothing while an instance exists.
                final JmDNS tempJmdns = jmdns;
                try {
                    if (tempJmdns == null) {
                        if (ipAddress == null) {
                            jmdns = JmDNS.create();
                        } else {
                            jmdns = JmDNS.create(ipAddress);
                        }
                        // Registering here starts the add, resolve and remove callbacks into this
                        // object.
                        jmdns.addServiceListener(SERVICE, AirconsoleIPDiscovery.this);
                    }
                } catch (IOException e) {
                    // If create fails, jmdns stays null and a later startDiscovery tries again.
                    e.printStackTrace();
                }

            }
        };
        JMDNS_TASKS.execute(task);
        return true;
    }

    public void stopDiscovery() {

        final Runnable task = new Runnable() {
            public void run() {
                if (jmdns != null) {
                    // Unregisters, detaches this listener and closes, then nulls jmdns so
                    // serviceAdded ignores late events and a later start creates a new instance.
                    jmdns.unregisterAllServices();
                    jmdns.removeServiceListener(SERVICE, AirconsoleIPDiscovery.this);
                    try {
                        jmdns.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    jmdns = null;
                }
            }
        };
        // Devices are cleared and each loss is announced at once on the caller's thread, while
        // JmDNS is closed later on the task thread.
        removeAllDevices();
        JMDNS_TASKS.execute(task);
    }

}
