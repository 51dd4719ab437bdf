/*
 * Value object holding how many services and collects were counted for sending; two instances are
 * equal when both counts match.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Objects;

public class SendDataStatistic {

    private final int mServicesCount;

    private final int mCollectsCount;

    public SendDataStatistic(final int servicesCount,
                             final int collectsCount) {
        mServicesCount = servicesCount;
        mCollectsCount = collectsCount;
    }

    public int getServicesCount() {
        return mServicesCount;
    }

    public int getCollectsCount() {
        return mCollectsCount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance with the same two
        // counts also compares equal.
        if (!(o instanceof SendDataStatistic)) return false;
        final SendDataStatistic that = (SendDataStatistic) o;
        return mServicesCount == that.mServicesCount && mCollectsCount == that.mCollectsCount;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two counts that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hashCode(mServicesCount, mCollectsCount);
    }

}
