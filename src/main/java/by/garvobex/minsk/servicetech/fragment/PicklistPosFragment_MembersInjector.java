/*
 * Fills the @Inject fields of PicklistPosFragment from Dagger providers. The constructor, or
 * create, takes one Provider per field plus an injector for the Fragment supertype. injectMembers
 * first runs the supertype injector, then assigns each field from its provider's get(). Each
 * provider is asked once per injectMembers call, so whether instances are shared depends on the
 * provider's own scoping.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicklistPosFragment_MembersInjector implements MembersInjector<PicklistPosFragment> {
  /**
   * Runs before the fragment's own fields are set, so Fragment members are injected first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<Bus> mBusProvider;

  public PicklistPosFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
      Provider<PointOfSaleProvider> mPointOfSaleProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<Bus> mBusProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and throws a NullPointerException at the first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(PicklistPosFragment instance) {
    // A null instance is rejected up front instead of failing partway through the field
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // These direct assignments need the fragment's fields to stay package-visible, as they are
    // now.
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mProductStorage = mProductStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static factory equal to the constructor, passing the same arguments through unchanged.
   */
  public static MembersInjector<PicklistPosFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<PointOfSaleProvider> mPointOfSaleProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<Bus> mBusProvider) {  
    return new PicklistPosFragment_MembersInjector(supertypeInjector, mPointOfSaleProvider, mVendVisitStorageProvider, mProductStorageProvider, mSettingsStorageProvider, mLoginInfoStorageProvider, mBusProvider);
  }
}
