/*
 * Fills a SetServiceDateActivity. The RdmToolbarActivity injector sets the inherited members
 * first, then the service day storage, settings storage, send queue state and event bus come from
 * their providers. The activity reads the storages in initCalendar, the bus in onResume and the
 * send queue state on a load click, so injection must be finished before onCreate builds the
 * calendar.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetServiceDateActivity_MembersInjector implements MembersInjector<SetServiceDateActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  /**
   * This field holds a Provider whose get yields the SendQueueStateProvider object on which the
   * activity calls load.
   */
  private final Provider<SendQueueStateProvider> mSendQueueStateProvider;
  private final Provider<Bus> mBusProvider;

  /**
   * The asserts act only when Java assertions are enabled. The parameter order must stay the same
   * as in create.
   */
  public SetServiceDateActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<SendQueueStateProvider> mSendQueueStateProvider, Provider<Bus> mBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mSendQueueStateProvider != null;
    this.mSendQueueStateProvider = mSendQueueStateProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(SetServiceDateActivity instance) {
    // The null check throws before any field is set, so a failed call leaves nothing half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members first, then the four fields of this class.
    supertypeInjector.injectMembers(instance);
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mSendQueueStateProvider = mSendQueueStateProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * This only forwards to the constructor, with the same arguments in the same order.
   */
  public static MembersInjector<SetServiceDateActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<SendQueueStateProvider> mSendQueueStateProvider, Provider<Bus> mBusProvider) {  
      return new SetServiceDateActivity_MembersInjector(supertypeInjector, mServiceDayStorageProvider, mSettingsStorageProvider, mSendQueueStateProvider, mBusProvider);
  }
}
