/*
 * Finds Airconsole units among the adapter's already-paired devices instead of running a radio
 * scan. startDiscovery does the lookup on a new background thread and hands each match to
 * addDevice, keyed by its hardware address. stopDiscovery clears them all with removeAllDevices.
 */
package nz.co.pritavel.airconsole.impl.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Iterator;
import java.util.Set;

import nz.co.pritavel.airconsole.impl.AirconsoleAbstractDiscovery;

public class AirconsoleBTDiscovery extends AirconsoleAbstractDiscovery {
	public final static String DEFAULT_DEVICE_TYPE = "airconsole";
	public final static String DEFAULT_FIRMWARE_VERSION = "";

	private BluetoothAdapter adapter;
	
	/**
	 * Lets the library run off Android: returns false when the Android Bluetooth classes cannot be
	 * loaded.
	 */
	public static boolean isAvailable() {
		try {
			Class.forName("android.bluetooth.BluetoothAdapter");
			return true;
		} catch(ClassNotFoundException ex) {
			return false;
		}
	}
	
	public AirconsoleBTDiscovery(Object adapter) {
		if(adapter instanceof BluetoothAdapter) {
			this.adapter = (BluetoothAdapter)adapter;
		} else {
			throw new RuntimeException("AirconsoleBTDiscovery requires an adapter of type android.bluetooth.BluetoothAdapter");
		}
	}

	@Override
	public boolean startDiscovery() {
		Runnable scanner = new Runnable() {
			@Override
			public void run() {
				if(adapter != null && adapter.isEnabled()) {
					Set<BluetoothDevice> devices = adapter.getBondedDevices();
					if(devices != null) {
						Iterator<BluetoothDevice> i = devices.iterator();
						while(i.hasNext()) {
							BluetoothDevice device = i.next();
							String deviceName = device.getName();
							// The match is a case-insensitive substring test, so "AirConsole-3A"
							// matches and unnamed devices are skipped.
							if(deviceName != null && deviceName.toLowerCase().contains("airconsole")) {
								// Every match gets the default type, empty firmware, one port and
								// protected mode off.
								AirconsoleBTDevice doc = new AirconsoleBTDevice(deviceName, device, DEFAULT_DEVICE_TYPE, 
										DEFAULT_FIRMWARE_VERSION, 1, false);
								addDevice(device.getAddress(), doc);
							}
						}
					}
				}
			}
		};
		
		new Thread(scanner).start();
		
		// Computed on the calling thread, apart from the scan: true means only that the adapter is
		// enabled, not that any device was found.
		return adapter!=null && adapter.isEnabled();
	}
	
	@Override
	public void stopDiscovery() {
		removeAllDevices();
	}
}
