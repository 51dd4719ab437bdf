/*
 * Immutable record of one service date and its progress: whether the day was started, whether it
 * ended, and when it ended. Instances come from the of factories or the shared unset instance.
 * Changes go through start, end and restart, and each returns a new object instead of modifying
 * this one.
 */
package by.garvobex.minsk.servicetech.data.entity;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ServiceDay {

    /**
     * Shared placeholder with no date, not started, not ended and no end time; unset returns this
     * same object on every call.
     */
    private static final ServiceDay UNSET_INSTANCE = new ServiceDay(null, false, false, null);

    private final LocalDate mServiceDate;

    private final boolean mIsStarted;

    private final boolean mIsEnded;

    private final DateTime mEndDateTime;

    ServiceDay(final LocalDate serviceDate,
               final boolean isStarted,
               final boolean isEnded,
               final DateTime endDateTime) {
        this.mServiceDate = serviceDate;
        this.mIsStarted = isStarted;
        this.mIsEnded = isEnded;
        this.mEndDateTime = endDateTime;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public boolean isEnded() {
        return mIsEnded;
    }

    /**
     * Marks the day started and clears the ended flag, but keeps any end time already recorded.
     */
    public ServiceDay start() {
        return new ServiceDay(mServiceDate, true, false, mEndDateTime);
    }

    /**
     * Stamps the current time as the end time and leaves the started flag as it was, so ending a
     * never-started day gives started false and ended true.
     */
    public ServiceDay end() {
        return new ServiceDay(mServiceDate, mIsStarted, true, DateTime.now());
    }

    /**
     * Unlike start, also drops the end time, giving started, not ended and a null end.
     */
    public ServiceDay restart() {
        return new ServiceDay(mServiceDate, true, false, null);
    }

    public LocalDate getServiceDate() {
        return mServiceDate;
    }

    public static ServiceDay of(final LocalDate date) {
        return new ServiceDay(date, false, false, null);
    }

    public static ServiceDay of(final LocalDate date,
                                final boolean isStarted,
                                final boolean isEnded) {
        return new ServiceDay(date, isStarted, isEnded, null);
    }

    public static ServiceDay unset() {
        return UNSET_INSTANCE;
    }

    public DateTime getEndDateTime() {
        return mEndDateTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ServiceDay that = (ServiceDay) o;
        // The end time takes part in the comparison, so two days ended at different moments are
        // unequal even with the same date and flags.
        return mIsStarted == that.mIsStarted &&
               mIsEnded == that.mIsEnded &&
               (mServiceDate != null ? mServiceDate.equals(that.mServiceDate) : that.mServiceDate == null) &&
               (mEndDateTime != null ? mEndDateTime.equals(that.mEndDateTime) : that.mEndDateTime == null);
    }

    @Override
    public int hashCode() {
        int result = mServiceDate != null ? mServiceDate.hashCode() : 0;
        result = 31 * result + (mIsStarted ? 1 : 0);
        result = 31 * result + (mIsEnded ? 1 : 0);
        result = 31 * result + (mEndDateTime != null ? mEndDateTime.hashCode() : 0);
        return result;
    }
}
