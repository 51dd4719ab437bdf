/*
 * Contract for saving the Eula and loading it back.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.Eula;

public interface EulaStorage {

    void save(Eula eula);

    Eula load();
}
