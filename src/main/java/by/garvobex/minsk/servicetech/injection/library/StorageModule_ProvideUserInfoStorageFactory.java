/*
 * Supplies the UserInfoStorage binding by calling StorageModule.provideUserInfoStorage with the
 * SQLiteHelperFactory from its provider on each get. It rejects a null result and keeps no
 * instance.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideUserInfoStorageFactory implements Factory<UserInfoStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  /**
   * Asserts run only with assertions enabled, so normally a null argument fails at the first get.
   */
  public StorageModule_ProvideUserInfoStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public UserInfoStorage get() {
    // The module is asked anew on every call, since nothing is stored here.
    UserInfoStorage provided = module.provideUserInfoStorage(helperFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserInfoStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideUserInfoStorageFactory(module, helperFactoryProvider);
  }
}
