/*
 * Supplies the DisplayRulesStorage binding: each get takes an event bus and an SQLiteHelperFactory
 * from the two providers and passes them to StorageModule.provideScheduleDisplayRulesProvider,
 * rejecting a null result. Nothing is cached, so every get calls the module again.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideScheduleDisplayRulesProviderFactory implements Factory<DisplayRulesStorage> {
  private final StorageModule module;
  private final Provider<Bus> eventBusProvider;
  private final Provider<SQLiteHelperFactory> factoryProvider;

  public StorageModule_ProvideScheduleDisplayRulesProviderFactory(StorageModule module, Provider<Bus> eventBusProvider, Provider<SQLiteHelperFactory> factoryProvider) {
    // Plain asserts only run with assertions enabled; without them a null provider fails at the
    // first get instead of here.
    assert module != null;
    this.module = module;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DisplayRulesStorage get() {
    // Arguments are evaluated left to right, so the bus is fetched before the helper factory, and
    // their order must match the module method's parameters.
    DisplayRulesStorage provided = module.provideScheduleDisplayRulesProvider(eventBusProvider.get(), factoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisplayRulesStorage> create(StorageModule module, Provider<Bus> eventBusProvider, Provider<SQLiteHelperFactory> factoryProvider) {
    return new StorageModule_ProvideScheduleDisplayRulesProviderFactory(module, eventBusProvider, factoryProvider);
  }
}
