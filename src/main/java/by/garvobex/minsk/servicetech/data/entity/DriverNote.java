/*
 * A note about a point of sale, tied to its location, its customer and a route given by id and
 * source id. It also holds text, a timestamp, a locked flag and an optional exit time. The
 * identities and route ids are fixed, while the text and exit time can be changed through setters.
 * emptyOf starts a fresh unlocked note, and the copy constructor or of duplicates an existing one;
 * since equals compares every field, an edited copy differs from its source.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

public class DriverNote {

    private final Identity mPointOfSale;
    private final Identity mLocation;
    private final Identity mCustomer;
    /**
     * Text and timestamp are not final, but only the text has a setter here.
     */
    private String mNote;
    private DateTime mDateTime;
    private final int mRteId;
    private final int mRteSourceId;
    private boolean mLocked;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly; absent means no
     * exit time.
     */
    private Optional<DateTime> mExitTime;


    public DriverNote(Identity pointOfSale, Identity location, Identity customer,
                      int rteId, int rteSourceId, String note,
                      DateTime dateTime, boolean locked, Optional<DateTime> exitTime) {
        mPointOfSale = pointOfSale;
        mLocation = location;
        mCustomer = customer;
        mRteId = rteId;
        mRteSourceId = rteSourceId;
        mNote = note;
        mDateTime = dateTime;
        mLocked = locked;
        mExitTime = exitTime;
    }

    /**
     * Field-by-field copy in which the Identity, DateTime and Optional references are shared with
     * the source rather than duplicated. Reassigning the copy's note or exit time leaves the
     * source unchanged.
     */
    public DriverNote(DriverNote driverNote) {
        mPointOfSale = driverNote.getPointOfSale();
        mLocation = driverNote.getLocation();
        mCustomer = driverNote.getCustomer();
        mNote = driverNote.getNote();
        mDateTime = driverNote.getDateTime();
        mRteId = driverNote.getRteId();
        mRteSourceId = driverNote.getRteSourceId();
        mLocked = driverNote.mLocked;
        mExitTime = driverNote.mExitTime;
    }

    public Identity getPointOfSale() {
        return mPointOfSale;
    }

    public Identity getLocation() {
        return mLocation;
    }

    public Identity getCustomer() {
        return mCustomer;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String value) {
        mNote = value;
    }

    public static DriverNote of(DriverNote driverNote) {
        return new DriverNote(driverNote);
    }

    /**
     * Creates an unlocked note with empty text, the current time in the default zone and no exit
     * time.
     */
    public static DriverNote emptyOf(Identity pointOfSale, Identity location, Identity customer,
                                     int rteId, int rteSourceId) {
        return new DriverNote(
                pointOfSale, location, customer,
                rteId, rteSourceId,
                "", DateTime.now(), false, Optional.<DateTime>absent());
    }

    public DateTime getDateTime() {
        return mDateTime;
    }

    public int getRteId() {
        return mRteId;
    }

    public int getRteSourceId() {
        return mRteSourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriverNote that = (DriverNote) o;

        if (mRteId != that.mRteId) return false;
        if (mRteSourceId != that.mRteSourceId) return false;
        // All nine fields take part. Note and timestamp are null-safe, but a null point of sale,
        // location, customer or exit time on this object throws NullPointerException.
        return mLocked == that.mLocked &&
                mPointOfSale.equals(that.mPointOfSale) &&
                mLocation.equals(that.mLocation) &&
                mCustomer.equals(that.mCustomer) &&
                (mNote != null ? mNote.equals(that.mNote) : that.mNote == null) &&
                (mDateTime != null ? mDateTime.equals(that.mDateTime) : that.mDateTime == null) &&
                mExitTime.equals(that.mExitTime);
    }

    @Override
    public int hashCode() {
        // Built from the same nine fields as equals, so equal notes give equal hash codes. The
        // note and timestamp count as 0 when null.
        int result = mPointOfSale.hashCode();
        result = 31 * result + (mLocation.hashCode());
        result = 31 * result + (mCustomer.hashCode());
        result = 31 * result + mRteId;
        result = 31 * result + mRteSourceId;
        result = 31 * result + (mNote != null ? mNote.hashCode() : 0);
        result = 31 * result + (mDateTime != null ? mDateTime.hashCode() : 0);
        result = 31 * result + (mLocked ? 1 : 0);
        result = 31 * result + (mExitTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Leaves out the locked flag and exit time, so two notes that differ only there print the
        // same.
        return "DriverNote{" +
                "mPointOfSale=" + mPointOfSale +
                ", mLocation=" + mLocation +
                ", mCustomer=" + mCustomer +
                ", mRteId=" + mRteId +
                ", mRteSourceId=" + mRteSourceId +
                ", mNote='" + mNote + '\'' +
                ", mDateTime=" + mDateTime +
                '}';
    }

    public void setExitTime(Optional<DateTime> exitTime) {
        mExitTime = exitTime;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public Optional<DateTime> getExitTime() {
        return mExitTime;
    }
}
