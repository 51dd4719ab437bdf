/*
 * Provides an InputStream fed by BLE notifications: onDataRead queues each byte as an int from 0
 * to 255, and read takes them off in order.
 */
package by.garvobex.vendmax.hh.bluesnap;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BluesnapInputStream extends InputStream
{
    private static final String TAG = BluesnapInputStream.class.getSimpleName();

    BlockingQueue<Integer> mQueue = new LinkedBlockingQueue<Integer>();

    @Override
    public int read() throws IOException
    {
        Log.d(TAG, "read");
        try
        {
            // Waits up to 100 ms for a byte. An empty wait throws IOException rather than
            // returning -1, so callers see a timeout as an error.
            Integer element = mQueue.poll(100, TimeUnit.MILLISECONDS);

            if (element != null)
            {
                return element;
            }
            else
            {
                throw new IOException("timeout, no element found");
            }
        }
        catch (InterruptedException e)
        {
            throw new IOException("read operation was interrupted");
        }
    }

    @Override
    public int available() throws IOException
    {
        int bytesAvailable = mQueue.size();
        Log.d(TAG, "available: " + bytesAvailable);
        return bytesAvailable;
    }

    void onDataRead(byte[] data)
    {
        Log.d(TAG, "onDataRead");

        for (byte element : data)
        {
            // Masking with 0xFF turns negative bytes into unsigned values; for example, byte -1 is
            // queued as 255.
            mQueue.add(element & 0xFF);
        }
    }
}
