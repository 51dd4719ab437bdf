/*
 * Dagger members injector for the column details activity. It first lets the parent toolbar
 * activity's injector fill inherited fields, then sets the product image provider, visit storage
 * and point-of-sale provider fields from the three providers it holds. The static create method
 * builds it from those providers. Each injectMembers call asks every provider again, so whether
 * instances are shared depends on how those providers are scoped.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductImageProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColumnInfoActivity_MembersInjector implements MembersInjector<ColumnInfoActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ProductImageProvider> mProductImageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails at the first injectMembers call.
   */
  public ColumnInfoActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ProductImageProvider> mProductImageProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mProductImageProvider != null;
    this.mProductImageProvider = mProductImageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
  }

  @Override
  public void injectMembers(ColumnInfoActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so fields declared on RdmToolbarActivity are set before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mProductImageProvider = mProductImageProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
  }

  /**
   * Factory that takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<ColumnInfoActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ProductImageProvider> mProductImageProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider) {  
      return new ColumnInfoActivity_MembersInjector(supertypeInjector, mProductImageProvider, mVendVisitStorageProvider, mPointOfSaleProvider);
  }
}
