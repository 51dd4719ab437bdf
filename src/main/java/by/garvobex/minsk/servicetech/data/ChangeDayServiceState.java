/*
 * Immutable holder for an optional change date-time, with value equality delegated to the
 * Optional.
 */
package by.garvobex.minsk.servicetech.data;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

public class ChangeDayServiceState {

    private final Optional<DateTime> mChangeDateTime;

    public ChangeDayServiceState(Optional<DateTime> changeDateTime) {
        mChangeDateTime = changeDateTime;
    }

    public Optional<DateTime> getChangeDateTime() {
        return mChangeDateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChangeDayServiceState that = (ChangeDayServiceState) o;

        // Two states with absent times are equal, as are two with equal DateTime values. A null
        // Optional held by this object throws NullPointerException here and in hashCode.
        return mChangeDateTime.equals(that.mChangeDateTime);

    }

    @Override
    public int hashCode() {
        return mChangeDateTime.hashCode();
    }
}
