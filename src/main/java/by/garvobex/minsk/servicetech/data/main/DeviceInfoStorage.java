/*
 * Declares a single load method that returns the device's DeviceInfo.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.DeviceInfo;

public interface DeviceInfoStorage {

    DeviceInfo load();
}
