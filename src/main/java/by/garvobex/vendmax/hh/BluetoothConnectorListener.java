/*
 * Callback pair telling whether a Bluetooth socket connection succeeded or failed.
 */
package by.garvobex.vendmax.hh;

import android.bluetooth.BluetoothSocket;

interface BluetoothConnectorListener {
    void connected(BluetoothSocket socket);

    void failedToConnect();
}
