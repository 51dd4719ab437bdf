/*
 * Stores the ProductPictureConfig as its integer value in a private SharedPreferences file and
 * rebuilds it through ProductPictureConfig.of on load.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.content.Context;
import android.content.SharedPreferences;

import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;

public class ProductPictureConfigStorageImpl implements ProductPictureConfigStorage {

    private static final String PREFERENCES_NAME = "ProductPictureConfigPref";
    private static final String KEY_CONFIG = "config";

    private final SharedPreferences sharedPreferences;

    public ProductPictureConfigStorageImpl(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public ProductPictureConfig load() {
        // Passes -1 to of when nothing was saved, so the result on a fresh install depends on how
        // of maps -1.
        int value = sharedPreferences.getInt(KEY_CONFIG, -1);
        return ProductPictureConfig.of(value);
    }

    @Override
    public void save(ProductPictureConfig config) {
        final int value = config.getValue();
        // commit writes synchronously on the calling thread, so the value is on disk when save
        // returns; its boolean result is ignored.
        sharedPreferences.edit().putInt(KEY_CONFIG, value).commit();
    }
}
