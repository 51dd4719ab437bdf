/*
 * Returns the Gson instance from PictureModule.provideGson on every get(), with a
 * NullPointerException in place of a null result; create() builds the factory from the module.
 */
package by.garvobex.minsk.servicetech.injection.library;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class PictureModule_ProvideGsonFactory implements Factory<Gson> {
  private final PictureModule module;

  public PictureModule_ProvideGsonFactory(PictureModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(PictureModule module) {
    return new PictureModule_ProvideGsonFactory(module);
  }
}
