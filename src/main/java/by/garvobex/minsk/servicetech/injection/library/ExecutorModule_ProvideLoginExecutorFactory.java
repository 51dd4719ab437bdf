/*
 * Hands out the LoginExecutor returned by ExecutorModule.provideLoginExecutor, asking the module
 * anew on each get() and rejecting a null result with a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.asynctask.LoginExecutor;

import dagger.internal.Factory;

public final class ExecutorModule_ProvideLoginExecutorFactory implements Factory<LoginExecutor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvideLoginExecutorFactory(ExecutorModule module) {
    // With assertions disabled, a null module is stored here and the first get() throws
    // NullPointerException at the method call.
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginExecutor get() {
    LoginExecutor provided = module.provideLoginExecutor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginExecutor> create(ExecutorModule module) {
    return new ExecutorModule_ProvideLoginExecutorFactory(module);
  }
}
