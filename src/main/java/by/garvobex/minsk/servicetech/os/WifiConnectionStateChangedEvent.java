/*
 * Immutable bus message carrying one Wi-Fi connection state; isDisconnected is simply the negation
 * of isConnected.
 */
package by.garvobex.minsk.servicetech.os;

public class WifiConnectionStateChangedEvent {

    private final boolean connected;

    public WifiConnectionStateChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDisconnected() {
        return !connected;
    }

}
