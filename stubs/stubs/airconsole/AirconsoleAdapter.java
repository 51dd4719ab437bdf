/*
 * Stand-in for an Airconsole adapter (a serial port over IP) with a vending machine's DEX audit port behind it: it
 * announces itself over mDNS (JmDNS) as _telnetcpcd._tcp.local. on the given address, serves the port as telnet with
 * the part of RFC 2217 that the Airconsole SDK's IP session uses (BINARY agreed both ways, every COM-PORT command
 * answered with its value, IAC doubled in data) and hands the data bytes to and from DexMachine.
 */
package stubs.airconsole;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import stubs.dexdevice.DexMachine;

public class AirconsoleAdapter {

    private static final String SERVICE = "_telnetcpcd._tcp.local.";
    private static final int IAC = 255, SB = 250, SE = 240, WILL = 251, WONT = 252, DO = 253, DONT = 254;
    private static final int BINARY = 0, COM_PORT_OPTION = 44, SERVER_REPLY = 100;

    private final ServerSocket mServer;
    private final JmDNS mJmdns;
    private final byte[] mDex;

    /**
     * Listens on a free port of address and registers there over mDNS as name (port 1 of 1, device type
     * "airconsole"); each connection reads the DEX file dex from a new DexMachine.
     */
    public AirconsoleAdapter(InetAddress address, String name, byte[] dex) throws IOException {
        mDex = dex;
        mServer = new ServerSocket(0, 1, address);
        Thread thread = new Thread(this::serve, "airconsole-adapter");
        thread.setDaemon(true);
        thread.start();
        // A host name of its own, so its address record never conflicts with the one of a JmDNS that scans.
        mJmdns = JmDNS.create(address, "airconsole-dex");
        Map<String, String> txt = new HashMap<>();
        txt.put("devtype", "airconsole");
        txt.put("portno", "1");
        txt.put("portcount", "1");
        mJmdns.registerService(ServiceInfo.create(SERVICE, name, getPort(), 0, 0, txt));
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    /** Unregisters the service and stops listening. */
    public void close() throws IOException {
        mJmdns.close();
        mServer.close();
    }

    private void serve() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                final InputStream in = new BufferedInputStream(socket.getInputStream());
                final OutputStream out = new BufferedOutputStream(socket.getOutputStream());
                InputStream data = new InputStream() {
                    @Override
                    public int read() throws IOException {
                        return readData(in, out);
                    }
                };
                OutputStream escaped = new FilterOutputStream(out) {
                    @Override
                    public void write(int b) throws IOException {
                        if ((b & 0xFF) == IAC) {
                            out.write(IAC);
                        }
                        out.write(b);
                    }
                };
                new DexMachine(data, escaped, mDex).run();
                // Until the handheld hangs up.
                while (true) {
                    data.read();
                }
            } catch (IOException e) {
                // The connection ended, or close() closed the listening socket.
            }
        }
    }

    /**
     * The next data byte from the handheld (IAC IAC is 255). Telnet commands on the way are answered: WILL and DO
     * BINARY agreed (the session asks both before any data, so no CR NUL arrives), other options refused, and a
     * COM-PORT-OPTION subnegotiation answered with the command code plus 100 and the same value.
     */
    private static int readData(InputStream in, OutputStream out) throws IOException {
        while (true) {
            int b = next(in);
            if (b != IAC) {
                return b;
            }
            int command = next(in);
            if (command == IAC) {
                return IAC;
            } else if (command == WILL || command == DO) {
                int option = next(in);
                int answer = command == WILL ? (option == BINARY ? DO : DONT) : (option == BINARY ? WILL : WONT);
                out.write(new byte[] { (byte) IAC, (byte) answer, (byte) option });
                out.flush();
            } else if (command == WONT || command == DONT) {
                next(in);
            } else if (command == SB) {
                ByteArrayOutputStream sub = new ByteArrayOutputStream();
                for (int c = next(in); c != IAC || (c = next(in)) == IAC; c = next(in)) {
                    sub.write(c);
                }
                byte[] bytes = sub.toByteArray();
                if (bytes.length >= 2 && bytes[0] == COM_PORT_OPTION) {
                    out.write(new byte[] { (byte) IAC, (byte) SB, COM_PORT_OPTION, (byte) (bytes[1] + SERVER_REPLY) });
                    for (int i = 2; i < bytes.length; i++) {
                        if ((bytes[i] & 0xFF) == IAC) {
                            out.write(IAC);
                        }
                        out.write(bytes[i]);
                    }
                    out.write(new byte[] { (byte) IAC, (byte) SE });
                    out.flush();
                }
            }
        }
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("link closed");
        }
        return b;
    }
}
