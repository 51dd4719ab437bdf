/*
 * Fills the four storage fields of a DriverNoteActivity from providers, but only after the
 * RdmToolbarActivity injector has filled the inherited fields. The providers are stored at
 * construction. Each injectMembers call asks every provider for a value again, so whether the
 * activity receives a shared or a fresh object depends on how each provider is bound.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverNoteActivity_MembersInjector implements MembersInjector<DriverNoteActivity> {
  /**
   * Handles only the fields declared on RdmToolbarActivity; this class assigns just the four
   * fields that DriverNoteActivity declares itself.
   */
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<DriverNoteStorage> mDriverNoteStorageProvider;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;

  public DriverNoteActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, with a NullPointerException at the get call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDriverNoteStorageProvider != null;
    this.mDriverNoteStorageProvider = mDriverNoteStorageProvider;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
  }

  @Override
  public void injectMembers(DriverNoteActivity instance) {
    // A null activity is rejected here with a clear message, before the supertype injector ever
    // sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so inherited state is in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDriverNoteStorage = mDriverNoteStorageProvider.get();
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor, returning the MembersInjector
   * interface type.
   */
  public static MembersInjector<DriverNoteActivity> create(
      MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {  
      return new DriverNoteActivity_MembersInjector(supertypeInjector, mDriverNoteStorageProvider, mScheduleStorageProvider, mSettingsStorageProvider, mSendDataStorageProvider);
  }
}
