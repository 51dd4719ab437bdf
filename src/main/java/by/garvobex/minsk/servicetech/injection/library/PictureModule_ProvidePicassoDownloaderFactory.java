/*
 * Adapts PictureModule.providePicassoDownloader to a Factory<Downloader>. It holds the module and
 * one Provider per parameter, and get() pulls each dependency, calls the module method and rejects
 * a null result. The static create method only wraps the constructor.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;

import com.google.gson.Gson;
import com.squareup.picasso.Downloader;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PictureModule_ProvidePicassoDownloaderFactory implements Factory<Downloader> {
  private final PictureModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<DiskCache> cacheProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<NetworkConfigStorage> networkConfigStorageProvider;
  private final Provider<RequestFactory> requestFactoryProvider;

  public PictureModule_ProvidePicassoDownloaderFactory(
      PictureModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<DiskCache> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkConfigStorage> networkConfigStorageProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    // These asserts check for null only when assertions are enabled at run time; otherwise a null
    // provider is stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert networkConfigStorageProvider != null;
    this.networkConfigStorageProvider = networkConfigStorageProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  @Override
  public Downloader get() {
    // Providers are read left to right in parameter order on every call, and this class keeps no
    // result, so each get() yields a new SwitchableDownloader unless a caller caches it.
    Downloader provided =
        module.providePicassoDownloader(
                clientProvider.get(),
                cacheProvider.get(),
                gsonProvider.get(),
                networkConfigStorageProvider.get(),
                requestFactoryProvider.get());
    // A null from the module method becomes a NullPointerException here, so callers of get() never
    // receive null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor, but typed as the Factory interface.
   */
  public static Factory<Downloader> create(
      PictureModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<DiskCache> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkConfigStorage> networkConfigStorageProvider,
      Provider<RequestFactory> requestFactoryProvider) {
    return new PictureModule_ProvidePicassoDownloaderFactory(
        module,
        clientProvider,
        cacheProvider,
        gsonProvider,
        networkConfigStorageProvider,
        requestFactoryProvider);
  }
}
