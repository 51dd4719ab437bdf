/*
 * Binds BarcodeParser, built from the SettingsStorage that StorageModule supplies; unscoped, so
 * each injection gets a new parser.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import dagger.Module;
import dagger.Provides;

@Module(includes = StorageModule.class)
public class BarcodeModule {
    @Provides
    public BarcodeParser provideBarcodeParser(SettingsStorage settingsStorage) {
        return new BarcodeParser(settingsStorage);
    }
}
