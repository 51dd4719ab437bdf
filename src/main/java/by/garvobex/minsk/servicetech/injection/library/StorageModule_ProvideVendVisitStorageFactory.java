/*
 * Supplies the VendVisitStorage binding by passing the SQLiteHelperFactory and event bus from its
 * providers to StorageModule.provideVendVisitStorage on each get. It refuses a null result and
 * keeps nothing, so each get builds through the module again.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideVendVisitStorageFactory implements Factory<VendVisitStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;
  private final Provider<Bus> eventBusProvider;

  public StorageModule_ProvideVendVisitStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<Bus> eventBusProvider) {
    // These checks are plain asserts and only run with assertions enabled; otherwise a null
    // provider fails at the first get.
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public VendVisitStorage get() {
    // The helper factory is fetched before the bus, in the order of the module method's
    // parameters.
    VendVisitStorage provided = module.provideVendVisitStorage(helperFactoryProvider.get(), eventBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VendVisitStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<Bus> eventBusProvider) {
    return new StorageModule_ProvideVendVisitStorageFactory(module, helperFactoryProvider, eventBusProvider);
  }
}
