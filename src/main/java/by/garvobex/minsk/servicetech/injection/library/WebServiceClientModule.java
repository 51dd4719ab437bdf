/*
 * Dagger module that wires up the web service client: one WebClientFactory per component, built
 * from NetworkConfigStorage, and a WebServiceClient taken from that factory on each injection.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.network.WebClientFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = StorageModule.class
)
public class WebServiceClientModule {

    /**
     * This method is unscoped, but getInstance returns the factory's cached client for as long as
     * the stored network config stays equal.
     */
    @Provides
    public WebServiceClient provideWebClient(WebClientFactory clientFactory) {
        return clientFactory.getInstance();
    }

    @Singleton
    @Provides
    public WebClientFactory provideWebClientFactory(NetworkConfigStorage configStorage) {
        return new WebClientFactory(configStorage);
    }
}
