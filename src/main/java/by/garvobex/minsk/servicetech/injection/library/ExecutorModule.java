/*
 * Binds the LoginExecutor interface to LoginTaskWrapper, creating a new wrapper for every
 * injection because the binding is unscoped.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.asynctask.LoginExecutor;
import by.garvobex.minsk.servicetech.asynctask.LoginTaskWrapper;

import dagger.Module;
import dagger.Provides;

@Module
public class ExecutorModule {

    @Provides
    public LoginExecutor provideLoginExecutor() {
        return new LoginTaskWrapper();
    }
}
