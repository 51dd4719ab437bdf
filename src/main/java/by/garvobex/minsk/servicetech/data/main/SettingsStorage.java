/*
 * Stores Settings with load, save, clear, a row-count check and backup/restore, and declares an
 * empty settings-changed event marker.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.Settings;

public interface SettingsStorage {
    Settings load();
    void save(Settings settings);
    void verifyRowsCount();
    void clear();
    void backup();
    void restore();

    class SettingsChangedEvent {
    }
}
