/*
 * Picks a device scanner at runtime: getInstance returns the BLE scanner on API level 18 or higher
 * and the no-op EmptyDexDeviceScanner below it. Callers should set a ScannerCallback before
 * calling startScan and stopScan on whichever instance they get.
 */
package by.garvobex.vendmax.hh.discovery;

import android.os.Build;
import android.util.Log;

import by.garvobex.vendmax.hh.bluesnap.BluesnapDexDeviceScanner;

public abstract class DexDeviceScanner {

    /// --- TAGS --- ///

    private static final String TAG = DexDeviceScanner.class.getSimpleName();

    /// --- METHODS --- ///

    public static DexDeviceScanner getInstance() {
        final DexDeviceScanner scanner;

        if (Build.VERSION.SDK_INT >= 18) {
            Log.d(TAG, "ble is available");
            scanner = new BluesnapDexDeviceScanner();
        } else {
            Log.d(TAG, "ble isn't available");
            scanner = new EmptyDexDeviceScanner();
        }

        return scanner;
    }

    public abstract void startScan(int millis);

    public abstract void stopScan();

    public abstract void setScanCallback(ScannerCallback callback);
}
