/*
 * Holds per-visit status flags (serviced, collected, inventoried, voided) for one pos_id and
 * pos_source_id pair, plus an optional visit id, as an immutable value. It can be built from a
 * VendVisit entity or from a database row, and written back through toContentValues. Instances
 * compare by value, because equals and hashCode use the same seven fields. It has no base class.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

public class VendVisitStatisticModel {

    public static final String[] SELECTION = new String[]{
            "_id",
            "pos_id",
            "pos_source_id",
            "serviced",
            "collected",
            "inventoried",
            "voided"
    };

    private final Optional<Long> mVvsUniqueId;
    private final int mPosId;
    private final int mPosSourceId;
    private final boolean mServiced;
    private final boolean mCollected;
    private final boolean mInventoried;
    private final boolean mVoided;

    /**
     * Copies the entity's fields one to one and keeps the id Optional as the entity provides it,
     * so an entity whose getVvsUniqueId is absent gives a model with an absent id.
     */
    public static VendVisitStatisticModel of(VendVisit vendVisit) {
        Optional<Long> vvsUniqueId = vendVisit.getVvsUniqueId();
        int posId = vendVisit.getPosId();
        int posSourceId = vendVisit.getPosSourceId();
        boolean serviced = vendVisit.isServiced();
        boolean collected = vendVisit.isCollected();
        boolean inventoried = vendVisit.isInventoried();
        boolean voided = vendVisit.isVoided();
        return new VendVisitStatisticModel(vvsUniqueId, posId, posSourceId, serviced, collected, inventoried, voided);
    }

    public static VendVisitStatisticModel of(DataReader dataReader) {
        // Read with getOptLong, so the id may be absent here, whereas VendVisitModel.of always
        // wraps its id as present.
        Optional<Long> vvsUniqueId = dataReader.getOptLong("_id");
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");
        boolean serviced = dataReader.getBoolean("serviced");
        boolean collected = dataReader.getBoolean("collected");
        boolean inventoried = dataReader.getBoolean("inventoried");
        boolean voided = dataReader.getBoolean("voided");
        return new VendVisitStatisticModel(vvsUniqueId, posId, posSourceId, serviced, collected, inventoried, voided);
    }

    public VendVisitStatisticModel(Optional<Long> vvsUniqueId,
                                   int posId,
                                   int posSourceId,
                                   boolean serviced,
                                   boolean collected,
                                   boolean inventoried,
                                   boolean voided) {
        mVvsUniqueId = vvsUniqueId;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mServiced = serviced;
        mCollected = collected;
        mInventoried = inventoried;
        mVoided = voided;
    }

    public Optional<Long> getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public boolean isServiced() {
        return mServiced;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public boolean isInventoried() {
        return mInventoried;
    }

    public boolean isVoided() {
        return mVoided;
    }

    /**
     * _id is put only when the id is present, so a model with an absent id produces values without
     * that column at all, not an _id of NULL. With Optional.of(7L), the values hold _id = 7 plus
     * the six other columns.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (mVvsUniqueId.isPresent()) {
            values.put("_id", mVvsUniqueId.get());
        }
        values.put("pos_id", mPosId);
        values.put("pos_source_id", mPosSourceId);
        values.put("serviced", mServiced);
        values.put("collected", mCollected);
        values.put("inventoried", mInventoried);
        values.put("voided", mVoided);
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VendVisitStatisticModel)) {
            return false;
        }
        VendVisitStatisticModel that = (VendVisitStatisticModel) o;

        // Primitives are compared first and the Optional id last with Objects.equal, which treats
        // two absent ids as equal and compares present ones by value. So Optional.of(5L) and
        // Optional.absent() with otherwise equal flags are unequal. The instanceof check also lets
        // subclass instances compare equal.
        return mPosId == that.mPosId
                && mPosSourceId == that.mPosSourceId
                && mServiced == that.mServiced
                && mCollected == that.mCollected
                && mInventoried == that.mInventoried
                && mVoided == that.mVoided
                && Objects.equal(mVvsUniqueId, that.mVvsUniqueId);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal models get equal hash codes.
        // Keep the two lists in step when adding a field.
        return Objects.hashCode(
                mVvsUniqueId,
                mPosId,
                mPosSourceId,
                mServiced,
                mCollected,
                mInventoried,
                mVoided
        );
    }
}
