/*
 * Loads and saves a single DexDevice; loading returns an Optional.
 */
package by.garvobex.vendmax.hh.data;

import com.google.common.base.Optional;

public interface DexDeviceStorage {

    Optional<DexDevice> getDevice();

    void putDevice(DexDevice dexDevice);
}
