/*
 * Turns StorageModule.provideEulaStorage into a Factory<EulaStorage>. get() reads one SQLite
 * helper factory from its provider and hands back the module's storage, throwing rather than
 * returning null.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideEulaStorageFactory implements Factory<EulaStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  public StorageModule_ProvideEulaStorageFactory(
      StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    // These null checks run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public EulaStorage get() {
    // Each call goes back to the module and creates a new SQLiteEulaStorage; this class caches
    // nothing.
    EulaStorage provided = module.provideEulaStorage(helperFactoryProvider.get());
	if (provided == null) {
		throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	}
	return provided;
  }

  public static Factory<EulaStorage> create(
      StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideEulaStorageFactory(module, helperFactoryProvider);
  }
}
