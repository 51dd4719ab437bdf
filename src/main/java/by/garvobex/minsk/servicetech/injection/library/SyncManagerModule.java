/*
 * Dagger module that supplies one SyncManager per component, built from the Android Context and
 * the settings and login-info storages that the included ContextModule and StorageModule provide.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.sync.SyncManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                ContextModule.class,
                StorageModule.class
        }
)
public class SyncManagerModule {

    // Singleton scope makes the component reuse the first SyncManager it builds.
    @Provides @Singleton
    public SyncManager provideSyncManager(Context context, SettingsStorage settingsStorage,
            LoginInfoStorage loginInfoStorage) {
        return new SyncManager(context, settingsStorage, loginInfoStorage);
    }

}
