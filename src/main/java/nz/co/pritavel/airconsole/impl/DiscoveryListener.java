/*
 * Callback pair through which discoveries report devices appearing and disappearing.
 */
package nz.co.pritavel.airconsole.impl;

import nz.co.pritavel.airconsole.AirconsoleDevice;

public interface DiscoveryListener {
	void deviceDiscovered(AirconsoleDevice device);
	void deviceLost(AirconsoleDevice device);
}
