/*
 * Supplies the SQLiteHelperFactory from SQLiteModule.provideDbOpenHelperFactory, passing it the
 * Context from contextProvider on every get(). A null result is rejected with a
 * NullPointerException, so storage factories that depend on this one never receive null.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SQLiteModule_ProvideDbOpenHelperFactoryFactory implements Factory<SQLiteHelperFactory> {
  private final SQLiteModule module;
  private final Provider<Context> contextProvider;

  public SQLiteModule_ProvideDbOpenHelperFactoryFactory(SQLiteModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteHelperFactory get() {
    // The Context is fetched fresh from its provider on each call; this factory keeps no helper
    // factory between calls.
    SQLiteHelperFactory provided = module.provideDbOpenHelperFactory(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SQLiteHelperFactory> create(SQLiteModule module, Provider<Context> contextProvider) {
    return new SQLiteModule_ProvideDbOpenHelperFactoryFactory(module, contextProvider);
  }
}
