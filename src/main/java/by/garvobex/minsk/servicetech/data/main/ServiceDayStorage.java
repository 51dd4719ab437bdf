/*
 * Loads and saves one ServiceDay and declares an empty marker class for service date change
 * events.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.ServiceDay;

public interface ServiceDayStorage {

    ServiceDay load();

    void save(ServiceDay serviceDay);

    class ServiceDateChangedEvent {
    }
}
