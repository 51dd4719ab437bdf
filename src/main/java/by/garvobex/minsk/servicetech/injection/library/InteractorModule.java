/*
 * Binds the two vend-visit interactors, each built from the same pair of storages, SendDataStorage
 * and VendVisitStorage, supplied by StorageModule.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.core.vendvisit.UploadVendVisitInteractor;
import by.garvobex.minsk.servicetech.core.vendvisit.VoidVendVisitInteractor;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.Module;
import dagger.Provides;

@Module(includes = StorageModule.class)
public class InteractorModule {

    /**
     * Both methods are package-private, which works because the factories that call them sit in
     * this same package; both are unscoped, so each injection creates a new interactor.
     */
    @Provides
    VoidVendVisitInteractor provideVoidVendVisitInteractor(SendDataStorage sendDataStorage,
                                                           VendVisitStorage vendVisitStorage) {
        return new VoidVendVisitInteractor(sendDataStorage, vendVisitStorage);
    }

    @Provides
    UploadVendVisitInteractor provideUploadVendVisitInteractor(SendDataStorage sendDataStorage,
                                                               VendVisitStorage vendVisitStorage) {
        return new UploadVendVisitInteractor(sendDataStorage, vendVisitStorage);
    }
}
