/*
 * Contract for saving a MasterParser and loading it back later.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.vendmax.hh.dex.MasterParser;

public interface MasterParserStorage {

    void save(MasterParser masterParser);

    MasterParser load();
}
