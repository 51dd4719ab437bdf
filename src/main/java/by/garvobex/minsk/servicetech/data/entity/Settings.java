/*
 * Holds driver and route configuration: identity strings, feature flags, refresh-rate bounds,
 * scheduling limits and a stored password hash. Only showOutOfServiceProducts, useCellularData and
 * refreshRate can change after construction; every other field is final. The constructor and
 * setRefreshRate both keep refreshRate within [refreshRateMin, refreshRateMax]. The date helpers
 * turn nextDaysLimit and the weekend flags into service dates through TimeUtils, and
 * checkAdvancedPassword compares an MD5 digest with the stored hash.
 */
package by.garvobex.minsk.servicetech.data.entity;

import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.google.common.hash.Hashing;

import java.util.Set;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class Settings {

    private final String mDriverName;

    /**
     * Mutable through its setter, like mUseCellularData and mRefreshRate.
     */
    private boolean mShowOutOfServiceProducts;

    private boolean mUseCellularData;

    /**
     * Must stay between mRefreshRateMin and mRefreshRateMax inclusive; the constructor and
     * setRefreshRate throw IllegalStateException otherwise.
     */
    private int mRefreshRate;

    /**
     * Fixed at construction, so the range that later setRefreshRate calls must respect never
     * changes for this instance.
     */
    private final int mRefreshRateMin;

    private final int mRefreshRateMax;

    /**
     * Day count that getMaxServiceDate hands to TimeUtils.increment together with the excluded
     * weekend days.
     */
    private final int mNextDaysLimit;

    /**
     * Compared in checkAdvancedPassword against the MD5 hex digest of an entered password.
     */
    private final String mAdvancedPasswordHash;

    private final String mRouteCode;

    private final String mRouteDescription;

    private final String mSiteDescription;

    private final String mSiteAddress;

    private final InventoryMethod mInventoryMethod;

    private final InventoryPolicy mInventoryPolicy;

    private final boolean mAllowDexFromFile;

    private final boolean mAllowAlphaInBagNum;

    private final int mScanField;

    private final int mRouteId;

    private final int mRouteSourceId;

    private final DexSetPrice mDexSetPrice;

    /**
     * Together with mIncludeSunday, decides which weekend days incrementDate passes to TimeUtils
     * as excluded.
     */
    private final boolean mIncludeSaturday;

    private final boolean mIncludeSunday;

    private final Optional<String> mDeviceHhId;

    private final boolean mEnableLocationData;

    private final boolean mForceMeterRead;

    private final boolean mAllowEditPar;

    private final boolean mAllowEditPrice;

    private final boolean mAllowEditDexId;

    private final boolean mAllowEditProduct;

    private final int mUploadDelay;

    private final boolean mCalculateAdded;

    private final boolean mScanIncludeChecksum;

    private final boolean mAutoUpload;

    private final String mNakListId102;

    private final String mNakListId103;

    private final boolean mDexDebugEnabled;

    /**
     * Parameter order differs from field declaration order, so arguments must follow this
     * signature; routeCode, for example, comes second here though its field is declared much
     * later.
     */
    public Settings(final String driverName,
                    final String routeCode,
                    final String routeDescription,
                    final String siteDescription,
                    final String siteAddress,
                    final boolean showOutOfServiceProducts,
                    final boolean useCellularData,
                    final int refreshRate,
                    final int refreshRateMin,
                    final int refreshRateMax,
                    final int nextDaysLimit,
                    final String advancedPasswordHash,
                    final InventoryMethod inventoryMethod,
                    final InventoryPolicy inventoryPolicy,
                    final boolean allowDexFromFile,
                    final boolean allowAlphaInBagNum,
                    final int scanField,
                    final int routeId,
                    final int routeSourceId,
                    final DexSetPrice dexSetPrice,
                    final boolean includeSaturday,
                    final boolean includeSunday,
                    final Optional<String> deviceHhId,
                    final boolean enableLocationData,
                    final boolean forceMeterRead,
                    final boolean allowEditPar,
                    final boolean allowEditPrice,
                    final boolean allowEditDexId,
                    final boolean allowEditProduct,
                    final int uploadDelay,
                    final boolean calculateAdded,
                    final boolean scanIncludeChecksum,
                    final boolean autoUpload,
                    final String nakListId102,
                    final String nakListId103,
                    final boolean dexDebugEnabled) {
        this.mDriverName = driverName;
        this.mRouteCode = routeCode;
        this.mRouteDescription = routeDescription;
        this.mSiteDescription = siteDescription;
        this.mSiteAddress = siteAddress;
        this.mShowOutOfServiceProducts = showOutOfServiceProducts;
        this.mUseCellularData = useCellularData;
        this.mRefreshRate = refreshRate;
        this.mRefreshRateMin = refreshRateMin;
        this.mRefreshRateMax = refreshRateMax;
        this.mNextDaysLimit = nextDaysLimit;
        this.mAdvancedPasswordHash = advancedPasswordHash;
        this.mInventoryMethod = inventoryMethod;
        this.mInventoryPolicy = inventoryPolicy;
        this.mAllowDexFromFile = allowDexFromFile;
        this.mAllowAlphaInBagNum = allowAlphaInBagNum;
        this.mScanField = scanField;
        this.mRouteId = routeId;
        this.mRouteSourceId = routeSourceId;
        this.mDexSetPrice = dexSetPrice;
        this.mIncludeSaturday = includeSaturday;
        this.mIncludeSunday = includeSunday;
        this.mDeviceHhId = deviceHhId;
        this.mEnableLocationData = enableLocationData;
        this.mForceMeterRead = forceMeterRead;
        this.mAllowEditPar = allowEditPar;
        this.mAllowEditPrice = allowEditPrice;
        this.mAllowEditDexId = allowEditDexId;
        this.mAllowEditProduct = allowEditProduct;
        this.mUploadDelay = uploadDelay;
        this.mCalculateAdded = calculateAdded;
        this.mScanIncludeChecksum = scanIncludeChecksum;
        this.mAutoUpload = autoUpload;
        this.mNakListId102 = nakListId102;
        this.mNakListId103 = nakListId103;
        this.mDexDebugEnabled = dexDebugEnabled;

        // Runs after every field is assigned, so the checks see the final min, max and rate; a
        // failing check throws from the constructor and no instance is produced.
        validateRefreshRateValues();
    }

    /**
     * Checks the bounds first, then the rate against them. Example: min 5, max 60, rate 1 fails
     * the second check; min 60, max 5 fails the first whatever the rate.
     */
    private void validateRefreshRateValues() {
        if (mRefreshRateMax < mRefreshRateMin) throw new IllegalStateException
                ("maximum refresh rate should be greater than or equal to minimum refresh rate");
        if (mRefreshRate > mRefreshRateMax || mRefreshRate < mRefreshRateMin) throw new IllegalStateException
                ("refresh rate should be between refreshRateMin and refreshRateMax");
    }

    /**
     * Field-by-field copy for use within the package; it runs no validation because every other
     * path that sets refresh values already enforces the range, and reference fields such as
     * mDeviceHhId and the strings are shared with the source rather than duplicated.
     */
    Settings(final Settings copy) {
        this.mDriverName = copy.mDriverName;
        this.mShowOutOfServiceProducts = copy.mShowOutOfServiceProducts;
        this.mUseCellularData = copy.mUseCellularData;
        this.mRefreshRate = copy.mRefreshRate;
        this.mRefreshRateMin = copy.mRefreshRateMin;
        this.mRefreshRateMax = copy.mRefreshRateMax;
        this.mNextDaysLimit = copy.mNextDaysLimit;
        this.mAdvancedPasswordHash = copy.mAdvancedPasswordHash;
        this.mRouteCode = copy.mRouteCode;
        this.mRouteDescription = copy.mRouteDescription;
        this.mSiteDescription = copy.mSiteDescription;
        this.mSiteAddress = copy.mSiteAddress;
        this.mInventoryMethod = copy.mInventoryMethod;
        this.mInventoryPolicy = copy.mInventoryPolicy;
        this.mAllowDexFromFile = copy.mAllowDexFromFile;
        this.mAllowAlphaInBagNum = copy.mAllowAlphaInBagNum;
        this.mScanField = copy.mScanField;
        this.mRouteId = copy.mRouteId;
        this.mRouteSourceId = copy.mRouteSourceId;
        this.mDexSetPrice = copy.mDexSetPrice;
        this.mIncludeSaturday = copy.mIncludeSaturday;
        this.mIncludeSunday = copy.mIncludeSunday;
        this.mDeviceHhId = copy.mDeviceHhId;
        this.mEnableLocationData = copy.mEnableLocationData;
        this.mForceMeterRead = copy.mForceMeterRead;
        this.mAllowEditPar = copy.mAllowEditPar;
        this.mAllowEditPrice = copy.mAllowEditPrice;
        this.mAllowEditDexId = copy.mAllowEditDexId;
        this.mAllowEditProduct = copy.mAllowEditProduct;
        this.mUploadDelay = copy.mUploadDelay;
        this.mCalculateAdded = copy.mCalculateAdded;
        this.mScanIncludeChecksum = copy.mScanIncludeChecksum;
        this.mAutoUpload = copy.mAutoUpload;
        this.mNakListId102 = copy.mNakListId102;
        this.mNakListId103 = copy.mNakListId103;
        this.mDexDebugEnabled = copy.mDexDebugEnabled;
    }

    public String getDriverName() {
        return mDriverName;
    }

    public boolean isShowOutOfServiceProducts() {
        return mShowOutOfServiceProducts;
    }

    /**
     * Accepts any value without checks, unlike setRefreshRate.
     */
    public void setShowOutOfServiceProducts(final boolean showOutOfServiceProducts) {
        this.mShowOutOfServiceProducts = showOutOfServiceProducts;
    }

    public boolean isUseCellularData() {
        return mUseCellularData;
    }

    public void setUseCellularData(final boolean useCellularData) {
        this.mUseCellularData = useCellularData;
    }

    public int getRefreshRate() {
        return mRefreshRate;
    }

    public int getRefreshRateMin() {
        return mRefreshRateMin;
    }

    public int getRefreshRateMax() {
        return mRefreshRateMax;
    }

    public int getNextDaysLimit() {
        return mNextDaysLimit;
    }

    /**
     * Counts nextDaysLimit days forward from today in the default time zone, with the same weekend
     * exclusions that incrementServiceDay uses.
     */
    public LocalDate getMaxServiceDate() {
        return incrementDate(LocalDate.now(), getNextDaysLimit());
    }

    /**
     * Builds the set of weekend days to exclude from the two include flags and leaves the counting
     * to TimeUtils.increment. Example: includeSaturday true and includeSunday false gives
     * {SUNDAY}; both false gives {SATURDAY, SUNDAY}; both true gives an empty set.
     */
    private LocalDate incrementDate(final LocalDate date, final int days) {
        final Set<Integer> excludeDaysOfWeek = Sets.newHashSet();
        if (!isIncludeSaturday())
            excludeDaysOfWeek.add(DateTimeConstants.SATURDAY);
        if (!isIncludeSunday())
            excludeDaysOfWeek.add(DateTimeConstants.SUNDAY);
        return TimeUtils.increment(date, days, excludeDaysOfWeek);
    }

    /**
     * The range check runs before assignment, so an out-of-range value leaves the old rate in
     * place. Example: with min 5 and max 60, 30 is stored while 61 throws IllegalStateException.
     */
    public void setRefreshRate(final int refreshRate) {
        if (refreshRate > mRefreshRateMax || refreshRate < mRefreshRateMin) throw new IllegalStateException
                ("refresh rate should be between refreshRateMin and refreshRateMax");
        this.mRefreshRate = refreshRate;

        validateRefreshRateValues();
    }

    /**
     * Hashes the entered text as UTF-8 with MD5, takes Guava's lowercase hex form and compares it
     * with the stored hash through StringUtils.equalsTrimIgnoreCase.
     */
    public boolean checkAdvancedPassword(final String advancedPassword) {
        return StringUtils.equalsTrimIgnoreCase(Hashing.md5().hashString(advancedPassword, Charsets.UTF_8).toString(),
                                                this.mAdvancedPasswordHash);
    }

    public String getRouteCode() {
        return mRouteCode;
    }

    public String getRouteDescription() {
        return mRouteDescription;
    }

    public String getSiteDescription() {
        return mSiteDescription;
    }

    public String getSiteAddress() {
        return mSiteAddress;
    }

    /**
     * Exposes the stored hash unchanged; it is the same string checkAdvancedPassword compares
     * against.
     */
    public String getAdvancedPasswordHash() {
        return mAdvancedPasswordHash;
    }

    public InventoryMethod getInventoryMethod() {
        return mInventoryMethod;
    }

    public InventoryPolicy getInventoryPolicy() {
        return mInventoryPolicy;
    }

    public boolean isAllowDexFromFile() {
        return mAllowDexFromFile;
    }

    public boolean isAllowAlphaInBagNum() {
        return mAllowAlphaInBagNum;
    }

    public int getScanField() {
        return mScanField;
    }

    public int getRouteId() {
        return mRouteId;
    }

    public int getRouteSourceId() {
        return mRouteSourceId;
    }

    public DexSetPrice getDexSetPrice() {
        return mDexSetPrice;
    }

    public boolean isIncludeSaturday() {
        return mIncludeSaturday;
    }

    public boolean isIncludeSunday() {
        return mIncludeSunday;
    }

    public Optional<String> getDeviceHhId() {
        return mDeviceHhId;
    }

    /**
     * Builds a fresh ServiceDay one counted day after the given day's date, using the weekend
     * exclusions. The result is not started, not ended and has no end time, whatever state the
     * input had.
     */
    public ServiceDay incrementServiceDay(final ServiceDay day) {
        return ServiceDay.of(incrementDate(day.getServiceDate(), 1));
    }

    public boolean isLocationDataEnabled() {
        return mEnableLocationData;
    }

    public boolean isForceMeterRead() {
        return mForceMeterRead;
    }

    public boolean isAllowEditPar() {
        return mAllowEditPar;
    }

    public boolean isAllowEditPrice() {
        return mAllowEditPrice;
    }

    public boolean isAllowEditDexId() {
        return mAllowEditDexId;
    }

    public boolean isAllowEditProduct() {
        return mAllowEditProduct;
    }

    public int getUploadDelay() {
        return mUploadDelay;
    }

    public boolean isCalculateAdded() {
        return mCalculateAdded;
    }

    public boolean isScanIncludeChecksum() {
        return mScanIncludeChecksum;
    }

    public boolean isAutoUpload() {
        return mAutoUpload;
    }

    public String getNakListId102() {
        return mNakListId102;
    }

    public String getNakListId103() {
        return mNakListId103;
    }

    public boolean isDexDebugEnabled() {
        return mDexDebugEnabled;
    }

}
