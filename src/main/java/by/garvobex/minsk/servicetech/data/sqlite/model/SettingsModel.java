/*
 * Holds one immutable snapshot of the app's settings and converts it to and from Android
 * ContentValues keyed by column name. The static of method reads every key from a ContentValues
 * map. It turns 0/non-zero integers into booleans and a nullable device_hh_id string into an
 * Optional, then feeds all 36 values positionally into the constructor. toContentValues reverses
 * this and writes booleans back as 1 or 0. KEYS lists exactly the same 36 names that both
 * conversions use, so a new setting must be added to KEYS, a field, the constructor, of and
 * toContentValues together.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

public class SettingsModel {
    /**
     * Holds exactly the 36 keys that of reads and toContentValues writes. Key names do not always
     * match field names: rte_id feeds mRouteId, and enforce_meter_read feeds mForceMeterRead. As a
     * Guava ImmutableSet, it iterates in insertion order and cannot be changed at runtime.
     */
    public static final ImmutableSet<String> KEYS = new ImmutableSet.Builder<String>()
            .add("driver_name")
            .add("admin_password")
            .add("allow_cell_data")
            .add("inventory_method")
            .add("inventory_policy")
            .add("refresh_rate")
            .add("refresh_rate_min")
            .add("refresh_rate_max")
            .add("next_days_limit")
            .add("route_code")
            .add("route_description")
            .add("site_description")
            .add("view_out_of_service")
            .add("allow_dex_from_file")
            .add("allow_alpha_in_bag_num")
            .add("site_address")
            .add("scan_field")
            .add("rte_id")
            .add("rte_source_id")
            .add("dex_set_price")
            .add("include_saturday")
            .add("include_sunday")
            .add("device_hh_id")
            .add("enable_location_data")
            .add("enforce_meter_read")
            .add("allow_edit_par")
            .add("allow_edit_price")
            .add("allow_edit_dexid")
            .add("allow_edit_product")
            .add("upload_delay")
            .add("calculate_added")
            .add("scan_include_checksum")
            .add("auto_upload")
            .add("nak_list_id_102")
            .add("nak_list_id_103")
            .add("dex_debug")
            .build();

    /** Имя водителя. */
    private final String mDriverName;
    private final String mRouteCode;
    private final String mRouteDescription;
    /**
     * Read from and written to the rte_id key, not a route_id key; mRouteSourceId likewise uses
     * rte_source_id.
     */
    private final int mRouteId;
    private final int mRouteSourceId;
    private final String mSiteDescription;
    private final String mSiteAddress;
    /**
     * Kept under the admin_password key and copied unchanged by of and toContentValues; no hashing
     * happens in this class.
     */
    private final String mAdminPasswordHash;
    /**
     * Plain integers copied as stored; this class gives no meaning to the values of
     * mInventoryMethod and mInventoryPolicy and checks no range.
     */
    private final int mInventoryMethod;
    private final int mInventoryPolicy;

    /** Показывать OutOfService точки или нет. */
    private final boolean mViewOutOfService;
    /** Использовать сотовые данные или нет. */
    private final boolean mAllowCellData;
    /**
     * The three refresh values are stored independently; nothing in this class checks that
     * mRefreshRateMin, mRefreshRate and mRefreshRateMax are in order.
     */
    private final int mRefreshRate;
    private final int mRefreshRateMin;
    private final int mRefreshRateMax;
    private final int mNextDaysLimit;
    /** Разрешить или запретить использование DEX из файла. */
    private final boolean mAllowDexFromFile;
    private final int mScanField;
    /** Разрешить буквы в номере мешка. */
    private final boolean mAllowAlphaInBagNum;
    private final int mDexSetPrice;
    private final boolean mIncludeSaturday;
    private final boolean mIncludeSunday;
    /**
     * Absent when device_hh_id is missing or null in the source map. toContentValues then writes
     * the key back with a null value, so the key stays present.
     */
    private final Optional<String> mDeviceHhId;
    private final boolean mEnableLocationData;
    /**
     * Backed by the enforce_meter_read key, and exposed as isForceMeterRead.
     */
    private final boolean mForceMeterRead;
    private final boolean mAllowEditPar;
    private final boolean mAllowEditPrice;
    private final boolean mAllowEditDexId;
    private final boolean mAllowEditProduct;
    private final int mUploadDelay;
    private final boolean mCalculateAdded;
    private final boolean mScanIncludeChecksum;
    private final boolean mAutoUpload;
    /**
     * Both list ids stay strings and may be null, since of reads them with getAsString and does no
     * conversion.
     */
    private final String mNakListId102;
    private final String mNakListId103;
    private final boolean mDexDebugEnabled;

    /**
     * Takes all 36 settings positionally, in the same order as the field declarations. Many
     * neighbouring parameters share a type, so swapping two booleans or ints in a caller still
     * compiles but silently stores a setting under the wrong key. No argument is validated.
     */
    public SettingsModel(
            String driverName,
            String routeCode,
            String routeDescription,
            int routeId,
            int routeSourceId,
            String siteDescription,
            String siteAddress,
            String adminPasswordHash,
            int inventoryMethod,
            int inventoryPolicy,
            boolean viewOutOfService,
            boolean allowCellData,
            int refreshRate,
            int refreshRateMin,
            int refreshRateMax,
            int nextDaysLimit,
            boolean allowDexFromFile,
            int scanField,
            boolean allowAlphaInBagNum,
            int dexSetPrice,
            boolean includeSaturday,
            boolean includeSunday,
            Optional<String> deviceHhId,
            boolean enableLocationData,
            boolean forceMeterRead,
            boolean allowEditPar,
            boolean allowEditPrice,
            boolean allowEditDexId,
            boolean allowEditProduct,
            int uploadDelay,
            boolean calculateAdded,
            boolean scanIncludeChecksum,
            boolean autoUpload,
            String nakListId102,
            String nakListId103,
            boolean dexDebugEnabled) {
        mDriverName = driverName;
        mRouteCode = routeCode;
        mRouteDescription = routeDescription;
        mRouteId = routeId;
        mRouteSourceId = routeSourceId;
        mSiteDescription = siteDescription;
        mSiteAddress = siteAddress;
        mAdminPasswordHash = adminPasswordHash;
        mInventoryMethod = inventoryMethod;
        mInventoryPolicy = inventoryPolicy;
        mViewOutOfService = viewOutOfService;
        mAllowCellData = allowCellData;
        mRefreshRate = refreshRate;
        mRefreshRateMin = refreshRateMin;
        mRefreshRateMax = refreshRateMax;
        mNextDaysLimit = nextDaysLimit;
        mAllowDexFromFile = allowDexFromFile;
        mScanField = scanField;
        mAllowAlphaInBagNum = allowAlphaInBagNum;
        mDexSetPrice = dexSetPrice;
        mIncludeSaturday = includeSaturday;
        mIncludeSunday = includeSunday;
        mDeviceHhId = deviceHhId;
        mEnableLocationData = enableLocationData;
        mForceMeterRead = forceMeterRead;
        mAllowEditPar = allowEditPar;
        mAllowEditPrice = allowEditPrice;
        mAllowEditDexId = allowEditDexId;
        mAllowEditProduct = allowEditProduct;
        mUploadDelay = uploadDelay;
        mCalculateAdded = calculateAdded;
        mScanIncludeChecksum = scanIncludeChecksum;
        mAutoUpload = autoUpload;
        mNakListId102 = nakListId102;
        mNakListId103 = nakListId103;
        mDexDebugEnabled = dexDebugEnabled;
    }

    public String getDriverName() {
        return mDriverName;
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

    public String getAdminPasswordHash() {
        return mAdminPasswordHash;
    }

    public int getInventoryMethod() {
        return mInventoryMethod;
    }

    public boolean isViewOutOfService() {
        return mViewOutOfService;
    }

    public boolean isAllowCellData() {
        return mAllowCellData;
    }

    public int getRefreshRate() {
        return mRefreshRate;
    }

    public boolean isAllowDexFromFile() {
        return mAllowDexFromFile;
    }

    public int getScanField() {
        return mScanField;
    }

    /**
     * Builds a model with one lookup per key. Every integer and flag key must be present with a
     * non-null value: getAsInteger returns an Integer that is unboxed into an int, and unboxing
     * null throws NullPointerException. String keys may be missing, in which case they come
     * through as null.
     */
    public static SettingsModel of(ContentValues cv) {
        String driverName = cv.getAsString("driver_name");
        String routeCode = cv.getAsString("route_code");
        String routeDescription = cv.getAsString("route_description");
        String siteDescription = cv.getAsString("site_description");
        String siteAddress = cv.getAsString("site_address");
        String adminPassword = cv.getAsString("admin_password");
        int inventoryMethod = cv.getAsInteger("inventory_method");
        int inventoryPolicy = cv.getAsInteger("inventory_policy");
        // Only 0 means false: a stored 0 gives false, while 1, 2 or -1 all give true.
        // toContentValues later writes any true back as 1.
        boolean viewOutOfService = cv.getAsInteger("view_out_of_service") != 0;
        boolean allowCellData = cv.getAsInteger("allow_cell_data") != 0;
        int refreshRate = cv.getAsInteger("refresh_rate");
        int refreshRateMin = cv.getAsInteger("refresh_rate_min");
        int refreshRateMax = cv.getAsInteger("refresh_rate_max");
        int nextDaysLimit = cv.getAsInteger("next_days_limit");
        boolean allowDexFromFile = cv.getAsInteger("allow_dex_from_file") != 0;
        boolean allowAlphaInBagNum = cv.getAsInteger("allow_alpha_in_bag_num") != 0;
        int scanField = cv.getAsInteger("scan_field");
        // rte_id and rte_source_id are read here but passed fourth and fifth to the constructor,
        // right after route_description, to match its parameter order.
        int rteId = cv.getAsInteger("rte_id");
        int rteSourceId = cv.getAsInteger("rte_source_id");
        int dexSetPrice = cv.getAsInteger("dex_set_price");
        boolean includeSaturday = cv.getAsInteger("include_saturday") != 0;
        boolean includeSunday = cv.getAsInteger("include_sunday") != 0;
        // fromNullable turns a missing or null device_hh_id into an absent Optional instead of
        // failing.
        Optional<String> deviceHhId = Optional.fromNullable(cv.getAsString("device_hh_id"));
        boolean enableLocationData = cv.getAsInteger("enable_location_data") != 0;
        boolean enforceMeterRead = cv.getAsInteger("enforce_meter_read") != 0;
        boolean allowEditPar = cv.getAsInteger("allow_edit_par") != 0;
        boolean allowEditPrice = cv.getAsInteger("allow_edit_price") != 0;
        boolean allowEditDexId = cv.getAsInteger("allow_edit_dexid") != 0;
        boolean allowEditProduct = cv.getAsInteger("allow_edit_product") != 0;
        int uploadDelay = cv.getAsInteger("upload_delay");
        boolean calculateAdded = cv.getAsInteger("calculate_added") != 0;
        boolean scanIncludeChecksum = cv.getAsInteger("scan_include_checksum") != 0;
        boolean autoUpload = cv.getAsInteger("auto_upload") != 0;
        String nakListId102 = cv.getAsString("nak_list_id_102");
        String nakListId103 = cv.getAsString("nak_list_id_103");
        boolean dexDebugEnabled = cv.getAsInteger("dex_debug") != 0;

        // Argument order must follow the constructor exactly. Here the local enforceMeterRead
        // fills the forceMeterRead slot, and rteId and rteSourceId sit between the route strings
        // and the site strings.
        return new SettingsModel(
                driverName,
                routeCode, routeDescription, rteId, rteSourceId,
                siteDescription, siteAddress, adminPassword, inventoryMethod, inventoryPolicy,
                viewOutOfService, allowCellData, refreshRate, refreshRateMin, refreshRateMax,
                nextDaysLimit, allowDexFromFile, scanField, allowAlphaInBagNum, dexSetPrice,
                includeSaturday, includeSunday, deviceHhId, enableLocationData, enforceMeterRead,
                allowEditPar, allowEditPrice, allowEditDexId, allowEditProduct, uploadDelay,
                calculateAdded, scanIncludeChecksum, autoUpload, nakListId102, nakListId103, dexDebugEnabled);
    }

    /**
     * Produces a fresh map holding all 36 keys, with booleans as 1 or 0 and an absent device id as
     * null. As a result, passing the result to of rebuilds the same values.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("driver_name", mDriverName);
        cv.put("route_code", mRouteCode);
        cv.put("route_description", mRouteDescription);
        cv.put("rte_id", mRouteId);
        cv.put("rte_source_id", mRouteSourceId);
        cv.put("site_description", mSiteDescription);
        cv.put("site_address", mSiteAddress);
        cv.put("admin_password", mAdminPasswordHash);
        cv.put("inventory_method", mInventoryMethod);
        cv.put("inventory_policy", mInventoryPolicy);
        // Flags are written as integers so that the != 0 test in of reads them back unchanged:
        // true becomes 1 and then true again.
        cv.put("view_out_of_service", mViewOutOfService ? 1 : 0);
        cv.put("allow_cell_data", mAllowCellData ? 1 : 0);
        cv.put("refresh_rate", mRefreshRate);
        cv.put("refresh_rate_min", mRefreshRateMin);
        cv.put("refresh_rate_max", mRefreshRateMax);
        cv.put("next_days_limit", mNextDaysLimit);
        cv.put("allow_dex_from_file", mAllowDexFromFile ? 1 : 0);
        cv.put("allow_alpha_in_bag_num", mAllowAlphaInBagNum ? 1 : 0);
        cv.put("scan_field", mScanField);
        cv.put("dex_set_price", mDexSetPrice);
        cv.put("include_saturday", mIncludeSaturday ? 1 : 0);
        cv.put("include_sunday", mIncludeSunday ? 1 : 0);
        // orNull writes an explicit null for an absent id rather than skipping the key.
        cv.put("device_hh_id", mDeviceHhId.orNull());
        cv.put("enable_location_data", mEnableLocationData ? 1 : 0);
        cv.put("enforce_meter_read", mForceMeterRead ? 1 : 0);
        cv.put("allow_edit_par", mAllowEditPar ? 1 : 0);
        cv.put("allow_edit_price", mAllowEditPrice ? 1 : 0);
        cv.put("allow_edit_dexid", mAllowEditDexId ? 1 : 0);
        cv.put("allow_edit_product", mAllowEditProduct ? 1 : 0);
        cv.put("upload_delay", mUploadDelay);
        cv.put("calculate_added", mCalculateAdded ? 1 : 0);
        cv.put("scan_include_checksum", mScanIncludeChecksum ? 1 : 0);
        cv.put("auto_upload", mAutoUpload ? 1 : 0);
        cv.put("nak_list_id_102", mNakListId102);
        cv.put("nak_list_id_103", mNakListId103);
        cv.put("dex_debug", mDexDebugEnabled ? 1 : 0);
        return cv;
    }

    public int getRouteId() {
        return mRouteId;
    }

    public int getRouteSourceId() {
        return mRouteSourceId;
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

    public boolean isAllowAlphaInBagNum() {
        return mAllowAlphaInBagNum;
    }

    public int getInventoryPolicy() {
        return mInventoryPolicy;
    }

    public int getDexSetPrice() {
        return mDexSetPrice;
    }

    public boolean isIncludeSaturday() {
        return mIncludeSaturday;
    }

    public boolean isIncludeSunday() {
        return mIncludeSunday;
    }

    /**
     * Returns the Optional built in of, which is absent when no device id was stored.
     */
    public Optional<String> getDeviceHhId() {
        return mDeviceHhId;
    }

    /**
     * The getter name differs from both the enable_location_data key and the mEnableLocationData
     * field.
     */
    public boolean isLocationDataEnabled() {
        return mEnableLocationData;
    }

    /**
     * Reflects the value stored under enforce_meter_read.
     */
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
