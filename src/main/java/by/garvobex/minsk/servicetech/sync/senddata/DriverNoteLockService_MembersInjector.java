/*
 * Injects DriverNoteLockService in two stages. First the BaseLockService injector sets the
 * inherited SettingsStorage, then the note storage and send-data storage fields are set from their
 * own providers.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverNoteLockService_MembersInjector implements MembersInjector<DriverNoteLockService> {
  private final MembersInjector<BaseLockService> supertypeInjector;
  private final Provider<DriverNoteStorage> mDriverNoteStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;

  /**
   * Each provider is checked for null only when Java assertions are enabled, and is then kept for
   * later injections.
   */
  public DriverNoteLockService_MembersInjector(MembersInjector<BaseLockService> supertypeInjector, Provider<DriverNoteStorage> mDriverNoteStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDriverNoteStorageProvider != null;
    this.mDriverNoteStorageProvider = mDriverNoteStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
  }

  @Override
  public void injectMembers(DriverNoteLockService instance) {  
    // A null target fails with an explicit NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDriverNoteStorage = mDriverNoteStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<DriverNoteLockService> create(MembersInjector<BaseLockService> supertypeInjector, Provider<DriverNoteStorage> mDriverNoteStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider) {  
      return new DriverNoteLockService_MembersInjector(supertypeInjector, mDriverNoteStorageProvider, mSendDataStorageProvider);
  }
}
