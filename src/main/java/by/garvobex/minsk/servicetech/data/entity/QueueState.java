/*
 * Holds a single emptiness flag, set once at construction.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class QueueState {
    private boolean mIsEmpty;

    public QueueState(boolean isEmpty) {
        mIsEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }
}
