/*
 * Declares loading PosInfo for a point of sale identified by its id and source id.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.PosInfo;

public interface PosInfoProvider {

    PosInfo load(int posId, int posSourceId);
}
