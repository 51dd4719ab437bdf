/*
 * Supplies the PickListFilterStorage from StorageModule.providePickListFilterStorage, passing the
 * Context from contextProvider on every get(). A null result becomes a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.PickListFilterStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvidePickListFilterStorageFactory implements Factory<PickListFilterStorage> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvidePickListFilterStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PickListFilterStorage get() {
    // The Context is fetched at call time; the constructor stores only the module and the
    // provider.
    PickListFilterStorage provided = module.providePickListFilterStorage(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PickListFilterStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvidePickListFilterStorageFactory(module, contextProvider);
  }
}
