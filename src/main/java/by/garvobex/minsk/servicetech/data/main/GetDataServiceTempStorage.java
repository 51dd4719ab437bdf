/*
 * Collects GetDataResponse pieces through append, exposes the collected data as a GetDataResult
 * through load, and discards it on clear.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.service.data.get.GetDataResult;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;

public interface GetDataServiceTempStorage {

    void append(GetDataResponse response);

    GetDataResult load();

    void clear();
}
