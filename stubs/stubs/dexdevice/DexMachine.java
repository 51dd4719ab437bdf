/*
 * Stand-in for a vending machine's DEX audit port behind a Bluetooth SPP adapter: over a pair of streams it plays the
 * machine's side of the DEX/UCS exchange (first handshake as slave, second as master, then the audit data in blocks
 * framed DLE STX ... DLE ETB/ETX with the link's CRC-16, ACK0/ACK1 alternation, NAK answered by a resend, EOT).
 */
package stubs.dexdevice;

import by.garvobex.vendmax.hh.dex.Crc16Generator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.nio.charset.StandardCharsets.US_ASCII;

public class DexMachine implements Runnable {

    private static final int SOH = 1, STX = 2, ETX = 3, EOT = 4, ENQ = 5, DLE = 0x10, NAK = 0x15, ETB = 0x17;
    private static final int BLOCK_SIZE = 245;

    private final InputStream mIn;
    private final OutputStream mOut;
    private final byte[] mDex;
    private final Crc16Generator mCrc = new Crc16Generator();

    /** in: what the handheld sends; out: what it receives; dex: the audit file to send. */
    public DexMachine(InputStream in, OutputStream out, byte[] dex) {
        mIn = in;
        mOut = out;
        mDex = dex;
    }

    public Thread start() {
        Thread thread = new Thread(this, "dex-machine");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void run() {
        try {
            // First handshake: the handheld is master.
            skipTo(ENQ);
            send(DLE, '0');
            readBlock();
            send(DLE, '1');
            skipTo(EOT);
            // Second handshake: response code, communication ID (from DXS) and revision/level.
            String id = new String(mDex, US_ASCII).split("[*\r\n]")[1];
            sendBlocks(new byte[][] { ("00" + id + "R01L01").getBytes(US_ASCII) }, SOH);
            // Data transfer.
            sendBlocks(blocks(), STX);
        } catch (IOException ignored) {
            // The handheld closed the link.
        }
    }

    /** ENQ, ACK0, then each block until ACKed with the alternating ACK (a NAK resends it), then EOT. */
    private void sendBlocks(byte[][] blocks, int start) throws IOException {
        send(ENQ);
        expectAck('0');
        for (int i = 0; i < blocks.length; i++) {
            byte[] trailer = { DLE, (byte) (i == blocks.length - 1 ? ETX : ETB) };
            byte[] crc = mCrc.crcToByteArray(mCrc.generate(new byte[][] { blocks[i], trailer }));
            do {
                send(DLE, start);
                mOut.write(blocks[i]);
                mOut.write(trailer);
                mOut.write(crc);
                mOut.flush();
            } while (!expectAck(i % 2 == 0 ? '1' : '0'));
        }
        send(EOT);
    }

    /** The DEX file cut at line ends into blocks of at most BLOCK_SIZE bytes. */
    private byte[][] blocks() {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        List<byte[]> blocks = new ArrayList<>();
        int lineStart = 0;
        for (int i = 0; i < mDex.length; i++) {
            if (mDex[i] == '\n' || i == mDex.length - 1) {
                if (block.size() + i + 1 - lineStart > BLOCK_SIZE) {
                    blocks.add(block.toByteArray());
                    block.reset();
                }
                block.write(mDex, lineStart, i + 1 - lineStart);
                lineStart = i + 1;
            }
        }
        blocks.add(block.toByteArray());
        return blocks.toArray(new byte[0][]);
    }

    /** The handheld's ID block, DLE SOH ... DLE ETX CRC: NAKed until its CRC is right. */
    private void readBlock() throws IOException {
        while (true) {
            skipTo(DLE);
            if (read() != SOH) {
                continue;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int b; (b = read()) != DLE; ) {
                data.write(b);
            }
            byte[] trailer = { DLE, (byte) read() };
            byte[] crc = { (byte) read(), (byte) read() };
            if (Arrays.equals(crc, mCrc.crcToByteArray(mCrc.generate(new byte[][] { data.toByteArray(), trailer })))) {
                return;
            }
            send(NAK);
        }
    }

    /** True for the expected DLE ACK, false for a NAK. */
    private boolean expectAck(char ack) throws IOException {
        int b;
        while ((b = read()) != DLE) {
            if (b == NAK) {
                return false;
            }
        }
        int code = read();
        if (code != ack) {
            throw new IOException("expected ACK" + ack + ", got " + code);
        }
        return true;
    }

    private void skipTo(int code) throws IOException {
        while (read() != code) {
        }
    }

    private int read() throws IOException {
        int b = mIn.read();
        if (b < 0) {
            throw new IOException("link closed");
        }
        return b;
    }

    private void send(int... codes) throws IOException {
        for (int code : codes) {
            mOut.write(code);
        }
        mOut.flush();
    }
}
