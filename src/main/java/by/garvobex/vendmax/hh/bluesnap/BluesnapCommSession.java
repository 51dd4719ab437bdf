/*
 * Runs a serial session over a BLE GATT link for two kinds of device, chosen by mSpecialDevice.
 * connect() resolves the device and calls connectGatt. The callback chain then runs in order:
 * connection, service discovery, initServices (which builds the streams and enables
 * notifications), the descriptor write, and finally onConnected to the listener. Incoming
 * notifications feed BluesnapInputStream, and write acknowledgements drive BluesnapOutputStream.
 * startTransfer runs a SerialCommLoop on its own thread, whose results are passed to the listener
 * as in the socket-based session, with mTerminating and mDisconnecting playing the same roles.
 */
package by.garvobex.vendmax.hh.bluesnap;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import by.garvobex.vendmax.hh.SerialCommLoop;
import by.garvobex.vendmax.hh.SerialCommSession;
import by.garvobex.vendmax.hh.SerialCommSessionListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluesnapCommSession implements SerialCommSession
{
    private static final String TAG = BluesnapCommSession.class.getSimpleName();

    /**
     * The service and characteristic UUIDs for standard devices; initServices looks these up when
     * mSpecialDevice is false.
     */
    private static final UUID SERVICE_TRUCONNECT_UUID = UUID.fromString("175f8f23-a570-49bd-9627-815a6a27de2a");
    private static final UUID PERIPHERAL_RX_UUID      = UUID.fromString("1cce1ea8-bd34-4813-a00a-c76e028fadcb");
    private static final UUID PERIPHERAL_TX_UUID      = UUID.fromString("cacc07ff-ffff-4c48-8fae-a9ef71b75e26");

    /**
     * The UUIDs for special devices. The special RX and TX values are equal, so notifications and
     * writes both go through one characteristic.
     */
    private static final UUID SERVICE_SPECIAL_UUID         = UUID.fromString("0000ffe0-0000-1000-8000-00805F9B34FB");
    private static final UUID PERIPHERAL_SPECIAL_RX_UUID   = UUID.fromString("0000ffe1-0000-1000-8000-00805F9B34FB");
    private static final UUID PERIPHERAL_SPECIAL_TX_UUID   = UUID.fromString("0000ffe1-0000-1000-8000-00805F9B34FB");

    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device push data.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context                 mContext;
    private final String                  mNakListId102;
    private final String                  mNakListId103;
    private final boolean                 mDexDebugEnabled;
    private final String                  mDeviceAddress;
    private final boolean                 mSpecialDevice;

    private boolean                       mTerminating;
    private boolean                       mDisconnecting;
    private BluetoothDevice               mDevice;
    private BluetoothGatt                 mBluetoothGatt;
    private BluesnapInputStream           mInputStream;
    private BluesnapOutputStream          mOutputStream;
    private SerialCommLoop                mSerialCommLoop;

    /**
     * Held strongly, so the listener stays alive as long as this session does.
     */
    private SerialCommSessionListener     mSerialCommSessionListener;

    private BluesnapCommSession(String deviceAddress, boolean specialDevice, Context context, String nakListId102, String nakListId103, boolean dexDebugEnabled)
    {
        mDeviceAddress = deviceAddress;
        mSpecialDevice = specialDevice;
        mContext = context;
        mNakListId102 = nakListId102;
        mNakListId103 = nakListId103;
        mDexDebugEnabled = dexDebugEnabled;
        mTerminating = false;
        mDisconnecting = false;
    }

    @Override
    public void setSerialCommSessionListener(SerialCommSessionListener serialCommSessionListener)
    {
        mSerialCommSessionListener = serialCommSessionListener;
    }

    @Override
    public void connect()
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Retries exactly once after a one-second pause on the caller's thread, so connect can
        // block for about a second before reporting failure.
        if (adapter == null)
        {
            try
            {
                sleep(1000);
            }
            catch (Exception ignored)
            { }

            adapter = BluetoothAdapter.getDefaultAdapter();

            if (adapter == null)
            {
                onFailedToConnect();
                return;
            }
        }
        // A malformed address makes getRemoteDevice throw IllegalArgumentException, which
        // propagates to the caller.
        mDevice = adapter.getRemoteDevice(mDeviceAddress);
        startConnect();
    }

    private void onFailedToConnect()
    {
        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onFailedToConnect();
        }
    }

    private void startConnect()
    {
        // autoConnect is false, so this makes one direct connection attempt. Every callback below
        // arrives on a Bluetooth binder thread, not on the caller's thread.
        mBluetoothGatt = mDevice.connectGatt(mContext, false, new BluetoothGattCallback()
        {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
            {
                // States other than connected and disconnected are ignored.
                switch (newState)
                {
                case BluetoothGatt.STATE_CONNECTED:
                    Log.d(TAG, "BluetoothGatt.STATE_CONNECTED");
                    // If terminate was called while connecting, the new GATT client is closed
                    // instead of continuing setup.
                    if (!mTerminating)
                    {
                        mBluetoothGatt = gatt;
                        gatt.discoverServices();
                    }
                    else
                    {
                        gatt.close();
                    }

                    break;
                case BluetoothGatt.STATE_DISCONNECTED:
                    Log.d(TAG, "BluetoothGatt.STATE_DISCONNECTED");
                    onDisconnected();
                    break;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status)
            {
                // The status argument is not checked; initServices instead tests whether the
                // expected service exists.
                initServices(gatt);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
            {
                Log.d(TAG, "onCharacteristicWrite " + characteristic.getUuid());

                // Tells the output stream that the previous write finished, so it can send the
                // next chunk.
                if (mOutputStream != null)
                {
                    mOutputStream.onWriteCompleted();
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
            {
                Log.d(TAG, "onDescriptorWrite " + descriptor.getUuid());
                // The only descriptor written is the notification enable, so its completion is
                // treated as the link being ready.
                onConnected();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
            {
                Log.d(TAG, "onCharacteristicChanged " + characteristic.getUuid());
                // For special devices, each incoming notification also counts as a completed
                // write, because both directions share one characteristic.
                if (mSpecialDevice)
                {
                    if (mOutputStream != null)
                    {
                        mOutputStream.onWriteCompleted();
                    }
                }

                if (mInputStream != null)
                {
                    // The raw notification bytes are queued for readers of the input stream.
                    mInputStream.onDataRead(characteristic.getValue());
                }
            }
        });
    }

    private void initServices(BluetoothGatt gatt)
    {
        UUID serviceUuid = mSpecialDevice ? SERVICE_SPECIAL_UUID : SERVICE_TRUCONNECT_UUID;

        BluetoothGattService service  = gatt.getService(serviceUuid);
        // A device without the expected service is disconnected and reported as a connect failure.
        if (service == null)
        {
            disconnect();
            onFailedToConnect();
            return;
        }
        // The characteristic named by the TX UUID carries data from the device. Notifications must
        // be enabled both locally and through its descriptor before onCharacteristicChanged fires.
        BluetoothGattCharacteristic mRx = service.getCharacteristic(mSpecialDevice ? PERIPHERAL_SPECIAL_TX_UUID : PERIPHERAL_TX_UUID);
        gatt.setCharacteristicNotification(mRx, true);

        BluetoothGattDescriptor descriptor = mRx.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);

        BluetoothGattCharacteristic mTx = service.getCharacteristic(mSpecialDevice ? PERIPHERAL_SPECIAL_RX_UUID : PERIPHERAL_RX_UUID);
        // Writes need no response from the device, and pacing relies on the write and notification
        // callbacks above.
        mTx.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // The streams are created only here. Before this point the getters return null, and the
        // flush methods throw NullPointerException.
        mOutputStream = new BluesnapOutputStream(gatt, mTx, mSpecialDevice);
        mInputStream = new BluesnapInputStream();
    }

    private void onConnected()
    {
        // With no listener, or during termination, the link is dropped so that the GATT client
        // does not linger.
        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onConnected(this);
        }
        else
        {
            disconnect();
        }
    }

    @Override
    public void startTransfer()
    {
        mSerialCommLoop = new SerialCommLoop(this, mNakListId102, mNakListId103, mDexDebugEnabled);
        new Thread(mSerialCommLoop).start();
    }

    @Override
    public void terminate()
    {
        mTerminating = true;
        disconnect();
    }

    @Override
    public void disconnect()
    {
        mDisconnecting = true;

        if (mSerialCommLoop != null)
        {
            mSerialCommLoop.stop();
            mSerialCommLoop = null;
        }

        if (mBluetoothGatt != null)
        {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    @Override
    public void onStopped()
    {
        //nop
    }

    private void onDisconnected()
    {
        // Reached from a STATE_DISCONNECTED callback. A teardown already under way is not
        // repeated, but the listener is still told about the disconnect unless the session is
        // terminating.
        if (!mDisconnecting)
        {
            disconnect();
        }

        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onDisconnected();
        }
    }

    @Override
    public InputStream getInputStream()
    {
        return mInputStream;
    }

    @Override
    public OutputStream getOutputStream()
    {
        return mOutputStream;
    }

    @Override
    public void flushInput() throws IOException
    {
        // Discards the bytes queued at call time; later notifications stay queued.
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
    public void status(String status)
    {
        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onStatus(status);
        }
    }

    @Override
    public void onDone(String dexFile)
    {
        // The link is closed before the listener is notified of the finished transfer.
        if (!mDisconnecting)
        {
            disconnect();
        }

        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onDone(dexFile);
        }
    }

    @Override
    public void onFailed(String dexFile)
    {
        if (!mDisconnecting)
        {
            disconnect();
        }

        if (mSerialCommSessionListener != null && !mTerminating)
        {
            mSerialCommSessionListener.onTransferFailed(dexFile);
        }
    }

    @Override
    public void sleep(long millis) throws InterruptedException
    {
        Thread.sleep(millis);
    }

    public static SerialCommSession of(String deviceAddress, boolean specialDevice, Context context)
    {
        // Uses no NAK lists and leaves DEX debugging off.
        return of(deviceAddress, specialDevice, context, null, null, false);
    }

    public static SerialCommSession of(String deviceAddress, boolean specialDevice, Context context, String nakListId102, String nakListId103, boolean dexDebugEnabled)
    {
        return new BluesnapCommSession(deviceAddress, specialDevice, context, nakListId102, nakListId103, dexDebugEnabled);
    }
}
