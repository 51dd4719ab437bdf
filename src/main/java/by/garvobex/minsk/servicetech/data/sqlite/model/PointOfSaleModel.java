/*
 * Immutable snapshot of one point-of-sale row: its id pairs, location pair, code, description, a
 * set of boolean service flags, several text settings and an optional handheld note. of() builds
 * it from a DataReader row using the column names in SELECTION, and toContentValues() writes every
 * one of those columns back under the same key. The only optional field is the handheld note, held
 * as a Guava Optional so callers test isPresent() rather than compare with null. All fields are
 * final, so a changed point of sale needs a new instance.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

public class PointOfSaleModel {

    /**
     * Seventeen column names, each read once by of() and written once by toContentValues(); a new
     * column must be added in all three places and to the constructor.
     */
    public static final String[] SELECTION = new String[] { "pos_id", "pos_source_id", "loc_id", "loc_source_id",
            "code", "description", "scheduled", "service", "collect", "inventory", "prekit", "dex",
            "dex_type", "limit_added_using_par", "auto_add", "rounding_policy", "handheld_note" };

    private final int mPosId;
    private final int mPosSourceId;
    private final int mLocId;
    private final int mLocSourceId;
    private final String mCode;
    private final String mDescription;
    private final boolean mIsScheduled;
    private final boolean mNeedService;
    private final boolean mNeedCollect;
    private final boolean mNeedInventory;
    private final boolean mPrekit;
    private final boolean mDex;
    private final String mDexType;
    /**
     * Filled from the limit_added_using_par column, not a column named after the field.
     */
    private final String mAddedLimit;
    private final boolean mAutoAdd;
    private final String mRoundingPolicy;
    /**
     * Absent when the handheld_note column is NULL; the only field here that may be missing.
     */
    private final Optional<String> mHandheldNote;

    /**
     * Parameters are positional and six booleans sit side by side, so swapping two compiles
     * silently; of() passes them in exactly this order.
     */
    public PointOfSaleModel(int posId, int posSourceId, int locId, int locSourceId, String code, String description, boolean isScheduled,
                            boolean needService, boolean needCollect, boolean needInventory, boolean prekit, boolean dex, String dexType,
                            String addedLimit, boolean autoAdd, String roundingPolicy, Optional<String> handheldNote) {
        mPosId = posId;
        mPosSourceId = posSourceId;
        mLocId = locId;
        mLocSourceId = locSourceId;
        mCode = code;
        mDescription = description;
        mIsScheduled = isScheduled;
        mNeedService = needService;
        mNeedCollect = needCollect;
        mNeedInventory = needInventory;
        mPrekit = prekit;
        mDex = dex;
        mDexType = dexType;
        mAddedLimit = addedLimit;
        mAutoAdd = autoAdd;
        mRoundingPolicy = roundingPolicy;
        mHandheldNote = handheldNote;
    }

    /**
     * Reads every column named in SELECTION, so a row projected with a shorter list cannot supply
     * this factory.
     */
    public static PointOfSaleModel of(DataReader contentValues) {
        int posId = contentValues.getInt("pos_id");
        int posSourceId = contentValues.getInt("pos_source_id");
        int locId = contentValues.getInt("loc_id");
        int locSourceId = contentValues.getInt("loc_source_id");
        String code = contentValues.getString("code");
        String description = contentValues.getString("description");
        boolean isScheduled = contentValues.getBoolean("scheduled");
        boolean needService = contentValues.getBoolean("service");
        boolean needCollect = contentValues.getBoolean("collect");
        boolean needInventory = contentValues.getBoolean("inventory");
        boolean prekit = contentValues.getBoolean("prekit");
        boolean dex = contentValues.getBoolean("dex");
        String dexType = contentValues.getString("dex_type");
        String limitAddedUsingPar = contentValues.getString("limit_added_using_par");
        boolean autoAdd = contentValues.getBoolean("auto_add");
        String roundingPolicy = contentValues.getString("rounding_policy");
        // fromNullable maps a null string to Optional.absent(), so a row whose note is NULL gives
        // getHandheldNote().isPresent() == false instead of a null reference.
        Optional<String> handheldNote = Optional.fromNullable(contentValues.getString("handheld_note"));
        return new PointOfSaleModel(posId, posSourceId, locId, locSourceId, code, description,
                isScheduled, needService, needCollect, needInventory, prekit, dex, dexType, limitAddedUsingPar,
                autoAdd, roundingPolicy, handheldNote);
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public int getLocId() {
        return mLocId;
    }

    public int getLocSourceId() {
        return mLocSourceId;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isScheduled() {
        return mIsScheduled;
    }

    public boolean isNeedService() {
        return mNeedService;
    }

    public boolean isNeedCollect() {
        return mNeedCollect;
    }

    public boolean isNeedInventory() {
        return mNeedInventory;
    }

    public boolean isPrekit() {
        return mPrekit;
    }

    public boolean isDex() {
        return mDex;
    }

    public String getDexType() {
        return mDexType;
    }

    public String getAddedLimit() {
        return mAddedLimit;
    }

    public Optional<String> getHandheldNote() {
        return mHandheldNote;
    }

    /**
     * Booleans are put as Boolean values and text settings as given, one key per SELECTION column.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);
        contentValues.put("loc_id", mLocId);
        contentValues.put("loc_source_id", mLocSourceId);
        contentValues.put("code", mCode);
        contentValues.put("description", mDescription);
        contentValues.put("scheduled", mIsScheduled);
        contentValues.put("service", mNeedService);
        contentValues.put("collect", mNeedCollect);
        contentValues.put("inventory", mNeedInventory);
        contentValues.put("prekit", mPrekit);
        contentValues.put("dex", mDex);
        contentValues.put("dex_type", mDexType);
        contentValues.put("limit_added_using_par", mAddedLimit);
        contentValues.put("auto_add", mAutoAdd);
        contentValues.put("rounding_policy", mRoundingPolicy);
        // orNull() writes an absent note as NULL, so the column is cleared rather than left out.
        contentValues.put("handheld_note", mHandheldNote.orNull());
        return contentValues;
    }

    public boolean isAutoAdd() {
        return mAutoAdd;
    }

    public String getRoundingPolicy() {
        return mRoundingPolicy;
    }
}
