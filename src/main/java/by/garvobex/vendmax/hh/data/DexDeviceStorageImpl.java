/*
 * Keeps one DexDevice in a private SharedPreferences file, with one key per field and the type
 * saved as its toInt code. putDevice overwrites whatever was stored before. getDevice rebuilds the
 * device and returns absent when no address is stored. getInstance caches a single instance built
 * on the application context.
 */
package by.garvobex.vendmax.hh.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;

public class DexDeviceStorageImpl implements DexDeviceStorage {

    private static final String SP_NAME = "dex_device_prefs";
    private static final String SP_KEY_ADDRESS = "address";
    private static final String SP_KEY_TYPE = "type";
    private static final String SP_KEY_NAME = "name";
    private static final String SP_KEY_SPECIAL = "special";

    private final Context mContext;
    private static DexDeviceStorage sInstance;

    public DexDeviceStorageImpl(Context context) {
        mContext = context;
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Optional<DexDevice> getDevice() {
        SharedPreferences prefs = getSharedPreferences();
        String address = prefs.getString(SP_KEY_ADDRESS, null);
        // A missing type key reads as 0, which is SPP. A stored integer other than 0 or 1 makes
        // ofInt throw here.
        DexDevice.Type type = DexDevice.Type.ofInt(prefs.getInt(SP_KEY_TYPE, 0));
        String name = prefs.getString(SP_KEY_NAME, null);
        boolean special = prefs.getBoolean(SP_KEY_SPECIAL, false);
        // Whether a device exists depends only on the address key, so a device can come back with
        // a null name.
        return address == null
                ? Optional.<DexDevice>absent()
                : Optional.of(DexDevice.of(address, name, type, special));
    }

    @Override
    public void putDevice(DexDevice dexDevice) {
        getSharedPreferences()
                .edit()
                .putString(SP_KEY_ADDRESS, dexDevice.getAddress())
                .putInt(SP_KEY_TYPE, dexDevice.getType().toInt())
                .putString(SP_KEY_NAME, dexDevice.getName())
                .putBoolean(SP_KEY_SPECIAL, dexDevice.isSpecialDevice())
                .commit();
    }

    public static DexDeviceStorage getInstance(Context context) {
        if (sInstance == null) {
            // The application context lives as long as the static cache, so the caller's own
            // context is not kept alive by it.
            sInstance = new DexDeviceStorageImpl(context.getApplicationContext());
        }
        return sInstance;
    }
}
