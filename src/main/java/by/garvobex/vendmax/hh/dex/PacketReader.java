/*
 * Reads bytes from a serial session's input stream by polling with timeouts, and reports each
 * attempt as a Result. A Result is either successful, with a byte count and a buffer, or an error
 * with no data. Every read creates a fresh buffer, fills it while waitPacket and available poll
 * the stream, and releases it in finally, so buffer and bytesRead are valid only during one call.
 * A one-byte pushback cache, filled by save, is returned by both low-level reads before the stream
 * is touched. readAck validates a two-byte DLE acknowledgement against the expected parity, and
 * readAll reads variable-length chunks that end at a DLE.
 */
package by.garvobex.vendmax.hh.dex;

import by.garvobex.vendmax.hh.SerialCommSession;
import by.garvobex.vendmax.hh.utils.DexLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Accepts data from a device.
 * A single byte can be saved and is returned by the next read.
 */
public class PacketReader {

    private final InputStream stream;

    /**
     * Default wait budget. With DELAY_MILLIS at 20, waitPacket stops after 201 pauses (about 4020
     * ms) if the data never arrives.
     */
    private static final long WAIT_TIMEOUT_MILLIS = 4000;
    private static final long DELAY_MILLIS = 20;

    /**
     * -1 is stored when the cache is empty; hasCachedValue tells whether a byte is saved. save()
     * stores one byte, which the next read returns before anything
     * from the stream.
     */
    private static final byte EMPTY_CACHE_VALUE = -1;
    private static final int PART_SIZE = 1;
    /**
     * Indexed by ackIndex % 2: an even index expects DexCodes.ZERO after the DLE, an odd index
     * expects DexCodes.ONE.
     */
    private static final byte[] ACK_END = {DexCodes.ZERO, DexCodes.ONE};

    /**
     * Valid only within one read call: openReadSession sets these and closeReadSession clears
     * them.
     */
    private byte[] buffer;
    private int bytesRead;

    private DexLogger logger;
    private byte cachedValue = EMPTY_CACHE_VALUE;
    private boolean hasCachedValue = false;
    /**
     * Set by readUntilDLE once a DLE ends a chunk. From then on readPacketAll limits every chunk
     * to a single byte.
     */
    private boolean dleRead = false;

    public PacketReader(final SerialCommSession session) {
        stream = session.getInputStream();
    }

    public void setLogger(final DexLogger logger) {
        this.logger = logger;
    }

    /**
     * Asks for two bytes. If exactly two arrive, they are validated. If only one arrives, it is
     * pushed back so the next read returns it first. A failed read or zero bytes gives an error.
     */
    public Result readAck(int ackIndex, PacketWriter writer) {
        final Result result = read(2);
        if (result.isSuccessful() && result.getNumberOfBytesRead() == 2) {
            return processAckRead(result, ackIndex, writer);
        } else if (result.isSuccessful() && result.getNumberOfBytesRead() == 1) {
            save(result.getData(0));
        }
        return Result.makeErrorResult();
    }

    private Result processAckRead(Result result, int ackIndex, PacketWriter writer) {
        boolean isFirstDle = false;
        if (result.getData(0) == DexCodes.asByte(DexCodes.DLE))
            isFirstDle = true;

        if (isFirstDle
                &&
                (result.getData(1) == ACK_END[ackIndex % 2])
            ) {
            // Returns the successful two-byte read itself as the acknowledgement.
            return result;
        } else if (isFirstDle
                &&
                (result.getData(1) == DexCodes.asByte(';'))
            ) {
            // DLE followed by ';': send ENQ and read the acknowledgement again
            writer.write(DexCodes.ENQ);
            // Repeats, writing ENQ and reading again, for as long as the device keeps answering
            // DLE followed by ';'.
            return readAck(ackIndex, writer);
        }

        return Result.makeErrorResult();
    }

    public void save(final byte value) {
        cachedValue = value;
        hasCachedValue = true;
    }

    public Result read() {
        return read(PART_SIZE, WAIT_TIMEOUT_MILLIS);
    }

    public Result read(int partSize) {
        return read(partSize, WAIT_TIMEOUT_MILLIS);
    }

    public Result readWithTimeout(long timeoutMillis) {
        return read(PART_SIZE, timeoutMillis);
    }

    /**
     * A timeout is not an error: the Result is successful with fewer bytes than partSize, possibly
     * zero. Only an exception yields an error result. The Result keeps the partSize-long array,
     * and only its first getNumberOfBytesRead bytes are valid.
     */
    public Result read(int partSize, long timeoutMillis) {
        try {
            openReadSession(partSize);
            readPacket(timeoutMillis);
            return Result.makeSuccessResult(bytesRead, buffer);
        } catch (Exception error) {
            return Result.makeErrorResult();
        } finally {
            closeReadSession();
        }
    }

    /**
     * Reads one chunk of up to 100 bytes. dleRead is never cleared in this class, so once a DLE
     * has been seen, every later call reads a single byte.
     */
    public Result readAll() {
        try {
            openReadSession(100);
            readPacketAll();
            return Result.makeSuccessResult(bytesRead, buffer);
        } catch (Exception error) {
            return Result.makeErrorResult();
        } finally {
            closeReadSession();
        }
    }


    private void openReadSession(int partSize) {
        buffer = new byte[partSize];
        bytesRead = 0;
    }

    private void closeReadSession() {
        buffer = null;
        bytesRead = 0;
    }

    /**
     * Reads one byte per pass and waits up to the full timeout for each byte separately, so
     * read(2) can wait about twice the timeout. A missing byte, or stream.read returning another
     * count such as -1, ends the loop early.
     */
    private void readPacket(final long timeoutMilliseconds) throws IOException, InterruptedException {
        int numberOfExpectedBytes = PART_SIZE;
        while (bytesRead < buffer.length) {
            waitPacket(numberOfExpectedBytes, timeoutMilliseconds);
            if (available() < numberOfExpectedBytes) {
                break;
            }
            int numberOfReadBytes = read(buffer, bytesRead, PART_SIZE);
            if (numberOfReadBytes != numberOfExpectedBytes) {
                break;
            }
            bytesRead += numberOfReadBytes;
        }
    }

    // Reads up to 100 available bytes, stopping after a DLE
    private void readPacketAll() throws IOException, InterruptedException {
        // Because PART_SIZE is 1, the loop ends as soon as any chunk has been read, so each
        // readAll call yields at most one chunk.
        while (bytesRead < PART_SIZE) {
            waitPacket(PART_SIZE, WAIT_TIMEOUT_MILLIS);
            int maxBytes = available();
            // Capped at 100 to match the buffer that readAll allocates. With 150 bytes pending and
            // no DLE, 100 are read and the rest wait for the next call.
            if (maxBytes > 100) {
                maxBytes = 100;
            }
            // Nothing arrived before the timeout, so the result is a successful read of zero
            // bytes.
            if (maxBytes < PART_SIZE) {
                break;
            }
            if (dleRead) {
                maxBytes = PART_SIZE;
            }
            int numberOfReadBytes = readUntilDLE(buffer, bytesRead, maxBytes);
            if (numberOfReadBytes == 0) {
                break;
            }
            bytesRead += numberOfReadBytes;
        }
    }

    /**
     * Callers pass PART_SIZE, so a cached byte alone satisfies the call and the stream is not
     * read. If stream.read returns -1, the count falls below the expected value, which makes
     * readPacket stop.
     */
    private int read(final byte[] buffer, final int startIndex, final int numberOfBytesToRead) throws IOException {
        int numberOfReadBytes = 0;
        int bufferIndex = startIndex;
        if (hasCachedValue) {
            buffer[bufferIndex] = cachedValue;
            numberOfReadBytes++;
            bufferIndex++;
            recycleCache();

        }
        if (numberOfReadBytes < numberOfBytesToRead) {
            numberOfReadBytes += stream.read(buffer, bufferIndex, numberOfBytesToRead);
        }
        log(numberOfReadBytes, startIndex, buffer);
        return numberOfReadBytes;
    }

    /**
     * Reads one byte at a time and stops after a DLE, which stays as the last byte of the chunk. A
     * DLE counted as the first byte does not stop the read. Example: pending "A B DLE C" gives a
     * 3-byte chunk, and C stays in the stream.
     */
    private int readUntilDLE(final byte[] buffer, final int startIndex, final int numberOfBytesToRead) throws IOException {
        int numberOfReadBytes = 0;
        int bufferIndex = startIndex;
        if (hasCachedValue) {
            buffer[bufferIndex] = cachedValue;
            numberOfReadBytes++;
            bufferIndex++;
            recycleCache();

        }
        byte currentByte;
        int count = 0;
        while (numberOfReadBytes < numberOfBytesToRead) {
            // count offsets only the stream bytes, because bufferIndex has already moved past any
            // cached byte.
            final int bytesReadNow = stream.read(buffer, bufferIndex + count, 1);
            numberOfReadBytes += bytesReadNow;
            if (bytesReadNow <= 0)
                break;
            currentByte = buffer[bufferIndex + count];
            count++;
            if (currentByte == DexCodes.asByte(DexCodes.DLE) && numberOfReadBytes > 1) {
                dleRead = true;
                break;
            }
        }
        log(numberOfReadBytes, startIndex, buffer);
        return numberOfReadBytes;
    }


    /**
     * Returns silently when time runs out. Callers check available() again to tell a timeout from
     * data.
     */
    private void waitPacket(final int expectedPacketSize, long remainingTimeout) throws IOException, InterruptedException {
        while (available() < expectedPacketSize) {
            pause(DELAY_MILLIS);
            remainingTimeout -= DELAY_MILLIS;
            if (remainingTimeout < 0) {
                break;
            }
        }
    }

    private int available() throws IOException {
        // Counting the cached byte lets a pushed-back byte end waitPacket at once.
        final int availableInCache = hasCachedValue ? 1 : 0;
        final int availableInStream = stream.available();
        return availableInCache + availableInStream;
    }

    private void recycleCache() {
        cachedValue = EMPTY_CACHE_VALUE;
        hasCachedValue = false;
    }

    private void log(final int numberOfBytesRead, final int startIndex, final byte[] buffer) {
        if (logger != null) {
            final byte[] resultBuffer = new byte[numberOfBytesRead];
            System.arraycopy(buffer, startIndex, resultBuffer, 0, numberOfBytesRead);
            logger.log("R", resultBuffer);
        }
    }

    /**
     * An interrupt is swallowed and the wait continues.
     */
    private void pause(final long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ignore) {
        }
    }


    /**
     * Error results carry null data and zero bytes, so getData(int) must only be called after
     * isSuccessful returns true.
     */
    public static class Result {

        private final boolean successful;
        private final int bytesRead;
        private final byte[] data;

        private static Result makeSuccessResult(final int bytesRead, final byte[] data) {
            return new Result(true, bytesRead, data);
        }

        private static Result makeErrorResult() {
            return new Result(false, 0, null);
        }

        private Result(final boolean successful, final int bytesRead, final byte[] data) {
            this.successful = successful;
            this.bytesRead = bytesRead;
            this.data = data;
        }

        public boolean isSuccessful() {

            return successful;

        }

        public int getNumberOfBytesRead() {

            return bytesRead;
        }

        public byte[] getData() {
            return data;
        }

        public byte getData(int position) {
            return data[position];
        }

    }

}
