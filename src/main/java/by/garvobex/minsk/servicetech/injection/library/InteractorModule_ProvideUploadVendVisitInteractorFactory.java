/*
 * Supplies UploadVendVisitInteractor to the graph: create stores the InteractorModule with
 * providers for SendDataStorage and VendVisitStorage, and every get() resolves both and passes
 * them to provideUploadVendVisitInteractor.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.core.vendvisit.UploadVendVisitInteractor;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractorModule_ProvideUploadVendVisitInteractorFactory
    implements Factory<UploadVendVisitInteractor> {
  private final InteractorModule module;

  private final Provider<SendDataStorage> sendDataStorageProvider;

  private final Provider<VendVisitStorage> vendVisitStorageProvider;

  public InteractorModule_ProvideUploadVendVisitInteractorFactory(
      InteractorModule module,
      Provider<SendDataStorage> sendDataStorageProvider,
      Provider<VendVisitStorage> vendVisitStorageProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null module or provider
    // is kept and fails on the first get().
    assert module != null;
    this.module = module;
    assert sendDataStorageProvider != null;
    this.sendDataStorageProvider = sendDataStorageProvider;
    assert vendVisitStorageProvider != null;
    this.vendVisitStorageProvider = vendVisitStorageProvider;
  }

  @Override
  public UploadVendVisitInteractor get() {  
    // SendDataStorage is resolved before VendVisitStorage, matching the parameter order of
    // provideUploadVendVisitInteractor; nothing is cached here, so each call returns a new
    // interactor.
    UploadVendVisitInteractor provided = module.provideUploadVendVisitInteractor(sendDataStorageProvider.get(), vendVisitStorageProvider.get());
    // Enforces the non-null contract of a binding not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UploadVendVisitInteractor> create(
      InteractorModule module,
      Provider<SendDataStorage> sendDataStorageProvider,
      Provider<VendVisitStorage> vendVisitStorageProvider) {  
    return new InteractorModule_ProvideUploadVendVisitInteractorFactory(module, sendDataStorageProvider, vendVisitStorageProvider);
  }
}
