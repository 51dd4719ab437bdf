/*
 * Parses raw BLE advertisement bytes into service UUIDs and a device name. parseFromBytes walks
 * the structures and dispatches on each type byte. UUID lists go to parseUuids, which reads
 * fixed-width entries through littleEndian and widens 2- and 4-byte values onto BASE_UUID; name
 * types are decoded as UTF-8. The resulting object exposes only these two values.
 */
package by.garvobex.vendmax.hh;

import android.os.ParcelUuid;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs and local name of a BLE advertisement, parsed as android.bluetooth.le.ScanRecord
 * does (its parser is hidden and needs API 21).
 */
public class ScanRecord {

    /**
     * The Bluetooth base UUID; short UUIDs are added into its most significant bits.
     */
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private final List<ParcelUuid> mServiceUuids;
    private final String mDeviceName;

    private ScanRecord(List<ParcelUuid> serviceUuids, String deviceName) {
        mServiceUuids = serviceUuids;
        mDeviceName = deviceName;
    }

    /**
     * Null when the advertisement lists no service UUIDs.
     */
    public List<ParcelUuid> getServiceUuids() {
        return mServiceUuids;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Walks the length/type/data structures up to the end or a zero length. A structure running past
     * the end gives an empty record, so the scanner ignores it; a null record gives null.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        String name = null;
        int pos = 0;
        try {
            while (pos < scanRecord.length) {
                // The length byte counts the type byte plus the data, hence dataLength = length -
                // 1: the bytes 05 09 41 42 43 44 give type 0x09, four data bytes and the name
                // "ABCD".
                int length = scanRecord[pos++] & 0xff;
                if (length == 0) {
                    break;
                }
                int dataLength = length - 1;
                int type = scanRecord[pos++] & 0xff;
                switch (type) {
                    case 0x02:
                    case 0x03:
                        parseUuids(scanRecord, pos, dataLength, 2, uuids);
                        break;
                    case 0x04:
                    case 0x05:
                        parseUuids(scanRecord, pos, dataLength, 4, uuids);
                        break;
                    case 0x06:
                    case 0x07:
                        parseUuids(scanRecord, pos, dataLength, 16, uuids);
                        break;
                    case 0x08:
                    case 0x09:
                        // A later name structure replaces an earlier one.
                        name = new String(scanRecord, pos, dataLength, Charset.forName("UTF-8"));
                        break;
                    default:
                        break;
                }
                // pos already stands past the type byte, so adding dataLength lands on the next
                // length byte whatever the type.
                pos += dataLength;
            }
        } catch (IndexOutOfBoundsException e) {
            return new ScanRecord(null, null);
        }
        return new ScanRecord(uuids.isEmpty() ? null : uuids, name);
    }

    private static void parseUuids(byte[] record, int pos, int dataLength, int uuidLength, List<ParcelUuid> uuids) {
        // Consumes uuidLength bytes per step until dataLength reaches zero or below.
        for (; dataLength > 0; dataLength -= uuidLength, pos += uuidLength) {
            if (uuidLength == 16) {
                // The 16 bytes are little-endian, so the upper eight hold the most significant
                // half.
                uuids.add(new ParcelUuid(new UUID(littleEndian(record, pos + 8, 8), littleEndian(record, pos, 8))));
            } else {
                long shortUuid = littleEndian(record, pos, uuidLength);
                // Shifting by 32 puts the short value in the first UUID group: 0x1234 gives
                // 00001234-0000-1000-8000-00805F9B34FB.
                uuids.add(new ParcelUuid(new UUID(BASE_UUID.getMostSignificantBits() + (shortUuid << 32),
                        BASE_UUID.getLeastSignificantBits())));
            }
        }
    }

    private static long littleEndian(byte[] record, int pos, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            // Reads from the last byte down, so the first byte ends up lowest: the bytes 34 12
            // give 0x1234.
            value = (value << 8) | (record[pos + i] & 0xff);
        }
        return value;
    }
}
