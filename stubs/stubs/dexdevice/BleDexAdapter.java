/*
 * Stand-in: a BLE DEX adapter (serial over GATT) in front of a DexMachine. It gives its advertisement and its GATT
 * service, and wraps the app's GATT callback: characteristic writes go to the machine's input, the machine's output
 * comes back as notifications of at most 20 bytes once the app has switched the notify descriptor (2902) on. As on a
 * phone, callbacks reach the app on one callback thread, never inside the call that caused them (a call made in a
 * callback is answered after that callback has returned). The plain adapter advertises service 175f8f23... (write
 * 1cce1ea8..., notify cacc07ff...); the special one advertises fff0 with the name "Blu-dex" and serves ffe0 with the one
 * characteristic ffe1 for both directions.
 */
package stubs.dexdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.US_ASCII;

public class BleDexAdapter {

    private static final UUID SERVICE = UUID.fromString("175f8f23-a570-49bd-9627-815a6a27de2a");
    private static final UUID WRITE = UUID.fromString("1cce1ea8-bd34-4813-a00a-c76e028fadcb");
    private static final UUID NOTIFY = UUID.fromString("cacc07ff-ffff-4c48-8fae-a9ef71b75e26");
    private static final UUID SPECIAL_ADVERTISED = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID SPECIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID SPECIAL_DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final boolean mSpecial;
    private final byte[] mDex;
    private final BluetoothGattService mService;
    private final BluetoothGattCharacteristic mWrite;
    private final BluetoothGattCharacteristic mNotify;
    private final ExecutorService mCallbacks = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "gatt-callbacks");
        thread.setDaemon(true);
        return thread;
    });
    private final PipedInputStream mMachineIn = new PipedInputStream();
    private final PipedOutputStream mToMachine = new PipedOutputStream();
    private final PipedInputStream mFromMachine = new PipedInputStream();
    private final PipedOutputStream mMachineOut = new PipedOutputStream();

    /** special: the "Blu-dex" kind; dex: the audit file its machine sends. */
    public BleDexAdapter(boolean special, byte[] dex) throws IOException {
        mSpecial = special;
        mDex = dex;
        mToMachine.connect(mMachineIn);
        mFromMachine.connect(mMachineOut);
        mService = new BluetoothGattService(special ? SPECIAL_SERVICE : SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        mWrite = new BluetoothGattCharacteristic(special ? SPECIAL_DATA : WRITE, special ? write | notify : write,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        mService.addCharacteristic(mWrite);
        if (special) {
            mNotify = mWrite;
        } else {
            mNotify = new BluetoothGattCharacteristic(NOTIFY, notify, BluetoothGattCharacteristic.PERMISSION_READ);
            mService.addCharacteristic(mNotify);
        }
        mNotify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    }

    /** The name the adapter advertises, which a phone gives its BluetoothDevice. */
    public String name() {
        return mSpecial ? "Blu-dex" : "DEX BLE 01";
    }

    /** The advertisement: flags, the service UUID (16-bit fff0 or the 128-bit one) and the complete local name. */
    public byte[] advertisement() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        if (mSpecial) {
            record.write(3);
            record.write(0x03);
            record.write((int) (SPECIAL_ADVERTISED.getMostSignificantBits() >>> 32));
            record.write((int) (SPECIAL_ADVERTISED.getMostSignificantBits() >>> 40));
        } else {
            record.write(17);
            record.write(0x07);
            for (int i = 0; i < 16; i++) {
                long half = i < 8 ? SERVICE.getLeastSignificantBits() : SERVICE.getMostSignificantBits();
                record.write((int) (half >>> (8 * (i % 8))));
            }
        }
        byte[] name = name().getBytes(US_ASCII);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        return record.toByteArray();
    }

    public BluetoothGattService service() {
        return mService;
    }

    /** The characteristic the app receives on. */
    public BluetoothGattCharacteristic notifyCharacteristic() {
        return mNotify;
    }

    /** The connection: the machine starts, and the app's callback is wrapped as the adapter's side of the link. */
    public BluetoothGattCallback wrap(final BluetoothGattCallback app) {
        new DexMachine(mMachineIn, mMachineOut, mDex).start();
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                mCallbacks.execute(() -> app.onConnectionStateChange(gatt, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                mCallbacks.execute(() -> app.onServicesDiscovered(gatt, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (descriptor.getCharacteristic() == mNotify && CLIENT_CONFIG.equals(descriptor.getUuid())
                        && Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())) {
                    startNotifying(gatt, app);
                }
                mCallbacks.execute(() -> app.onDescriptorWrite(gatt, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                    int status) {
                if (characteristic == mWrite) {
                    try {
                        mToMachine.write(characteristic.getValue());
                        mToMachine.flush();
                    } catch (IOException ignored) {
                        // The machine has ended the link.
                    }
                }
                mCallbacks.execute(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            }
        };
    }

    /** Sends what the machine writes as notifications of at most 20 bytes, each set on the characteristic. */
    private void startNotifying(final BluetoothGatt gatt, final BluetoothGattCallback app) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[20];
            try {
                for (int n; (n = mFromMachine.read(buffer)) > 0; ) {
                    byte[] value = Arrays.copyOf(buffer, n);
                    mCallbacks.execute(() -> {
                        mNotify.setValue(value);
                        app.onCharacteristicChanged(gatt, mNotify);
                    });
                }
            } catch (IOException ignored) {
                // The machine has finished.
            }
        }, "ble-notify");
        thread.setDaemon(true);
        thread.start();
    }
}
