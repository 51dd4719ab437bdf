/*
 * Reads and writes the primary and alternate server URLs in the network_config shared preferences
 * file. Nothing is cached, so every load reads the file.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.Context;
import android.content.SharedPreferences;

import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;

public class SPNetworkConfigStorage implements NetworkConfigStorage {
    private final String SP_NAME = "network_config";

    private final String SP_KEY_PRIMARY_URL = "primary_url";
    private final String SP_KEY_ALTERNATE_URL = "alternate_url";

    private final Context mContext;

    public SPNetworkConfigStorage(final Context context) {
        mContext = context;
    }

    @Override
    public NetworkConfig load() {
        final SharedPreferences sp = getSharedPreferences();

        final NetworkConfig defaultConfig = NetworkConfig.getDefault();

        // Each key falls back separately to the value from NetworkConfig.getDefault(). A file that
        // holds only the primary URL still yields the default alternate URL.
        final String primaryUrl = sp.getString(SP_KEY_PRIMARY_URL, defaultConfig.getPrimaryUrl());
        final String alternateUrl = sp.getString(SP_KEY_ALTERNATE_URL, defaultConfig.getAlternateUrl());

        return new NetworkConfig(primaryUrl, alternateUrl);
    }

    @Override
    public void save(final NetworkConfig config) {
        final SharedPreferences sp = getSharedPreferences();

        // Both URLs go through one editor and one commit, so they are written together and
        // synchronously.
        sp.edit()
          .putString(SP_KEY_PRIMARY_URL, config.getPrimaryUrl())
          .putString(SP_KEY_ALTERNATE_URL, config.getAlternateUrl())
          .commit();
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
