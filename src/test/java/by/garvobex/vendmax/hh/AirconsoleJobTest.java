package by.garvobex.vendmax.hh;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
}
