/*
 * Wraps another SerialCommSession and passes most calls straight through. flushInput, flushOutput,
 * sendBreak and sleep all take one private lock, so none of them overlaps another on this wrapper.
 * getOutputStream wraps the inner stream in a SynchronizedOutputStream.
 */
package by.garvobex.vendmax.hh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SynchronizedSerialCommSession implements SerialCommSession
{
    /**
     * The shared monitor for the flush, break and sleep calls; it is also the object sleep waits
     * on.
     */
    private final Object locker = new Object();
    private final SerialCommSession session;

    public SynchronizedSerialCommSession(SerialCommSession session)
    {
        this.session = session;
    }

    @Override
    public void status(String status)
    {
        session.status(status);
    }

    @Override
    public void onDone(String dexFile)
    {
        session.onDone(dexFile);
    }

    @Override
    public void onFailed(String dexFile)
    {
        session.onFailed(dexFile);
    }

    @Override
    public void onStopped()
    {
        session.onStopped();
    }

    @Override
    public void connect()
    {
        session.connect();
    }

    @Override
    public void startTransfer()
    {
        session.startTransfer();
    }

    @Override
    public InputStream getInputStream()
    {
        return session.getInputStream();
    }

    @Override
    public OutputStream getOutputStream()
    {
        // Each call returns a new wrapper around whatever stream the inner session holds at that
        // moment.
        return new SynchronizedOutputStream(session.getOutputStream());
    }

    @Override
    public void disconnect()
    {
        session.disconnect();
    }

    @Override
    public void terminate()
    {
        session.terminate();
    }

    @Override
    public void flushInput() throws IOException
    {
        synchronized (locker)
        {
            session.flushInput();
        }
    }

    @Override
    public void flushOutput() throws IOException
    {
        synchronized (locker)
        {
            session.flushOutput();
        }
    }

    @Override
    public void sendBreak()
    {
        synchronized (locker)
        {
            session.sendBreak();
        }
    }

    @Override
    public void setSerialCommSessionListener(SerialCommSessionListener serialCommSessionListener)
    {
        session.setSerialCommSessionListener(serialCommSessionListener);
    }

    @Override
    public void sleep(long millis) throws InterruptedException
    {
        // wait releases the lock while waiting, so flushes on other threads can proceed during the
        // sleep. It returns after millis ms or on a notify on locker. Zero waits until notified,
        // and a negative value throws IllegalArgumentException.
        synchronized (locker)
        {
            locker.wait(millis);
        }
    }
}
