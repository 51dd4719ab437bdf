/*
 * Checks a vend visit being edited (mVvs) against the app Settings and reports each problem as a
 * separate flag in a ValidationResult. validate() runs every check once, in no particular
 * dependency order, and only the duplicate bag number check reads from VendVisitStorage. Inventory
 * warnings and inventory enforcement share the same policy setting but look at different policy
 * values. ForceMeterResult carries the meter-read verdict together with the name of the first
 * meter that has no value. ValidationResult then folds the flags into two verdicts: isValid() for
 * no problems at all, and isNonCriticalWarn() for only soft problems.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.InventoryPolicy;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

public class VendVisitValidator {

    private final Settings mSettings;
    private final VendVisitStorage mVendVisitStorage;
    private final BagNumberValidator mBagNumberValidator;
    /**
     * The edit model holds the visit state the user has entered; every check reads from it, and
     * none of them changes it.
     */
    private final VendVisitEditModel mVvs;
    /**
     * Only warnInventory() reads this flag, so setting it silences the inventory warning but never
     * inventory enforcement.
     */
    private final boolean mIsIgnoreWarnInventory;

    private static final ImmutableSet<InventoryPolicy> WARNING_SET = new ImmutableSet.Builder<InventoryPolicy>()
            .add(InventoryPolicy.WARNING_IF_INVENTORY_SCHEDULED)
            .add(InventoryPolicy.WARNING_IF_COLLECT_IS_SELECTED)
            .add(InventoryPolicy.WARNING_IF_SERVICE_OR_COLLECT_IS_SELECTED)
            .build();
    private static final ImmutableSet<InventoryPolicy> ENFORCE_SET = new ImmutableSet.Builder<InventoryPolicy>()
            .add(InventoryPolicy.ENFORCE_IF_INVENTORY_IS_SCHEDULED)
            .add(InventoryPolicy.ENFORCE_IF_COLLECT_IS_SELECTED)
            .add(InventoryPolicy.ENFORCE_IF_SERVICE_OR_COLLECT_SELECTED)
            .build();
    private static final Predicate<ColumnEditModel> INVENTORY_PREDICATE =
            new Predicate<ColumnEditModel>() {
                @Override
                public boolean apply(ColumnEditModel columnEditModel) {
                    return columnEditModel.getInventory().isPresent();
                }
            };

    public VendVisitValidator(Settings settings,
                              VendVisitStorage vendVisitStorage,
                              VendVisitEditModel vvs) {
        // Defaults to not ignoring the inventory warning.
        this(settings, vendVisitStorage, vvs, false);
    }

    public VendVisitValidator(Settings settings,
                              VendVisitStorage vendVisitStorage,
                              VendVisitEditModel vvs,
                              boolean isIgnoreWarnInventory) {
        mSettings = settings;
        mVendVisitStorage = vendVisitStorage;
        mVvs = vvs;
        // The bag number format rules come from the same Settings, including whether letters are
        // allowed.
        mBagNumberValidator = new BagNumberValidator(settings);
        mIsIgnoreWarnInventory = isIgnoreWarnInventory;
    }

    /**
     * Every check is computed even when an earlier one already fails, so the result can report
     * several problems at once. The alpha-in-bag-number setting is copied in unchanged so the
     * caller can word the wrong-bag-number message.
     */
    public ValidationResult validate() {
        final boolean enforceInventory = enforceInventory();
        final boolean warnInventory = warnInventory();
        final boolean fixBagNum = fixBagNum();
        final boolean notServiced = notServiced();
        final boolean notMarked = notMarked();
        final boolean wrongBagNum = wrongBagNum();
        final boolean duplicateBagNum = duplicateBagNum();
        final ForceMeterResult forceMeterResult = forceMeterRead();
        return new ValidationResult(
                fixBagNum,
                enforceInventory,
                warnInventory,
                notServiced,
                notMarked,
                wrongBagNum,
                mSettings.isAllowAlphaInBagNum(),
                duplicateBagNum,
                forceMeterResult);
    }

    private ForceMeterResult forceMeterRead() {
        final boolean needForce;
        final ForceMeterResult result;
        // A visit marked as none-performed never needs a meter read and has no meter tag.
        if (mVvs.isNonePerformed()) {
            result = ForceMeterResult.of(false, Optional.<String>absent());
        } else {
            // Finds the first meter, in list order, whose value is still missing.
            Optional<MeterEditModel> emptyMeter = FluentIterable.from(mVvs.getMeters())
                                  .firstMatch(new Predicate<MeterEditModel>() {
                                      @Override
                                      public boolean apply(MeterEditModel meterModel) {
                                          return !meterModel.getValue().isPresent();
                                      }
                                  });
            // Forcing applies only when the setting is on, a meter is empty, no DEX time was
            // recorded, and service or collect was done. Example: service done, one meter blank,
            // no DEX time, setting on gives true; with a DEX time present it gives false.
            needForce = mSettings.isForceMeterRead()
                        && emptyMeter.isPresent()
                        && !mVvs.getDexTimeUtc().isPresent()
                        && (mVvs.isServicePerformed() || mVvs.isCollectPerformed());
            // The tag is the empty meter's name and is filled in even when needForce is false; it
            // is absent only when all meters have values.
            Optional<String> meterTag = emptyMeter.transform(new Function<MeterEditModel, String>() {
                @Nullable
                @Override
                public String apply(MeterEditModel meterEditModel) {
                    return meterEditModel.getName();
                }
            });
            result = ForceMeterResult.of(needForce, meterTag);
        }
        return result;
    }

    private boolean notServiced() {
        // This is also true for a none-performed visit, so isValid() rejects it while
        // isNonCriticalWarn() can still pass it.
        return !mVvs.isCollectPerformed() && !mVvs.isServicePerformed();
    }

    private boolean notMarked() {
        // True only when nothing at all was chosen: no service, no collect, and none-performed not
        // set.
        return notServiced() && !mVvs.isNonePerformed();
    }

    private boolean fixBagNum() {
        // A collect needs a bag number; a missing one is flagged only when the visit is not
        // none-performed.
        return !mVvs.isNonePerformed() && mVvs.isCollectPerformed() && !mVvs.getBagNumber().isPresent();
    }

    private boolean wrongBagNum() {
        // Format is checked only when a bag number was entered, so a blank one never counts as
        // wrong here; fixBagNum covers that case instead.
        return mVvs.getBagNumber().isPresent() && !mVvs.isNonePerformed() && !mBagNumberValidator.validate(mVvs.getBagNumber());
    }

    private boolean duplicateBagNum() {
        boolean result = false;
        if (mVvs.getBagNumber().isPresent() && !mVvs.isNonePerformed()) {
            String bagNumber = mVvs.getBagNumber().get();
            Optional<Long> vvsUniqueId = mVvs.getId();
            // The visit's own id is passed along with the bag number so the storage lookup can
            // leave this visit out; any other visit found with that bag number marks it as a
            // duplicate.
            Optional<VendVisit> vendVisit = mVendVisitStorage.loadByBagNumber(bagNumber, vvsUniqueId);
            result = vendVisit.isPresent();
        }
        return result;
    }

    private boolean warnInventory() {
        boolean warn = true;
        boolean inventoried = mVvs.isInventoryPerformed();
        boolean inventoryScheduled = mVvs.isNeedInventory();
        boolean collectPerformed = mVvs.isCollectPerformed();
        boolean servicePerformed = mVvs.isServicePerformed();
        InventoryPolicy inventoryPolicy = mSettings.getInventoryPolicy();
        // Already inventoried, the ignore flag, or none-performed each clear the warning before
        // the policy is looked at.
        if (inventoried || mIsIgnoreWarnInventory || mVvs.isNonePerformed()) {
            warn = false;
        } else {
            // Warns only when the configured policy matches its trigger. Example: policy
            // WARNING_IF_COLLECT_IS_SELECTED with collect done and no inventory gives true, but
            // with only service done it gives false. Any ENFORCE policy never warns here.
            if (!((inventoryPolicy == InventoryPolicy.WARNING_IF_INVENTORY_SCHEDULED && inventoryScheduled)
                    || (inventoryPolicy == InventoryPolicy.WARNING_IF_COLLECT_IS_SELECTED && collectPerformed)
                    || (inventoryPolicy == InventoryPolicy.WARNING_IF_SERVICE_OR_COLLECT_IS_SELECTED && (collectPerformed || servicePerformed)))) {
                warn = false;
            }
        }
        return warn;
    }

    private boolean enforceInventory() {
        boolean enforce = true;
        boolean inventoried = mVvs.isInventoryPerformed();
        boolean inventoryScheduled = mVvs.isNeedInventory();
        boolean collectPerformed = mVvs.isCollectPerformed();
        boolean servicePerformed = mVvs.isServicePerformed();
        InventoryPolicy inventoryPolicy = mSettings.getInventoryPolicy();
        // Only a completed inventory or a none-performed visit lift enforcement; the ignore flag
        // does not.
        if (inventoried || mVvs.isNonePerformed()) {
            enforce = false;
        } else {
            // Mirrors warnInventory() for the ENFORCE policy values. Example:
            // ENFORCE_IF_SERVICE_OR_COLLECT_SELECTED with service done and no inventory gives
            // true.
            if (!((inventoryPolicy == InventoryPolicy.ENFORCE_IF_INVENTORY_IS_SCHEDULED && inventoryScheduled)
                    || (inventoryPolicy == InventoryPolicy.ENFORCE_IF_COLLECT_IS_SELECTED && collectPerformed)
                    || (inventoryPolicy == InventoryPolicy.ENFORCE_IF_SERVICE_OR_COLLECT_SELECTED && (collectPerformed || servicePerformed)))) {
                enforce = false;
            }

        }
        return enforce;
    }

    public static class ForceMeterResult {
        private final boolean mNeedForce;
        private final Optional<String> mMeterTag;

        private ForceMeterResult(boolean needForce, Optional<String> meterTag) {
            mNeedForce = needForce;
            mMeterTag = meterTag;
        }

        public boolean isNeedForceMeterValue() {
            return mNeedForce;
        }

        public Optional<String> getMeterTag() {
            return mMeterTag;
        }

        /**
         * Only this factory builds the result, because the constructor is private.
         */
        public static ForceMeterResult of(boolean needForce, Optional<String> meterTag) {
            return new ForceMeterResult(needForce, meterTag);
        }
    }

    /**
     * Immutable set of check flags; each flag is true when its problem is present.
     */
    public static class ValidationResult {
        private final boolean mFixBagNum;
        private final boolean mEnforceInventory;
        private final boolean mWarnInventory;
        private final boolean mNotServiced;
        private final boolean mNotMarked;
        private final boolean mWrongBagNum;
        private final boolean mAllowAlphaInBagNumber;
        private final boolean mDuplicateBagNum;
        private final ForceMeterResult mForceMeterResult;

        public ValidationResult(boolean fixBagNum,
                                boolean enforceInventory,
                                boolean warnInventory,
                                boolean notServiced,
                                boolean notMarked,
                                boolean wrongBagNum,
                                boolean allowAlphaInBagNumber,
                                boolean duplicateBagNum,
                                ForceMeterResult forceMeterResult) {
            this.mFixBagNum = fixBagNum;
            this.mEnforceInventory = enforceInventory;
            this.mWarnInventory = warnInventory;
            this.mNotServiced = notServiced;
            this.mNotMarked = notMarked;
            this.mWrongBagNum = wrongBagNum;
            this.mAllowAlphaInBagNumber = allowAlphaInBagNumber;
            this.mDuplicateBagNum = duplicateBagNum;
            this.mForceMeterResult = forceMeterResult;
        }

        public boolean isFixBagNum() {
            return mFixBagNum;
        }

        public boolean isEnforceInventory() {
            return mEnforceInventory;
        }

        public boolean isWarnInventory() {
            return mWarnInventory;
        }

        public boolean isNotServiced() {
            return mNotServiced;
        }

        public boolean isNotMarked() {
            return mNotMarked;
        }

        public boolean isWrongBagNum() {
            return mWrongBagNum;
        }

        public boolean isAllowAlphaInBagNumber() {
            return mAllowAlphaInBagNumber;
        }

        public boolean isDuplicateBagNum() {
            return mDuplicateBagNum;
        }

        /**
         * True when no blocking problem is present, so only warnInventory or notServiced may be
         * set. It is also true for a fully valid result, so check isValid() first.
         */
        public boolean isNonCriticalWarn() {
            return !mFixBagNum
                    && !mEnforceInventory
                    && !mNotMarked
                    && !mForceMeterResult.isNeedForceMeterValue()
                    && !mWrongBagNum
                    && !mDuplicateBagNum;
        }

        /**
         * True only when every flag is false, including the soft inventory warning and
         * not-serviced.
         */
        public boolean isValid() {
            return !mFixBagNum
                    && !mEnforceInventory
                    && !mWarnInventory
                    && !mNotServiced
                    && !mNotMarked
                    && !mForceMeterResult.isNeedForceMeterValue()
                    && !mWrongBagNum
                    && !mDuplicateBagNum;
        }

        public ForceMeterResult getForceMeterResult() {
            return mForceMeterResult;
        }
    }
}
