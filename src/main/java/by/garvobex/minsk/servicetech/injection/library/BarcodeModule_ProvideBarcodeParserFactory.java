/*
 * Supplies BarcodeParser to the graph: create wraps the module and a SettingsStorage provider, and
 * each get() pulls a storage, asks BarcodeModule for a new parser and rejects a null result.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeModule_ProvideBarcodeParserFactory
    implements Factory<BarcodeParser> {
  private final BarcodeModule module;

  private final Provider<SettingsStorage> settingsStorageProvider;

  public BarcodeModule_ProvideBarcodeParserFactory(
      BarcodeModule module,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These assert statements only check when the JVM runs with assertions enabled; otherwise a
    // null module or provider is stored silently and fails later inside get().
    assert module != null;
    this.module = module;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public BarcodeParser get() {  
    BarcodeParser provided = module.provideBarcodeParser(settingsStorageProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BarcodeParser> create(
      BarcodeModule module,
      Provider<SettingsStorage> settingsStorageProvider) {  
    return new BarcodeModule_ProvideBarcodeParserFactory(module, settingsStorageProvider);
  }
}
