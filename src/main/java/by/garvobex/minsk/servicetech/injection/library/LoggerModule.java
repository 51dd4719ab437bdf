/*
 * Binds ErrorReporter to one DebugDataErrorReporter per component, built on the SendDataStorage
 * from StorageModule, so every injected ErrorReporter is that single instance.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.DebugDataErrorReporter;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = StorageModule.class)
public class LoggerModule {

    @Provides
    @Singleton
    public ErrorReporter provideErrorReporter(SendDataStorage sendDataStorage) {
        return new DebugDataErrorReporter(sendDataStorage);
    }
}
