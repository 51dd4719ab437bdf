/*
 * Adapts a serial session from the Airconsole library to SerialCommSession: connect, streams,
 * flush and break go straight to the inner session. startTransfer runs a new SerialCommLoop on its
 * own thread with this object as its session, so the loop's status, result and stop reports come
 * back through the DexStatusListener methods here. Those reports and the inner session's connect
 * and disconnect events are posted to the main looper for the SerialCommSessionListener; after
 * terminate() the connection and failure notices are dropped, while status and onDone still go
 * out.
 */
package by.garvobex.vendmax.hh;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nz.co.pritavel.airconsole.Airconsole;
import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleSession;
import nz.co.pritavel.airconsole.AirconsoleSessionListener;

public class SerialCommSessionAirconsole implements SerialCommSession, AirconsoleSessionListener {
    private static final String TAG = SerialCommSessionAirconsole.class.getSimpleName();
    /**
     * Every listener call is posted through this main-looper handler, since the loop calls in from
     * its own thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by terminate() and never cleared; it silences the connection and failure notices.
     */
    private boolean mTerminating = false;

    private SerialCommLoop mSerialCommLoop;
    private SerialCommSessionListener mSerialCommSessionListener;
    private final AirconsoleSession mInnerSession;

    private SerialCommSessionAirconsole(@NonNull AirconsoleSession innerSession) {
        mInnerSession = innerSession;
        // Registers for the inner session's events, which arrive in the session* methods below.
        mInnerSession.addSessionListener(this);
    }

    /**
     * Takes the first device in the Airconsole manager's list whose address matches; with no match
     * a FailedSerialCommSession is returned instead.
     */
    public static SerialCommSession of(String deviceAddress) {
        AirconsoleDevice device = getDevice(deviceAddress);
        if (device == null) {
            return new FailedSerialCommSession();
        } else {
            return new SerialCommSessionAirconsole(Airconsole.createSession(device));
        }
    }

    private static AirconsoleDevice getDevice(final String address) {
        Optional<AirconsoleDevice> device = FluentIterable.from(Airconsole.getAirconsoleMgr().getDeviceList()).firstMatch(new Predicate<AirconsoleDevice>() {
            @Override
            public boolean apply(AirconsoleDevice input) {
                return address.equals(input.address());
            }
        });
        return device.orNull();
    }

    @Override public void connect() {
        mInnerSession.connect();
    }

    /**
     * Stops any earlier loop before starting a new one on a fresh thread; each call creates its
     * own loop.
     */
    @Override public void startTransfer() {
        if (mSerialCommLoop != null) {
            mSerialCommLoop.stop();
        }
        mSerialCommLoop = new SerialCommLoop(this);
        new Thread(mSerialCommLoop).start();
    }

    @Override public InputStream getInputStream() {
        return mInnerSession.getInputStream();
    }

    @Override public OutputStream getOutputStream() {
        return mInnerSession.getOutputStream();
    }

    /**
     * The loop is stopped before the inner session disconnects.
     */
    @Override public void disconnect() {
        stopTransfer();
        mInnerSession.disconnect();
    }

    @Override public void terminate() {
        // Set before stopping the loop so the notices that follow are suppressed.
        mTerminating = true;
        stopTransfer();
        if (mInnerSession != null) {
            mInnerSession.disconnect();
        }
    }

    /**
     * Clearing the reference makes later calls, such as from both disconnect and onDisconnected,
     * do nothing.
     */
    private void stopTransfer() {
        if (mSerialCommLoop != null) {
            mSerialCommLoop.stop();
            mSerialCommLoop = null;
        }
    }

    private void onConnected() {
        if (mSerialCommSessionListener != null && !mTerminating) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener receives null here rather than this session.
                    mSerialCommSessionListener.onConnected(null);
                }
            });
        }
    }

    private void onDisconnected() {
        if (mSerialCommSessionListener != null && !mTerminating) {
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mSerialCommSessionListener.onDisconnected();
                }
            });
        }
        // Runs even when terminating or without a listener, so a lost link always stops the
        // transfer.
        stopTransfer();
    }

    private void onFailedToConnect() {
        if (mSerialCommSessionListener != null && !mTerminating) {
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mSerialCommSessionListener.onFailedToConnect();
                }
            });
        }
    }

    private void onTransferSuccess() {
        if (mSerialCommSessionListener != null && !mTerminating) {
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mSerialCommSessionListener.onTransferSuccess();
                }
            });
        }
    }

    private void onTransferFailed(final String dexLog) {
        if (mSerialCommSessionListener != null && !mTerminating) {
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mSerialCommSessionListener.onTransferFailed(dexLog);
                }
            });
        }
    }

    /**
     * The inner session's flush empties its input buffer; output is flushed on its stream.
     */
    @Override public void flushInput() throws IOException {
        mInnerSession.flush();
    }

    @Override public void flushOutput() throws IOException {
        mInnerSession.getOutputStream().flush();
    }

    /**
     * An IOException from the inner session is logged and swallowed.
     */
    @Override public void sendBreak() {
        try {
            mInnerSession.sendBreak();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Not forwarded; only connect, connect failure and disconnect events reach the listener.
     */
    @Override public void sessionWillConnect(AirconsoleSession airconsoleSession) {

    }

    @Override public void sessionDidConnect(AirconsoleSession airconsoleSession) {
        onConnected();
    }

    @Override public void sessionFailedToConnect(AirconsoleSession airconsoleSession, String s) {
        onFailedToConnect();
    }

    @Override public void sessionDidDisconnect(AirconsoleSession airconsoleSession) {
        onDisconnected();
    }

    @Override public void sessionDidOverflow(AirconsoleSession airconsoleSession) {

    }

    @Override public void sessionLinePropertiesChanged(AirconsoleSession airconsoleSession) {

    }

    @Override public void sessionModemStatusChanged(AirconsoleSession airconsoleSession) {

    }

    @Override public void setSerialCommSessionListener(SerialCommSessionListener serialCommSessionListener) {
        mSerialCommSessionListener = serialCommSessionListener;
    }

    /**
     * Posted even while terminating, unlike the connection and failure notices.
     */
    @Override public void status(final String message) {
        if (mSerialCommSessionListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSerialCommSessionListener.onStatus(message);
                }
            });
        }
    }

    @Override public void onDone(final String dexFile) {
        if (mSerialCommSessionListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSerialCommSessionListener.onDone(dexFile);
                }
            });
        }
    }

    /**
     * Goes through onTransferFailed, so it is dropped while terminating or when no listener is
     * set.
     */
    @Override public void onFailed(String dexLog) {
        onTransferFailed(dexLog);
    }

    /**
     * The loop's stop report disconnects the inner session; no listener call is made here.
     */
    @Override public void onStopped() {
        mInnerSession.disconnect();
    }

    @Override
    public void sleep(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }


}
