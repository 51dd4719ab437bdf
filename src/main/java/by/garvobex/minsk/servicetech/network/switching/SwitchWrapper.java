/*
 * Wraps another web service client so that every call moves to the next server when a response
 * carries the switch-to-alternate-server flag, then sends the same request again. Each interface
 * method hands its request to a matching Function that forwards it to the wrapped client, and the
 * generic request helper applies that Function and checks the result. All calls on this instance
 * share the switch streak counter. It grows with each consecutive switch and resets on any
 * unflagged response. At five the call throws instead of retrying.
 */
package by.garvobex.minsk.servicetech.network.switching;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.network.RegisterDeviceRequest;
import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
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

import com.google.common.base.Function;

import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public class SwitchWrapper implements WebServiceClient {

    private final WebServiceClient mClient;
    private final SwitchableEndpoint mEndpoint;

    /**
     * Counts consecutive flagged responses across all methods. It is not reset when the limit
     * throws, so after giving up it stays at five or more until an unflagged response arrives, and
     * the next flagged response throws without a retry.
     */
    private int mSwitchStreak = 0;

    /**
     * Each Function below lets the generic request helper call one specific client method. None
     * holds state of its own, and each reads mClient when applied.
     */
    private final Function<LoginRequest, LoginResponse> mLoginFunc = new Function<LoginRequest, LoginResponse>() {
        @Override
        public LoginResponse apply(LoginRequest request) {
            return mClient.login(request);
        }
    };

    private final Function<GetDataRequest, GetDataResponse> mGetDataFunc = new Function<GetDataRequest, GetDataResponse>() {
        @Override
        public GetDataResponse apply(GetDataRequest request) {
            return mClient.getData(request);
        }
    };

    private final Function<SendDataRequest, SendDataResponse> mSendDataFunc = new Function<SendDataRequest, SendDataResponse>() {
        @Override
        public SendDataResponse apply(SendDataRequest input) {
            return mClient.sendData(input);
        }
    };

    private final Function<AcceptEulaRequest, ServiceResponse> mAcceptEulaFunc = new Function<AcceptEulaRequest, ServiceResponse>() {
        @Override
        public ServiceResponse apply(AcceptEulaRequest input) {
            return mClient.acceptEula(input);
        }
    };

    private final Function<CheckEulaRequest, CheckEulaResponse> mCheckEulaFunc = new Function<CheckEulaRequest, CheckEulaResponse>() {
        @Override
        public CheckEulaResponse apply(CheckEulaRequest input) {
            return mClient.checkEula(input);
        }
    };

    private final Function<RegisterDeviceRequest, ServiceResponse> mRegisterDeviceFunc = new Function<RegisterDeviceRequest, ServiceResponse>() {
        @Override
        public ServiceResponse apply(RegisterDeviceRequest input) {
            return mClient.registerDevice(input);
        }
    };

    private final Function<GetEulaRequest, GetEulaResponse> mGetEulaFunc = new Function<GetEulaRequest, GetEulaResponse>() {
        @Override
        public GetEulaResponse apply(GetEulaRequest input) {
            return mClient.getEula(input);
        }
    };

    private Function<ServiceRequest, PingResponse> mPingFunc = new Function<ServiceRequest, PingResponse>() {
        @Nullable
        @Override
        public PingResponse apply(ServiceRequest request) {
            return mClient.ping(request);
        }
    };

    private Function<ResetScheduleRequest, ServiceResponse> mResetScheduleFunc = new Function<ResetScheduleRequest, ServiceResponse>() {
        @Override
        public ServiceResponse apply(ResetScheduleRequest input) {
            return mClient.resetSchedule(input);
        }
    };

    public SwitchWrapper(@NonNull SwitchableEndpoint endpoint, @NonNull WebServiceClient client) {
        mEndpoint = endpoint;
        mClient = client;
    }

    @Override
    public LoginResponse login(@Body LoginRequest request) {
        return request(mLoginFunc, request);
    }

    @Override
    public GetDataResponse getData(@Body GetDataRequest request) {
        return request(mGetDataFunc, request);
    }

    @Override
    public SendDataResponse sendData(@Body SendDataRequest request) {
        return request(mSendDataFunc, request);
    }

    @Override
    public ServiceResponse acceptEula(@Body AcceptEulaRequest request) {
        return request(mAcceptEulaFunc, request);
    }

    @Override
    public CheckEulaResponse checkEula(@Body CheckEulaRequest request) {
        return request(mCheckEulaFunc, request);
    }

    @Override
    public GetEulaResponse getEula(@Body GetEulaRequest request) {
        return request(mGetEulaFunc, request);
    }

    @Override
    public ServiceResponse registerDevice(@Body RegisterDeviceRequest request) {
        return request(mRegisterDeviceFunc, request);
    }

    /**
     * Takes two arguments, so it cannot go through the single-argument request helper. It repeats
     * the same switching and retry steps itself and resends the same file object.
     */
    @Override
    public ServiceResponse sendRawData(@Part("auth_info") ServiceRequest request, @Part("file") TypedFile file) {
        ServiceResponse response = mClient.sendRawData(request, file);
        if (processSwitching(response))
            response = sendRawData(request, file); //try again
        return response;
    }

    @Override
    public PingResponse ping(@Body ServiceRequest request) {
        return request(mPingFunc, request);
    }

    @Override
    public ServiceResponse resetSchedule(@Body ResetScheduleRequest request) {
        return request(mResetScheduleFunc, request);
    }

    /**
     * Applies func once and, if the response asked for a switch, calls itself with the same func
     * and request. Example: three flagged replies followed by a normal one make four calls, with
     * the streak going 1, 2, 3 and then back to 0, and the fourth response is returned. Recursion
     * depth is bounded because the streak check throws on the fifth consecutive switch.
     */
    private <R extends ServiceResponse, T extends ServiceRequest> R request(Function<T, R> func, T request) {
        R response = func.apply(request);
        if (processSwitching(response)) {
            response = request(func, request); //try again
        }
        return response;
    }

    private void checkSwitchStreak() {
        // Runs after the increment, so the fifth flagged response in a row throws: at most four
        // retries, five requests in all. The error carries the URL of the endpoint already
        // advanced past the last one tried.
        if (mSwitchStreak >= 5) { //give up after 5 consecutive switches
            throw RetrofitError.unexpectedError(mEndpoint.getUrl(), new IllegalStateException());
        }
    }

    /**
     * Advances the endpoint before checking the streak, so even a call that throws leaves the
     * endpoint moved on. Returns true only when the caller should retry.
     */
    private <T extends ServiceResponse> boolean processSwitching(T response) {
        boolean switched = false;
        if (response.isSwitchToAltServer()) {
            mEndpoint.next();
            mSwitchStreak++;
            checkSwitchStreak();
            switched = true;
        } else {
            mSwitchStreak = 0;
        }
        return switched;
    }

}
