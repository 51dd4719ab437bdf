/*
 * Reports whether the current default network is a connected Wi-Fi one. It queries
 * ConnectivityManager on every call and caches no result.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiConnectionChecker {

    private final ConnectivityManager mConnectivityManager;

    public WifiConnectionChecker(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public boolean isConnected() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // A null result means no active network and counts as not connected; a connected mobile
        // network also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isDisconnected() {
        return !isConnected();
    }
}
