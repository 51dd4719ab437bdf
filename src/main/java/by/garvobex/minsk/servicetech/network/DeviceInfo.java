/*
 * Gson payload whose device_type field starts as "android".
 */
package by.garvobex.minsk.servicetech.network;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("device_type")
    String mDeviceType = "android";
}
