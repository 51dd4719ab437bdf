/*
 * Callback for progress messages plus done, failed and stopped outcomes.
 */
package by.garvobex.vendmax.hh;

public interface DexStatusListener {
    void onDone(String result);

    void onFailed(String message);

    void onStopped();

    void status(String message);
}
