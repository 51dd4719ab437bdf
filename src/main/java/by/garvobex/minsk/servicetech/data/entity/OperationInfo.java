/*
 * Immutable trio of work counters (completed, scheduled and extra) with derived checks for
 * remaining and finished work, and value equality over all three.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class OperationInfo {
    private final int mCompleted;
    private final int mScheduled;
    private final int mExtra;

    public OperationInfo(int completed, int scheduled, int extra) {
        this.mCompleted = completed;
        this.mScheduled = scheduled;
        this.mExtra = extra;
    }

    public int getCompleted() {
        return mCompleted;
    }

    public int getScheduled() {
        return mScheduled;
    }

    public int getExtra() {
        return mExtra;
    }

    /**
     * True only when scheduled exceeds completed. For example, scheduled 5 and completed 3 gives
     * 2, which is true, while completed 6 gives -1, which is false.
     */
    public boolean hasRemaining() {
        return mScheduled - mCompleted > 0;
    }

    /**
     * A negative extra counts the same as none.
     */
    public boolean hasExtra() {
        return mExtra > 0;
    }

    /**
     * Any completed or extra work makes this true.
     */
    public boolean isSomeWorkDone() {
        // Scheduled work alone, as in new OperationInfo(0, 5, 0), still gives false.
        return mCompleted > 0 || mExtra > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OperationInfo that = (OperationInfo) o;

        return mCompleted == that.mCompleted && mScheduled == that.mScheduled && mExtra == that.mExtra;

    }

    @Override
    public int hashCode() {
        int result = mCompleted;
        result = 31 * result + mScheduled;
        result = 31 * result + mExtra;
        return result;
    }
}
