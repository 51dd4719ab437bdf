/*
 * Receives scan start, each found device and scan finish from a DexDeviceScanner.
 */
package by.garvobex.vendmax.hh.discovery;

import by.garvobex.vendmax.hh.data.DexDevice;

public interface ScannerCallback {

    void onScanStarted();

    void onDeviceFound(DexDevice dexDevice);

    void onScanFinished();
}
