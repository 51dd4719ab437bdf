/*
 * Fills in where BLE is missing: a scan reports start and finish to the callback at once and never
 * finds a device.
 */
package by.garvobex.vendmax.hh.discovery;

public class EmptyDexDeviceScanner extends DexDeviceScanner {

    private ScannerCallback mCallback;

    @Override
    public void startScan(int millis) {
        if (mCallback != null) {
            mCallback.onScanStarted();
        }
        // startScan always ends the scan here and ignores millis, so a caller waiting for
        // onScanFinished still gets it.
        stopScan();
    }

    @Override
    public void stopScan() {
        if (mCallback != null) {
            mCallback.onScanFinished();
        }
    }

    @Override
    public void setScanCallback(ScannerCallback callback) {
        mCallback = callback;
    }
}
