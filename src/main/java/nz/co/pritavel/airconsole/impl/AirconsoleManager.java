/*
 * Keeps the list of devices reported by per-transport discoveries and relays each change to
 * registered listeners. startScanning builds a discovery, registers this manager on it, stores it
 * in discoveryMap and starts it, and stopScanning undoes all three. The discovery's
 * deviceDiscovered and deviceLost calls update deviceList and then notify listeners in
 * registration order.
 */
package nz.co.pritavel.airconsole.impl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleMgr;
import nz.co.pritavel.airconsole.AirconsoleMgrListener;
import nz.co.pritavel.airconsole.impl.android.AirconsoleBTDiscovery;

public class AirconsoleManager implements AirconsoleMgr, DiscoveryListener {
	private static AirconsoleDevice DEFAULT_DEVICE = AirconsoleIPDevice.getDefaultDevice();
	private ArrayList<AirconsoleDevice> deviceList = new ArrayList<AirconsoleDevice>();
	private List<AirconsoleMgrListener> listeners = new ArrayList<AirconsoleMgrListener>();
	private Map<AirconsoleDevice.Transport, AirconsoleDiscovery> discoveryMap = new HashMap<AirconsoleDevice.Transport, AirconsoleDiscovery>(); 
    
    /**
     * Linear scan that returns the first stored entry that is the same object as device or reports
     * isEqual to it, or null when none does.
     */
    private AirconsoleDevice findExisting(AirconsoleDevice device) {
    	AirconsoleDevice result = null;
    	for(int i=0; i<deviceList.size(); i++) {
    		AirconsoleDevice d = deviceList.get(i);
    		if(device == d || d.isEqual(device)) {
    			result = d;
    			break;
    		}
    	} 
    	return result;
    }
    
	private void notifyDeviceAdded(AirconsoleDevice device) {
		for(int i=0; i<listeners.size(); i++) {
			listeners.get(i).deviceAdded(device);
		}
	}
	
	private void notifyDeviceRemoved(AirconsoleDevice device) {
		for(int i=0; i<listeners.size(); i++) {
			listeners.get(i).deviceRemoved(device);
		}
	}
	    
    @Override
    public void addAirconsoleMgrListener(AirconsoleMgrListener listener) {
    	// contains compares with equals, so a listener registered twice still gets one callback
    	// per event.
    	if(!listeners.contains(listener)) {
    		listeners.add(listener);
    	}
    }
    
    @Override
    public void deviceDiscovered(AirconsoleDevice device) {
    	// A rediscovered device replaces its stored match and moves to the end of the list.
    	// Listeners get deviceAdded again, with no deviceRemoved for the entry it replaced.
    	AirconsoleDevice d = findExisting(device);
    	if(d!=null) {
    		deviceList.remove(d);
    	}
		deviceList.add(device);
		
		notifyDeviceAdded(device);
    }

    @Override
    public void deviceLost(AirconsoleDevice device) {
    	AirconsoleDevice d = findExisting(device);
    	// Losses of devices that were never recorded are ignored, and listeners are not told of
    	// them.
    	if(d!=null) {
    		deviceList.remove(device);
    		notifyDeviceRemoved(device);
    	}
    }
    
    @Override
    public AirconsoleDevice getDefaultDevice() {
    	return DEFAULT_DEVICE;
    }
    
    @Override
    public List<AirconsoleDevice> getDeviceList() {
    	// Returns a copy, so callers can modify it without touching deviceList.
    	List<AirconsoleDevice> list = new ArrayList<AirconsoleDevice>();
    	
    	list.addAll(deviceList);
    	
		return list;
	}
    
    @Override
    public AirconsoleDevice getIPDevice(String address, String name, int port) {
		// Ports outside 1..65535, such as 0 or 70000, fall back to 3696.
		if(port<=0 || port>0xFFFF) {
			port = 3696;
		}
		
    	return new AirconsoleIPDevice(address, name, port);
	}
    
    @Override
    public void removeAirconsoleMgrListener(AirconsoleMgrListener listener) {
    	listeners.remove(listener);
    }
    
    @Override
	public boolean startScanning(AirconsoleDevice.Transport transport, Map<String, Object> options) {
		// Any running discovery for this transport is stopped and dropped from discoveryMap first.
		// The lookup below therefore always finds nothing, and a fresh discovery is built on each
		// call.
		stopScanning(transport);
		
		if(options == null) {
			options = new HashMap<>();
		}
		
		AirconsoleDiscovery discovery = discoveryMap.get(transport);
		if(discovery == null) {
			switch(transport) {
				case TRANSPORT_IP:
					if(AirconsoleIPDiscovery.isAvailable()) {
						InetAddress ip = (InetAddress)options.get("ip");
						if(ip != null) {
							discovery = new AirconsoleIPDiscovery(ip);
						} else {
							discovery = new AirconsoleIPDiscovery();
						}
					} else {
						System.err.println("IP discovery is unavailable (requires JmDNS library)");
					}
					break;
				case TRANSPORT_BT:
					if(AirconsoleBTDiscovery.isAvailable()) {
						Object adapter = options.get("adapter");
						if(adapter != null) {
							// The constructor throws RuntimeException when adapter is not a
							// BluetoothAdapter, and that exception propagates out of
							// startScanning.
							discovery = new AirconsoleBTDiscovery(adapter);
						} else {
							System.err.println("Bluetooth discovery requires BluetoothAdapter parameter 'adapter'");
						}
					} else {
						System.err.println("BT discovery is unavailable (requires Android runtime)");
					}
					break;
			}
			
			if(discovery!=null) {
				discovery.addDiscoveryListener(this);
				discoveryMap.put(transport, discovery);
			}
		}
		
		// Returns false when no discovery could be built. Otherwise it returns the discovery's own
		// start result, and the discovery stays in discoveryMap even when that result is false.
		return discovery!=null ? discovery.startDiscovery() : false;
	}
    
    @Override
	public void stopScanning(AirconsoleDevice.Transport transport) {
		AirconsoleDiscovery discovery = discoveryMap.get(transport);
		if(discovery != null) {
			discoveryMap.remove(transport);
			// The listener is removed only after stopDiscovery, so any callbacks made while
			// stopping still reach this manager.
			discovery.stopDiscovery();
			discovery.removeDiscoveryListener(this);
		}
	}   
}
