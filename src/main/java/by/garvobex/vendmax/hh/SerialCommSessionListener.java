/*
 * Receives a serial session's connection events, status messages, and the downloaded DEX text or
 * failure log.
 */
package by.garvobex.vendmax.hh;

public interface SerialCommSessionListener {
    void onConnected(SerialCommSession session);

    void onDisconnected();

    void onFailedToConnect();

    void onTransferSuccess();

    void onTransferFailed(String logData);

    void onStatus(String message);

    void onDone(String dexFile);
}
