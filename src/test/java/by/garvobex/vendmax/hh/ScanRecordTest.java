/*
 * Feeds hand-built BLE advertisement bytes to ScanRecord.parseFromBytes and checks the service
 * UUIDs and device name it returns. Each structure is a length byte counting the type byte and the
 * data, then the type, then the data.
 */
package by.garvobex.vendmax.hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import by.garvobex.vendmax.hh.bluesnap.BluesnapDexDeviceScanner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advertisement fields the BLE DEX scanner matches on. */
@RunWith(RobolectricTestRunner.class)
public class ScanRecordTest {

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so values such as 0xF0 fit in a byte.
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void parsesServiceUuidsOfEveryWidthAndTheName() {
        ScanRecord record = ScanRecord.parseFromBytes(bytes(
                0x02, 0x01, 0x06,                   // flags, skipped
                0x03, 0x03, 0xF0, 0xFF,             // 16-bit list
                0x05, 0x05, 0x78, 0x56, 0x34, 0x12, // 32-bit list
                0x11, 0x07, 0x2a, 0xde, 0x27, 0x6a, 0x5a, 0x81, 0x27, 0x96,
                0xbd, 0x49, 0x70, 0xa5, 0x23, 0x8f, 0x5f, 0x17, // 128-bit list
                0x08, 0x09, 'B', 'l', 'u', '-', 'd', 'e', 'x',  // complete local name
                0x00, 0x00, 0x00));
        // The list keeps the structures' order, and the 32-bit entry's bytes 78 56 34 12 are read
        // low byte first as 12345678 on the base UUID.
        assertEquals(Arrays.asList(BluesnapDexDeviceScanner.SERVICE_SPECIAL_UUID,
                ParcelUuid.fromString("12345678-0000-1000-8000-00805F9B34FB"),
                BluesnapDexDeviceScanner.SERVICE_TRUCONNECT_UUID), record.getServiceUuids());
        assertEquals(BluesnapDexDeviceScanner.SERVICE_SPECIAL_NAME, record.getDeviceName());
    }

    @Test
    public void structureRunningPastTheEndGivesAnEmptyRecord() {
        // Length 8 claims eight more bytes but only seven follow, so the bytes 05 03 F0 FF inside
        // it are never read as a UUID list, and no part of the name is kept.
        ScanRecord record = ScanRecord.parseFromBytes(bytes(0x08, 0x09, 'B', 'l', 0x05, 0x03, 0xF0, 0xFF));
        assertNull(record.getServiceUuids());
        assertNull(record.getDeviceName());
    }
}
