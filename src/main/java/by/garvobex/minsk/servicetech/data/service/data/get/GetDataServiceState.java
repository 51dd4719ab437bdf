/*
 * Immutable state of a chunked data download: service date, time of the last call, a finished
 * flag, a force-replace flag and an optional backup of an earlier state. Each transition returns a
 * new instance. configure saves the current state as the backup; dataChunkLoaded advances the last
 * call time and sets finished from lastBatch; dataConsumed drops the flags and the backup; restore
 * returns the backup or idle. equals and hashCode compare only finished, service date and last
 * call, so states that differ in force-replace or backup compare equal.
 */
package by.garvobex.minsk.servicetech.data.service.data.get;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import static com.google.common.base.Optional.absent;
import static com.google.common.base.Optional.fromNullable;

public class GetDataServiceState {

    public static final String HANDSHAKE_TOKEN = "OK";

    /**
     * Shared idle instance: no date, no last call, finished true, no force-replace and no backup.
     */
    private static final GetDataServiceState IDLE = new GetDataServiceState(absent(), absent(), true, false, absent());

    public static GetDataServiceState idle() {
        return IDLE;
    }

    private final Optional<LocalDate> mServiceDateUtc;
    private final Optional<DateTime> mLastCallUtc;
    private final boolean mFinished;
    private final boolean mForceReplace;
    private final Optional<GetDataServiceState> mBackup;

    public GetDataServiceState(
            Optional<LocalDate> serviceDateUtc,
            Optional<DateTime> lastCallUtc,
            boolean finished,
            boolean forceReplace,
            Optional<GetDataServiceState> backup) {
        mServiceDateUtc = serviceDateUtc;
        mLastCallUtc = lastCallUtc;
        mFinished = finished;
        mForceReplace = forceReplace;
        mBackup = backup;
    }

    /**
     * The restored copy drops its own backup. Example: s1 = idle().configure(d, absent, false) has
     * backup idle; s1.restore() copies idle with no backup, and restoring that again returns
     * idle().
     */
    public GetDataServiceState restore() {
        return !mBackup.isPresent() ?
                GetDataServiceState.idle() :
                new GetDataServiceState(
                        mBackup.get().mServiceDateUtc,
                        mBackup.get().mLastCallUtc,
                        mBackup.get().mFinished,
                        mBackup.get().mForceReplace,
                        absent());
    }

    public GetDataServiceState configure(LocalDate serviceDateUtc, Optional<DateTime> lastCallUtc, boolean forceReplace) {
        // The current state becomes the backup, so restore can undo this configuration; finished
        // is set to true here.
        return new GetDataServiceState(Optional.of(serviceDateUtc), lastCallUtc, true, forceReplace, Optional.of(this));
    }

    public GetDataServiceState dataChunkLoaded(DateTime lastCallUtc, boolean lastBatch, String handShakeToken) {
        // A null lastCallUtc becomes absent. finished takes lastBatch, so a non-final chunk leaves
        // it false, and the backup is carried forward unchanged.
        return new GetDataServiceState(mServiceDateUtc, fromNullable(lastCallUtc), lastBatch, mForceReplace, mBackup);
    }

    public Optional<LocalDate> getServiceDate() {
        return mServiceDateUtc;
    }

    public Optional<DateTime> getLastCallUtc() {
        return mLastCallUtc;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public boolean isForceReplace() {
        return mForceReplace;
    }

    public Optional<GetDataServiceState> getBackup() {
        return mBackup;
    }

    public GetDataServiceState dataConsumed() {
        // Keeps date and last call but clears finished, force-replace and backup, so a later
        // restore() returns idle.
        return new GetDataServiceState(mServiceDateUtc, mLastCallUtc, false, false, absent());
    }

    //error - keep the state as it is
    public GetDataServiceState error() {
        return new GetDataServiceState(mServiceDateUtc, mLastCallUtc, mFinished, mForceReplace, mBackup);
    }

    /**
     * True exactly when a last call time has been recorded.
     */
    public boolean isConfiguredForUpdates() {
        return mLastCallUtc.isPresent();
    }

    @Override
    public boolean equals(Object o) {
        // Force-replace and backup are not compared, so two states differing only in those count
        // as equal.
        return o != null && o instanceof GetDataServiceState
                && ((GetDataServiceState) o).mFinished == mFinished
                && ((GetDataServiceState) o).mServiceDateUtc.equals(mServiceDateUtc)
                && ((GetDataServiceState) o).mLastCallUtc.equals(mLastCallUtc)
                ;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal states get equal hashes.
        int result = 17;
        result = 31 * result + Boolean.valueOf(mFinished).hashCode();
        result = 31 * result + mServiceDateUtc.hashCode();
        result = 31 * result + mLastCallUtc.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GetDataServiceState{" +
                "mServiceDateUtc=" + mServiceDateUtc +
                ", mLastCallUtc=" + mLastCallUtc +
                ", mFinished=" + mFinished +
                ", mForceReplace=" + mForceReplace +
                ", mBackup=" + mBackup +
                '}';
    }
}
