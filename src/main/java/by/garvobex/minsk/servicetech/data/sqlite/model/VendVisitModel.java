/*
 * Represents one stored visit row as a GetDataVendVisitModel plus three local columns: a locked
 * flag, an optional exit time and a creation timestamp. SELECTION appends those three column names
 * to the wrapped model's selection. of reads the wrapped part first, then the three extra columns
 * from the same DataReader. toContentValues starts from the wrapped model's map and adds the
 * extras. Most getters just forward to the wrapped model.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;
import com.google.common.collect.ObjectArrays;

import org.joda.time.DateTime;

public final class VendVisitModel {
    /**
     * ObjectArrays.concat builds a new array with the wrapped model's columns first and locked,
     * exit_dt and dt_create_utc last. These three names must stay in step with the keys read in of
     * and written in toContentValues.
     */
    public static final String[] SELECTION = ObjectArrays.concat(
            GetDataVendVisitModel.SELECTION,
            new String[] {"locked", "exit_dt", "dt_create_utc"},
            String.class
    );

    private final GetDataVendVisitModel mGetDataModel;
    private final boolean mLocked;
    private final Optional<DateTime> mExitTime;
    /**
     * Raw long read from dt_create_utc and written back unchanged; unlike exit_dt, it is not
     * passed through TimeUtils.
     */
    private final long mCreateTime;

    public VendVisitModel(GetDataVendVisitModel getDataModel, boolean locked, Optional<DateTime> exitTime, long createTime) {
        mGetDataModel = getDataModel;
        mLocked = locked;
        mExitTime = exitTime;
        mCreateTime = createTime;
    }

    public static VendVisitModel of(DataReader reader) {
        GetDataVendVisitModel getDataModel = GetDataVendVisitModel.of(reader);
        boolean locked = reader.getBoolean("locked");
        Optional<DateTime> exitTime = reader.getOptDateTime("exit_dt");
        long createTime = reader.getLong("dt_create_utc");
        return new VendVisitModel(getDataModel, locked, exitTime, createTime);
    }

    public ContentValues toContentValues() {
        ContentValues cv = mGetDataModel.toContentValues();
        // locked is put as a Boolean value, not as a 1 or 0 integer.
        cv.put("locked", mLocked);
        // An absent exit time is handed to TimeUtils.toLongSeconds as null, and whatever that call
        // returns is stored under exit_dt.
        cv.put("exit_dt", TimeUtils.toLongSeconds(mExitTime.orNull()));
        cv.put("dt_create_utc", mCreateTime);
        return cv;
    }

    public Optional<String> getBagNum() {
        return mGetDataModel.getBagNum();
    }

    public boolean isNone() {
        return mGetDataModel.isNone();
    }

    public boolean isServiced() {
        return mGetDataModel.isServiced();
    }

    public boolean isCollected() {
        return mGetDataModel.isCollected();
    }

    public Optional<Double> getRefund() {
        return mGetDataModel.getRefund();
    }

    public Optional<Double> getChange() {
        return mGetDataModel.getChange();
    }

    public DateTime getServiceTime() {
        return mGetDataModel.getServiceTime();
    }

    public int getPosId() {
        return mGetDataModel.getPosId();
    }

    public int getPosSourceId() {
        return mGetDataModel.getPosSourceId();
    }

    public boolean isInventoried() {
        return mGetDataModel.isInventoried();
    }

    public Optional<Long> getVvsUniqueId() {
        return mGetDataModel.getVvsUniqueId();
    }

    public Optional<DateTime> getDexTimeUtc() {
        return mGetDataModel.getDexTimeUtc();
    }

    public Optional<byte[]> getRawDex() {
        return mGetDataModel.getRawDex();
    }

    public Optional<Double> getLatitude() {
        return mGetDataModel.getLatitude();
    }

    public Optional<Double> getLongitude() {
        return mGetDataModel.getLongitude();
    }

    public boolean isVirtual() {
        return mGetDataModel.isVirtual();
    }

    public boolean isVoided() {
        return mGetDataModel.isVoided();
    }

    public boolean isLocked() {
        return mLocked;
    }

    public Optional<DateTime> getExitTime() {
        return mExitTime;
    }

    public long getCreateTime() {
        return mCreateTime;
    }
}
