package nz.co.pritavel.airconsole;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Allows attaching session listeners and getting and setting parameters for a connected session.
 */
public interface AirconsoleSession {

    /* RS232 modem status bits */

    /**
     * The status of the cable connected to the Airconsole device
     */
    public static final byte MSR_DCD = (byte) 0x80;

    /**
     * Clear to Send status
     */
    public static final byte MSR_CTS = (byte) 0x10;

    /**
     * Data Set Ready status
     */
    public static final byte MSR_DSR = (byte) 0x20;

    /**
     * The status of the host PC signal
     */
    public static final byte MSR_RI = (byte) 0x40;

    /**
     * Number of data bits per character.
     */
    public enum DataBits {
        AC_DATABITS_7, AC_DATABITS_8
    }

    ;

    /**
     * Flow control for the port
     */
    public enum FlowControl {
        AC_FLOW_NONE, AC_FLOW_SOFTWARE, AC_FLOW_HARDWARE, AC_FLOW_HARDWARE_DSR
    }

    ;

    /**
     * Parity setting for the port
     */
    public enum Parity {
        AC_PARITY_NONE, AC_PARITY_ODD, AC_PARITY_EVEN, AC_PARITY_MARK, AC_PARITY_SPACE
    }

    ;

    /**
     * Number of stop bits
     */
    public enum StopBits {
        AC_STOPBITS_1, AC_STOPBITS_2, AC_STOPBITS_1_5
    }

    ;

    /**
     * Add an <code>AirconsoleSessionListener</code>
     *
     * @param listener Listener to add
     */
    public void addSessionListener(AirconsoleSessionListener listener);

    /**
     * Creates a new Airconsole session to a device. Start a connection attempt to the Airconsole device specified in the <code>AirconsoleSession</code> instance.
     * Use the <code>AirconsoleSessionListener</code> interface to listen to the sequence of events for an AirconsoleSession.
     *
     * @return true if the connection request was started, or the session is already in a connected state.
     */
    public boolean connect();

    /**
     * Disconnect a connected session, or shutdown a session attempting to connect. This is used to release the internal resources used by the session.
     * Another session can be used for the device if desired.
     */
    public void disconnect();

    /**
     * Flush the port to get rid of any data in the buffer.
     * Note: it might be necessary to close the port briefly to open it again to get the flush to work.
     *
     * @throws java.io.IOException is the port cannot be flushed, or the port is not currently connected in write mode.
     */
    public void flush() throws IOException;

    /**
     * Gets the current baud rate setting.
     *
     * @return the current baud rate setting
     */
    public int getBaudRate();

    /**
     * Gets the current data bits setting
     *
     * @return the current data bits setting
     */
    public DataBits getDataBits();

    /**
     * Gets the current flow control setting
     *
     * @return the flow control setting
     */
    public FlowControl getFlowControl();

    /**
     * Gets an input stream that can be used to read data coming from the device.
     *
     * @return an input stream
     */
    public InputStream getInputStream();

    /**
     * Gets the current MSR port status
     *
     * @return the MSR port status
     */
    public byte getMSR();

    /**
     * Gets an output stream that can be used to send data to the device.
     *
     * @return an output stream
     */
    public OutputStream getOutputStream();

    /**
     * Gets the current parity setting
     *
     * @return the current parity setting
     */
    public Parity getParity();

    /**
     * Gets the previous MSR port status
     *
     * @return the previous MSR port status
     */
    public byte getPrevMSR();

    /**
     * Gets the number of bytes received since the session has been connected
     *
     * @return the number of bytes received up to 2^31-1 bytes
     */
    public int getRxByteCount();

    /**
     * Gets the current stop bits setting
     *
     * @return the current stop bits setting
     */
    public StopBits getStopBits();

    /**
     * Gets the number of bytes transmitted since the session has been connected
     *
     * @return the number of bytes transmitted up to 2^31-1 bytes
     */
    public int getTxByteCount();

    /**
     * Returns the connection status at a given point of time
     *
     * @return true if the session is connected
     */
    public boolean isConnected();

    /**
     * Returns whether the session is attempting to connect when the connect method has been called
     *
     * @return true if the session is attempting to connect
     */
    public boolean isConnecting();

    /**
     * Gets the current DTR state
     *
     * @return true if the DTR port is on
     */
    public boolean isDTR();

    /**
     * Gets the current RTS state
     *
     * @return true if the RTS port is on
     */
    public boolean isRTS();

    /**
     * Remove an <code>AirconsoleSessionListener</code>
     *
     * @param listener Listener to remove
     */
    public void removeSessionListener(AirconsoleSessionListener listener);

    /**
     * Sends a break.
     *
     * @throws java.io.IOException If a connection could not be established or the OS does not support this feature.
     */
    public void sendBreak() throws IOException;

    /**
     * Sets the DTR port on or off.
     *
     * @param dtr Whether the port should be turned on
     * @throws java.io.IOException If a connection cannot be established or the Setting DTR (Data Terminal Ready) is not supported
     */
    public void setDTR(boolean dtr) throws IOException;

    /**
     * Sets the flow control.
     *
     * @param flowControl enum to set flow control mode
     * @throws java.io.IOException If the session has ended, or a connection cannot be established.
     */
    public void setFlowControl(FlowControl flowControl) throws IOException;

    /**
     * Set the parameters: Baud rate, data bits, parity and stop bits.
     *
     * @param baudRate  to set
     * @param dataBits  number of data bits
     * @param parity    for error checking
     * @param stopBits: number of stop bits for signaling end of transmission
     * @throws java.io.IOException If the session has ended, or a connection cannot be established.
     */
    public void setLineParameters(int baudRate, DataBits dataBits,
                                  Parity parity, StopBits stopBits) throws IOException;

    /**
     * Set RTS (Ready To Send) on or off
     *
     * @param rts boolean indicating on or off state
     * @throws java.io.IOException if the session has ended
     */
    public void setRTS(boolean rts) throws IOException;

}
