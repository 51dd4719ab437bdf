/*
 * Immutable description of one point of sale: its identity, equipment, three need flags, DEX and
 * policy settings, an optional handheld note and its items. The static predicates expose the need
 * flags for Guava filtering, and SCHEDULED_PREDICATE matches exactly what isScheduled computes. No
 * equals is defined, so two instances compare by reference.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

public final class PointOfSale {
    private final Identity mIdentity;
    private final VendingEquipment mVendingEquipment;
    private final boolean mNeedCollect;
    private final boolean mNeedService;
    private final boolean mNeedInventory;
    private final boolean mPrekit;
    private final boolean mDex;
    private final DexType mDexType;
    private final LimitPolicy mLimitPolicy;
    private final boolean mAutoAdd;
    private final RoundingPolicy mRoundingPolicy;
    private final Optional<String> mHandheldNote;
    /**
     * Kept as the caller's iterable. getPointOfSaleItems wraps it in a read-only view on each
     * call, so changes made through the original reference still show.
     */
    private final Iterable<PosItem> mPointOfSaleItems;

    public static final Predicate<? super PointOfSale> NEED_INVENTORY_PREDICATE = new Predicate<PointOfSale>() {
        @Override
        public boolean apply(PointOfSale input) {
            return input.isNeedInventory();
        }
    };

    public static final Predicate<? super PointOfSale> NEED_COLLECT_PREDICATE = new Predicate<PointOfSale>() {
        @Override
        public boolean apply(PointOfSale input) {
            return input.isNeedCollect();
        }
    };

    /**
     * Same test as isScheduled: true when any one of the three need flags is set.
     */
    public static final Predicate<? super PointOfSale> SCHEDULED_PREDICATE = new Predicate<PointOfSale>() {
        @Override
        public boolean apply(PointOfSale input) {
            return input.isNeedCollect() || input.isNeedService() || input.isNeedInventory();
        }
    };

    public static final Predicate<? super PointOfSale> NEED_SERVICE_PREDICATE = new Predicate<PointOfSale>() {
        @Override
        public boolean apply(PointOfSale input) {
            return input.isNeedService();
        }
    };

    /**
     * The parameter order is needService then needCollect, the reverse of the field order, so
     * positional callers must pass them in that order.
     */
    public PointOfSale(Identity identity, VendingEquipment vendingEquipment,
                       boolean needService, boolean needCollect, boolean needInventory,
                       boolean prekit, boolean dex, DexType dexType, LimitPolicy limitPolicy, boolean autoAdd,
                       RoundingPolicy roundingPolicy,
                       Optional<String> handheldNote, Iterable<PosItem> pointOfSaleItems) {
        mIdentity = identity;
        mVendingEquipment = vendingEquipment;
        mNeedCollect = needCollect;
        mNeedService = needService;
        mNeedInventory = needInventory;
        mPrekit = prekit;
        mDex = dex;
        mDexType = dexType;
        mLimitPolicy = limitPolicy;
        mAutoAdd = autoAdd;
        mRoundingPolicy = roundingPolicy;
        mHandheldNote = handheldNote;
        mPointOfSaleItems = pointOfSaleItems;
    }

    public VendingEquipment getVendingEquipment() {
        return mVendingEquipment;
    }

    public Identity getIdentity() {
        return mIdentity;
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

    /**
     * Keep this in step with SCHEDULED_PREDICATE, which repeats the same test.
     */
    public boolean isScheduled() {
        return mNeedCollect || mNeedService || mNeedInventory;
    }

    public boolean isPrekit() {
        return mPrekit;
    }

    public boolean isDex() {
        return mDex;
    }

    public DexType getDexType() {
        return mDexType;
    }

    public LimitPolicy getLimitPolicy() {
        return mLimitPolicy;
    }

    public Optional<String> getHandheldNote() {
        return mHandheldNote;
    }

    public Iterable<PosItem> getPointOfSaleItems() {
        // A read-only view: remove through its iterator throws UnsupportedOperationException, but
        // the elements themselves are returned as they are.
        return Iterables.unmodifiableIterable(mPointOfSaleItems);
    }

    @Override
    public String toString() {
        // Delegates to the identity's description, so lists and logs show that text.
        return mIdentity.getDescription();
    }

    public boolean isAutoAdd() {
        return mAutoAdd;
    }

    public RoundingPolicy getRoundingPolicy() {
        return mRoundingPolicy;
    }
}
