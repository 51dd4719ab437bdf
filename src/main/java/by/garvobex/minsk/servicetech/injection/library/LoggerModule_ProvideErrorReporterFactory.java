/*
 * Supplies ErrorReporter to the graph: create wraps the LoggerModule and a SendDataStorage
 * provider, and each get() fetches the storage and builds a new DebugDataErrorReporter through
 * provideErrorReporter, with no caching in this class.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerModule_ProvideErrorReporterFactory
    implements Factory<ErrorReporter> {
  private final LoggerModule module;

  private final Provider<SendDataStorage> sendDataStorageProvider;

  public LoggerModule_ProvideErrorReporterFactory(
      LoggerModule module,
      Provider<SendDataStorage> sendDataStorageProvider) {
    // Only checked when assertions are enabled; otherwise a null is stored and fails inside get().
    assert module != null;
    this.module = module;
    assert sendDataStorageProvider != null;
    this.sendDataStorageProvider = sendDataStorageProvider;
  }

  @Override
  public ErrorReporter get() {  
    ErrorReporter provided = module.provideErrorReporter(sendDataStorageProvider.get());
    // Enforces the non-null contract of the binding, which is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorReporter> create(
      LoggerModule module,
      Provider<SendDataStorage> sendDataStorageProvider) {  
    return new LoggerModule_ProvideErrorReporterFactory(module, sendDataStorageProvider);
  }
}
