/*
 * Fills an InfoFragment's summary provider, settings storage and service-day storage fields from
 * Dagger providers. The constructor and the static create factory take the same four arguments and
 * only store them. On each call, injectMembers first runs the injector for the Fragment supertype
 * and then asks every provider for a fresh value. Whether two fragments share an instance
 * therefore depends on how each provider is scoped, not on this class.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoFragment_MembersInjector
    implements MembersInjector<InfoFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<SummaryProvider> mSummaryProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;

  public InfoFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SummaryProvider> mSummaryProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider) {
    // These are Java asserts, so they only check for null when assertions are enabled; otherwise
    // the reference is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSummaryProvider != null;
    this.mSummaryProvider = mSummaryProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so any members declared on Fragment are set before the three
    // subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.mSummaryProvider = mSummaryProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
  }

  public static MembersInjector<InfoFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SummaryProvider> mSummaryProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider) {
    return new InfoFragment_MembersInjector(supertypeInjector, mSummaryProvider, mSettingsStorageProvider, mServiceDayStorageProvider);
  }
}
