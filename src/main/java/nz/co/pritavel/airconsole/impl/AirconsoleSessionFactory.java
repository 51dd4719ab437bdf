/*
 * Builds a session that matches the device's transport: AirconsoleIPSession for IP and
 * AirconsoleBTSession for Bluetooth. A null device or an unmatched transport yields null.
 */
package nz.co.pritavel.airconsole.impl;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleSession;
import nz.co.pritavel.airconsole.impl.android.AirconsoleBTSession;

public class AirconsoleSessionFactory {

	public static AirconsoleSession createSession(AirconsoleDevice device) {
		AirconsoleAbstractSession session = null;
		
		if(device != null) {
			switch(device.getTransport()) {
				case TRANSPORT_IP:
					session = new AirconsoleIPSession(device);
					break;
				case TRANSPORT_BT:
					session = new AirconsoleBTSession(device);
					break;
			}
		}
		
		return session;
	}
}
