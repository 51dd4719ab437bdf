/*
 * Builds a request that adds one schedule_date_utc value to the login, password, operator, device
 * id and optional location passed up to ServiceRequest.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class ResetScheduleRequest extends ServiceRequest {

    /**
     * Final and set once in the constructor; Gson writes it out under schedule_date_utc even
     * though the field is named ServiceDate.
     */
    @SerializedName("schedule_date_utc")
    private final long mServiceDateUtc;


    public ResetScheduleRequest(final String login, final String password, final String operator,
                                final String deviceId, final Optional<LatLng> location,
                                final long serviceDateUtc) {

        super(login, password, operator, deviceId, location);
        mServiceDateUtc = serviceDateUtc;
    }
}
