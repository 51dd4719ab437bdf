/*
 * Wraps StorageModule.provideDriverNoteStorage as a Factory whose get() fetches the SQLite helper
 * factory and returns the module's new DriverNoteStorage, never null.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideDriverNoteStorageFactory 
	implements Factory<DriverNoteStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  public StorageModule_ProvideDriverNoteStorageFactory(
      StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public DriverNoteStorage get() {
    // No instance is kept here, so calling get() twice builds two storages; any sharing of one
    // instance is not done by this class.
    DriverNoteStorage provided =
    	module.provideDriverNoteStorage(helperFactoryProvider.get());
	if (provided == null) {
		throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	}
	return provided;
  }

  /**
   * Equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<DriverNoteStorage> create(
      StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideDriverNoteStorageFactory(module, helperFactoryProvider);
  }
}
