/*
 * Exposes the Bus held by EventBus; every request calls EventBus.getBus(), with no scoping of its
 * own.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.EventBus;

import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

@Module
public class BusModule {

    @Provides
    public Bus provideBus() {
        return EventBus.getBus();
    }

}
