package by.garvobex.vendmax.hh;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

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
            assertEquals(new String(dex, StandardCharsets.US_ASCII), AirconsoleExample.readDex(adapter.getPort(), 1).get(0));
        } finally {
            adapter.close();
        }
    }

    /** A session disconnected after a read connects again and reads the DEX again. */
    @Test
    public void aDisconnectedSessionConnectsAndReadsAgain() throws Exception {
        byte[] dex = Files.readAllBytes(Paths.get(AirconsoleExample.DEX));
        AirconsoleAdapter adapter = new AirconsoleAdapter(InetAddress.getLoopbackAddress(), "Airconsole DEX", dex);
        try {
            String text = new String(dex, StandardCharsets.US_ASCII);
            assertEquals(Arrays.asList(text, text), AirconsoleExample.readDex(adapter.getPort(), 2));
        } finally {
            adapter.close();
        }
    }
}
