package by.garvobex.vendmax.hh.dex;

/**
 * CRC-16 of the DEX/UCS link layer: polynomial 0xA001 (reflected 0x8005), initial value 0. As the
 * standard says, the DLE bytes of the framing are left out of the CRC; the ETX/ETB is included.
 */
public class Crc16Generator {

    private static final int POLYNOMIAL = 0xA001;

    /**
     * Folds one packet byte into the CRC, skipping DLE.
     */
    public int generate(int crc, byte value) {
        return value == DexCodes.asByte(DexCodes.DLE) ? crc : generateRegardless(crc, value);
    }

    /**
     * Folds any byte into the CRC, DLE included: used for the received CRC bytes, after which a
     * match leaves 0.
     */
    public int generateRegardless(int crc, byte value) {
        crc ^= value & 0xff;
        for (int bit = 0; bit < 8; bit++) {
            crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLYNOMIAL : crc >>> 1;
        }
        return crc;
    }

    /**
     * The CRC of the chunks in order, as a packet's data plus trailer.
     */
    public int generate(byte[][] chunks) {
        int crc = 0;
        for (byte[] chunk : chunks) {
            for (byte value : chunk) {
                crc = generate(crc, value);
            }
        }
        return crc;
    }

    /**
     * The two CRC bytes in the order they are sent: low byte first.
     */
    public byte[] crcToByteArray(int crc) {
        return new byte[] { (byte) crc, (byte) (crc >> 8) };
    }
}
