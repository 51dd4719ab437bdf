/*
 * Declares one callback for reporting a failure with a subject, a message and a throwable.
 */
package by.garvobex.minsk.servicetech.data.main;

public interface ErrorReporter {

    void report(String subject, String message, Throwable throwable);
}
