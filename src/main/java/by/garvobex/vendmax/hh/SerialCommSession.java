package by.garvobex.vendmax.hh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents device connection.
 * After connect() is invoked the SerialCommSessionListener#onConnected event should be raised
 */
public interface SerialCommSession extends DexStatusListener {
    /**
     *  Connect internally and raise the onConnected() event
     */
    void connect();

    /**
     * Disconnect and raise the onDisconnected() event
     */
    void disconnect();

    /**
     * Terminate internal connection instance
     */
    void terminate();

    /**
     * Discards bytes not yet read, so a new exchange does not start on stale input.
     */
    void flushInput() throws IOException;

    void flushOutput() throws IOException;

    void sendBreak();

    /**
     * Start DEX transfer
     */
    void startTransfer();

    /**
     * @return Non-null input stream for exchange data
     */
    InputStream getInputStream();

    /**
     * @return Non-null output stream for exchange data
     */
    OutputStream getOutputStream();

    /**
     * Receives connection and transfer events; implementations decide which thread delivers them.
     */
    void setSerialCommSessionListener(SerialCommSessionListener listener);

    void sleep(long ms) throws InterruptedException;
}
