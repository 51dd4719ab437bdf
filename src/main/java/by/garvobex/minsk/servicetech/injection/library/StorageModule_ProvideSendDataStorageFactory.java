/*
 * Supplies the SendDataStorage binding, which depends on three other storage bindings in addition
 * to the SQLiteHelperFactory. On each get it asks the helper factory, vend visit, driver note and
 * statistic providers in that order and passes what they return to
 * StorageModule.provideSendDataStorage. A null from the module is turned into an exception, and
 * nothing is cached here.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideSendDataStorageFactory implements Factory<SendDataStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;
  private final Provider<VendVisitStorage> vendVisitStorageProvider;
  private final Provider<DriverNoteStorage> driverNoteStorageProvider;
  private final Provider<SendDataStatisticStorage> sendDataStatisticStorageProvider;

  /**
   * Each provider is stored as given; the assert checks run only when assertions are enabled, so a
   * null provider is otherwise caught only when get calls it.
   */
  public StorageModule_ProvideSendDataStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<VendVisitStorage> vendVisitStorageProvider, Provider<DriverNoteStorage> driverNoteStorageProvider, Provider<SendDataStatisticStorage> sendDataStatisticStorageProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
    assert vendVisitStorageProvider != null;
    this.vendVisitStorageProvider = vendVisitStorageProvider;
    assert driverNoteStorageProvider != null;
    this.driverNoteStorageProvider = driverNoteStorageProvider;
    assert sendDataStatisticStorageProvider != null;
    this.sendDataStatisticStorageProvider = sendDataStatisticStorageProvider;
  }

  @Override
  public SendDataStorage get() {
    // All four providers are asked every time get runs, so the storages passed in are new ones on
    // each call unless those providers themselves reuse instances. The argument order has to match
    // the module method's parameters.
    SendDataStorage provided = module.provideSendDataStorage(helperFactoryProvider.get(), vendVisitStorageProvider.get(), driverNoteStorageProvider.get(), sendDataStatisticStorageProvider.get());
    // A null from the module becomes an exception here instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SendDataStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<VendVisitStorage> vendVisitStorageProvider, Provider<DriverNoteStorage> driverNoteStorageProvider, Provider<SendDataStatisticStorage> sendDataStatisticStorageProvider) {
    return new StorageModule_ProvideSendDataStorageFactory(module, helperFactoryProvider, vendVisitStorageProvider, driverNoteStorageProvider, sendDataStatisticStorageProvider);
  }
}
