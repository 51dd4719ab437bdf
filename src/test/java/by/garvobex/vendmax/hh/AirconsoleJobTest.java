/*
 * Serves the DEX file bytes from an AirconsoleAdapter on loopback and reads them back through
 * AirconsoleExample.readDex, once and then twice with a disconnect between, expecting the file
 * decoded as US-ASCII each time. Another test drives two AirconsoleIPDiscovery instances directly
 * on loopback to check that a stopDiscovery right after startDiscovery keeps its listener from
 * hearing of the adapter. Each test closes the adapter in finally, so a failed assertion still
 * frees it.
 */
package by.garvobex.vendmax.hh;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.impl.AirconsoleIPDiscovery;
import nz.co.pritavel.airconsole.impl.DiscoveryListener;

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
            // The text read must equal the whole file, taken byte for byte as US-ASCII.
            assertEquals(new String(dex, StandardCharsets.US_ASCII), AirconsoleExample.readDex(adapter.getPort(), 1).get(0));
        } finally {
            adapter.close();
        }
    }

    /** Discovery stopped at once after its start finds nothing, while one left running finds the adapter. */
    @Test
    public void discoveryStoppedAtOnceFindsNothingLater() throws Exception {
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX",
                Files.readAllBytes(Paths.get(AirconsoleExample.DEX)));
        // These lists are filled by discovery listeners while the test thread sleeps and polls
        // them, hence the copy-on-write lists.
        List<String> foundByRunning = new CopyOnWriteArrayList<>();
        List<String> foundByStopped = new CopyOnWriteArrayList<>();
        AirconsoleIPDiscovery running = discovery(foundByRunning);
        AirconsoleIPDiscovery stopped = discovery(foundByStopped);
        try {
            running.startDiscovery();
            stopped.startDiscovery();
            // Stopped right after its start, while the other discovery keeps running.
            stopped.stopDiscovery();
            // Polls every 100 ms for up to 20 s, ending as soon as the running discovery reports.
            for (long end = System.currentTimeMillis() + 20000; foundByRunning.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            // A further second lets any late report arrive before the counts are checked, so a
            // second report from the running discovery or any from the stopped one fails the test.
            Thread.sleep(1000);
            assertEquals(1, foundByRunning.size());
            assertEquals(Collections.emptyList(), foundByStopped);
        } finally {
            running.stopDiscovery();
            adapter.close();
        }
    }

    /**
     * Each discovery is bound to loopback and records the address of every device it reports.
     */
    private static AirconsoleIPDiscovery discovery(final List<String> found) {
        AirconsoleIPDiscovery discovery = new AirconsoleIPDiscovery(InetAddress.getLoopbackAddress());
        discovery.addDiscoveryListener(new DiscoveryListener() {
            @Override public void deviceDiscovered(AirconsoleDevice device) { found.add(device.address()); }
            @Override public void deviceLost(AirconsoleDevice device) { }
        });
        return discovery;
    }

    /** A session disconnected after a read connects again and reads the DEX again. */
    @Test
    public void aDisconnectedSessionConnectsAndReadsAgain() throws Exception {
        byte[] dex = Files.readAllBytes(Paths.get(AirconsoleExample.DEX));
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX", dex);
        try {
            String text = new String(dex, StandardCharsets.US_ASCII);
            // readDex disconnects, waits and connects again between the two reads.
            assertEquals(Arrays.asList(text, text), AirconsoleExample.readDex(adapter.getPort(), 2));
        } finally {
            adapter.close();
        }
    }
}
