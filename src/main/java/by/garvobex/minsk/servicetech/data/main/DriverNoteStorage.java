/*
 * Contract for storing driver notes, listing those not yet sent and clearing them. Single-note
 * lookup goes by point-of-sale id plus source id and returns an empty Optional when nothing
 * matches.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.DriverNote;

import com.google.common.base.Optional;

public interface DriverNoteStorage {
    void save(DriverNote driverNote);

    Iterable<DriverNote> getUnsent();

    void clear();

    Optional<DriverNote> load(int posId, int posSourceId);
}
