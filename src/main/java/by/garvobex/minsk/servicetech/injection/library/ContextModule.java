/*
 * Carries the Context given when the component is built and serves it as a @Singleton, so every
 * injected Context is that one object.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContextModule {
    private final Context mContext;

    public ContextModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return mContext;
    }
}
