/*
 * Builds a LocationProvider by passing the Context from contextProvider into
 * LocationModule.provideLocationProvider on each get(). The constructor only stores the module and
 * the provider, so no Context is fetched until get() runs. A null result is turned into a
 * NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final LocationModule module;
  private final Provider<Context> contextProvider;

  public LocationModule_ProvideLocationProviderFactory(LocationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    // The context is fetched first on every call; an exception from the context provider
    // propagates out before the module is reached.
    LocationProvider provided = module.provideLocationProvider(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationProvider> create(LocationModule module, Provider<Context> contextProvider) {
    return new LocationModule_ProvideLocationProviderFactory(module, contextProvider);
  }
}
