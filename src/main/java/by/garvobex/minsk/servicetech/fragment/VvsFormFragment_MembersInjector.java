/*
 * Fills ten fields of VvsFormFragment for the dependency-injection container: the event bus,
 * storages, providers, the error reporter and the two vend-visit interactors. The container calls
 * create with the Fragment supertype injector and one Provider per dependency, and the constructor
 * stores them. Each injectMembers call runs the supertype injector first and then assigns every
 * field from its Provider's get. Adding or removing one of these injected fields in
 * VvsFormFragment needs a matching parameter, field and assignment here, in create's signature as
 * well as the constructor's.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.core.vendvisit.UploadVendVisitInteractor;
import by.garvobex.minsk.servicetech.core.vendvisit.VoidVendVisitInteractor;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VvsFormFragment_MembersInjector implements MembersInjector<VvsFormFragment> {
  /**
   * Injects members of the Fragment supertype; it runs before any of this class's own assignments.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  /**
   * Each Provider below feeds exactly one field in injectMembers and is read nowhere else in this
   * class.
   */
  private final Provider<Bus> mBusProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<DexDeviceStorage> mDexDeviceStorageProvider;
  private final Provider<MasterParserStorage> mMasterParserStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<VoidVendVisitInteractor> mVoidVendVisitInteractorProvider;
  private final Provider<UploadVendVisitInteractor> mUploadVendVisitInteractorProvider;

  /**
   * create passes its arguments straight through in the same order, so both signatures must list
   * the eleven parameters identically.
   */
  public VvsFormFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<Bus> mBusProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<DexDeviceStorage> mDexDeviceStorageProvider, Provider<MasterParserStorage> mMasterParserStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<ErrorReporter> mErrorReporterProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<VoidVendVisitInteractor> mVoidVendVisitInteractorProvider, Provider<UploadVendVisitInteractor> mUploadVendVisitInteractorProvider) {  
    // The null checks are asserts, active only when assertions are enabled at runtime. With them
    // off, a null provider is stored and only causes a failure when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
    assert mDexDeviceStorageProvider != null;
    this.mDexDeviceStorageProvider = mDexDeviceStorageProvider;
    assert mMasterParserStorageProvider != null;
    this.mMasterParserStorageProvider = mMasterParserStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mVoidVendVisitInteractorProvider != null;
    this.mVoidVendVisitInteractorProvider = mVoidVendVisitInteractorProvider;
    assert mUploadVendVisitInteractorProvider != null;
    this.mUploadVendVisitInteractorProvider = mUploadVendVisitInteractorProvider;
  }

  @Override
  public void injectMembers(VvsFormFragment instance) {
    // A null instance is rejected with a NullPointerException before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass fields below, so none of these
    // assignments can be overwritten by the supertype step.
    supertypeInjector.injectMembers(instance);
    // The providers are called at injection time, so a fragment injected twice receives whatever
    // they return at that moment; whether that is a shared instance depends on each binding's
    // scope.
    instance.mBus = mBusProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mDexDeviceStorage = mDexDeviceStorageProvider.get();
    instance.mMasterParserStorage = mMasterParserStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mVoidVendVisitInteractor = mVoidVendVisitInteractorProvider.get();
    instance.mUploadVendVisitInteractor = mUploadVendVisitInteractorProvider.get();
  }

  /**
   * Static factory taking the same eleven arguments as the constructor, in the same order.
   */
  public static MembersInjector<VvsFormFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<Bus> mBusProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<DexDeviceStorage> mDexDeviceStorageProvider, Provider<MasterParserStorage> mMasterParserStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<ErrorReporter> mErrorReporterProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<VoidVendVisitInteractor> mVoidVendVisitInteractorProvider, Provider<UploadVendVisitInteractor> mUploadVendVisitInteractorProvider) {  
      return new VvsFormFragment_MembersInjector(supertypeInjector, mBusProvider, mVendVisitStorageProvider, mPointOfSaleProvider, mDexDeviceStorageProvider, mMasterParserStorageProvider, mSettingsStorageProvider, mErrorReporterProvider, mLoginInfoStorageProvider, mVoidVendVisitInteractorProvider, mUploadVendVisitInteractorProvider);
  }
}
