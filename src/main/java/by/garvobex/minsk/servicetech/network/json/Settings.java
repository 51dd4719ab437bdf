/*
 * Holds the settings object that Gson fills from the server, exposing each field through a getter
 * and adding no other logic. Primitive fields fall back to 0 or false when a key is missing, while
 * the boxed fields stay null and their getters substitute fixed defaults. Those defaults differ by
 * field, so the getters, not the raw fields, define behaviour for a partial response.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration"/*many things from json*/, "ConstantConditions"/*not applicable to gson usage*/})
public class Settings {

    @SerializedName("next_days_limit")
    private int mNextDaysLimit;

    @SerializedName("alpha_in_bag_num")
    private boolean mAlphaInBagNum;

    @SerializedName("device_hh_id")
    private String mDeviceHhId;

    @SerializedName("include_sunday")
    private boolean mIncludeSunday;

    @SerializedName("refresh_rate")
    private int mRefreshRate;

    // Final with an empty initializer, so getViewFields yields nothing rather than null when
    // view_fields is absent.
    @SerializedName("view_fields")
    private final List<ViewField> mViewFields = new LinkedList<>();

    @SerializedName("allow_cell_data")
    private boolean mAllowCellData;

    @SerializedName("route_code")
    private String mRouteCode;

    @SerializedName("route_description")
    private String mRouteDescription;

    @SerializedName("inventory_method")
    private boolean mInventoryMethod;

    @SerializedName("inventory_required")
    private int mInventoryRequired;

    @SerializedName("dex_set_price")
    private int mDexSetPrice;

    @SerializedName("admin_password")
    private String mAdminPassword;

    // Boxed so that absence can be detected: isAllowEditPar maps null to true, so editing stays
    // allowed unless the server sends false. The same null-to-true rule covers the next three
    // allow_edit flags.
    @SerializedName("allow_edit_par")
    private Boolean mAllowEditPar;

    @SerializedName("allow_edit_price")
    private Boolean mAllowEditPrice;

    @SerializedName("allow_edit_dexid")
    private Boolean mAllowEditDexId;

    @SerializedName("allow_edit_product")
    private Boolean mAllowEditProduct;

    // Plain ints, so a response lacking refresh_rate_min or refresh_rate_max yields 0 from the
    // getters, with no default applied here.
    @SerializedName("refresh_rate_min")
    private int mRefreshRateMin;

    @SerializedName("refresh_rate_max")
    private int mRefreshRateMax;

    @SerializedName("site_description")
    private String mSiteDescription;

    @SerializedName("site_address")
    private String mSiteAddress;

    @SerializedName("view_out_of_service")
    private boolean mViewOutOfService;

    @SerializedName("allow_dex_from_file")
    private boolean mAllowDexFromFile;

    @SerializedName("force_meter_read")
    private boolean mForceMeterRead;

    @SerializedName("scan_field")
    private int mScanField;

    @SerializedName("driver_name")
    private String mDriverName;

    @SerializedName("rte_id")
    private int mRteId;

    @SerializedName("rte_source_id")
    private int mRteSourceId;

    @SerializedName("include_saturday")
    private boolean mIncludeSaturday;

    @SerializedName("enable_location_data")
    private boolean mEnableLocationData;

    @SerializedName("nak_list_id102")
    private String mNakListId102;

    @SerializedName("nak_list_id103")
    private String mNakListId103;

    // Boxed; getUploadDelay returns 10 when upload_delay is missing or null, and the sent value
    // otherwise, for example 30 gives 30.
    @SerializedName("upload_delay")
    private Integer mUploadDelay;

    // Null means absent; isAutoUpload treats that as true, as isCalculateAdded does for
    // calculate_added.
    @SerializedName("auto_upload")
    private Boolean mAutoUpload;

    @SerializedName("calculate_added")
    private Boolean mCalculateAdded;

    // Unlike the flags above, scan_include_checksum and enable_dex_debug default to false when
    // missing, so these stay off unless the server turns them on.
    @SerializedName("scan_include_checksum")
    private Boolean mScanIncludeChecksum;

    @SerializedName("enable_dex_debug")
    private Boolean mDexDebugEnabled;

    public String getDriverName() {
        return mDriverName;
    }

    public int getRteSourceId() {
        return mRteSourceId;
    }

    public int getRteId() {
        return mRteId;
    }

    public String getRouteCode() {
        return mRouteCode;
    }

    public String getRouteDescription() {
        return mRouteDescription;
    }

    public String getAdminPassword() {
        return mAdminPassword;
    }

    public boolean getInventoryMethod() {
        return mInventoryMethod;
    }

    public boolean getViewOutOfService() {
        return mViewOutOfService;
    }

    public boolean getAllowCellData() {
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

    public Iterable<ViewField> getViewFields() {
        return mViewFields;
    }

    public String getSiteDescription() {
        return mSiteDescription;
    }

    public String getSiteAddress() {
        return mSiteAddress;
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

    public boolean isAlphaInBagNum() {
        return mAlphaInBagNum;
    }

    public int getInventoryRequired() {
        return mInventoryRequired;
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

    public String getDeviceHhId() {
        return mDeviceHhId;
    }

    public boolean isEnableLocationData() {
        return mEnableLocationData;
    }

    public boolean isForceMeterRead() {
        return mForceMeterRead;
    }

    // Unboxing a null Boolean would throw NullPointerException, so the null check must come before
    // it; null returns true.
    public boolean isAllowEditPar() {
        return mAllowEditPar == null ? true : mAllowEditPar;
    }

    public boolean isAllowEditPrice() {
        return mAllowEditPrice == null ? true : mAllowEditPrice;
    }

    public boolean isAllowEditDexId() {
        return mAllowEditDexId == null ? true : mAllowEditDexId;
    }

    public boolean isAllowEditProduct() {
        return mAllowEditProduct == null ? true : mAllowEditProduct;
    }

    // The Integer is unboxed only after the null check; a missing key gives 10, while an explicit
    // 0 gives 0.
    public int getUploadDelay() {
        return mUploadDelay == null ? 10 : mUploadDelay;
    }

    public boolean isCalculateAdded() {
        return mCalculateAdded == null ? true : mCalculateAdded;
    }

    // Returns false for null, the opposite default to isCalculateAdded just above.
    public boolean isScanIncludeChecksum() {
        return mScanIncludeChecksum == null ? false : mScanIncludeChecksum;
    }

    // Same null-means-true rule as the allow-edit getters, with the condition written the other
    // way round.
    public boolean isAutoUpload() {
        return mAutoUpload != null ? mAutoUpload : true;
    }

    public String getNakListId102() {
        return mNakListId102;
    }

    public String getNakListId103() {
        return mNakListId103;
    }
    
    // Null, as from a response without enable_dex_debug, yields false.
    public boolean isDexDebugEnabled() {
        return mDexDebugEnabled == null ? false : mDexDebugEnabled;
    }
}
