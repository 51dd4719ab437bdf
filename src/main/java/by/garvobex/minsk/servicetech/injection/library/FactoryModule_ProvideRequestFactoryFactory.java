/*
 * Supplies RequestFactory to the graph: the constructor stores the FactoryModule and four
 * dependency providers, and get() resolves all four and hands them to provideRequestFactory. This
 * class keeps no instance itself, so each call to get() builds a new RequestFactoryImpl.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FactoryModule_ProvideRequestFactoryFactory
    implements Factory<RequestFactory> {
  private final FactoryModule module;

  private final Provider<LoginInfoStorage> loginInfoStorageProvider;

  private final Provider<DeviceInfoStorage> deviceInfoStorageProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  /**
   * Unlike the other fields its name lacks a Provider suffix, but it is still a Provider of
   * LocationProvider, asked again on each get().
   */
  private final Provider<LocationProvider> locationProvider;

  public FactoryModule_ProvideRequestFactoryFactory(
      FactoryModule module,
      Provider<LoginInfoStorage> loginInfoStorageProvider,
      Provider<DeviceInfoStorage> deviceInfoStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<LocationProvider> locationProvider) {
    // Checked only when assertions are enabled; otherwise a null argument is stored and surfaces
    // as an exception in get().
    assert module != null;
    this.module = module;
    assert loginInfoStorageProvider != null;
    this.loginInfoStorageProvider = loginInfoStorageProvider;
    assert deviceInfoStorageProvider != null;
    this.deviceInfoStorageProvider = deviceInfoStorageProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
  }

  @Override
  public RequestFactory get() {  
    // Java evaluates arguments left to right, so the providers are asked in the order login info,
    // device info, settings, location; if one of them throws, the later ones are never called and
    // no RequestFactory is made.
    RequestFactory provided = module.provideRequestFactory(loginInfoStorageProvider.get(), deviceInfoStorageProvider.get(), settingsStorageProvider.get(), locationProvider.get());
    // Enforces the non-null contract of the binding, since provideRequestFactory is not marked
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestFactory> create(
      FactoryModule module,
      Provider<LoginInfoStorage> loginInfoStorageProvider,
      Provider<DeviceInfoStorage> deviceInfoStorageProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<LocationProvider> locationProvider) {  
    return new FactoryModule_ProvideRequestFactoryFactory(module, loginInfoStorageProvider, deviceInfoStorageProvider, settingsStorageProvider, locationProvider);
  }
}
