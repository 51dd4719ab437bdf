/*
 * Reads one framed DEX data block through a PacketReader. next() must be called repeatedly while
 * the state is READ_DEX; each call reads one chunk and feeds it to the parser byte by byte. Bytes
 * before the DLE SOH or DLE STX header are ignored. After the header, every byte updates the CRC
 * and is stored in buffer, and printable bytes are also copied for getData. DLE SYN pairs are
 * taken out of buffer, and an ENQ ends the read with a NAK. A DLE ETB or DLE ETX trailer makes the
 * reader read two CRC bytes, then ACK or NAK and move to a final state.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.Arrays;

/**
 * This class reads the dex body. The method is called until all the bytes of the dex have been
 * read. The dex body is placed in a class member called <b>buffer</b>.
 */
public class DexReader {

    /**
     * Both buffers have this capacity; a block that fills either one is NAKed.
     */
    private static final int MAX_BUFFER_SIZE = 8192;

    /**
     * buffer keeps the raw packet from DLE onward for the framing and trailer checks.
     * printableBuffer keeps only the text bytes returned by getData.
     */
    private byte[] buffer = new byte[MAX_BUFFER_SIZE];
    private byte[] printableBuffer = new byte[MAX_BUFFER_SIZE];
    /**
     * Counts raw bytes stored in buffer, including the two header bytes. While it is 0, a leading
     * EOT or ENQ is treated specially.
     */
    private int bytesRead = 0;
    private int printableBytesRead = 0;
    /**
     * Running CRC over the bytes after the header; the two received CRC bytes are added to it at
     * the end.
     */
    private int crc = 0;
    private State currentState = State.READ_DEX;

    private final PacketWriter writer;
    private final PacketReader reader;
    private final Crc16Generator crcGenerator;
    private final DexReaderCallbacks callbacks;

    private final String nakListId102Regex;
    private final String nakListId103Regex;

    public DexReader(PacketWriter writer, PacketReader reader, Crc16Generator crcGenerator,
                     DexReaderCallbacks callbacks, String nakListId102Regex, String nakListId103Regex) {
        this.writer = writer;
        this.reader = reader;
        this.crcGenerator = crcGenerator;
        this.callbacks = callbacks;
        this.nakListId102Regex = nakListId102Regex;
        this.nakListId103Regex = nakListId103Regex;
    }

    public State getState() {
        return currentState;
    }

    /**
     * Returns a copy of the printable bytes, or an empty array if there are none.
     */
    public byte[] getData() {
        byte[] data = new byte[printableBytesRead];
        if (printableBytesRead > 0) {
            System.arraycopy(printableBuffer, 0, data, 0, printableBytesRead);
        }
        return data;
    }

    public State next() {
        // Once a final state is reached, further calls read nothing and return that state.
        if (isInNotValidState()) {
            return currentState;
        }

        PacketReader.Result result = reader.read();
        int numberOfBytesRead = result.getNumberOfBytesRead();
        // A failed or empty read ends the block with a NAK.
        if (!result.isSuccessful() || numberOfBytesRead < 1) {
            nakPacketAndFinishWithError();
            return currentState;
        }

        byte[] readBytes = result.getData();
        for (int i = 0; i < numberOfBytesRead; i++) {
            // EOT counts only as the first byte of a chunk, before any packet byte has been
            // stored. It is reported, skipped, and the state stays READ_DEX.
            if (i == 0 && bytesRead == 0 && isEotReceived(readBytes[i])) {
                sendEotReceivedEvent();
                continue;
            }
            parseReceivedDexBody(readBytes[i]);
        }
        return currentState;
    }

    private boolean isInNotValidState() {
        return currentState != State.READ_DEX;
    }

    private boolean isEotReceived(byte value) {
        return value == DexCodes.asByte(DexCodes.EOT);
    }

    private boolean isEtbOrEtx(byte value) {
        return value == DexCodes.asByte(DexCodes.ETB) || value == DexCodes.asByte(DexCodes.ETX);
    }

    private void sendEotReceivedEvent() {
        callbacks.onEotReceived();
    }

    private void parseReceivedDexBody(byte value) {
        // ENQ in place of the opening DLE gets a NAK.
        if (bytesRead == 0 && value == DexCodes.asByte(DexCodes.ENQ)) {
            nakPacketAndFinishWithError();
            return;
        }

        // Header bytes go into buffer without touching the CRC. A byte that is not part of the
        // header is dropped.
        if (!isHeaderReceived(value)) {
            return;
        }

        // Checked before storing, so at 8192 stored bytes the next byte triggers a NAK instead of
        // an out-of-bounds write.
        if (bytesRead >= buffer.length || printableBytesRead >= printableBuffer.length) {
            if (!isInNotValidState()) {
                nakPacketAndFinishWithError();
            }
            return;
        }

        // The CRC uses the byte as received, before 0x00 or 0xFF is replaced with a space, and it
        // includes DLE SYN pairs and the trailer.
        crc = crcGenerator.generate(crc, value);
        putInBuffer(replaceBySpaceIfNeeded(value));
        // Signed comparison: bytes 0x80 to 0xFF are negative and are left out, so only 0x20 to
        // 0x7E, LF and CR reach printableBuffer.
        if ((value >= DexCodes.SPACE && value <= 0x7e) || value == DexCodes.LF || value == 0x0d) {
            putInPrintableBuffer(value);
        }

        if (isTrailerReceived()) {
            verifyCrcChecksum();
        } else {
            verifyLastTwoBytes();
        }
    }

    private boolean isHeaderReceived(byte value) {
        if (bytesRead == 0 && value == DexCodes.asByte(DexCodes.DLE)) {
            putInBuffer(value);
        } else if (bytesRead == 1 && (value == DexCodes.asByte(DexCodes.STX) ||
                value == DexCodes.asByte(DexCodes.SOH))) {
            putInBuffer(value);
        } else if (bytesRead >= 2 && buffer[0] == DexCodes.asByte(DexCodes.DLE) &&
                (buffer[1] == DexCodes.asByte(DexCodes.STX) || buffer[1] == DexCodes.asByte(DexCodes.SOH))) {
            return true;
        }
        return false;
    }

    private boolean isTrailerReceived() {
        // bytesRead is at least 3 here, because the header takes two slots and the current byte
        // was just stored.
        byte nextToLast = buffer[bytesRead - 2];
        byte last = buffer[bytesRead - 1];
        return nextToLast == DexCodes.asByte(DexCodes.DLE) &&
                (last == DexCodes.asByte(DexCodes.ETB) || last == DexCodes.asByte(DexCodes.ETX));
    }

    private byte replaceBySpaceIfNeeded(byte value) {
        int unsignedValue = value & 0xff;
        return (unsignedValue == 0 || unsignedValue == 0xff) ? DexCodes.SPACE : value;
    }

    private void verifyCrcChecksum() {
        PacketReader.Result result = reader.read(2);
        if (!result.isSuccessful() || result.getNumberOfBytesRead() != 2) {
            nakPacketAndFinishWithError();
            return;
        }

        // After both CRC bytes are added, a running value of 0 counts as a match.
        crc = crcGenerator.generateRegardless(crc, result.getData(0));
        crc = crcGenerator.generateRegardless(crc, result.getData(1));

        if (crc == 0) {
            // The callback gets 0 for a match and 1 for a mismatch.
            callbacks.onCRCResult(0);
            tryAckPacketAndFinish();
            return;
        }

        callbacks.onCRCResult(1);
        nakPacketAndFinishWithError();
    }

    private void verifyLastTwoBytes() {
        byte nextToLast = buffer[bytesRead - 2];
        byte last = buffer[bytesRead - 1];

        if (nextToLast == DexCodes.asByte(DexCodes.DLE) && last == DexCodes.asByte(DexCodes.ENQ)) {
            nakPacketAndFinishWithError();
            return;
        }

        if (nextToLast == DexCodes.asByte(DexCodes.DLE) && last == DexCodes.asByte(DexCodes.SYN)) {
            // The DLE SYN pair is taken out of buffer so that it cannot combine with the next byte
            // into a false trailer. It stays in the CRC.
            removeFromBufferLastNBytes(2);
        }
    }

    private void nakPacketAndFinishWithError() {
        callbacks.onNakSent();
        // Pending input is discarded before the NAK is sent. The state becomes DONE_WITH_ERROR
        // whatever the write result is.
        writer.flushInput();
        writer.nakPacket(callbacks.getNakMethod());
        writer.flushOutput();
        currentState = State.DONE_WITH_ERROR;
    }

    private void tryAckPacketAndFinish() {
        writer.flushInput();
        PacketWriter.Result result = writer.ackPacket();
        writer.flushOutput();
        // If the ACK cannot be written, a block with a good CRC still ends as DONE_WITH_ERROR.
        currentState = result.isSuccessful() ? State.DONE_SUCCESSFUL : State.DONE_WITH_ERROR;
    }

    private void putInBuffer(byte value) {
        buffer[bytesRead++] = value;
    }

    private void putInPrintableBuffer(byte value) {
        printableBuffer[printableBytesRead++] = value;
    }

    private void removeFromBufferLastNBytes(int n) {
        // Zeroes the removed slots so that old bytes do not stay past the new end of the buffer.
        Arrays.fill(buffer, bytesRead - n, bytesRead, DexCodes.asByte(0));
        bytesRead -= n;
    }

    public enum State {
        READ_DEX,
        DONE_SUCCESSFUL,
        DONE_WITH_ERROR
    }

    /**
     * The reader calls getNakMethod to choose how nakPacket sends the NAK, and reports CRC
     * results, NAKs and EOT through the other methods.
     */
    public interface DexReaderCallbacks {

        void setNakMethod(int method);

        int getNakMethod();

        int getPacketNumber();

        void onCRCResult(int result);

        void onNakSent();

        void onEotReceived();
    }
}
