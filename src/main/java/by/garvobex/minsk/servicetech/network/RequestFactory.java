/*
 * Declares a builder for each request type the network layer sends. In RequestFactoryImpl every
 * method fills in the device id and location itself. The overloads without credential parameters
 * also take login, password and operator from stored login info, so callers supply only what is
 * specific to the request.
 */
package by.garvobex.minsk.servicetech.network;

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

public interface RequestFactory {

    ServiceRequest makeServiceRequest();

    RegisterDeviceRequest makeRegisterDeviceRequest(String regId);

    AcceptEulaRequest makeAcceptEulaRequest(String eulaVersion);

    CheckEulaRequest makeCheckEulaRequest();

    /**
     * Credentials come from the caller rather than from stored login info; the device id and
     * location are still filled in.
     */
    CheckEulaRequest makeCheckEulaRequest(String login, String password, String operator);

    GetEulaRequest makeGetEulaRequest();
	
	GetEulaRequest makeGetEulaRequest(String login, String password, String operator);

    /**
     * lastCallUtc is a boxed Long, so unlike serviceDateUtc it can be passed as null.
     */
    GetDataRequest makeGetDataRequest(long serviceDateUtc, Long lastCallUtc, String recordVersions);

    /**
     * This is the only form of this request, so the caller always supplies the credentials.
     */
    ResetScheduleRequest makeResetScheduleRequest(String login, String password, String operator, long serviceDateUtc);

    /**
     * All the models are passed through unchanged, next to the stored credentials.
     */
    SendDataRequest makeSendDataRequest(long scheduleDateUtc, EodSendModel endOfDay,
            SodSendModel startOfDay, Iterable<NoteSendModel> notes,
            SettingsSendModel settingsSendModel, Iterable<VendVisitSendModel> vendVisits,
            Iterable<ExceptionSendModel> exceptions, Iterable<DebugDataSendModel> debugData,
            Iterable<DexDebugSendModel> dexDebug);

    LoginRequest makeLoginRequest(String login, String password, String operator, String makeModel,
            String language, String appVersion);

    /**
     * Builds the same request as the six-argument form, with credentials read from stored login
     * info.
     */
    LoginRequest makeLoginRequest(String makeModel, String language, String appVersion);

    PictureRequest makePictureRequest(String imageKey);
}
