/*
 * Builds a Retrofit proxy for WebServiceClient over a given endpoint with a Gson converter, and
 * exposes it behind the same interface by forwarding every call to that proxy. All setup happens
 * in the constructor, so an instance is ready as soon as it is built and needs no further calls in
 * any order.
 */
package by.garvobex.minsk.servicetech.network;

import by.garvobex.minsk.servicetech.network.eula.AcceptEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.CheckEulaResponse;
import by.garvobex.minsk.servicetech.network.eula.GetEulaRequest;
import by.garvobex.minsk.servicetech.network.eula.GetEulaResponse;
import by.garvobex.minsk.servicetech.network.json.GetDataRequest;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;
import by.garvobex.minsk.servicetech.network.json.ResetScheduleRequest;
import by.garvobex.minsk.servicetech.network.json.SendDataRequest;
import by.garvobex.minsk.servicetech.network.json.SendDataResponse;
import by.garvobex.minsk.servicetech.network.login.LoginRequest;
import by.garvobex.minsk.servicetech.network.login.LoginResponse;
import by.garvobex.minsk.servicetech.network.ping.PingResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

public class WebServiceClientImpl implements WebServiceClient {

  private static final String TAG = WebServiceClientImpl.class.getSimpleName();
  /**
   * Set once in the constructor; volatile makes the assigned proxy visible to threads other than
   * the one that built this object.
   */
  private volatile WebServiceClient mWebServiceClientInnerImpl;

  public WebServiceClientImpl(Endpoint endpoint) {
    Gson gson = new GsonBuilder()
        .disableHtmlEscaping()
        .registerTypeAdapter(String.class, new StringTypeAdapter())
        .create();

    // GsonConverter makes this one Gson both write every request body and parse every response.
    RestAdapter.Builder builder = new RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setConverter(new GsonConverter(gson));

    // full request logging only for debug builds
    if ("release".equalsIgnoreCase("debug")) {
      builder.setLogLevel(RestAdapter.LogLevel.FULL);
    }

    RestAdapter restAdapter = builder.build();
    // The proxy turns each annotated interface method into an HTTP call, and it is the only object
    // here that talks to the network.
    mWebServiceClientInnerImpl = restAdapter.create(WebServiceClient.class);
  }

  /**
   * Each override passes its arguments through unchanged. Retrofit reports network or HTTP
   * failures by throwing RetrofitError, which reaches the caller because nothing here catches it.
   */
  @Override
  public LoginResponse login(LoginRequest loginRequest) {
    return mWebServiceClientInnerImpl.login(loginRequest);
  }

  @Override
  public GetDataResponse getData(GetDataRequest getDataRequest) {
    return mWebServiceClientInnerImpl.getData(getDataRequest);
  }

  @Override
  public SendDataResponse sendData(SendDataRequest sendDataRequest) {
    return mWebServiceClientInnerImpl.sendData(sendDataRequest);
  }

  @Override
  public ServiceResponse acceptEula(AcceptEulaRequest acceptEulaRequest) {
    return mWebServiceClientInnerImpl.acceptEula(acceptEulaRequest);
  }

  @Override
  public CheckEulaResponse checkEula(CheckEulaRequest checkEulaRequest) {
    return mWebServiceClientInnerImpl.checkEula(checkEulaRequest);
  }

  @Override
  public GetEulaResponse getEula(GetEulaRequest getEulaRequest) {
    return mWebServiceClientInnerImpl.getEula(getEulaRequest);
  }

  @Override
  public ServiceResponse registerDevice(RegisterDeviceRequest registerDeviceRequest) {
    return mWebServiceClientInnerImpl.registerDevice(registerDeviceRequest);
  }

  @Override
  public ServiceResponse sendRawData(ServiceRequest authInfo, TypedFile data) {
    return mWebServiceClientInnerImpl.sendRawData(authInfo, data);
  }

  @Override
  public PingResponse ping(ServiceRequest authInfo) {
    return mWebServiceClientInnerImpl.ping(authInfo);
  }

  @Override
  public ServiceResponse resetSchedule(ResetScheduleRequest resetScheduleRequest) {
    return mWebServiceClientInnerImpl.resetSchedule(resetScheduleRequest);
  }
}
