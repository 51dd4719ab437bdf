package by.garvobex.vendmax.hh;

import static org.junit.Assert.assertEquals;

import by.garvobex.minsk.servicetech.TestHost;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import nz.co.pritavel.airconsole.Airconsole;
import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.airconsole.AirconsoleAdapter;

/** The Airconsole library's job: an adapter found over mDNS on loopback, and its DEX file read whole through it. */
@RunWith(RobolectricTestRunner.class)
public class AirconsoleJobTest {

    @Test
    public void dexIsReadThroughADiscoveredAirconsole() throws Exception {
        byte[] dex = Files.readAllBytes(Paths.get(AirconsoleExample.DEX));
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX", dex);
        try {
            assertEquals(new String(dex, StandardCharsets.US_ASCII), AirconsoleExample.readDex(adapter.getPort()));
        } finally {
            adapter.close();
        }
    }

    /** A session disconnected after a read connects again and reads the DEX again. */
    @Test
    public void aDisconnectedSessionConnectsAndReadsAgain() throws Exception {
        byte[] dex = Files.readAllBytes(Paths.get(AirconsoleExample.DEX));
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX", dex);
        AirconsoleMgr manager = Airconsole.getAirconsoleMgr();
        try {
            TestHost host = new TestHost();
            manager.startScanning(AirconsoleDevice.Transport.TRANSPORT_IP,
                    Collections.<String, Object>singletonMap(AirconsoleMgr.KEY_BINDING_IP, InetAddress.getLoopbackAddress()));
            final AtomicReference<String> address = new AtomicReference<>();
            host.runUntil(() -> {
                for (AirconsoleDevice device : manager.getDeviceList()) {
                    if (device.address().endsWith(":" + adapter.getPort())) {
                        address.set(device.address());
                    }
                }
                return address.get() != null;
            });
            final SerialCommSession session = SerialCommSessionAirconsole.of(address.get());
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
            for (int read = 0; read < 2; read++) {
                result.set(null);
                session.connect();
                host.runUntil(() -> result.get() != null);
                assertEquals(new String(dex, StandardCharsets.US_ASCII), result.get());
                session.disconnect();
                // The last connection's reader and writer threads end before the next connect.
                Thread.sleep(500);
            }
            session.terminate();
        } finally {
            manager.stopScanning(AirconsoleDevice.Transport.TRANSPORT_IP);
            adapter.close();
        }
    }
}
