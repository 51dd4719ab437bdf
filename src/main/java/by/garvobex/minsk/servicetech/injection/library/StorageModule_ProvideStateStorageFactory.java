/*
 * Supplies the GetDataServiceStateStorage binding by passing the Context from its provider to
 * StorageModule.provideStateStorage on each get. It rejects a null result. This storage is built
 * from the context alone and does not use the SQLite helper factory.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideStateStorageFactory implements Factory<GetDataServiceStateStorage> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideStateStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GetDataServiceStateStorage get() {
    // The context is fetched on each call, and the module is asked again each time, because this
    // factory caches nothing.
    GetDataServiceStateStorage provided = module.provideStateStorage(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetDataServiceStateStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideStateStorageFactory(module, contextProvider);
  }
}
