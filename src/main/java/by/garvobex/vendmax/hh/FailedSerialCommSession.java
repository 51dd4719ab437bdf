/*
 * A SerialCommSession that never transfers anything: connect only reports a transfer failure to
 * the registered listener, both stream getters return null, and the remaining operations do
 * nothing except sleep, which really blocks. The listener must be set before connect is called,
 * otherwise connect returns with no signal at all.
 */
package by.garvobex.vendmax.hh;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FailedSerialCommSession implements SerialCommSession {
    private SerialCommSessionListener mSerialCommSessionListener;

    @Override
    public void connect() {
        if(mSerialCommSessionListener != null) {
            mSerialCommSessionListener.onTransferFailed("");
        }
    }

    @Override
    public void startTransfer() {

    }

    @Override
    public InputStream getInputStream() {
        // There is no stream behind this session, so callers must check for null before reading or
        // writing.
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void terminate() {

    }

    @Override
    public void flushInput() throws IOException {

    }

    @Override
    public void flushOutput() throws IOException {

    }

    @Override
    public void sendBreak() {

    }

    @Override
    public void setSerialCommSessionListener(SerialCommSessionListener serialCommSessionListener) {
        mSerialCommSessionListener = serialCommSessionListener;
    }

    @Override
    public void status(String status) {

    }

    @Override
    public void onDone(String result) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void sleep(long millis) throws InterruptedException {
        // Blocks the calling thread for the full duration and passes on InterruptedException.
        Thread.sleep(millis);
    }
}
