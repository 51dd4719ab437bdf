/*
 * Checks that each CONNECTIVITY_CHANGE broadcast ends in a Wi-Fi event on the app's Otto bus. The
 * test registers itself on the bus and records each event's connected flag. It then broadcasts
 * twice, first with a Wi-Fi network active and then a mobile one. It idles the main looper after
 * each broadcast so the receiver runs and its event is delivered.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.os.WifiConnectionStateChangedEvent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manifest's connectivity receiver posts whether Wi-Fi is connected on each CONNECTIVITY_CHANGE. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityJobTest {

    /**
     * Filled by onWifi in delivery order, so the first entry belongs to the Wi-Fi broadcast.
     */
    private final List<Boolean> mWifi = new ArrayList<>();

    @Subscribe
    public void onWifi(WifiConnectionStateChangedEvent event) {
        mWifi.add(event.isConnected());
    }

    @Test
    public void connectivityChangePostsTheWifiState() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Bus bus = Injector.getComponent().bus();
        // Registering this object is what makes onWifi receive events.
        bus.register(this);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregistering before the last idle stops further events from being added to the list
        // checked below.
        bus.unregister(this);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, false]", mWifi.toString());
    }
}
