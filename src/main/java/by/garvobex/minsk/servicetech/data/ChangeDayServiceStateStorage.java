/*
 * Saves and loads one change-day state; the nested event class carries no data.
 */
package by.garvobex.minsk.servicetech.data;

public interface ChangeDayServiceStateStorage {

    void save(ChangeDayServiceState state);

    ChangeDayServiceState load();

    class StateChangedEvent {

    }
}
