/*
 * Builds every network request from the same base data: stored login info, the stored device id
 * and, when the location setting allows it, the last known location. Each make method calls
 * getServiceInfo, which loads both storages and resolves the location afresh, so a request
 * reflects what is stored at the moment it is built rather than when this object was created.
 * Overloads that take login, password and operator use those in place of the stored credentials
 * but still load the stored login info. Arguments specific to a request are passed to the request
 * constructors unchanged.
 */
package by.garvobex.minsk.servicetech.network;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DebugDataSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DexDebugSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.EodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.ExceptionSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.NoteSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SettingsSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.VendVisitSendModel;
import by.garvobex.minsk.servicetech.network.eula.AcceptEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.GetEulaRequest;
import by.garvobex.minsk.servicetech.network.json.GetDataRequest;
import by.garvobex.minsk.servicetech.network.json.PictureRequest;
import by.garvobex.minsk.servicetech.network.json.ResetScheduleRequest;
import by.garvobex.minsk.servicetech.network.json.SendDataRequest;
import by.garvobex.minsk.servicetech.network.login.LoginRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import com.google.common.base.Optional;

/**
 * Holds only references to its collaborators and no per-request state, so one instance can serve
 * all request types.
 */
public class RequestFactoryImpl implements RequestFactory {
    private final LoginInfoStorage mLoginInfoStorage;
    private final DeviceInfoStorage mDeviceInfoStorage;
    private final SettingsStorage mSettingsStorage;
    private final LocationProvider mLocationProvider;

    /**
     * The arguments are stored without null checks; a null storage or location provider shows up
     * only when the first request is built.
     */
    public RequestFactoryImpl(LoginInfoStorage loginInfoStorage,
            DeviceInfoStorage deviceInfoStorage, SettingsStorage settingsStorage,
            LocationProvider locationProvider) {
        mLoginInfoStorage = loginInfoStorage;
        mDeviceInfoStorage = deviceInfoStorage;
        mSettingsStorage = settingsStorage;
        mLocationProvider = locationProvider;
    }

    @Override
    public ServiceRequest makeServiceRequest() {
        // Base request with nothing beyond the shared fields; see ServiceRequest for how an absent
        // location is sent.
        ServiceInfo serviceInfo = getServiceInfo();
        return new ServiceRequest(serviceInfo.login, serviceInfo.password, serviceInfo.operator,
                serviceInfo.deviceId, serviceInfo.location);
    }

    @Override
    public RegisterDeviceRequest makeRegisterDeviceRequest(String regId) {
        ServiceInfo service = getServiceInfo();
        return new RegisterDeviceRequest(service.login, service.password, service.operator,
                service.deviceId, service.location, regId);
    }

    @Override
    public AcceptEulaRequest makeAcceptEulaRequest(String eulaVersion) {
        ServiceInfo service = getServiceInfo();
        return new AcceptEulaRequest(service.login, service.password, service.operator,
                service.deviceId, service.location, eulaVersion);
    }

    @Override
    public CheckEulaRequest makeCheckEulaRequest() {
        ServiceInfo service = getServiceInfo();
        return new CheckEulaRequest(service.login, service.password, service.operator,
                service.deviceId, service.location);
    }

    @Override
    public CheckEulaRequest makeCheckEulaRequest(String login, String password,
            String operator) {
        // getServiceInfo still loads the stored login info here, but only its device id and
        // location are used, because the caller's credentials replace the rest.
        ServiceInfo service = getServiceInfo();
        return new CheckEulaRequest(login, password, operator, service.deviceId, service.location);
    }

    @Override
    public GetEulaRequest makeGetEulaRequest() {
        ServiceInfo service = getServiceInfo();
        return new GetEulaRequest(service.login, service.password, service.operator,
                service.deviceId, service.location);
    }
	
	@Override
    public GetEulaRequest makeGetEulaRequest(String login, String password, String operator) {
        ServiceInfo service = getServiceInfo();
        return new GetEulaRequest(login, password, operator, service.deviceId, service.location);
    }	

    @Override
    public GetDataRequest makeGetDataRequest(long serviceDateUtc, Long lastCallUtc, String recordVersions) {
        // lastCallUtc and recordVersions go to GetDataRequest as given, null included.
        ServiceInfo service = getServiceInfo();
        return new GetDataRequest(service.login, service.password, service.operator,
                service.deviceId, service.location, serviceDateUtc, lastCallUtc, recordVersions);
    }

    @Override
    public ResetScheduleRequest makeResetScheduleRequest(String login, String password, String operator, long serviceDateUtc) {
        ServiceInfo service = getServiceInfo();
        return new ResetScheduleRequest(login, password, operator, service.deviceId, service.location, serviceDateUtc);
    }

    @Override
    public SendDataRequest makeSendDataRequest(long scheduleDateUtc, EodSendModel endOfDay,
            SodSendModel startOfTheDay, Iterable<NoteSendModel> notes,
            SettingsSendModel settings, Iterable<VendVisitSendModel> vendVisits,
            Iterable<ExceptionSendModel> exceptions, Iterable<DebugDataSendModel> debugData,
            Iterable<DexDebugSendModel> dexDebug) {
        // All nine arguments specific to this request, the Iterable collections included, are
        // handed to SendDataRequest as given.
        ServiceInfo service = getServiceInfo();
        return new SendDataRequest(service.login, service.password, service.operator,
                service.deviceId, service.location, scheduleDateUtc, endOfDay, startOfTheDay, notes, settings,
                vendVisits, exceptions, debugData, dexDebug);
    }

    @Override
    public LoginRequest makeLoginRequest(String login, String password, String operator, String makeModel,
            String language, String appVersion) {
        // The caller's login, password and operator take precedence over the stored ones;
        // makeModel, language and appVersion are passed through in that order.
        ServiceInfo service = getServiceInfo();
        return new LoginRequest(login, password, operator, service.deviceId, service.location, makeModel,
                language, appVersion);
    }

    @Override
    public LoginRequest makeLoginRequest(String makeModel, String language, String appVersion) {
        ServiceInfo service = getServiceInfo();
        return new LoginRequest(service.login, service.password, service.operator, service.deviceId,
                service.location, makeModel, language, appVersion);
    }

    @Override
    public PictureRequest makePictureRequest(String imageKey) {
        ServiceInfo service = getServiceInfo();
        return new PictureRequest(service.login, service.password, service.operator, service.deviceId,
                service.location, imageKey);
    }

    /**
     * Plain holder for the five shared request fields, so each make method reads storage once and
     * spreads the values into its request constructor.
     */
    private static class ServiceInfo {
        public String login;
        public String password;
        public String operator;
        public String deviceId;
        public Optional<LatLng> location;

        public ServiceInfo(String login, String password, String operator, String deviceId,
                Optional<LatLng> location) {
            this.login = login;
            this.password = password;
            this.operator = operator;
            this.deviceId = deviceId;
            this.location = location;
        }
    }

    /**
     * Loads login info and device info on every call, so a request built after a credential change
     * carries the new values. Neither loaded object is null-checked, so a storage that returned
     * null would make this throw NullPointerException.
     */
    private ServiceInfo getServiceInfo() {
        LoginInfo loginInfo = mLoginInfoStorage.load();
        by.garvobex.minsk.servicetech.data.entity.DeviceInfo deviceInfo = mDeviceInfoStorage.load();
        Optional<LatLng> location = getLastLocation();

        String login = loginInfo.getLogin();
        String password = loginInfo.getPassword();
        String operator = loginInfo.getOperator();
        String deviceId = deviceInfo.getId();
        // Four of the five parameters are Strings, so swapping login, password, operator or
        // deviceId would still compile; the order here must match the constructor.
        return new ServiceInfo(login, password, operator, deviceId, location);
    }

    /**
     * Returns absent when location data is disabled, and ServiceRequest then sends the coordinates
     * as 0 and 0. Example: with the setting off the request carries (0.0, 0.0) even if the
     * provider knows a position.
     */
    private Optional<LatLng> getLastLocation() {
        boolean locationDataEnabled = isLocationDataEnabled();
        return locationDataEnabled ? mLocationProvider.getLastLocation() : Optional.<LatLng>absent();
    }

    /**
     * Settings that cannot be loaded count as location enabled: an IllegalStateException from
     * load() or isLocationDataEnabled() yields true, so the location is then taken from the
     * provider. Any other exception reaches the make method.
     */
    private boolean isLocationDataEnabled() {
        try {
            return mSettingsStorage.load().isLocationDataEnabled();
        } catch (IllegalStateException exc) {
            return true;
        }
    }
}
