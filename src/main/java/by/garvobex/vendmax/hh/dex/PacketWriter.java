/*
 * Writes bytes to a serial session's output stream. Pending input is flushed before each write and
 * output after it. Each call reports success with the byte count, or returns a shared error
 * result. All write overloads funnel into write(byte[]...), which joins the arrays into a per-call
 * buffer. ackPacket and nakPacket send a two-byte entry of ackPackets, chosen by whichPacket
 * parity, or the single byte 21, after a short pause. Only ackPacket advances whichPacket.
 */
package by.garvobex.vendmax.hh.dex;

import by.garvobex.vendmax.hh.SerialCommSession;
import by.garvobex.vendmax.hh.utils.DexLogger;

import java.io.IOException;
import java.io.OutputStream;

public class PacketWriter {

    private final SerialCommSession session;
    private final OutputStream stream;
    private byte[] buffer = null;

    /**
     * Shared because Result is immutable.
     */
    private static final Result ERROR_RESULT = Result.makeErrorResult();
    /**
     * Milliseconds slept before each acknowledgement or other paused write.
     */
    private static final int DELAY_BEFORE_RESPONSE = 10;

    private DexLogger logger;
    private byte[][] ackPackets = {{16, 48}, {16, 49,}};
    /**
     * Starts at 1, so the first ackPacket increments it to 2 and sends ackPackets[0], the next
     * sends ackPackets[1], and so on, alternating. nakPacket(0) resends the entry of the last ack
     * without advancing. Before any ack, that is ackPackets[1].
     */
    private int whichPacket = 1;

    public PacketWriter(final SerialCommSession session) {
        this.session = session;
        stream = session.getOutputStream();
    }

    public void setLogger(final DexLogger logger) {
        this.logger = logger;
    }

    public Result ackPacket() {
        return sendAckNak(++whichPacket % 2);
    }

    /**
     * A reply number of 0 repeats the previous acknowledgement. Any other number sends the single
     * byte 21 instead.
     */
    public Result nakPacket(int replyPacketNumber) {
        if (replyPacketNumber == 0)
            return sendAckNak(whichPacket % 2);
        else
            return sendNak();
    }

    private Result sendAckNak(final int packetNumber) {
        final Result result = writeWithPause(ackPackets[packetNumber]);
        flushOutput();
        return result;
    }

    private Result sendNak() {
        return writeWithPause(21);
    }

    public Result writeWithPause(final int value) {
        pauseBeforeResponse();
        return write(value);
    }

    public Result writeWithPause(final byte[]... data) {
        pauseBeforeResponse();
        return write(data);
    }

    public Result write(final int value) {
        return write((byte) value);
    }

    public Result write(final byte value) {
        final byte[] data = {value};
        return write(new byte[][]{data});
    }

    /**
     * Any exception, including a null array among the arguments, becomes ERROR_RESULT. Zero arrays
     * write an empty buffer and succeed with 0 bytes.
     */
    public Result write(final byte[]... data) {
        try {
            openWriteSession(calculateBufferSize(data));
            fillBuffer(data);
            writePacket();
            return Result.makeSuccessResult(buffer.length);
        } catch (Exception error) {
            return ERROR_RESULT;
        } finally {
            closeWriteSession();
        }
    }

    private void openWriteSession(final int bufferSize) {
        buffer = new byte[bufferSize];
    }

    private void closeWriteSession() {
        buffer = null;
    }

    private int calculateBufferSize(final byte[]... data) {
        int bufferSize = 0;
        for (final byte[] item : data) {
            bufferSize = bufferSize + item.length;
        }
        return bufferSize;
    }

    private void fillBuffer(final byte[]... data) {
        int index = 0;
        for (final byte[] item : data) {
            System.arraycopy(item, 0, buffer, index, item.length);
            index = index + item.length;
        }
    }

    private void writePacket() throws InterruptedException, IOException {
        // Input is discarded before sending, so bytes that arrived earlier are dropped and do not
        // mix with the reply to this write.
        flushInput();
        stream.write(buffer);
        flushOutput();
        log(buffer);
    }

    /**
     * An IOException is ignored, so the write goes ahead even when the flush fails.
     */
    public void flushInput() {
        try {
            session.flushInput();
        } catch (IOException ignore) {
        }
    }

    public void flushOutput() {
        try {
            session.flushOutput();
        } catch (IOException ignore) {
        }
    }

    private void pauseBeforeResponse() {
        pause(DELAY_BEFORE_RESPONSE);
    }

    /**
     * An interrupt is swallowed and the pause ends early.
     */
    private void pause(final int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ignore) {
        }
    }

    private void log(final byte[] buffer) {
        if (logger != null) {
            logger.log("S", buffer);
        }
    }

    public static class Result {

        private final boolean successful;
        private final int bytesWritten;

        public static Result makeSuccessResult(int bytesWritten) {
            return new Result(true, bytesWritten);
        }

        public static Result makeErrorResult() {
            return new Result(false, 0);
        }

        private Result(final boolean successful, final int bytesWritten) {
            this.successful = successful;
            this.bytesWritten = bytesWritten;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public int getNumberOfBytesWritten() {
            return bytesWritten;
        }

    }

}
