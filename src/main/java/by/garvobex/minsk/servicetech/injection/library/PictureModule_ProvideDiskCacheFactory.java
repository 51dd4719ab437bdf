/*
 * Returns the DiskCache built by PictureModule.provideDiskCache, calling the module on each get()
 * and throwing a NullPointerException when it yields null.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.network.picture.DiskCache;

import dagger.internal.Factory;

public final class PictureModule_ProvideDiskCacheFactory implements Factory<DiskCache> {
  private final PictureModule module;

  public PictureModule_ProvideDiskCacheFactory(PictureModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DiskCache get() {
    // This factory holds no cached instance; whether repeated calls share one cache depends only
    // on the module.
    DiskCache provided = module.provideDiskCache();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiskCache> create(PictureModule module) {
    return new PictureModule_ProvideDiskCacheFactory(module);
  }
}
