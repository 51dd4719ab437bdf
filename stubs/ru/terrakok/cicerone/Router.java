// Replacement for ru.terrakok.cicerone.Router (Cicerone 2.x, not served by the registry): each call sends a command
// to the navigator through the command buffer.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;

public class Router {

    final CommandBuffer mCommandBuffer = new CommandBuffer();

    public void exit() {
        mCommandBuffer.executeCommand(new Back());
    }
}
