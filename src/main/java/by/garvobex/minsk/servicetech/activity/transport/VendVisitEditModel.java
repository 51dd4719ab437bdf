/*
 * Holds the editable state of one vending-machine visit to a point of sale and converts it to and
 * from the VendVisit entity and an Android Parcel. A model starts from a PointOfSale through of(),
 * with one meter per meter tag and one column per item, sorted by row and then column. updateWith
 * then lays a stored VendVisit over it, matching meters by name and columns by row and column.
 * toVendVisit builds the entity back from the current state, and copy() gives a model with its own
 * meter and column objects. writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.DexType;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.Meter;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Mutable by design: the performed flags, money amounts, bag number, id and DEX data have setters,
 * and the meter and column elements are changed in place by updateWith.
 */
public class VendVisitEditModel implements Parcelable {
    /**
     * Android calls this to rebuild a model from a Parcel; it only hands the Parcel to the private
     * constructor, which reads what writeToParcel wrote.
     */
    public static final Creator<VendVisitEditModel> CREATOR = new Creator<VendVisitEditModel>() {
        @Override
        public VendVisitEditModel createFromParcel(Parcel source) {
            return new VendVisitEditModel(source);
        }

        @Override
        public VendVisitEditModel[] newArray(int size) {
            return new VendVisitEditModel[size];
        }
    };
    /**
     * Starts true for a fresh model; updateWith takes the stored visit's flag, and toVendVisit
     * passes it on only when asked for a virtual visit.
     */
    private boolean mVirtual = true;
    private boolean mLocked = false;
    private boolean mVoided = false;
    /**
     * Absent until updateWith supplies the stored visit's exit time; only toVendVisit(true) reads
     * it.
     */
    private Optional<DateTime> mExitTime = Optional.absent();
    private final Identity mIdentity;
    private final boolean mNeedService;
    private final boolean mNeedCollect;
    /**
     * The three performed flags start as none = false, collect = mNeedCollect and service =
     * mNeedService, then follow the stored visit or the setters.
     */
    private boolean mNonePerformed;
    private boolean mCollectPerformed;
    private boolean mServicePerformed;
    /**
     * Set to the construction time; updateWith replaces it only when the stored visit has a
     * non-null service time.
     */
    private DateTime mServiceDateTime;

    private Optional<Double> mRefund;
    private Optional<Double> mChange;
    private Optional<String> mBagNumber;
    /**
     * Absent for a visit not yet loaded; updateWith or setId fills it with the stored visit's
     * unique id.
     */
    private Optional<Long> mId = Optional.absent();

    /**
     * The model owns these lists, and getters hand out read-only views of them. The elements
     * themselves stay mutable and are updated in place.
     */
    private final List<MeterEditModel> mMeters;
    private final List<ColumnEditModel> mColumns;
    private boolean mNeedInventory;

    private final LimitPolicy mLimitPolicy;

    private final boolean mDex;
    private final DexType mDexType;
    private final boolean mPrekit;

    private Optional<DateTime> mDexTimeUtc;
    private Optional<byte[]> mRawDex;
    private Optional<Double> mLatitude;
    private Optional<Double> mLongitude;
    private final boolean mAutoAdd;
    private final RoundingPolicy mRoundingPolicy;

    /**
     * Holds what TimeUtils.toLongSeconds gives for the UTC construction time, or the stored
     * visit's create time after updateWith.
     */
    private long mCreateTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must go in at the same position in the other, or every later read gets the wrong data.
     */
    private VendVisitEditModel(Parcel source) {
        // The identity travels wrapped in RestorableIdentity and is turned back into an Identity
        // here.
        mIdentity = source.<RestorableIdentity>readParcelable(RestorableIdentity.class.getClassLoader()).toIdentity();
        // Booleans are stored as ints; any non-zero value reads back as true.
        mNeedService = source.readInt() != 0;
        mNeedCollect = source.readInt() != 0;
        mNonePerformed = source.readInt() != 0;
        mCollectPerformed = source.readInt() != 0;
        mServicePerformed = source.readInt() != 0;

        mServiceDateTime = (DateTime) source.readSerializable();

        // The Optionals were written with writeSerializable, so they come back as raw Optionals
        // and are cast without a check.
        mRefund = (Optional) source.readSerializable();
        mChange = (Optional) source.readSerializable();
        mBagNumber = (Optional) source.readSerializable();
        mId = (Optional<Long>) source.readSerializable();

        // readParcelableArray returns a plain Parcelable[], so the elements are taken over one by one
        mMeters = Lists.newArrayList(Iterables.filter(
                Arrays.asList(source.readParcelableArray(MeterEditModel.class.getClassLoader())), MeterEditModel.class));
        mColumns = Lists.newArrayList(Iterables.filter(
                Arrays.asList(source.readParcelableArray(ColumnEditModel.class.getClassLoader())), ColumnEditModel.class));
        mNeedInventory = source.readInt() != 0;

        // Enum-like policies travel as their string values and are parsed back with the matching
        // fromStrVal or fromStrValue.
        mLimitPolicy = LimitPolicy.fromStrVal(source.readString());
        mDex = source.readInt() != 0;
        mDexType = DexType.fromStrValue(source.readString());
        mPrekit = source.readInt() != 0;

        mDexTimeUtc = (Optional) source.readSerializable();
        mRawDex = (Optional) source.readSerializable();
        mLatitude = (Optional) source.readSerializable();
        mLongitude = (Optional) source.readSerializable();
        mAutoAdd = source.readInt() != 0;
        mRoundingPolicy = RoundingPolicy.fromStrVal(source.readString());

        // This last block matches the tail of writeToParcel: virtual, locked, voided, exit time,
        // then create time.
        mVirtual = source.readInt() != 0;
        mLocked = source.readInt() != 0;
        mVoided = source.readInt() != 0;
        mExitTime = (Optional<DateTime>) source.readSerializable();
        mCreateTime = source.readLong();
    }

    /**
     * Builds a fresh, unsaved model. The meter and column collections are copied into new lists,
     * so the caller's collections are not shared, but their elements are. Optional values start
     * absent. For example, needCollect = true and needService = false give collect performed =
     * true, service performed = false and none performed = false.
     */
    protected VendVisitEditModel(final Identity identity, final boolean needService, final boolean needCollect,
                                 final boolean needInventory, final Collection<MeterEditModel> meters,
                                 final Collection<ColumnEditModel> columns, final LimitPolicy limitPolicy,
                                 final boolean dex, final DexType dexType, final boolean prekit, final boolean autoAdd,
                                 final RoundingPolicy roundingPolicy) {
        mIdentity = identity;
        mNeedService = needService;
        mNeedCollect = needCollect;
        mNeedInventory = needInventory;
        mDex = dex;
        mDexType = dexType;

        mServiceDateTime = DateTime.now();
        mNonePerformed = false;
        mCollectPerformed = needCollect;
        mServicePerformed = needService;

        mAutoAdd = autoAdd;
        mRoundingPolicy = roundingPolicy;
        mMeters = Lists.newArrayList(meters);
        mLimitPolicy = limitPolicy;
        mPrekit = prekit;
        mColumns = new ArrayList<>(columns);
        mRefund = Optional.absent();
        mChange = Optional.absent();
        mBagNumber = Optional.absent();
        mDexTimeUtc = Optional.absent();
        mRawDex = Optional.absent();
        mLatitude = Optional.absent();
        mLongitude = Optional.absent();

        // Must run after mColumns is assigned above, because it walks that list.
        if (mPrekit) {
            initAddedWithEstimate();
        }

        mCreateTime = TimeUtils.toLongSeconds(DateTime.now(DateTimeZone.UTC));
    }

    /**
     * Prefills each column's added count with its estimate. The constructor calls this only for
     * prekit points of sale.
     */
    private void initAddedWithEstimate() {
        for (final ColumnEditModel columnEditModel : mColumns) {
            columnEditModel.setAdded(columnEditModel.getEstimate());
        }
    }

    /**
     * Overlays a stored visit on a model built from the point of sale. The need flags, policies
     * and coordinates stay as they were. Meters and columns the model does not already have are
     * ignored rather than added.
     */
    public void updateWith(final VendVisit vendVisit) {
        mId = vendVisit.getVvsUniqueId();

        mRefund = vendVisit.getRefund();
        mChange = vendVisit.getChange();
        mBagNumber = vendVisit.getBagNum();

        mNonePerformed = vendVisit.isNone();
        mCollectPerformed = vendVisit.isCollected();
        mServicePerformed = vendVisit.isServiced();
        mVirtual = vendVisit.isVirtual();

        mDexTimeUtc = vendVisit.getDexTimeUtc();
        mRawDex = vendVisit.getRawDex();

        final DateTime serviceDateTime = vendVisit.getServiceTime();
        // A null service time keeps the current value, which for a fresh model is the construction
        // time.
        if (serviceDateTime != null) {
            mServiceDateTime = serviceDateTime;
        }

        updateMeters(vendVisit.getMeters());
        updateColumns(vendVisit.getVvsItems());

        mLocked = vendVisit.isLocked();
        mVoided = vendVisit.isVoided();
        mExitTime = vendVisit.getExitTime();
        mCreateTime = vendVisit.getCreateTime();
    }

    /**
     * For each stored item, searches the columns in order for the first one with the same row and
     * column, then copies every stored value onto it. This is a linear search per item. An item
     * with no matching column is dropped. If two items share a row and column, the later one's
     * values win.
     */
    private void updateColumns(final Iterable<VvsItem> vendVisitVvsItems) {
        final FluentIterable<ColumnEditModel> editModels = FluentIterable.from(mColumns);
        for (final VvsItem vvsItem : vendVisitVvsItems) {
            // The FluentIterable is a view over mColumns, so each firstMatch walks the list again
            // from the start.
            final Optional<ColumnEditModel> firstMatch = editModels.firstMatch(new Predicate<ColumnEditModel>() {
                @Override
                public boolean apply(@Nullable ColumnEditModel input) {
                    return input != null && input.getRow() == vvsItem.getRow() && input.getColumn() == vvsItem.getColumn();
                }
            });

            if (firstMatch.isPresent()) {
                ColumnEditModel model = firstMatch.get();
                model.setCapacity(vvsItem.getCapacity());
                model.setPar(vvsItem.getPar());
                model.setPrice(vvsItem.getPrice());
                model.setDexPrice(vvsItem.getDexPrice());
                model.setDexId(vvsItem.getDexId());
                model.setInventory(vvsItem.getInventory());
                model.setAdded(vvsItem.getAdded());
                model.setRemoved(vvsItem.getRemoved());
                model.setSpoiled(vvsItem.getSpoiled());
                model.setProduct(vvsItem.getProduct());
                model.setInvFromDex(vvsItem.isInvFromDex());
                model.setTemporaryReplacement(vvsItem.isTemporaryReplacement());
                model.setDexCumulative(vvsItem.getDexCumulative());
            }
        }
    }

    /**
     * Matches each stored meter to the first model meter whose name equals it and copies its value
     * and test reading. Unmatched meters are ignored. A model meter with a null name would throw
     * here.
     */
    private void updateMeters(final Iterable<Meter> meters) {
        final FluentIterable<MeterEditModel> editModels = FluentIterable.from(mMeters);
        for (final Meter meter : meters) {
            final Optional<MeterEditModel> firstMatch = editModels.firstMatch(new Predicate<MeterEditModel>() {
                @Override
                public boolean apply(@Nullable MeterEditModel input) {
                    return input == null ? false : input.getName().equals(meter.getName());
                }
            });
            if (firstMatch.isPresent()) {
                MeterEditModel model = firstMatch.get();
                model.setValue(meter.getValue());
                model.setTest(meter.getTest());
            }
        }
    }

    /**
     * Builds the entity as a real, non-virtual visit with the exit time set to now.
     */
    public VendVisit toVendVisit() {
        return toVendVisit(false);
    }

    /**
     * With asVirtual = true, the exit time is the stored mExitTime, or null when absent, and the
     * virtual flag is mVirtual. With false, the exit time is DateTime.now() and the flag is always
     * false, since isVirtual() && false is false.
     */
    public VendVisit toVendVisit(boolean asVirtual) {
        final DateTime exitTime = asVirtual ? getExitTime().orNull() : DateTime.now();

        // The meter and column lists are converted into new immutable lists of Meter and VvsItem,
        // keeping the model's order. Later edits to the model therefore do not reach the returned
        // entity.
        return new VendVisit(getId(),
                getIdentity().getId(),
                getIdentity().getSourceId(),
                getBagNumber(),
                isNonePerformed(),
                isServicePerformed(),
                isCollectPerformed(),
                getRefund(),
                getChange(),
                FluentIterable.from(getMeters()).transform(new Function<MeterEditModel, Meter>() {
                    @Nullable
                    @Override
                    public Meter apply(MeterEditModel input) {
                        return Meter.of(input.getName(), input.getValue(), input.getTest());
                    }
                }).toList(),
                FluentIterable.from(getColumns()).transform(new Function<ColumnEditModel, VvsItem>() {
                    @Nullable
                    @Override
                    public VvsItem apply(@Nullable ColumnEditModel input) {
                        // A null column maps to a null item, while the meter mapping above assumes
                        // its input is non-null.
                        return input == null ? null : VvsItem.of(input.getRow(),
                                input.getColumn(),
                                input.getDexId(),
                                input.getProduct(),
                                input.getDexCumulative(),
                                input.getPrice(),
                                input.getDexPrice(),
                                input.getPar(),
                                input.getCap(),
                                input.getInventory(),
                                input.getAdded(),
                                input.getRemoved(),
                                input.getSpoiled(),
                                input.isInvFromDex(),
                                input.isTemporaryReplacement());
                    }
                }).toList(),
                getServiceDateTime(),
                isInventoryPerformed(),
                isVirtual() && asVirtual,
                getDexTimeUtc(),
                getRawDex(),
                getLatitude(),
                getLongitude(),
                isLocked(),
                isVoided(),
                Optional.fromNullable(exitTime),
                getCreateTime());
    }

    /**
     * Builds the starting model for a point of sale. Each meter tag becomes a meter with absent
     * value and test reading. Each point-of-sale item becomes a column, sorted by row and then
     * column. The need flags and policies come straight from the point of sale.
     */
    public static VendVisitEditModel of(PointOfSale pointOfSale) {
        Collection<MeterEditModel> meterEditModels = FluentIterable.from(pointOfSale.getVendingEquipment().getMeterTags())
                .transform(new Function<String, MeterEditModel>() {
                    @Nullable
                    @Override
                    public MeterEditModel apply(String input) {
                        // Value and test start absent until a reading is entered or a stored visit
                        // fills them through updateWith.
                        return new MeterEditModel(input, Optional.<Integer>absent(), Optional.<Integer>absent());
                    }
                }).toList();
        // toSortedList returns an immutable list; the constructor copies it into its own
        // ArrayList, so the columns stay editable.
        List<ColumnEditModel> columnEditModels = FluentIterable.from(pointOfSale.getPointOfSaleItems())
                .transform(new Function<PosItem, ColumnEditModel>() {
                    @Nullable
                    @Override
                    public ColumnEditModel apply(@Nullable PosItem input) {
                        return ColumnEditModel.of(input);
                    }
                }).toSortedList(new Comparator<ColumnEditModel>() {
                    @Override
                    public int compare(ColumnEditModel lhs, ColumnEditModel rhs) {
                        // Orders nulls first, then by row, then by column. For example, (row 2,
                        // column 5) against (row 2, column 3) gives 0 for the rows, then 1 for the
                        // columns, so (2,3) sorts before (2,5).
                        int result = 0;
                        if (lhs != null || rhs != null) {
                            if (lhs == null && rhs != null) {
                                result = -1;
                            } else if (lhs != null && rhs == null) {
                                result = 1;
                            } else {
                                if (lhs.getRow() < rhs.getRow()) {
                                    result = -1;
                                } else if (lhs.getRow() == rhs.getRow()) {
                                    result = 0;
                                } else {
                                    result = 1;
                                }

                                if (result == 0) {
                                    if (lhs.getColumn() < rhs.getColumn()) {
                                        result = -1;
                                    } else if (lhs.getColumn() == rhs.getColumn()) {
                                        result = 0;
                                    } else {
                                        result = 1;
                                    }
                                }
                            }
                        }

                        return result;
                    }
                });


        return new VendVisitEditModel(pointOfSale.getIdentity(),
                pointOfSale.isNeedService(),
                pointOfSale.isNeedCollect(),
                pointOfSale.isNeedInventory(),
                meterEditModels,
                columnEditModels,
                pointOfSale.getLimitPolicy(),
                pointOfSale.isDex(),
                pointOfSale.getDexType(),
                pointOfSale.isPrekit(),
                pointOfSale.isAutoAdd(),
                pointOfSale.getRoundingPolicy());
    }

    /**
     * Returns a model with its own copies of every meter and column. It also carries the performed
     * flags, amounts, id, times, DEX data and coordinates. Those values are assigned by reference,
     * so the copy shares those objects with this model.
     */
    public VendVisitEditModel copy() {
        VendVisitEditModel copy = new VendVisitEditModel(mIdentity,
                mNeedService,
                mNeedCollect,
                mNeedInventory,
                copyMeters(),
                copyColumns(),
                mLimitPolicy,
                mDex,
                mDexType,
                mPrekit,
                mAutoAdd,
                mRoundingPolicy);

        // A prekit copy's constructor sets the added counts to the estimates; these are put back.
        for (int i = 0; i < mColumns.size(); i++) {
            // Relies on copyColumns keeping the same size and order as mColumns, so index i names
            // the same column in both lists.
            copy.mColumns.get(i).setAdded(mColumns.get(i).getAdded());
        }
        copy.setNonePerformed(mNonePerformed);
        copy.setCollectPerformed(mCollectPerformed);
        copy.setServicePerformed(mServicePerformed);
        // Overwrites the DateTime.now() that the constructor set for the copy.
        copy.mServiceDateTime = mServiceDateTime;

        copy.setRefund(mRefund);
        copy.setChange(mChange);
        copy.setBagNumber(mBagNumber);

        copy.mDexTimeUtc = mDexTimeUtc;
        copy.mRawDex = mRawDex;
        copy.mLatitude = mLatitude;
        copy.mLongitude = mLongitude;
        copy.mVirtual = mVirtual;

        copy.mLocked = mLocked;
        copy.mVoided = mVoided;
        copy.mExitTime = mExitTime;

        copy.mId = mId;
        // Set last so the copy keeps this model's create time instead of the new construction
        // time.
        copy.mCreateTime = mCreateTime;

        return copy;
    }

    /**
     * Iterables.transform is lazy, so addAll is what actually creates the copies, once, into a
     * plain list. The assert is checked only when assertions are enabled.
     */
    private Collection<MeterEditModel> copyMeters() {
        List<MeterEditModel> copy = Lists.newArrayList();
        Iterables.addAll(copy, Iterables.transform(mMeters, new Function<MeterEditModel, MeterEditModel>() {
            @Nullable
            @Override
            public MeterEditModel apply(@Nullable MeterEditModel input) {
                assert input != null;
                return input.copy();
            }
        }));
        return copy;
    }

    /**
     * Works the same way as copyMeters, keeping the column order that copy() depends on.
     */
    private Collection<ColumnEditModel> copyColumns() {
        List<ColumnEditModel> copy = Lists.newArrayList();
        Iterables.addAll(copy, Iterables.transform(mColumns, new Function<ColumnEditModel, ColumnEditModel>() {
            @Nullable
            @Override
            public ColumnEditModel apply(@Nullable ColumnEditModel input) {
                assert input != null;
                return input.copy();
            }
        }));
        return copy;
    }

    public Optional<Double> getRefund() {
        return mRefund;
    }

    public void setRefund(Optional<Double> refund) {
        mRefund = refund;
    }

    public Optional<Double> getChange() {
        return mChange;
    }

    public Optional<String> getBagNumber() {
        return mBagNumber;
    }

    public boolean isNeedService() {
        return mNeedService;
    }

    public boolean isNeedCollect() {
        return mNeedCollect;
    }

    public boolean isNonePerformed() {
        return mNonePerformed;
    }

    public boolean isCollectPerformed() {
        return mCollectPerformed;
    }

    public boolean isServicePerformed() {
        return mServicePerformed;
    }

    /**
     * Read-only view; the list can't be changed through it, but each meter it holds can be.
     */
    public List<MeterEditModel> getMeters() {
        return Collections.unmodifiableList(mMeters);
    }

    public List<ColumnEditModel> getColumns() {
        return Collections.unmodifiableList(mColumns);
    }

    public void setChange(final Optional<Double> change) {
        mChange = change;
    }

    public void setBagNumber(final Optional<String> bagNumber) {
        mBagNumber = bagNumber;
    }

    public void setNonePerformed(final boolean nonePerformed) {
        mNonePerformed = nonePerformed;
    }

    public void setServicePerformed(final boolean servicePerformed) {
        mServicePerformed = servicePerformed;
    }

    public void setCollectPerformed(final boolean collectPerformed) {
        mCollectPerformed = collectPerformed;
    }

    public Optional<Long> getId() {
        return mId;
    }

    public void setId(final Optional<Long> id) {
        mId = id;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    /**
     * True only when every column has an inventory value present. With no columns, allMatch gives
     * true. For example, three columns with one inventory absent give false.
     */
    public boolean isInventoryPerformed() {
        return FluentIterable.from(mColumns).allMatch(new Predicate<ColumnEditModel>() {
            @Override
            public boolean apply(@Nullable ColumnEditModel input) {
                assert input != null;
                return input.getInventory().isPresent();
            }
        });
    }

    public boolean isNeedInventory() {
        return mNeedInventory;
    }

    /**
     * A visit counts as invalid only when collection was performed without a bag number. For
     * example, collect performed = true with an absent bag number gives false; collect performed =
     * false gives true whatever the bag number.
     */
    public boolean isVendVisitValid() {
        return !isCollectPerformed() || getBagNumber().isPresent();
    }

    public LimitPolicy getLimitPolicy() {
        return mLimitPolicy;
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

    public boolean isPrekit() {
        return mPrekit;
    }

    public boolean isAutoAdd() {
        return mAutoAdd;
    }

    public RoundingPolicy getRoundingPolicy() {
        return mRoundingPolicy;
    }

    public boolean isVirtual() {
        return mVirtual;
    }

    public DateTime getServiceDateTime() {
        return mServiceDateTime;
    }

    public boolean isDex() {
        return mDex;
    }

    public DexType getDexType() {
        return mDexType;
    }

    public void setRawDex(Optional<byte[]> rawDex) {
        mRawDex = rawDex;
    }

    public void setDexTimeUtc(Optional<DateTime> dexTimeUtc) {
        mDexTimeUtc = dexTimeUtc;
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

    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * Compares field by field: the flags, the policies by identity, and the times, amounts,
     * identity, id and meter and column lists with Objects.equal. The raw DEX bytes are left out
     * of the comparison.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof VendVisitEditModel)) {
                result = false;
            } else {
                final VendVisitEditModel that = (VendVisitEditModel) o;
                if (mNeedService != that.mNeedService
                        || mNeedCollect != that.mNeedCollect
                        || mNonePerformed != that.mNonePerformed
                        || mCollectPerformed != that.mCollectPerformed
                        || mServicePerformed != that.mServicePerformed
                        || mNeedInventory != that.mNeedInventory
                        || mDex != that.mDex
                        || !Objects.equal(this.mDexType, that.mDexType)
                        || !Objects.equal(this.mPrekit, that.mPrekit)
                        || !Objects.equal(this.mAutoAdd, that.mAutoAdd)
                        || mVirtual != that.mVirtual
                        || mLocked != that.mLocked
                        || mVoided != that.mVoided
                        || mCreateTime != that.mCreateTime
                        || !Objects.equal(this.mIdentity, that.mIdentity)
                        || !Objects.equal(this.mServiceDateTime, that.mServiceDateTime)
                        || !Objects.equal(this.mRefund, that.mRefund)
                        || !Objects.equal(this.mChange, that.mChange)
                        || !Objects.equal(this.mBagNumber, that.mBagNumber)
                        || !Objects.equal(this.mId, that.mId)
                        || !Objects.equal(this.mMeters, that.mMeters)
                        || !Objects.equal(this.mColumns, that.mColumns)
                        || mLimitPolicy != that.mLimitPolicy
                        || !Objects.equal(this.mDexTimeUtc, that.mDexTimeUtc)
                        || !Objects.equal(this.mLatitude, that.mLatitude)
                        || !Objects.equal(this.mLongitude, that.mLongitude)
                        || mRoundingPolicy != that.mRoundingPolicy
                        || !Objects.equal(this.mExitTime, that.mExitTime)) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Hashes the same fields that equals compares, so equal models get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mIdentity, mNeedService, mNeedCollect, mNonePerformed, mCollectPerformed,
                mServicePerformed, mServiceDateTime, mRefund, mChange, mBagNumber, mId, mMeters, mColumns,
                mNeedInventory, mLimitPolicy, mDex, mDexType, mPrekit, mDexTimeUtc, mLatitude,
                mLongitude, mAutoAdd, mRoundingPolicy, mVirtual, mLocked, mVoided, mExitTime, mCreateTime);
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing when dest is null. Otherwise it writes each field in the order the Parcel
     * constructor reads them. The limit policy, DEX type and rounding policy are written through
     * toStrVal or toStrValue, so they must not be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // The identity is written as a RestorableIdentity wrapper, which the Parcel
            // constructor turns back into an Identity.
            dest.writeParcelable(RestorableIdentity.of(mIdentity), flags);
            dest.writeInt(mNeedService ? 1 : 0);
            dest.writeInt(mNeedCollect ? 1 : 0);
            dest.writeInt(mNonePerformed ? 1 : 0);
            dest.writeInt(mCollectPerformed ? 1 : 0);
            dest.writeInt(mServicePerformed ? 1 : 0);

            dest.writeSerializable(mServiceDateTime);

            dest.writeSerializable(mRefund);
            dest.writeSerializable(mChange);
            dest.writeSerializable(mBagNumber);
            dest.writeSerializable(mId);

            // The lists go in as arrays of their element types; the Parcel constructor reads them
            // back as plain Parcelable arrays and filters them back to lists.
            dest.writeParcelableArray(mMeters.toArray(new MeterEditModel[]{}), flags);
            dest.writeParcelableArray(mColumns.toArray(new ColumnEditModel[]{}), flags);
            dest.writeInt(mNeedInventory ? 1 : 0);

            dest.writeString(mLimitPolicy.toStrVal());
            dest.writeInt(mDex ? 1 : 0);
            dest.writeString(mDexType.toStrValue());
            dest.writeInt(mPrekit ? 1 : 0);

            dest.writeSerializable(mDexTimeUtc);
            dest.writeSerializable(mRawDex);
            dest.writeSerializable(mLatitude);
            dest.writeSerializable(mLongitude);
            dest.writeInt(mAutoAdd ? 1 : 0);
            dest.writeString(mRoundingPolicy.toStrVal());

            dest.writeInt(mVirtual ? 1 : 0);

            dest.writeInt(mLocked ? 1 : 0);
            dest.writeInt(mVoided ? 1 : 0);
            dest.writeSerializable(mExitTime);

            dest.writeLong(mCreateTime);
        }
    }
}
