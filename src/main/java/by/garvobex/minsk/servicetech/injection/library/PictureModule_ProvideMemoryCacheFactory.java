/*
 * Produces the Picasso memory Cache by passing the Context from contextProvider into
 * PictureModule.provideMemoryCache each time get() is called. A null cache is turned into a
 * NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import com.squareup.picasso.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureModule_ProvideMemoryCacheFactory implements Factory<Cache> {
  private final PictureModule module;
  private final Provider<Context> contextProvider;

  public PictureModule_ProvideMemoryCacheFactory(PictureModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // The Context is requested at call time, so each get() sees whatever contextProvider currently
    // returns.
    Cache provided = module.provideMemoryCache(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Cache> create(PictureModule module, Provider<Context> contextProvider) {
    return new PictureModule_ProvideMemoryCacheFactory(module, contextProvider);
  }
}
