/*
 * Supplies a WifiConnectionChecker by giving the Context from contextProvider to
 * PictureModule.provideWifiConnectionChecker on every get(). A null result is turned into a
 * NullPointerException rather than returned.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureModule_ProvideWifiConnectionCheckerFactory implements Factory<WifiConnectionChecker> {
  private final PictureModule module;
  private final Provider<Context> contextProvider;

  public PictureModule_ProvideWifiConnectionCheckerFactory(PictureModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiConnectionChecker get() {
    // The Context is fetched on each call, not at construction, so this factory stores only
    // references.
    WifiConnectionChecker provided = module.provideWifiConnectionChecker(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WifiConnectionChecker> create(PictureModule module, Provider<Context> contextProvider) {
    return new PictureModule_ProvideWifiConnectionCheckerFactory(module, contextProvider);
  }
}
