/*
 * Declares the server's remote calls as a Retrofit 1 interface. Each method POSTs to the path in
 * its annotation, relative to the endpoint given to WebServiceClientImpl, and sends its argument
 * as the request body through the configured converter. It returns the reply parsed into the
 * declared type. Calls are synchronous, so each one blocks the calling thread until the response
 * arrives or the call fails.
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

import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface WebServiceClient {

  @POST("/login")
  LoginResponse login(@Body LoginRequest loginRequest);

  @POST("/getdata")
  GetDataResponse getData(@Body GetDataRequest getDataRequest);

  @POST("/senddata")
  SendDataResponse sendData(@Body SendDataRequest sendDataRequest);

  @POST("/accepteula")
  ServiceResponse acceptEula(@Body AcceptEulaRequest acceptEulaRequest);

  @POST("/checkeula")
  CheckEulaResponse checkEula(@Body CheckEulaRequest checkEulaRequest);

  @POST("/geteula")
  GetEulaResponse getEula(@Body GetEulaRequest getEulaRequest);

  @POST("/regdevice")
  ServiceResponse registerDevice(@Body RegisterDeviceRequest registerDeviceRequest);

  @POST("/resetschedule")
  ServiceResponse resetSchedule(@Body ResetScheduleRequest resetScheduleRequest);

  /**
   * Ping carries only the base ServiceRequest fields, with no extra payload of its own.
   */
  @POST("/ping")
  PingResponse ping(@Body ServiceRequest authInfo);

  /**
   * Multipart upload: the auth_info part goes through the converter as JSON, while the file part
   * streams the TypedFile's bytes with its own MIME type.
   */
  @Multipart
  @POST("/transferdb")
  ServiceResponse sendRawData(@Part("auth_info") ServiceRequest authInfo, @Part("file")
  TypedFile data);
}
