/*
 * Bluetooth-transport device record that wraps an Android BluetoothDevice and reports its hardware
 * address prefixed with "BT: ".
 */
package nz.co.pritavel.airconsole.impl.android;

import android.bluetooth.BluetoothDevice;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.impl.AirconsoleAbstractDevice;

public class AirconsoleBTDevice extends AirconsoleAbstractDevice {
	private BluetoothDevice	device;
	
	public AirconsoleBTDevice(String name, BluetoothDevice device, String deviceType, String firmwareVersion, int ports, boolean protectedMode) {
		super(AirconsoleDevice.Transport.TRANSPORT_BT, name, deviceType, firmwareVersion, ports, protectedMode);
		
		this.device = device;
	}

	@Override
	public String address() {
		// Throws NullPointerException if the record was built with a null device.
		return "BT: "+device.getAddress();
	}
	
	public BluetoothDevice getDevice() {
		return device;
	}
}
