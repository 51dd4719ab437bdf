/*
 * Sends bytes to a Bluetooth LE device by writing them into one GATT characteristic, at most 20
 * bytes per write request. Each request runs in three steps: the value is set on the
 * characteristic, the write is started, and the caller's thread blocks until onWriteCompleted
 * signals through mWriteLock or a timeout ends the wait. The timeout is 2000 ms for special
 * devices and 100 ms otherwise. Chunks go out strictly one after another because every write goes
 * through the private write() and its wait.
 */
package by.garvobex.vendmax.hh.bluesnap;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

@TargetApi(18)
public class BluesnapOutputStream extends OutputStream {

    private static final String TAG = BluesnapOutputStream.class.getSimpleName();

    private final BluetoothGatt mGatt;
    private final BluetoothGattCharacteristic mCharacteristic;
    /**
     * Chooses the longer 2000 ms completion wait in lock() instead of 100 ms.
     */
    private final boolean mSpecialDevice;
    private final Object mWriteLock = new Object();
    /** Set by unlock() so that a completion arriving before lock() waits is not missed. */
    private boolean mWriteCompleted;

    public BluesnapOutputStream(
            @NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, boolean specialDevice) {
        mGatt = gatt;
        mCharacteristic = characteristic;
        mSpecialDevice = specialDevice;
    }

    @Override
    public void write(int oneByte) throws IOException {
        Log.d(TAG, "write " + oneByte);
        // Only the low 8 bits are sent, so 0x141 goes out as the single byte 0x41.
        mCharacteristic.setValue(new byte[]{(byte) (oneByte & 0xFF)});
        write();
    }

    private void write() throws IOException {
        try {
            synchronized (mWriteLock) {
                // The flag is cleared before the write starts, so a completion left over from the
                // previous chunk cannot end this chunk's wait early.
                mWriteCompleted = false;
            }
            boolean initiated = mGatt.writeCharacteristic(mCharacteristic);
            if (!initiated) {
                // A false return means the stack did not start the write, so there is nothing to
                // wait for and the caller gets an IOException at once.
                throw new IOException("write operation wasn't initiated by gatt");
            }
            lock();
        } catch (InterruptedException e) {
            throw new IOException("write operation was interrupted");
        }
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int count) throws IOException {
        checkOffsetAndCount(buffer, offset, count);
        int maxIndex = offset + count;
        for (int i = offset; i < maxIndex; ) {
            int remainder = maxIndex - i;
            // Splits the range into 20-byte chunks, so offset 0 and count 45 send chunks of 20, 20
            // and 5 bytes, each with its own wait.
            int bytesToSend = Math.min(20, remainder);
            byte[] chunk = new byte[bytesToSend];
            System.arraycopy(buffer, i, chunk, 0, bytesToSend);
            mCharacteristic.setValue(chunk);
            write();
            i += bytesToSend;
        }
    }

    private static void checkOffsetAndCount(byte[] buffer, int offset, int count) {
        // Rejects ranges that run past the end of the buffer; for example, length 10 with offset 8
        // and count 5 gives 13, which is more than 10, so it throws.
        if (offset + count > buffer.length) {
            throw new IllegalArgumentException("offset + count is too large, offset= " + offset + ", count= " + count +
                    ", buffer.length= " + buffer.length);
        }
    }

    private void lock() throws InterruptedException {
        // waits for onWriteCompleted or the timeout, which is longer for special devices
        synchronized (mWriteLock) {
            if (mWriteCompleted) {
                return;
            }
            if (mSpecialDevice) {
                // Waits once, without a loop. If no notify arrives, the wait ends after the
                // timeout and write() returns normally, as if the chunk had completed.
                mWriteLock.wait(2000);
            } else {
                mWriteLock.wait(100);
            }
        }
    }

    /**
     * Wakes a writer blocked in lock(). A completion that arrives before the writer waits is remembered.
     */
    void onWriteCompleted() {
        unlock();
    }

    private void unlock() {
        synchronized (mWriteLock) {
            // The flag is set before notify, so a writer that has not yet reached lock() returns
            // at once instead of waiting for the whole timeout.
            mWriteCompleted = true;
            mWriteLock.notify();
        }
    }
}
