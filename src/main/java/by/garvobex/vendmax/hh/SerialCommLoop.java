/*
 * Drives one DEX download over a serial session as a polling state machine on its own thread.
 * run() ticks every 20 ms, checking the progress timeout and running the handler for currentState;
 * a handler that gets the expected byte or packet calls changeState, which resets the progress
 * clock and runs the next handler at once. An ENQ reply to the opening ENQ makes this side slave,
 * a DLE makes it master; both paths swap ID packets, and RECEIVING_PACKETS appends DEX packets to
 * data until a line starts with DXE. DexReader callbacks, timeouts and stop() end the loop by
 * setting finished, and onLoopFinished reports the outcome.
 */
package by.garvobex.vendmax.hh;

import android.util.Log;

import by.garvobex.vendmax.hh.dex.Crc16Generator;
import by.garvobex.vendmax.hh.dex.DexCodes;
import by.garvobex.vendmax.hh.dex.DexReader;
import by.garvobex.vendmax.hh.dex.PacketReader;
import by.garvobex.vendmax.hh.dex.PacketWriter;
import by.garvobex.vendmax.hh.utils.DexLogger;
import by.garvobex.vendmax.hh.utils.DexUtils;

import com.google.common.base.Strings;

import java.util.Locale;

public class SerialCommLoop implements Runnable, DexReader.DexReaderCallbacks {

    /**
     * Default for nakListId102Pattern: a regex matching ID1 and two star-separated fields, then a
     * third field holding one of the listed tokens after any non-star characters; it is handed to
     * every DexReader.
     */
    private static final String NAK_LIST_ID_102 = "ID1\\*[^*]*\\*[^*]*(CRANE|181|187|257|430|449|472|501E|600E|DN|3800|5800)";
    /**
     * Same shape as NAK_LIST_ID_102, but the token is looked for in the fourth field, after three
     * star-separated fields.
     */
    private static final String NAK_LIST_ID_103 = "ID1\\*[^*]*\\*[^*]*\\*[^*]*(2405|381|3909|5108|990|9985|3800|5800)";
    /**
     * Window without progress after which the exchange fails while successful is false; once
     * successful is true a 2000 ms window applies instead (see isTimeoutExceeded).
     */
    private static final int PROGRESS_TIMEOUT_MILLIS = 10000;
    /**
     * Read timeout for the reply to the opening ENQ in processBeginningState.
     */
    private static final int TIMEOUT_MILLIS = 2000;


    private static final String TAG = SerialCommLoop.class.getSimpleName();
    /**
     * Framing bytes placed around the ID payload in sendStreamwareId; only the trailer goes into
     * the CRC.
     */
    private static byte[] PACKET_HEADER = new byte[] { DexCodes.asByte(DexCodes.DLE), DexCodes.asByte(DexCodes.SOH) };
    private static byte[] PACKET_TRAILER = new byte[] { DexCodes.asByte(DexCodes.DLE), DexCodes.asByte(DexCodes.ETX) };

    /**
     * Starts at BEGINNING and is set back there for the alternate-NAK retry in run().
     */
    private volatile State currentState = State.BEGINNING;

    private DexLogger logger = null;
    /**
     * Set by finish(), an expired timeout, the third NAK after a CRC error, or stop(); run()
     * checks it each tick and readDex checks it between DexReader steps, so setting it ends the
     * exchange.
     */
    private volatile boolean finished = false;

    /**
     * True once a DXE line arrives (gotMoreData) or finish() sees any data; it decides onDone
     * versus onFailed and shortens the progress window to 2000 ms.
     */
    private boolean successful = false;
    private boolean slave = false;
    /**
     * DEX bytes collected so far; gotMoreData grows it by copying into a larger array, and it
     * becomes the onDone text.
     */
    private byte[] data = new byte[0];
    /**
     * NAK method reported to DexReader; 1 at start, switched to 0 for the alternate-NAK retry in
     * run().
     */
    private int nakMethod = 1;
    /**
     * Ack counter passed to reader.readAck; starts at -1 so the first increment (DLE in BEGINNING,
     * or EOT after the peer's ID) makes it 0 before any readAck, and each ID packet sent raises it
     * again.
     */
    private int receiveAckIndex = -1;
    /**
     * While this is 1, the first expired window in BEGINNING is extended instead of failing.
     */
    private int attempt = 1;
    private int lastReceivedDataLength = 0;
    /**
     * Consecutive CRC failures since the last good packet; nonzero arms the NAK limit in onNakSent
     * and the retry in run().
     */
    private int crcErrorCount = 0;
    private int naksAfterCRCError = 0;
    /**
     * Number of packets whose CRC matched, reported to DexReader through getPacketNumber.
     */
    private int packetNumber = 0;
    /**
     * Wall-clock millis of the last state change or received data packet; both timeouts count from
     * here.
     */
    private long lastTimeMadeProgress = 0;

    private final SerialCommSession session;
    private final PacketWriter writer;
    private final PacketReader reader;
    private final Crc16Generator crcGenerator;
    private final DexStatusListener dexStatusListener;
    private final String nakListId102Pattern;
    private final String nakListId103Pattern;
    private final boolean dexDebugEnabled;
    private volatile boolean stopping = false;

    public static void log(String text) {
        Log.d(TAG, text);
    }

    /**
     * Null or empty patterns fall back to the defaults above; writer, reader and the status
     * callbacks all go through one SynchronizedSerialCommSession wrapped around the given session.
     */
    public SerialCommLoop(SerialCommSession session, String nakListId102Pattern, String nakListId103Pattern, boolean dexDebugEnabled) {
        this.session = new SynchronizedSerialCommSession(session);
        this.writer = new PacketWriter(this.session);
        this.reader = new PacketReader(this.session);

        this.crcGenerator = new Crc16Generator();
        this.dexStatusListener = this.session;
        this.nakListId102Pattern = Strings.isNullOrEmpty(nakListId102Pattern) ? NAK_LIST_ID_102 : nakListId102Pattern;
        this.nakListId103Pattern = Strings.isNullOrEmpty(nakListId103Pattern) ? NAK_LIST_ID_103 : nakListId103Pattern;
        this.dexDebugEnabled = dexDebugEnabled;
    }

    public SerialCommLoop(SerialCommSession session) {
        // Uses the default NAK patterns with debug logging off.
        this(session, null, null);
    }

    public SerialCommLoop(SerialCommSession session, String nakListId102Pattern, String nakListId103Pattern) {
        this(session, nakListId102Pattern, nakListId103Pattern, false);
    }

    /**
     * If finished is already set, onStopped is reported here directly; otherwise setting finished
     * makes the next tick call onLoopFinished, which reports onStopped because stopping is true.
     */
    public void stop() {
        Log.d(TAG, "stop()");
        stopping = true;
        if (finished) {
            Log.d(TAG, "finished: OnStopped()");
            dexStatusListener.onStopped();
        } else {
            finished = true;
        }
    }


    /**
     * Does nothing if finished is already set; any collected data counts as success even without a
     * DXE line, and run() reports the outcome on its next tick.
     */
    private void finish() {
        if (!finished) {
            if (data.length > 0) {
                successful = true;
            }
            finished = true;
            postStatus("Done");
        }
    }

    private void postStatus(String status) {
        dexStatusListener.status(status);
    }

    @Override
    public int getNakMethod() {
        return this.nakMethod;
    }

    @Override
    public int getPacketNumber() {
        return this.packetNumber;
    }

    @Override
    public void setNakMethod(int method) {
        this.nakMethod = method;
    }

    /**
     * DexReader callback: an EOT ends the exchange, as a success when data already holds bytes.
     */
    @Override
    public void onEotReceived() {
        finish();
    }

    /**
     * Example: one bad CRC sets crcErrorCount to 1; NAKs 1, 2 and 3 then raise naksAfterCRCError
     * to 3 and set finished, leaving successful unchanged.
     */
    @Override
    public void onNakSent() {
        if (crcErrorCount > 0) {
            naksAfterCRCError++;
        }

        if (crcErrorCount > 0 && naksAfterCRCError >= 3) {
            finished = true;
        }
    }

    /**
     * Zero means the packet's CRC matched, so both error counters reset and packetNumber advances;
     * any other value counts one more CRC error.
     */
    @Override
    public void onCRCResult(int result) {
        if (result == 0) {
            crcErrorCount = 0;
            naksAfterCRCError = 0;
            packetNumber++;
        } else {
            crcErrorCount++;
        }
    }

    @Override
    public void run() {
        // Starts the progress clock before the first tick so the first window counts from here.
        lastTimeMadeProgress = getTicksCount();

        // With debugging on, reader and writer share one DexLogger whose text becomes the onFailed
        // log.
        if (dexDebugEnabled) {
            logger = DexLogger.createInstance();
            reader.setLogger(logger);
            writer.setLogger(logger);
        }

        // Left only when finished is seen or stop() arrives during the retry pause; an interrupt
        // is swallowed and the loop keeps ticking.
        while (true) {
            try {
                Thread.sleep(20);

                // Checked before running a step so an end set during the previous tick, by stop()
                // or a failure, is reported first.
                if (finished) {
                    onLoopFinished();
                    break;
                }
                runSerialStateMachine();

                // Retry the whole exchange once with the alternate NAK method after CRC failures,
                // unless stop() was called; stop() during the pause has reported onStopped already.
                if (finished && !stopping && !successful && crcErrorCount > 0 && nakMethod == 1) {
                    postStatus("Trying again using alternate nak...");
                    Thread.sleep(3000);
                    if (stopping) {
                        break;
                    }
                    // Resets every per-exchange field so the retry starts like a fresh exchange;
                    // setting nakMethod to 0 also keeps this branch from firing again, since it
                    // requires nakMethod 1.
                    currentState = State.BEGINNING;
                    finished = false;
                    successful = false;
                    slave = false;
                    data = new byte[0];
                    receiveAckIndex = -1;
                    attempt = 1;
                    lastReceivedDataLength = 0;
                    crcErrorCount = 0;
                    naksAfterCRCError = 0;
                    packetNumber = 0;
                    lastTimeMadeProgress = getTicksCount();
                    nakMethod = 0;

                    runSerialStateMachine();
                }
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }

    /**
     * Stopping takes precedence over success; a failure passes the DexLogger text, or an empty
     * string when debugging is off.
     */
    private void onLoopFinished() {
        if (stopping) {
            Log.d(TAG, "OnLoopFinished: OnStopped");
            dexStatusListener.onStopped();

        } else if (successful){
            dexStatusListener.onDone(DexUtils.toString(data));
        } else {

            String dexLog = logger != null ? logger.toString() : "";
            dexStatusListener.onFailed(dexLog);
        }
    }

    private void runSerialStateMachine() {
        // Once the window has expired no step runs; finished is already set and the next tick
        // reports.
        if (!isTimeoutExceeded()) {
            processStates();
        }
    }

    /**
     * Example: with lastTimeMadeProgress at 1000 and successful false, the window expires at
     * 11000; with successful true, at 3000. The first expiry while still in BEGINNING only
     * restarts the clock and sets attempt to 2.
     */
    private boolean isTimeoutExceeded() {
        boolean result = false;
        long currentTime = getTicksCount();
        long timeout = lastTimeMadeProgress + PROGRESS_TIMEOUT_MILLIS;
        long successTimeout = lastTimeMadeProgress + 2000;

        if (((successful == false) && (currentTime >= timeout)) || ((successful == true) && (currentTime >= successTimeout))) {
            if (currentState == State.BEGINNING && attempt == 1) {
                attempt++;
                lastTimeMadeProgress = getTicksCount();
            } else {
                result = true;
                finished = true;
            }
        }
        return result;
    }

    private void processStates() {
        switch (currentState) {
            case BEGINNING:
                processBeginningState();
                break;
            case WAITING_FOR_ENQ_BEFORE_RECEIVE_ID:
                processWaitingForEnqBeforeReceiveIdState();
                break;
            case WAITING_FOR_RECEIVE_ID:
                processWaitingForReceiveIdState();
                break;
            case WAITING_FOR_END_RECEIVE_ID:
                processWaitingForEndReceiveIdState();
                break;
            case WAITING_FOR_ACK_BEGIN_HANDSHAKE_2_AS_SLAVE:
                processWaitingForAckBeginHandshake2AsSlaveState();
                break;
            case WAITING_FOR_ACK_BEGIN_HANDSHAKE_1_AS_MASTER:
                processWaitingForAckBeginHandshake1AsMasterState();
                break;

            case WAITING_FOR_ACK_AFTER_SEND_ID:
                processWaitingForAckAfterSendIdState();
                break;
            case WAITING_FOR_ENQ_START_PACKETS:
                processWaitingForEnqStartPacketsState();
                break;
            case RECEIVING_PACKETS:
                processReceivingPacketsState();
                break;
            case RECEIVING_GOODBYE_KISS:
                processReceivingGoodbyeKissState();
                break;
        }
    }

    /**
     * Flushes input, sends ENQ and waits up to TIMEOUT_MILLIS for a byte: ENQ or DLE picks slave
     * or master, NAK pauses one second, and anything else keeps the state so the next tick sends
     * ENQ again.
     */
    private void processBeginningState() {
        writer.flushInput();
        writer.write(DexCodes.ENQ);
        long timeout = getTicksCount() + TIMEOUT_MILLIS;

        if ((getTicksCount() < timeout) && !finished) {
            PacketReader.Result result = reader.readWithTimeout(TIMEOUT_MILLIS);
            if (isCodeRead(result, DexCodes.ENQ)) {
                enqReceivedInBeginning();
            } else if (isCodeRead(result, DexCodes.DLE)) {
                dleReceivedInBeginning();
            } else if (isCodeRead(result, DexCodes.NAK)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    private void enqReceivedInBeginning() {
        postStatus("Got ENQ");
        slave = true;
        reader.save(DexCodes.asByte(DexCodes.ENQ));
        changeState(State.WAITING_FOR_ENQ_BEFORE_RECEIVE_ID);
    }

    private void dleReceivedInBeginning() {
        postStatus("Got DLE");
        slave = false;
        reader.save(DexCodes.asByte(DexCodes.DLE));
        // Advanced here, once, because no EOT step precedes the next state on the master path.
        receiveAckIndex++;
        changeState(State.WAITING_FOR_ACK_BEGIN_HANDSHAKE_1_AS_MASTER);
    }

    /**
     * Reached on the slave path after the first ENQ and on the master path after its own ID is
     * acked: acks the peer's ENQ, then expects the peer's ID packet.
     */
    private void processWaitingForEnqBeforeReceiveIdState() {
        PacketReader.Result result = reader.read();
        if (isCodeRead(result, DexCodes.ENQ)) {
            postStatus("Got ENQ before receiving ID");

            writer.ackPacket();
            changeState(State.WAITING_FOR_RECEIVE_ID);
        }
    }

    private void processWaitingForReceiveIdState() {
        // The peer's ID packet is read and checked but not appended to data.
        if (readDex(false)) {
            postStatus("Got ID packet");
            changeState(State.WAITING_FOR_END_RECEIVE_ID);
        }
    }

    private void processWaitingForEndReceiveIdState() {
        PacketReader.Result result = reader.read();

        if (isCodeRead(result, DexCodes.EOT)) {
            // A slave announces its own ID with ENQ after the peer's ID ends; a master has already
            // sent its ID, so it waits for the data ENQ.
            receiveAckIndex++;

            if (slave) {
                writer.writeWithPause(DexCodes.ENQ);
                changeState(State.WAITING_FOR_ACK_BEGIN_HANDSHAKE_2_AS_SLAVE);

            } else {
                changeState(State.WAITING_FOR_ENQ_START_PACKETS);
            }
        }

    }

    /**
     * Slave only: the peer's ack of our ENQ opens our ID send.
     */
    private void processWaitingForAckBeginHandshake2AsSlaveState() {
        PacketReader.Result readResult = reader.readAck(receiveAckIndex, writer);

        if (readResult.isSuccessful()) {
            PacketWriter.Result writeResult;
            postStatus("Got beginning of 2nd handshake");

            writeResult = sendStreamwareId(DexUtils.toBytes("00SWR0010001R01L01"));
            if (writeResult.isSuccessful()) {
                changeState(State.WAITING_FOR_ACK_AFTER_SEND_ID);
            }
        }
    }

    private void processWaitingForAckBeginHandshake1AsMasterState() {
        PacketReader.Result readResult = reader.readAck(receiveAckIndex, writer);
        if (readResult.isSuccessful()) {
            postStatus("Got beginning of 1st handshake");

            PacketWriter.Result writeResult = sendStreamwareId(DexUtils.toBytes("SWR0010001RR01L01"));

            if (writeResult.isSuccessful()) {
                changeState(State.WAITING_FOR_ACK_AFTER_SEND_ID);
            }
        }
    }

    /**
     * Both paths after sending their ID: on its ack, sends EOT; the slave then waits for the data
     * ENQ, the master for the peer's ENQ before the peer's ID.
     */
    private void processWaitingForAckAfterSendIdState() {
        PacketReader.Result readResult = reader.readAck(receiveAckIndex, writer);
        if (readResult.isSuccessful()) {
            postStatus("Got ack of 2nd handshake");
            PacketWriter.Result writeResult = writer.writeWithPause(DexCodes.EOT);

            if (writeResult.isSuccessful()) {
                if (slave) {
                    changeState(State.WAITING_FOR_ENQ_START_PACKETS);
                } else {
                    changeState(State.WAITING_FOR_ENQ_BEFORE_RECEIVE_ID);
                }
            }
        }
    }

    private void processWaitingForEnqStartPacketsState() {
        PacketReader.Result result;

        result = reader.read();

        if (isCodeRead(result, DexCodes.ENQ)) {
            postStatus("Starting DEX Download");
            writer.ackPacket();
            changeState(State.RECEIVING_PACKETS);
        }
    }

    /**
     * Each good packet restarts the progress clock; after a DXE line sets successful, the loop
     * waits for the closing EOT under the 2000 ms window.
     */
    private void processReceivingPacketsState() {
        if (readDex(true)) {
            String status = String.format(Locale.US, "Receiving Data [%d]", lastReceivedDataLength);
            postStatus(status);
            lastTimeMadeProgress = getTicksCount();

            if (successful) {
                postStatus("Got last packet");
                changeState(State.RECEIVING_GOODBYE_KISS);
            }

        } else if (!finished) {
            postStatus("Error Receiving Data");
        }
    }

    private void processReceivingGoodbyeKissState() {
        PacketReader.Result result;

        result = reader.read();
        if (isCodeRead(result, DexCodes.EOT)) {
            finish();
        }
    }

    /**
     * Runs the new state right away within the same tick, so a quick peer can carry the machine
     * through several states per tick.
     */
    private void changeState(State newState) {
        log("State changed: " + currentState + " -> " + newState);
        currentState = newState;
        lastTimeMadeProgress = getTicksCount();
        runSerialStateMachine();
    }

    /**
     * The CRC covers payload and trailer, and the bytes go out as header, payload, trailer, CRC;
     * receiveAckIndex advances only when the write succeeds.
     */
    private PacketWriter.Result sendStreamwareId(byte[] data) {
        int crc = crcGenerator.generate(new byte[][] { data, PACKET_TRAILER });
        byte[] crcBytes = crcGenerator.crcToByteArray(crc);

        PacketWriter.Result result = writer.write(PACKET_HEADER, data, PACKET_TRAILER, crcBytes);
        if (result.isSuccessful()) {
            receiveAckIndex++;
        }
        return result;
    }

    /**
     * Uses a new DexReader per call, stepped until it leaves READ_DEX or finished is set; only
     * DONE_SUCCESSFUL returns true.
     */
    private boolean readDex(boolean saveData) {
        boolean result = false;
        DexReader dexReader;

        dexReader = createDexReader();

        while (!finished && dexReader.getState() == DexReader.State.READ_DEX) {
            dexReader.next();
        }

        if (dexReader.getState() == DexReader.State.DONE_SUCCESSFUL) {
            if (saveData) {
                gotMoreData(dexReader.getData());
            }
            result = true;
        }

        return result;
    }

    /**
     * Example: 10 bytes in data and a 4-byte buffer give a 14-byte array with the buffer copied at
     * offset 10; an empty buffer leaves data as it is.
     */
    private void gotMoreData(byte[] buffer) {
        lastReceivedDataLength = buffer.length;

        // A "DXE" segment at the start of a line marks the end of the DEX file
        if (!successful && buffer.length >= 3) {
            for (int i = 0; i <= buffer.length - 3; i++) {

                // DXE counts only at offset 0 or right after DexCodes.LF or byte 13, so a DXE
                // inside a line is ignored.
                if (i == 0 && buffer[i] == 'D' && buffer[i + 1] == 'X' && buffer[i + 2] == 'E') {
                    successful = true;
                    break;
                } else if (i > 0 && (buffer[i - 1] == DexCodes.LF || buffer[i - 1] == 13) && buffer[i] == 'D' && buffer[i + 1] == 'X' && buffer[i + 2] == 'E') {
                    successful = true;
                    break;
                }
            }
        }

        if (buffer.length != 0) {
            byte[] newData = new byte[data.length + buffer.length];
            if (data.length > 0) {
                // copy first portion over
                System.arraycopy(data, 0, newData, 0, data.length);
            }
            System.arraycopy(buffer, 0, newData, data.length, buffer.length);
            data = newData;
        }
    }

    private DexReader createDexReader() {
        return new DexReader(writer, reader, crcGenerator, this, nakListId102Pattern, nakListId103Pattern);
    }

    /**
     * True only for a successful read of at least one byte whose first byte equals the code; later
     * bytes are ignored.
     */
    private boolean isCodeRead(PacketReader.Result readResult, int code) {
        boolean result = true;
        if (!(readResult.isSuccessful() && readResult.getNumberOfBytesRead() >= 1)) {
            result = false;
        } else if (readResult.getData(0) != DexCodes.asByte(code)) {
            result = false;
        }
        return result;
    }

    private enum State {
        BEGINNING, WAITING_FOR_RECEIVE_ID, WAITING_FOR_END_RECEIVE_ID, WAITING_FOR_ACK_BEGIN_HANDSHAKE_2_AS_SLAVE, WAITING_FOR_ACK_AFTER_SEND_ID, RECEIVING_PACKETS, RECEIVING_GOODBYE_KISS, WAITING_FOR_ACK_BEGIN_HANDSHAKE_1_AS_MASTER, WAITING_FOR_ENQ_BEFORE_RECEIVE_ID, WAITING_FOR_ENQ_START_PACKETS
    }

    /**
     * Wall-clock milliseconds; every timeout in this class compares against this value.
     */
    private long getTicksCount() {
        return System.currentTimeMillis();
    }

}
