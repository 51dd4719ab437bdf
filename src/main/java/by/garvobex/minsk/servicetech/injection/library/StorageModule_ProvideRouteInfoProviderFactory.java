/*
 * Supplies the SummaryProvider binding by passing the SQLiteHelperFactory from its provider to
 * StorageModule.provideRouteInfoProvider on each get, and it refuses a null result. The factory
 * caches nothing itself, so whether instances are shared depends on the module and on the provider
 * it was built with.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideRouteInfoProviderFactory implements Factory<SummaryProvider> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> factoryProvider;

  public StorageModule_ProvideRouteInfoProviderFactory(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    // These checks are plain asserts and run only when assertions are enabled; otherwise a null
    // argument shows up later as an exception at the first get.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SummaryProvider get() {
    SummaryProvider provided = module.provideRouteInfoProvider(factoryProvider.get());
    // A null from the module becomes an exception here instead of reaching the object being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SummaryProvider> create(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    return new StorageModule_ProvideRouteInfoProviderFactory(module, factoryProvider);
  }
}
