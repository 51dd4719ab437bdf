/*
 * Builds an upload request whose credentials go to ServiceRequest and whose day models, notes,
 * settings, visits, exceptions and debug records become the body fields named in the
 * SerializedName annotations. The constructor copies each iterable argument into its own
 * LinkedList, so later additions or removals in the caller's collections do not reach the request.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.data.service.data.send.model.DebugDataSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DexDebugSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.EodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.ExceptionSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.NoteSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SettingsSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.VendVisitSendModel;
import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class SendDataRequest extends ServiceRequest {
    @SerializedName("eod")
    private EodSendModel mEndOfDay;

    @SerializedName("sod")
    private SodSendModel mStartOfDay;

    @SerializedName("notes")
    private List<NoteSendModel> mNotes = new LinkedList<>();

    @SerializedName("settings")
    private SettingsSendModel mSettings;

    @SerializedName("vvs")
    private List<VendVisitSendModel> mVvs = new LinkedList<>();

    @SerializedName("schedule_date_utc")
    private long mScheduleDateUtc;

    @SerializedName("exceptions")
    private List<ExceptionSendModel> mExceptions = new LinkedList<>();

    @SerializedName("debug_data")
    private List<DebugDataSendModel> mDebugData = new LinkedList<>();

    @SerializedName("dex_debug")
    private List<DexDebugSendModel> mDexDebug = new LinkedList<>();

    /**
     * Iterables.addAll on a null notes, vendVisits, exceptions or dexDebug throws
     * NullPointerException, so those four must be non-null. The models endOfDay, startOfDay and
     * settingsSendModel are stored as given, null included.
     */
    public SendDataRequest(
            final String login,
            final String password,
            final String operator,
            final String deviceId,
            final Optional<LatLng> location,
            final long scheduleDateUtc,
            final EodSendModel endOfDay,
            final SodSendModel startOfDay,
            final Iterable<NoteSendModel> notes,
            final SettingsSendModel settingsSendModel,
            final Iterable<VendVisitSendModel> vendVisits,
            final Iterable<ExceptionSendModel> exceptions,
            final Iterable<DebugDataSendModel> debugData,
            final Iterable<DexDebugSendModel> dexDebug) {

        // Must come first, since Java requires the superclass constructor call before any field
        // assignment in the body.
        super(login, password, operator, deviceId, location);

        mScheduleDateUtc = scheduleDateUtc;
        mEndOfDay = endOfDay;
        mStartOfDay = startOfDay;
        Iterables.addAll(mNotes, notes);
        mSettings = settingsSendModel;
        Iterables.addAll(mVvs, vendVisits);
        Iterables.addAll(mExceptions, exceptions);
        // debugData alone is optional: when null, mDebugData keeps its empty initializer and is
        // serialized as an empty debug_data array.
        if (debugData != null) {
            Iterables.addAll(mDebugData, debugData);
        }
        Iterables.addAll(mDexDebug, dexDebug);
    }
}
