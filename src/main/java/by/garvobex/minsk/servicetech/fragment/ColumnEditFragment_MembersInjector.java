/*
 * Fills the dependency fields of a ColumnEditFragment from providers. The Fragment supertype
 * injector runs first, and then one instance is taken from each of the six providers and assigned
 * to its matching field. The constructor and the static create factory only store the injector and
 * the providers. injectMembers does all the work, can be called repeatedly, and asks every
 * provider again on each call.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColumnEditFragment_MembersInjector implements MembersInjector<ColumnEditFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<BarcodeParser> mBarcodeParserProvider;
  private final Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider;
  private final Provider<ProductPictureLoader> mProductPictureLoaderProvider;
  private final Provider<Bus> busProvider;

  public ColumnEditFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<BarcodeParser> mBarcodeParserProvider,
      Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider,
      Provider<ProductPictureLoader> mProductPictureLoaderProvider,
      Provider<Bus> busProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mBarcodeParserProvider != null;
    this.mBarcodeParserProvider = mBarcodeParserProvider;
    assert mProductPictureConfigStorageProvider != null;
    this.mProductPictureConfigStorageProvider = mProductPictureConfigStorageProvider;
    assert mProductPictureLoaderProvider != null;
    this.mProductPictureLoaderProvider = mProductPictureLoaderProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(ColumnEditFragment instance) {
    // Rejects a null fragment before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the fragment's own fields, so both injectors run on one
    // call.
    supertypeInjector.injectMembers(instance);
    // Whether each call receives a fresh instance or a shared one depends on how the provider is
    // bound.
    instance.mProductStorage = mProductStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mBarcodeParser = mBarcodeParserProvider.get();
    instance.mProductPictureConfigStorage = mProductPictureConfigStorageProvider.get();
    instance.mProductPictureLoader = mProductPictureLoaderProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor and simply forwards them.
   */
  public static MembersInjector<ColumnEditFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<BarcodeParser> mBarcodeParserProvider,
      Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider,
      Provider<ProductPictureLoader> mProductPictureLoaderProvider,
      Provider<Bus> busProvider) {  
      return new ColumnEditFragment_MembersInjector(supertypeInjector, mProductStorageProvider, mSettingsStorageProvider, mBarcodeParserProvider, mProductPictureConfigStorageProvider, mProductPictureLoaderProvider, busProvider);
  }
}
