package nz.co.pritavel.airconsole;

/**
 * This listener must be implemented by a class to receive notifications regarding session status.
 * Add the listener with AirconsoleSession.addSessionListener
 */
public interface AirconsoleSessionListener {
    /**
     * The device has successfully connected.
     *
     * @param session The session in which the device has connected
     */
    public void sessionDidConnect(final AirconsoleSession session);

    /**
     * The device has disconnected.
     *
     * @param session The session in which the device has disconnected
     */
    public void sessionDidDisconnect(final AirconsoleSession session);

    /**
     * The device has failed to receive data because the operating system did not respond fast enough.
     *
     * @param session The session in which the overflow has occurred
     */
    public void sessionDidOverflow(final AirconsoleSession session);

    /**
     * A connection to the device could not be established.
     *
     * @param session The session in which the error has occurred
     * @param error   The reason for the failure
     */
    public void sessionFailedToConnect(final AirconsoleSession session, final String error);

    /**
     * The <code>AirconsoleSession</code> line parameters have changed (such as baud rate, data bits, parity or stop bits).
     *
     * @param session The session for which the line parameters have changed
     */
    public void sessionLinePropertiesChanged(final AirconsoleSession session);

    /**
     * The <code>AirconsoleSession</code> modem status properties have changed (such as CTS, DSR, DCD or RI).
     *
     * @param session The session in which the line status has changed
     */
    public void sessionModemStatusChanged(final AirconsoleSession session);

    /**
     * Notification sent when a new session was created and it is about to try and open the port from this session.
     *
     * @param session The session for which this is being generated.
     */
    public void sessionWillConnect(final AirconsoleSession session);
}
