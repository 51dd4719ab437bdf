/*
 * Turns each broadcast it receives into a WifiConnectionStateChangedEvent on the shared event bus.
 * The connection state comes from the checker rather than from the intent, so any intent, whatever
 * its action, posts the state current at that moment.
 */
package by.garvobex.minsk.servicetech.os;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import com.squareup.otto.Bus;

public class WifiConnectionListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiConnectionChecker connectionChecker = Injector.getComponent().wifiConnectionChecker();
        boolean connected = connectionChecker.isConnected();
        Bus bus = Injector.getComponent().bus();
        bus.post(new WifiConnectionStateChangedEvent(connected));
    }

}
