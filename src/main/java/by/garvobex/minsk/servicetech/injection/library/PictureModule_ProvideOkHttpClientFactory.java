/*
 * Returns the OkHttpClient from PictureModule.provideOkHttpClient on every get(), rejecting null
 * with a NullPointerException; create() wraps the module in a new factory.
 */
package by.garvobex.minsk.servicetech.injection.library;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

/**
 * Only the module is stored, since the client needs no other dependency from the graph.
 */
public final class PictureModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final PictureModule module;

  public PictureModule_ProvideOkHttpClientFactory(PictureModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(PictureModule module) {
    return new PictureModule_ProvideOkHttpClientFactory(module);
  }
}
