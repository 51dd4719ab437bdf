/*
 * Contract for saving, loading and clearing the Schedule and for listing SchedulePreview
 * summaries. It also defines an event class that carries an updated Schedule to its observers.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.Schedule;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;

public interface ScheduleStorage {

    void save(Schedule schedule);
    Schedule load();
    void clear();
    Iterable<SchedulePreview> preview();

    class OnScheduleUpdatedEvent {

        private final Schedule mSchedule;

        public OnScheduleUpdatedEvent(Schedule schedule) {
            mSchedule = schedule;
        }

        public Schedule getSchedule() {
            return mSchedule;
        }
    }
}
