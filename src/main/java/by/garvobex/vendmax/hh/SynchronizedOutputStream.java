package by.garvobex.vendmax.hh;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serialises writes, flush and close on the wrapped stream, so every wrapper made around the same
 * stream shares one lock.
 */
public class SynchronizedOutputStream extends OutputStream {

    private final OutputStream mStream;

    public SynchronizedOutputStream(OutputStream stream) {
        mStream = stream;
    }

    @Override
    public void write(int b) throws IOException {
        synchronized (mStream) {
            mStream.write(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        synchronized (mStream) {
            mStream.write(b, off, len);
        }
    }

    @Override
    public void flush() throws IOException {
        synchronized (mStream) {
            mStream.flush();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (mStream) {
            mStream.close();
        }
    }
}
