/*
 * Supplies ProductPictureLoader through a Factory by calling
 * PictureModule.provideProductPictureLoader with the Wi-Fi checker and Picasso from their
 * providers, and refuses a null result.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureModule_ProvideProductPictureLoaderFactory 
	implements Factory<ProductPictureLoader> {
  private final PictureModule module;
  private final Provider<WifiConnectionChecker> connectionCheckerProvider;
  private final Provider<Picasso> picassoProvider;

  public PictureModule_ProvideProductPictureLoaderFactory(
      PictureModule module,
      Provider<WifiConnectionChecker> connectionCheckerProvider,
      Provider<Picasso> picassoProvider) {
    assert module != null;
    this.module = module;
    assert connectionCheckerProvider != null;
    this.connectionCheckerProvider = connectionCheckerProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ProductPictureLoader get() {
    // Nothing is stored between calls, so each get() makes a new loader; the checker and Picasso
    // it receives are whatever their providers hand out.
    ProductPictureLoader provided =
    	module.provideProductPictureLoader(
    		connectionCheckerProvider.get(), picassoProvider.get());
	// Turning null into a NullPointerException upholds the non-null contract of the provider
	// method.
	if (provided == null) {
		throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
	}
	return provided;
  }

  public static Factory<ProductPictureLoader> create(
      PictureModule module,
      Provider<WifiConnectionChecker> connectionCheckerProvider,
      Provider<Picasso> picassoProvider) {
    return new PictureModule_ProvideProductPictureLoaderFactory(module, connectionCheckerProvider, picassoProvider);
  }
}
