/*
 * Lists the phases of a loading service; start moves only WAITING to LOADING and throws from any
 * other state.
 */
package by.garvobex.minsk.servicetech.data.service.data.get.state;

public enum LoadingState {
    IDLE, WAITING, LOADING, FINISHED, CANCELLING;


    public LoadingState start() {
        if (this != WAITING) {
            throw new IllegalStateException("Can't start service from " + this + " state");
        } else {
            return LOADING;
        }
    }
}
