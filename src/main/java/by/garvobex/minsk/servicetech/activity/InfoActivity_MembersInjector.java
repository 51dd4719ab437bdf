/*
 * Fills an InfoActivity in two steps. The RdmToolbarActivity injector sets the inherited members,
 * then the event bus field is taken from its provider. The static create method only wraps the
 * constructor.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoActivity_MembersInjector implements MembersInjector<InfoActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<Bus> mBusProvider;

  public InfoActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<Bus> mBusProvider) {
    // These asserts run only when Java assertions are enabled. With them off, a null provider
    // fails at the first injectMembers call instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(InfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so whatever the superclass receives is set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<InfoActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<Bus> mBusProvider) {
    return new InfoActivity_MembersInjector(supertypeInjector, mBusProvider);
  }
}
