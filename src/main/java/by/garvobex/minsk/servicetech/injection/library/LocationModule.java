/*
 * Binds LocationProvider to a GoogleApiLocationProvider built on the Context from the included
 * ContextModule; unscoped, so a new provider per injection.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.sync.location.GoogleApiLocationProvider;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import dagger.Module;
import dagger.Provides;

@Module(includes = ContextModule.class)
public class LocationModule {

    @Provides
    public LocationProvider provideLocationProvider(Context context) {
        return new GoogleApiLocationProvider(context);
    }
}
