/*
 * Builds a Picasso instance from three dependencies resolved on every get(): a Context, a
 * Downloader and a memory Cache, passed to PictureModule.providePicasso. The constructor only
 * stores the module and the three providers, so nothing is fetched until get(). A null result is
 * turned into a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final PictureModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Downloader> downloaderProvider;
  private final Provider<Cache> cacheProvider;

  public PictureModule_ProvidePicassoFactory(PictureModule module, Provider<Context> contextProvider, Provider<Downloader> downloaderProvider, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Picasso get() {
    // The providers are called left to right, context, downloader, cache, on each call; an
    // exception from any of them leaves get() before providePicasso runs.
    Picasso provided = module.providePicasso(contextProvider.get(), downloaderProvider.get(), cacheProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Picasso> create(PictureModule module, Provider<Context> contextProvider, Provider<Downloader> downloaderProvider, Provider<Cache> cacheProvider) {
    return new PictureModule_ProvidePicassoFactory(module, contextProvider, downloaderProvider, cacheProvider);
  }
}
