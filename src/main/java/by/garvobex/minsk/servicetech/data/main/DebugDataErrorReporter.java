/*
 * Reports a failure in two places: the Android error log, and the pending-send storage as a
 * DebugData record. That record holds the current time, the tag and the full stack trace text, so
 * the error goes out with the next data send.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.joda.time.DateTime;

public class DebugDataErrorReporter implements ErrorReporter {

    private final SendDataStorage mSendDataStorage;



    public DebugDataErrorReporter(SendDataStorage sendDataStorage) {
        mSendDataStorage = sendDataStorage;
    }



    @Override
    public void report(String tag, String text, Throwable throwable) {
        // The throwable must be non-null, because its message and stack trace are read here and
        // again when building the record.
        Log.e(tag, throwable.getMessage(), throwable);
        mSendDataStorage.save(new DebugData(DateTime.now(), tag, printToString(throwable)));
    }

    /**
     * Renders the stack trace, causes included, into a String by printing through a PrintWriter
     * onto an in-memory StringWriter.
     */
    private static String printToString(Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
}
