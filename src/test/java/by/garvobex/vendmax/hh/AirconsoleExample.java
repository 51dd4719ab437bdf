package by.garvobex.vendmax.hh;

import by.garvobex.minsk.servicetech.TestHost;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import nz.co.pritavel.airconsole.Airconsole;
import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleMgr;
import nz.co.pritavel.airconsole.AirconsoleMgrListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.airconsole.AirconsoleAdapter;

/**
 * The Airconsole example (README): the stand-in adapter starts on loopback with a DEX file, the SDK's discovery finds
 * it there, SerialCommSessionAirconsole reads the DEX through it, and the text received is printed. Robolectric is the
 * host (the session reports on the main looper). Not a test: surefire runs it only when named (-Dtest=AirconsoleExample).
 */
@RunWith(RobolectricTestRunner.class)
public class AirconsoleExample {

    static final String DEX = "stubs/rdmserver-data/dex/pos101-nat167.dex";

    @Test
    public void readDexThroughAnAirconsole() throws Exception {
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX",
                Files.readAllBytes(Paths.get(DEX)));
        System.out.println("Airconsole stand-in on 127.0.0.1:" + adapter.getPort() + " sends " + DEX);
        System.out.println(readDex(adapter.getPort(), 1).get(0));
        adapter.close();
    }

    /**
     * As a caller does it: IP scan on loopback for the adapter on port, then DEX reads through its session, the session
     * disconnected and connected again between reads.
     */
    static List<String> readDex(final int port, int times) throws Exception {
        TestHost host = new TestHost();
        final AtomicReference<AirconsoleDevice> found = new AtomicReference<>();
        AirconsoleMgrListener listener = new AirconsoleMgrListener() {
            @Override
            public void deviceAdded(AirconsoleDevice device) {
                if (device.address().endsWith(":" + port)) {
                    found.set(device);
                }
            }

            @Override
            public void deviceRemoved(AirconsoleDevice device) {
            }
        };
        AirconsoleMgr manager = Airconsole.getAirconsoleMgr();
        manager.addAirconsoleMgrListener(listener);
        manager.startScanning(AirconsoleDevice.Transport.TRANSPORT_IP,
                Collections.<String, Object>singletonMap(AirconsoleMgr.KEY_BINDING_IP, InetAddress.getLoopbackAddress()));
        host.runUntil(() -> found.get() != null);
        System.out.println("Found " + found.get().getName() + ", " + found.get().address());

        final SerialCommSession session = SerialCommSessionAirconsole.of(found.get().address());
        final AtomicReference<String> result = new AtomicReference<>();
        session.setSerialCommSessionListener(new SerialCommSessionListener() {
            @Override public void onConnected(SerialCommSession ignored) { session.startTransfer(); }
            @Override public void onDisconnected() { }
            @Override public void onFailedToConnect() { result.set("failed to connect"); }
            @Override public void onTransferSuccess() { }
            @Override public void onTransferFailed(String log) { result.set("transfer failed " + log); }
            @Override public void onStatus(String message) { }
            @Override public void onDone(String dexFile) { result.set(dexFile); }
        });
        List<String> reads = new ArrayList<>();
        while (reads.size() < times) {
            if (!reads.isEmpty()) {
                session.disconnect();
                // The last connection's reader and writer threads end before the next connect.
                Thread.sleep(500);
                result.set(null);
            }
            session.connect();
            host.runUntil(() -> result.get() != null);
            reads.add(result.get());
        }
        session.terminate();
        manager.stopScanning(AirconsoleDevice.Transport.TRANSPORT_IP);
        manager.removeAirconsoleMgrListener(listener);
        return reads;
    }
}
