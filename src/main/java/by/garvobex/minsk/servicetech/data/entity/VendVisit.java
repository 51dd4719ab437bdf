/*
 * Holds the values of one visit record: ids, flags, optional amounts and coordinates, meter and
 * item lists, times and an optional raw byte payload. All values are set once in the constructor
 * and read through getters. Optional values use Guava Optional rather than null. equals compares
 * every field except the create time, comparing the two iterables element by element and the byte
 * payload by content. hashCode uses a smaller subset of fields, so equal objects still hash alike.
 * copyAndUpdateId gives a new instance with a present id and leaves this one unchanged.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.Arrays;

import org.joda.time.DateTime;

public class VendVisit {
    /**
     * May be absent; toString then shows -1 and hashCode uses 0, and copyAndUpdateId builds a copy
     * with a present value.
     */
    private final Optional<Long> mVvsUniqueId;
    private final int mPosId;
    private final int mPosSourceId;
    private final Optional<String> mBagNum;
    private final boolean mNone;
    private final boolean mServiced;
    private final boolean mCollected;
    private final Optional<Double> mRefund;
    private final Optional<Double> mChange;
    /**
     * Both iterables are stored as passed, not copied; the getters wrap them in read-only views,
     * so changes the caller makes to the original collections stay visible here.
     */
    private final Iterable<Meter> mMeters;
    private final Iterable<VvsItem> mVvsItems;
    private final DateTime mServiceTime;

    private final boolean mInventoried;
    private final boolean mVirtual;
    private final Optional<DateTime> mDexTimeUtc;
    /**
     * The array is held by reference; equals compares it by content through dexEquals, while
     * hashCode leaves it out.
     */
    private final Optional<byte[]> mRawDex;
    private final Optional<Double> mLatitude;
    private final Optional<Double> mLongitude;
    private final boolean mLocked;
    private final boolean mVoided;
    private final Optional<DateTime> mExitTime;
    /**
     * Taken into neither equals nor hashCode, so two records that differ only in this value are
     * equal.
     */
    private final long mCreateTime;

    /**
     * Nothing here checks for null; every Optional argument and serviceTime must be non-null,
     * because equals, hashCode and toString call methods on them directly.
     */
    public VendVisit(Optional<Long> vvsUniqueId, int posId, int posSourceId, Optional<String> bagNum, boolean none,
                     boolean serviced, boolean collected, Optional<Double> refund, Optional<Double> change, Iterable<Meter> meters,
                     Iterable<VvsItem> vvsItems, DateTime serviceTime, boolean inventoried, boolean virtual,
                     Optional<DateTime> dexTimeUtc, Optional<byte[]> rawDex, Optional<Double> latitude,
                     Optional<Double> longitude, boolean locked, boolean voided, Optional<DateTime> exitTime, long createTime) {
        mVvsUniqueId = vvsUniqueId;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mBagNum = bagNum;
        mNone = none;
        mServiced = serviced;
        mCollected = collected;
        mRefund = refund;
        mChange = change;
        mMeters = meters;
        mVvsItems = vvsItems;
        mServiceTime = serviceTime;

        mInventoried = inventoried;
        mVirtual = virtual;
        mDexTimeUtc = dexTimeUtc;
        mRawDex = rawDex;
        mLatitude = latitude;
        mLongitude = longitude;
        mLocked = locked;
        mVoided = voided;
        mExitTime = exitTime;

        mCreateTime = createTime;
    }

    public Optional<Long> getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public Optional<Double> getRefund() {
        return mRefund;
    }

    public Optional<Double> getChange() {
        return mChange;
    }

    public Iterable<Meter> getMeters() {
        // The wrapper blocks remove through its iterator, but it is a view, so it reflects later
        // changes to the stored iterable.
        return Iterables.unmodifiableIterable(mMeters);
    }

    public Optional<String> getBagNum() {
        return mBagNum;
    }

    public Iterable<VvsItem> getVvsItems() {
        return Iterables.unmodifiableIterable(mVvsItems);
    }

    public boolean isNone() {
        return mNone;
    }

    public boolean isServiced() {
        return mServiced;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public DateTime getServiceTime() {
        return mServiceTime;
    }

    public boolean isInventoried() {
        return mInventoried;
    }

    public Optional<DateTime> getDexTimeUtc() {
        return mDexTimeUtc;
    }

    public Optional<byte[]> getRawDex() {
        return mRawDex;
    }

    public Optional<Double> getLatitude() {
        return mLatitude;
    }

    public Optional<Double> getLongitude() {
        return mLongitude;
    }

    public boolean isVirtual() {
        return mVirtual;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public boolean isVoided() {
        return mVoided;
    }

    public Optional<DateTime> getExitTime() {
        return mExitTime;
    }

    @Override
    public String toString() {
        // An absent id prints as -1. The byte array inside mRawDex is printed with Java's default
        // array toString, which shows the array's identity and not its bytes.
        return "VendVisit{" +
                "mId=" + mVvsUniqueId.or(-1L) +
                ", mPosId=" + mPosId +
                ", mPosSourceId=" + mPosSourceId +
                ", mBagNum=" + mBagNum +
                ", mNone=" + mNone +
                ", mServiced=" + mServiced +
                ", mCollected=" + mCollected +
                ", mRefund=" + mRefund +
                ", mChange=" + mChange +
                ", mMeters=" + mMeters +
                ", mVvsItems=" + mVvsItems +
                ", mServiceTime=" + mServiceTime +
                ", mInventoried=" + mInventoried +
                ", mVirtual=" + mVirtual +
                ", mDexTimeUtc=" + mDexTimeUtc +
                ", mRawDex=" + mRawDex +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mLocked=" + mLocked +
                ", mVoided=" + mVoided +
                ", mExitTime=" + mExitTime +
                ", mCreateTime=" + mCreateTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain VendVisit,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        VendVisit vendVisit = (VendVisit) o;

        // Meters and items are compared in order by Iterables.elementsEqual, so the same elements
        // in a different order make the records unequal. VvsItem defines no equals, so items match
        // only if they are the same objects.
        return mVvsUniqueId.equals(vendVisit.mVvsUniqueId)
                && mPosId == vendVisit.mPosId
                && mPosSourceId == vendVisit.mPosSourceId
                && mNone == vendVisit.mNone
                && mServiced == vendVisit.mServiced
                && mCollected == vendVisit.mCollected
                && mInventoried == vendVisit.mInventoried
                && mVirtual == vendVisit.mVirtual
                && mBagNum.equals(vendVisit.mBagNum)
                && mRefund.equals(vendVisit.mRefund)
                && mChange.equals(vendVisit.mChange)
                && Iterables.elementsEqual(mMeters, vendVisit.mMeters)
                && Iterables.elementsEqual(mVvsItems, vendVisit.mVvsItems)
                && mServiceTime.equals(vendVisit.mServiceTime)
                && mDexTimeUtc.equals(vendVisit.mDexTimeUtc)
                && dexEquals(mRawDex, vendVisit.mRawDex)
                && mLatitude.equals(vendVisit.mLatitude)
                && mLocked == vendVisit.mLocked
                && mVoided == vendVisit.mVoided
                && mExitTime.equals(vendVisit.mExitTime)
                && mLongitude.equals(vendVisit.mLongitude);
    }

    /**
     * Compares optional byte arrays by content. If exactly one is present, the XOR is true and the
     * result is false. If both are absent, Arrays.equals(null, null) gives true. If both are
     * present, the arrays must match byte for byte, so {1,2} and a separate {1,2} are equal.
     */
    private static boolean dexEquals(Optional<byte[]> rawDex1, Optional<byte[]> rawDex2) {
        if (rawDex1.isPresent() ^ rawDex2.isPresent()) {
            return false;
        } else {
            return Arrays.equals(rawDex1.orNull(), rawDex2.orNull());
        }
    }

    @Override
    public int hashCode() {
        // intValue keeps the low 32 bits, so id 7 and id 4294967303 (2^32 + 7) both start the hash
        // at 7, and an absent id starts it at 0.
        int result = mVvsUniqueId.or(0L).intValue();
        result = 31 * result + mPosId;
        result = 31 * result + mPosSourceId;
        result = 31 * result + mBagNum.hashCode();
        // Each boolean adds 1 or 0 after the running value is multiplied by 31. Meters, items, raw
        // bytes and create time are left out; this stays consistent with equals, because equal
        // objects still agree on every field used here.
        result = 31 * result + (mNone ? 1 : 0);
        result = 31 * result + (mServiced ? 1 : 0);
        result = 31 * result + (mCollected ? 1 : 0);
        result = 31 * result + mRefund.hashCode();
        result = 31 * result + mChange.hashCode();
        result = 31 * result + mServiceTime.hashCode();

        result = 31 * result + (mInventoried ? 1 : 0);
        result = 31 * result + (mVirtual ? 1 : 0);
        result = 31 * result + mDexTimeUtc.hashCode();
        result = 31 * result + mLatitude.hashCode();
        result = 31 * result + mLongitude.hashCode();
        result = 31 * result + (mLocked ? 1 : 0);
        result = 31 * result + (mVoided ? 1 : 0);
        result = 31 * result + mExitTime.hashCode();

        return result;
    }

    /**
     * Returns a new instance with the given id and every other field passed through unchanged,
     * including the create time.
     */
    public VendVisit copyAndUpdateId(long vvsUniqueId) {
        // The same meter and item iterables and the same raw byte array are handed to the copy, so
        // the copy and the original share them.
        return new VendVisit(Optional.of(vvsUniqueId), mPosId, mPosSourceId, mBagNum, mNone, mServiced, mCollected, mRefund,
                mChange, mMeters, mVvsItems, mServiceTime, mInventoried, mVirtual, mDexTimeUtc,
                mRawDex, mLatitude, mLongitude, mLocked, mVoided, mExitTime, mCreateTime);
    }

}
