/*
 * Supplies the Bus from BusModule.provideBus to the dependency graph, calling the module again on
 * every get() and turning a null result into a NullPointerException; create() is a static way to
 * build the factory.
 */
package by.garvobex.minsk.servicetech.injection.library;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

public final class BusModule_ProvideBusFactory implements Factory<Bus> {
  private final BusModule module;

  public BusModule_ProvideBusFactory(BusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    Bus provided = module.provideBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Bus> create(BusModule module) {
    return new BusModule_ProvideBusFactory(module);
  }
}
