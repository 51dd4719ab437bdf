/*
 * Supplies the SendQueueStateProvider binding by calling
 * StorageModule.provideSendQueueStateProvider, which needs no dependencies, on each get, and
 * rejects a null result.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;

import dagger.internal.Factory;

public final class StorageModule_ProvideSendQueueStateProviderFactory implements Factory<SendQueueStateProvider> {
  private final StorageModule module;

  public StorageModule_ProvideSendQueueStateProviderFactory(StorageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SendQueueStateProvider get() {
    // No instance is kept, so each get asks the module again.
    SendQueueStateProvider provided = module.provideSendQueueStateProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SendQueueStateProvider> create(StorageModule module) {
    return new StorageModule_ProvideSendQueueStateProviderFactory(module);
  }
}
