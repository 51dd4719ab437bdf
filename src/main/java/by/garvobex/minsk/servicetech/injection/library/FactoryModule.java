/*
 * Builds the one RequestFactoryImpl per component from the login, device and settings storages and
 * a location provider.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.RequestFactoryImpl;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {StorageModule.class, LocationModule.class})
public class FactoryModule {

    // Because this binding is @Singleton, the LocationProvider resolved for this call is the only
    // one the RequestFactoryImpl receives, while other injection points of LocationProvider each
    // get a new GoogleApiLocationProvider, since LocationModule is unscoped.
    @Provides
    @Singleton
    public RequestFactory provideRequestFactory(LoginInfoStorage loginInfoStorage,
                                                DeviceInfoStorage deviceInfoStorage,
                                                SettingsStorage settingsStorage,
                                                LocationProvider locationProvider) {
        return new RequestFactoryImpl(loginInfoStorage, deviceInfoStorage, settingsStorage, locationProvider);
    }
}
