package by.garvobex.minsk.servicetech.sync.getdata;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

/**
 * Loader calls these on its worker thread. It always passes finished a last-call time that is
 * present.
 */
public interface LoadingListener {

    /**
     * Invoked on finishing loading
     */
    public void finished(Optional<DateTime> lastCall);

    /**
     * Invoked on failed loading
     */
    public void failed();

    /**
     * Message from server.
     *
     * @param message display message
     */
    public void messageReceived(String message);
}
