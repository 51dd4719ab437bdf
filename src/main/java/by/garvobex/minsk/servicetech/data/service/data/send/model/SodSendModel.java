/*
 * Wraps a start-of-day time, already formatted as a string, under sod_datetime_utc without parsing
 * it.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class SodSendModel {
    @SerializedName("sod_datetime_utc")
    private String mSodDateTimeUtc;

    public SodSendModel(String sodDateTimeUtc) {
        mSodDateTimeUtc = sodDateTimeUtc;
    }
}
