/*
 * Feeds StorageModule.provideChangeDayStorage through a Factory. get() reads the SQLite helper
 * factory and then the bus from their providers, passes them to the module and returns the new
 * ChangeDayServiceStateStorage.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideChangeDayStorageFactory 
	implements Factory<ChangeDayServiceStateStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;
  private final Provider<Bus> busProvider;

  public StorageModule_ProvideChangeDayStorageFactory(
      StorageModule module,
      Provider<SQLiteHelperFactory> helperFactoryProvider,
      Provider<Bus> busProvider) {
    // The asserts guard against null only when assertions are enabled; with them off, a null
    // provider surfaces as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ChangeDayServiceStateStorage get() {
    ChangeDayServiceStateStorage provided =
    	module.provideChangeDayStorage(
    		helperFactoryProvider.get(), busProvider.get());
	// A null from the module method is turned into a NullPointerException instead of being
	// returned.
	if (provided == null) {
		throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	}
	return provided;
  }

  public static Factory<ChangeDayServiceStateStorage> create(
      StorageModule module,
      Provider<SQLiteHelperFactory> helperFactoryProvider,
      Provider<Bus> busProvider) {
    return new StorageModule_ProvideChangeDayStorageFactory(module, helperFactoryProvider, busProvider);
  }
}
