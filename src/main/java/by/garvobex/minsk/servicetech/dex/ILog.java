/*
 * Sink for debug text messages.
 */
package by.garvobex.minsk.servicetech.dex;

public interface ILog {
    void debug(String info);
}
