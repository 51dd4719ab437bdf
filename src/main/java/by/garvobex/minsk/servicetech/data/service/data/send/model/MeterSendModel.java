/*
 * Gson-mapped meter reading: a name, an int value and an optional test value.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class MeterSendModel {
    @SerializedName("meter_name")
    private String mMeterName;
    @SerializedName("meter_value")
    private int mMeterValue;

    public MeterSendModel(String meterName, int meterValue, Integer meterTest) {
        mMeterName = meterName;
        mMeterValue = meterValue;
        this.mMeterTest = meterTest;
    }

    /**
     * Declared as a boxed Integer, so a missing test value stays null instead of becoming zero as
     * meter_value would.
     */
    @SerializedName("meter_test")
    private Integer mMeterTest;


}
