/*
 * Immutable record of an exception raised at a point of sale, tied to the POS identity and two
 * Joda DateTime stamps, one for the service and one for the exception. The type is a free string:
 * the three public constants name known types, but the constructor accepts any text. No equals is
 * defined, so instances compare by reference.
 */
package by.garvobex.minsk.servicetech.data.entity;

import org.joda.time.DateTime;

public class PosException {
    public static final String PRICE_MISMATCH = "Price Mismatch";
    public static final String PRICE_CHANGED = "Price Changed";
    public static final String POG_DEX_MISMATCH = "POG-DEX mismatch";

    private final Identity mPosIdentity;
    private final DateTime mServiceTimeUtc;
    private final DateTime mExceptionTimeUtc;
    private final String mType;
    private final String mData;

    public PosException(Identity posIdentity, DateTime serviceTimeUtc, DateTime exceptionTimeUtc,
                        String type, String data) {
        this.mPosIdentity = posIdentity;
        this.mServiceTimeUtc = serviceTimeUtc;
        this.mExceptionTimeUtc = exceptionTimeUtc;
        this.mType = type;
        this.mData = data;
    }

    public Identity getPosIdentity() {
        return mPosIdentity;
    }

    public DateTime getServiceTimeUtc() {
        return mServiceTimeUtc;
    }

    public DateTime getExceptionTimeUtc() {
        return mExceptionTimeUtc;
    }

    public String getType() {
        return mType;
    }

    public String getData() {
        return mData;
    }
}
