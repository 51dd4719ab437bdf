// Replacement for ru.terrakok.cicerone.CommandBuffer (Cicerone 2.x, not served by the registry): passes commands to
// the navigator that is set, and keeps them while none is set until one is.
package ru.terrakok.cicerone;

import java.util.ArrayDeque;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

class CommandBuffer implements NavigatorHolder {

    private final Queue<Command> mPendingCommands = new ArrayDeque<>();
    private Navigator mNavigator;

    @Override
    public void setNavigator(Navigator navigator) {
        mNavigator = navigator;
        while (mNavigator != null && !mPendingCommands.isEmpty()) {
            mNavigator.applyCommand(mPendingCommands.poll());
        }
    }

    @Override
    public void removeNavigator() {
        mNavigator = null;
    }

    void executeCommand(Command command) {
        if (mNavigator != null) {
            mNavigator.applyCommand(command);
        } else {
            mPendingCommands.add(command);
        }
    }
}
