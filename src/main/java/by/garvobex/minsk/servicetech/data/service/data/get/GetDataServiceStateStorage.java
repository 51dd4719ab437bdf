/*
 * Loads and saves a GetDataServiceState, whose transitions always return new instances.
 */
package by.garvobex.minsk.servicetech.data.service.data.get;

public interface GetDataServiceStateStorage {
    GetDataServiceState load();

    void save(GetDataServiceState state);
}
