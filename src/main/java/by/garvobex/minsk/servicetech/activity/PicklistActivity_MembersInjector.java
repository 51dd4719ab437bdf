/*
 * Injects a PicklistActivity. The supertype injector fills the RdmToolbarActivity members first.
 * Then six fields get the schedule storage, point-of-sale provider, product storage, pick-list
 * filter storage, event bus and barcode parser from their providers. The constructor keeps the
 * providers and the static create builds the same object, so one injector serves every activity
 * instance it is handed.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.PickListFilterStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicklistActivity_MembersInjector implements MembersInjector<PicklistActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<PickListFilterStorage> mPickListFilterStorageProvider;
  private final Provider<Bus> mBusProvider;
  private final Provider<BarcodeParser> mBarcodeParserProvider;

  public PicklistActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<ProductStorage> mProductStorageProvider, Provider<PickListFilterStorage> mPickListFilterStorageProvider, Provider<Bus> mBusProvider, Provider<BarcodeParser> mBarcodeParserProvider) {  
    // These are assert-only checks; with assertions off, a null provider surfaces as a
    // NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mPickListFilterStorageProvider != null;
    this.mPickListFilterStorageProvider = mPickListFilterStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mBarcodeParserProvider != null;
    this.mBarcodeParserProvider = mBarcodeParserProvider;
  }

  @Override
  public void injectMembers(PicklistActivity instance) {  
    // A null activity is rejected before the base injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first, then the six fields below in the order the providers are
    // listed.
    supertypeInjector.injectMembers(instance);
    // Each call takes a new get() from its provider, so whether two activities share a storage or
    // parser depends on how that provider is bound.
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mProductStorage = mProductStorageProvider.get();
    instance.mPickListFilterStorage = mPickListFilterStorageProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mBarcodeParser = mBarcodeParserProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the supertype injector and the six
   * providers in the same order.
   */
  public static MembersInjector<PicklistActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<ProductStorage> mProductStorageProvider, Provider<PickListFilterStorage> mPickListFilterStorageProvider, Provider<Bus> mBusProvider, Provider<BarcodeParser> mBarcodeParserProvider) {  
      return new PicklistActivity_MembersInjector(supertypeInjector, mScheduleStorageProvider, mPointOfSaleProvider, mProductStorageProvider, mPickListFilterStorageProvider, mBusProvider, mBarcodeParserProvider);
  }
}
