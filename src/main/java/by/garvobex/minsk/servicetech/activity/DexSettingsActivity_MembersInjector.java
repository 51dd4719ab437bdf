/*
 * Fills the injected fields of a DexSettingsActivity. It first fills the RdmToolbarActivity fields
 * through the supertype injector, then sets mDexDeviceStorage from its provider; create builds an
 * injector from the two.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DexSettingsActivity_MembersInjector implements MembersInjector<DexSettingsActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<DexDeviceStorage> mDexDeviceStorageProvider;

  public DexSettingsActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<DexDeviceStorage> mDexDeviceStorageProvider) {  
    // Both arguments are checked only by assert, which has effect only when assertions are
    // enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDexDeviceStorageProvider != null;
    this.mDexDeviceStorageProvider = mDexDeviceStorageProvider;
  }

  @Override  
  public void injectMembers(DexSettingsActivity instance) {  
    // A null activity fails at once with a NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, then the subclass field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so each activity gets whatever it returns at that
    // moment.
    instance.mDexDeviceStorage = mDexDeviceStorageProvider.get();
  }

  public static MembersInjector<DexSettingsActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<DexDeviceStorage> mDexDeviceStorageProvider) {  
      return new DexSettingsActivity_MembersInjector(supertypeInjector, mDexDeviceStorageProvider);
  }
}
