/*
 * Fills the injected fields of a BootCompletedReceiver. It first runs the injector for the
 * BroadcastReceiver supertype, then sets the sync manager field from its provider, so supertype
 * fields are set before the subclass field.
 */
package by.garvobex.minsk.servicetech.sync;

import android.content.BroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector
    implements MembersInjector<BootCompletedReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<SyncManager> mSyncManagerProvider;

  public BootCompletedReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<SyncManager> mSyncManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider shows up
    // later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSyncManagerProvider != null;
    this.mSyncManagerProvider = mSyncManagerProvider;
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Asks the provider on every injection, so whether receivers share one SyncManager depends on
    // how it is bound.
    instance.mSyncManager = mSyncManagerProvider.get();
  }

  public static MembersInjector<BootCompletedReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<SyncManager> mSyncManagerProvider) {
    return new BootCompletedReceiver_MembersInjector(supertypeInjector, mSyncManagerProvider);
  }
}
