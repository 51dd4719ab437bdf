/*
 * Adds a boxed retry_time_utc to ServiceResponse, left null when the reply omits it; no getter
 * reads it.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")
public class SendDataResponse extends ServiceResponse {

    @SerializedName("retry_time_utc")
    private Long mRetryTimeUtc;
}
