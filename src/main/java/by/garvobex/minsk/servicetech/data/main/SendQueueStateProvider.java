/*
 * Supplies the current send queue state as a QueueState on each load call.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.QueueState;

public interface SendQueueStateProvider {
    QueueState load();
}
