/*
 * Contract for persisting the NetworkConfig and loading it back.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;

public interface NetworkConfigStorage {

    void save(NetworkConfig networkConfig);

    NetworkConfig load();
}
