/*
 * Supplies the DexDeviceStorage binding by passing the Context from its provider to
 * StorageModule.providesDexDeviceStorage on each get. It refuses a null result and caches nothing.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvidesDexDeviceStorageFactory implements Factory<DexDeviceStorage> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesDexDeviceStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DexDeviceStorage get() {
    // The context is fetched anew on each call, and the module is asked again every time.
    DexDeviceStorage provided = module.providesDexDeviceStorage(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DexDeviceStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvidesDexDeviceStorageFactory(module, contextProvider);
  }
}
