/*
 * Supplies the SendDataStatisticStorage binding by calling
 * StorageModule.provideSendDataStatisticStorage with the helper factory from its provider on each
 * get. It refuses a null result and keeps no instance, so each get asks the module anew.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideSendDataStatisticStorageFactory implements Factory<SendDataStatisticStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  public StorageModule_ProvideSendDataStatisticStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    // Checked only when assertions are enabled; otherwise a null provider surfaces as an exception
    // inside get.
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public SendDataStatisticStorage get() {
    // The helper factory is fetched on every call, so this factory never holds on to one between
    // gets.
    SendDataStatisticStorage provided = module.provideSendDataStatisticStorage(helperFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SendDataStatisticStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideSendDataStatisticStorageFactory(module, helperFactoryProvider);
  }
}
