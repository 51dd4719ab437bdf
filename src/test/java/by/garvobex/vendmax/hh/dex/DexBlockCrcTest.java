/*
 * Frames a DEX block as DLE STX, data, DLE ETX and a two-byte CRC, feeds it to a DexReader through
 * a session whose streams are in memory, and checks the final state, the data kept, the CRC
 * results reported and the bytes written back. The class is its own DexReaderCallbacks and records
 * each onCRCResult. The CRC that gets the block ACKed covers the data and the DLE ETX trailer but
 * not the header.
 */
package by.garvobex.vendmax.hh.dex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import by.garvobex.vendmax.hh.FailedSerialCommSession;
import by.garvobex.vendmax.hh.SerialCommSession;
import by.garvobex.vendmax.hh.SynchronizedSerialCommSession;

import com.google.common.primitives.Bytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A DEX block framed and CRC'd the way SerialCommLoop sends one is ACKed by DexReader; a corrupted
 * CRC is NAKed.
 */
@RunWith(RobolectricTestRunner.class)
public class DexBlockCrcTest implements DexReader.DexReaderCallbacks {

    private static final byte[] HEADER = { DexCodes.DLE, DexCodes.STX };
    private static final byte[] TRAILER = { DexCodes.DLE, DexCodes.ETX };
    // Its CRC is 0x0010: the low byte is a DLE, which must still be folded in.
    private static final byte[] DATA = "DXE*1*80\r\n".getBytes();

    private final Crc16Generator mCrc = new Crc16Generator();
    /**
     * Collects every byte the reader writes back, which is its ACK or NAK.
     */
    private final ByteArrayOutputStream mSent = new ByteArrayOutputStream();
    private final List<Integer> mCrcResults = new ArrayList<>();
    private DexReader mReader;

    /**
     * Builds a new session and reader on each call, reading the framed block from memory.
     */
    private DexReader.State receive(byte[] crc) {
        final InputStream in = new ByteArrayInputStream(Bytes.concat(HEADER, DATA, TRAILER, crc));
        SerialCommSession session = new SynchronizedSerialCommSession(new FailedSerialCommSession() {
            @Override
            public InputStream getInputStream() {
                return in;
            }

            @Override
            public OutputStream getOutputStream() {
                return mSent;
            }
        });
        mReader = new DexReader(new PacketWriter(session), new PacketReader(session), mCrc, this, "", "");
        // next() is called until the state leaves READ_DEX, and the state it ends in is returned.
        while (mReader.next() == DexReader.State.READ_DEX) {
        }
        return mReader.getState();
    }

    @Test
    public void crcIsArcSentLowByteFirst() {
        // The standard check string "123456789" gives CRC-16/ARC 0xBB3D, which is expected as 3D
        // then BB.
        assertArrayEquals(new byte[] { 0x3D, (byte) 0xBB }, mCrc.crcToByteArray(mCrc.generate(new byte[][] { "123456789".getBytes() })));
    }

    @Test
    public void blockWithTheWritersCrcIsAcked() {
        byte[] crc = mCrc.crcToByteArray(mCrc.generate(new byte[][] { DATA, TRAILER }));
        assertArrayEquals(new byte[] { 0x10, 0 }, crc);
        assertEquals(DexReader.State.DONE_SUCCESSFUL, receive(crc));
        assertArrayEquals(DATA, mReader.getData());
        assertEquals(Arrays.asList(0), mCrcResults);
        // A good block is answered with the two bytes DLE and '0', and result 0 is reported for
        // it.
        assertArrayEquals(new byte[] { DexCodes.DLE, '0' }, mSent.toByteArray());
    }

    @Test
    public void blockWithCorruptedCrcIsNaked() {
        byte[] crc = mCrc.crcToByteArray(mCrc.generate(new byte[][] { DATA, TRAILER }));
        // Flips the lowest bit of the CRC's high byte.
        crc[1] ^= 1;
        assertEquals(DexReader.State.DONE_WITH_ERROR, receive(crc));
        assertEquals(Arrays.asList(1), mCrcResults);
        // A bad block gets a single NAK byte, and result 1 is reported for it.
        assertArrayEquals(new byte[] { DexCodes.NAK }, mSent.toByteArray());
    }

    @Override
    public void setNakMethod(int method) {
    }

    @Override
    public int getNakMethod() {
        return 1;
    }

    @Override
    public int getPacketNumber() {
        return 0;
    }

    @Override
    public void onCRCResult(int result) {
        mCrcResults.add(result);
    }

    @Override
    public void onNakSent() {
    }

    @Override
    public void onEotReceived() {
    }
}
