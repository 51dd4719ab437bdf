/*
 * Wraps an end-of-day time, already formatted as a string, under eod_datetime_utc, and the
 * constructor does no parsing or checking.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class EodSendModel {
    @SerializedName("eod_datetime_utc")
    private String mEodDateTimeUtc;

    public EodSendModel(String eodDateTimeUtc) {
        mEodDateTimeUtc = eodDateTimeUtc;
    }
}
