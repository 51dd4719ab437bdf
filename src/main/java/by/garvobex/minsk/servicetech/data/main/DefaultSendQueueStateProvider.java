/*
 * Always reports a QueueState built with true, without inspecting any queue.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.QueueState;

public class DefaultSendQueueStateProvider implements SendQueueStateProvider {

    @Override
    public QueueState load() {
        return new QueueState(true);
    }
}
