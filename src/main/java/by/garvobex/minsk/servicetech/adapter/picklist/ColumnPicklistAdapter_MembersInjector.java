/*
 * Fills the injected fields of a ColumnPicklistAdapter in two steps: the RecyclerView.Adapter
 * supertype's members through a delegated injector, then the event bus field from its provider.
 * The constructor and create() only store these two dependencies, and no work happens until
 * injectMembers is called.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.support.v7.widget.RecyclerView;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColumnPicklistAdapter_MembersInjector implements MembersInjector<ColumnPicklistAdapter> {
  private final MembersInjector<RecyclerView.Adapter<ColumnPicklistAdapter.ViewHolder>> supertypeInjector;
  private final Provider<Bus> mBusProvider;

  public ColumnPicklistAdapter_MembersInjector(MembersInjector<RecyclerView.Adapter<ColumnPicklistAdapter.ViewHolder>> supertypeInjector, Provider<Bus> mBusProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null dependency is stored
    // here and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(ColumnPicklistAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the adapter's own mBus is set last, to whatever the
    // provider returns on that call.
    supertypeInjector.injectMembers(instance);
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<ColumnPicklistAdapter> create(MembersInjector<RecyclerView.Adapter<ColumnPicklistAdapter.ViewHolder>> supertypeInjector, Provider<Bus> mBusProvider) {
    return new ColumnPicklistAdapter_MembersInjector(supertypeInjector, mBusProvider);
  }
}
