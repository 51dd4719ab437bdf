/*
 * Opens a Bluetooth RFCOMM serial link to one device, found by MAC address, and runs a
 * SerialCommLoop over the socket's streams. connect() hands a BluetoothConnector to a background
 * thread, which reports back through connected or failedToConnect. connected stores the socket and
 * its streams and then tells the listener the link is up. startTransfer then starts the loop on
 * its own thread, and status, onDone and onFailed pass results on to the listener; onDone and
 * onFailed first tear the link down. While mTerminating is set, every listener callback is
 * suppressed, and mDisconnecting keeps those teardown paths from calling disconnect a second time.
 */
package by.garvobex.vendmax.hh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SppSerialCommSession implements SerialCommSession, BluetoothConnectorListener
{
    public static final String TAG = SppSerialCommSession.class.getSimpleName();

    public final BluetoothDevice          mBluetoothDevice;
    /**
     * Both NAK list values and the debug flag are passed unchanged to every SerialCommLoop this
     * session creates.
     */
    private final String                  mNakListId102;
    private final String                  mNakListId103;
    private final boolean                 mDexDebugEnabled;

    private BluetoothSocket               mSocket;
    private InputStream                   mInputStream;
    private OutputStream                  mOutputStream;
    private SerialCommLoop                mSerialCommLoop;
    /**
     * Set only by terminate. While it is true, no listener callback is delivered, and a socket
     * that connects late is closed instead of being adopted.
     */
    private boolean                       mTerminating;
    /**
     * Set at the start of disconnect and left set afterwards. onDone and onFailed check it so that
     * they do not start a second teardown.
     */
    private boolean                       mDisconnecting;

    /**
     * The listener is held weakly, so the caller must keep its own strong reference; once the
     * listener is collected, callbacks are dropped without notice. The field starts as an empty
     * reference, so get() returns null before any listener is set.
     */
    private WeakReference<SerialCommSessionListener> mSerialCommSessionListener = new WeakReference<SerialCommSessionListener>(null);

    private SppSerialCommSession(BluetoothDevice bluetoothDevice, String nakListId102, String nakListId103, boolean dexDebugEnabled)
    {
        mBluetoothDevice = bluetoothDevice;
        mNakListId102 = nakListId102;
        mNakListId103 = nakListId103;
        mDexDebugEnabled = dexDebugEnabled;
        mTerminating = false;
        mDisconnecting = false;
    }

    @Override
    public void connect()
    {
        startConnect();
    }

    /**
     * The connector runs on a new thread because socket.connect() blocks. This method returns at
     * once, and the result arrives later on that thread through connected or failedToConnect.
     */
    private void startConnect()
    {
        BluetoothConnector connector = new BluetoothConnector(mBluetoothDevice);
        connector.setListener(this);
        Thread thread = new Thread(connector);
        thread.start();
    }

    @Override
    public void startTransfer()
    {
        // Any running loop is told to stop before a replacement is started over the same streams.
        if (mSerialCommLoop != null)
        {
            mSerialCommLoop.stop();
        }

        mSerialCommLoop = new SerialCommLoop(this, mNakListId102, mNakListId103, mDexDebugEnabled);
        Thread thread = new Thread(mSerialCommLoop);
        thread.start();
    }

    @Override
    public InputStream getInputStream()
    {
        // Returns null until connected has stored the socket's streams.
        return mInputStream;
    }

    @Override
    public OutputStream getOutputStream()
    {
        return mOutputStream;
    }

    @Override
    public void disconnect()
    {
        // Set first, so that an onDone or onFailed arriving during teardown skips its own
        // disconnect call.
        mDisconnecting = true;

        if (mSerialCommLoop != null)
        {
            mSerialCommLoop.stop();
            mSerialCommLoop = null;
        }

        // Only a connected socket is closed; otherwise the reference is simply dropped. The stream
        // fields keep their old values.
        if (mSocket != null && mSocket.isConnected())
        {
            try
            {
                mSocket.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "can't disconnect from socket", e);
            }
        }

        mSocket = null;
    }

    private void onDisconnected()
    {
        if (!mDisconnecting)
        {
            disconnect();
        }

        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onDisconnected();
        }
    }

    @Override
    public void terminate()
    {
        // The flag is set before disconnecting, so that nothing raised by the teardown reaches the
        // listener.
        mTerminating = true;
        disconnect();
    }

    @Override
    public void flushInput() throws IOException
    {
        // Discards only the bytes reported available at call time; bytes that arrive later stay in
        // the stream. This throws NullPointerException if called before connected has run.
        mInputStream.skip(mInputStream.available());
    }

    @Override
    public void flushOutput() throws IOException
    {
        mOutputStream.flush();
    }

    @Override
    public void sendBreak()
    {
    }

    @Override
    public void setSerialCommSessionListener(SerialCommSessionListener serialCommSessionListener)
    {
        mSerialCommSessionListener = new WeakReference<SerialCommSessionListener>(serialCommSessionListener);
    }

    @Override
    public void status(String message)
    {
        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onStatus(message);
        }
    }

    @Override
    public void onDone(String dexFile)
    {
        // The link is closed before the listener hears the result, so the listener always sees an
        // already-closed session.
        if (!mDisconnecting)
        {
            disconnect();
        }

        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onDone(dexFile);
        }
    }

    @Override
    public void onFailed(String dexLog)
    {
        if (!mDisconnecting)
        {
            disconnect();
        }

        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onTransferFailed(dexLog);
        }
    }

    @Override
    public void onStopped()
    {
        Log.d(TAG, "SppSerialCommSession: OnStopped");
    }

    @Override
    public void connected(BluetoothSocket socket)
    {
        try
        {
            if (!mTerminating)
            {
                // Both streams are fetched before mSocket is assigned. An IOException here is
                // reported as a connect failure, not a disconnect.
                mInputStream = socket.getInputStream();
                mOutputStream = socket.getOutputStream();
                mSocket = socket;

                onConnected();
            }
            else
            {
                socket.close();
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "can't get streams from the socket", e);
            failedToConnect();
        }
    }

    @Override
    public void failedToConnect()
    {
        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onFailedToConnect();
        }
    }

    private void onConnected()
    {
        SerialCommSessionListener serialCommSessionListener = mSerialCommSessionListener.get();

        if (serialCommSessionListener != null && !mTerminating)
        {
            serialCommSessionListener.onConnected(this);
        }
    }

    public static SerialCommSession of(String macAddress)
    {
        // Uses no NAK lists and leaves DEX debugging off.
        return of(macAddress, null, null, false);
    }

    public static SerialCommSession of(String macAddress, String nakListId102, String nakListId103, boolean dexDebugEnabled)
    {
        SerialCommSession session;

        // A NullPointerException arises when the device has no default adapter, and an
        // IllegalArgumentException when getRemoteDevice rejects a malformed address. Either way a
        // FailedSerialCommSession is returned, so callers always receive a session object.
        try
        {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
            session = new SppSerialCommSession(bluetoothDevice, nakListId102, nakListId103, dexDebugEnabled);
        }
        catch (NullPointerException | IllegalArgumentException e)
        {
            session = new FailedSerialCommSession();
        }

        return session;
    }

    @Override
    public void sleep(long millis) throws InterruptedException
    {
        Thread.sleep(millis);
    }

    /**
     * Makes the blocking RFCOMM connection on whatever thread runs it and reports the outcome
     * through a weakly held listener. setListener must be called before run, because mListener is
     * null until then.
     */
    public static class BluetoothConnector implements Runnable
    {
        private final BluetoothDevice                    mDevice;
        private WeakReference<BluetoothConnectorListener> mListener;

        public BluetoothConnector(BluetoothDevice device)
        {
            mDevice = device;
        }

        public void setListener(BluetoothConnectorListener listener)
        {
            mListener = new WeakReference<BluetoothConnectorListener>(listener);
        }

        @Override
        public void run()
        {
            // Discovery is cancelled first because a running discovery slows down a connection
            // attempt.
            cancelDiscovery();

            BluetoothSocket socket = null;
            try
            {
                socket = mDevice.createRfcommSocketToServiceRecord(SerialCommDiscoveryManager.SERIAL_SERVICE_UUID);
                socket.connect();

                onSocketConnected(socket);
            }
            catch (IOException e)
            {
                // At most two attempts are made, each on a freshly created socket. closeSocket
                // tolerates null for the case where createRfcommSocketToServiceRecord itself
                // threw.
                Log.e(TAG, "can't connect to socket", e);
                closeSocket(socket);
                socket = null;

                try
                {
                    socket = mDevice.createRfcommSocketToServiceRecord(SerialCommDiscoveryManager.SERIAL_SERVICE_UUID);
                    socket.connect();

                    onSocketConnected(socket);
                }
                catch (IOException ie)
                {
                    Log.e(TAG, "can't connect to socket", ie);
                    closeSocket(socket);
                    // Reached only after the second attempt also fails.
                    onFailedToConnect();
                }
            }
        }

        private void closeSocket(BluetoothSocket socket)
        {
            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    Log.e(TAG, "can't close socket", e);
                }
            }
        }

        private void cancelDiscovery()
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Skipped when the device has no adapter or Bluetooth is off, so this step never
            // throws for those cases.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
            {
                bluetoothAdapter.cancelDiscovery();
            }
        }

        private void onFailedToConnect()
        {
            // If the listener has been collected, the outcome is dropped without notice.
            BluetoothConnectorListener listener = mListener.get();
            if (listener != null)
            {
                listener.failedToConnect();
            }
        }

        private void onSocketConnected(BluetoothSocket socket)
        {
            BluetoothConnectorListener listener = mListener.get();
            if (listener != null)
            {
                listener.connected(socket);
            }
        }
    }
}
