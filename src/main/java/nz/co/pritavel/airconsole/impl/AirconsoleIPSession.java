/*
 * Runs an Airconsole session over a TCP socket by supplying the transport hooks of
 * AirconsoleAbstractSession. connectImpl opens the socket to the device's host and port,
 * rxThreadImpl passes received bytes to processRxBytes, writeBytesToDeviceImpl sends, and
 * disconnectImpl closes and clears the socket and streams.
 */
package nz.co.pritavel.airconsole.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import nz.co.pritavel.airconsole.AirconsoleDevice;

public class AirconsoleIPSession extends AirconsoleAbstractSession {

    private static final int CONNECT_TIMEOUT = 5000;
    private InputStream is;
    private OutputStream os;
    private Socket socket;

    public AirconsoleIPSession(final AirconsoleDevice device) {
        super(device);
    }

    @Override
    protected boolean connectImpl() throws IOException {

        // Only IP devices carry a host and port; any other device fails with an IOException naming
        // both transports.
        if (!(device instanceof AirconsoleIPDevice)) {
            throw new IOException("Invalid device transport. Expected: " + AirconsoleDevice.Transport.TRANSPORT_IP + ", got: "
                    + device.getTransport());
        }
        final AirconsoleIPDevice ipDevice = (AirconsoleIPDevice) device;
        final String ipString = ipDevice.getIp();
        final int port = ipDevice.getPort();

        socket = new Socket();
        // Blocks for up to 5000 ms; a timeout or refusal surfaces as an IOException from
        // connectImpl.
        socket.connect(new InetSocketAddress(ipString, port), CONNECT_TIMEOUT);
        os = socket.getOutputStream();
        is = socket.getInputStream();
        return true;
    }

    @Override
    protected void disconnectImpl() {
        // The null check makes repeated disconnects do nothing, and close errors are only printed.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
            is = null;
            os = null;
        }
    }

    @Override
    protected void rxThreadImpl() throws IOException {
        int bytesRead;
        final byte[] buf = new byte[512];
        // Loops until the peer closes the stream and read returns -1. Read errors propagate to the
        // caller, and the buffer is reused, so processRxBytes must take what it needs before the
        // next read.
        while ((bytesRead = is.read(buf)) > 0) {
            processRxBytes(buf, bytesRead);
        }
    }

    @Override
    protected void writeBytesToDeviceImpl(byte[] bytes, int length) throws IOException {
        // Writes after disconnect has cleared os are skipped without an error.
        if (os != null) {
            os.write(bytes, 0, length);
        }
    }
}
