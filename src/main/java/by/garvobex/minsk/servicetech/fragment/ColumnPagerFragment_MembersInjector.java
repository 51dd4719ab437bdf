/*
 * Fills the @Inject fields of ColumnPagerFragment from Dagger providers. The constructor, also
 * reached through create, keeps one Provider per field plus an injector for the Fragment
 * supertype. injectMembers runs the supertype injector first, then assigns each field from a fresh
 * Provider.get() call. The fields it writes are package-private in the fragment, which is why this
 * class sits in the same package.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColumnPagerFragment_MembersInjector implements MembersInjector<ColumnPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<Bus> mBusProvider;

  public ColumnPagerFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<Bus> mBusProvider) {  
    // These asserts run only with Java assertions enabled. Otherwise a null provider is stored and
    // fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(ColumnPagerFragment instance) {  
    // A null target throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so members declared above ColumnPagerFragment are set
    // before its own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share an instance depends on each
    // provider's scope.
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ColumnPagerFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<Bus> mBusProvider) {  
      return new ColumnPagerFragment_MembersInjector(supertypeInjector, mPointOfSaleProvider, mVendVisitStorageProvider, mSettingsStorageProvider, mLoginInfoStorageProvider, mBusProvider);
  }
}
