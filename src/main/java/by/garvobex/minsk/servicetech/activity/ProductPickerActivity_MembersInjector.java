/*
 * Fills the product picker's three injected fields when the dependency graph injects the activity.
 * The base toolbar activity's injector runs first, then product storage, settings storage and the
 * barcode parser are each taken from their own provider. create is the static factory that wires
 * the base injector and the three providers together.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductPickerActivity_MembersInjector implements MembersInjector<ProductPickerActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<BarcodeParser> mBarcodeParserProvider;

  /**
   * Every argument is asserted non-null, but the asserts only run when assertions are enabled.
   * Otherwise a null provider is kept and fails on the first injection.
   */
  public ProductPickerActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ProductStorage> mProductStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<BarcodeParser> mBarcodeParserProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mBarcodeParserProvider != null;
    this.mBarcodeParserProvider = mBarcodeParserProvider;
  }

  @Override
  public void injectMembers(ProductPickerActivity instance) {  
    // A null activity fails immediately with this message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first. Then each provider's get() supplies a value for every
    // injection, and whether that value is new or shared depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.mProductStorage = mProductStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mBarcodeParser = mBarcodeParserProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<ProductPickerActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ProductStorage> mProductStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<BarcodeParser> mBarcodeParserProvider) {  
      return new ProductPickerActivity_MembersInjector(supertypeInjector, mProductStorageProvider, mSettingsStorageProvider, mBarcodeParserProvider);
  }
}
