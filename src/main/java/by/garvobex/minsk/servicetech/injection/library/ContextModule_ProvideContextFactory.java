/*
 * Supplies the Context from ContextModule.provideContext on every get(), keeping no result of its
 * own. A null from the module is rejected with a NullPointerException, so the failure shows where
 * the Context is provided rather than in whatever consumes it.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }
}
