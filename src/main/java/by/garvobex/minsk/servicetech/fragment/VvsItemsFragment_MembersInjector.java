/*
 * Fills the fragment's four @Inject fields for Dagger. The constructor and the static create
 * factory store one provider per field plus an injector for the Fragment supertype. Each
 * injectMembers call first runs the supertype injector and then asks every provider for a fresh
 * value. As a result, each field gets whatever its provider returns at injection time.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VvsItemsFragment_MembersInjector implements MembersInjector<VvsItemsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<Bus> mBusProvider;
  private final Provider<BarcodeParser> mBarcodeParserProvider;

  public VvsItemsFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<PointOfSaleProvider> mPointOfSaleProvider,
      Provider<Bus> mBusProvider,
      Provider<BarcodeParser> mBarcodeParserProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider shows up
    // at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;  
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;  
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;  
    assert mBarcodeParserProvider != null;
    this.mBarcodeParserProvider = mBarcodeParserProvider;
  }

  @Override
  public void injectMembers(VvsItemsFragment instance) {  
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mBarcodeParser = mBarcodeParserProvider.get();
  }

  public static MembersInjector<VvsItemsFragment> create(MembersInjector<Fragment> supertypeInjector,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<PointOfSaleProvider> mPointOfSaleProvider,
      Provider<Bus> mBusProvider,
      Provider<BarcodeParser> mBarcodeParserProvider) {  
      // Equivalent to the constructor, so callers can build the injector without naming the class.
      return new VvsItemsFragment_MembersInjector(supertypeInjector, mVendVisitStorageProvider, mPointOfSaleProvider, mBusProvider, mBarcodeParserProvider);
  }
}
