/*
 * Reads the Android ID, the device model with its OS release, and the default locale into a new
 * DeviceInfo on each load call. Nothing is stored.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import by.garvobex.minsk.servicetech.data.entity.DeviceInfo;

import java.util.Locale;

public class DefaultDeviceInfoStorage implements DeviceInfoStorage {

    private final Context mContext;

    public DefaultDeviceInfoStorage(Context context) {
        mContext = context;
    }

    /**
     * Suppresses the lint warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    @Override
    public DeviceInfo load() {
        final String anid = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, model "Pixel 4" on release "11" gives "Pixel 4 11".
        final String model = Build.MODEL + " " + Build.VERSION.RELEASE;
        // Locale.toString gives forms such as "en_US".
        final String locale = Locale.getDefault().toString();
        return new DeviceInfo(anid, model, locale);
    }
}
