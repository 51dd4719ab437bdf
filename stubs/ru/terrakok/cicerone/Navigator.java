// Replacement for ru.terrakok.cicerone.Navigator (Cicerone 2.x, not served by the registry).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommand(Command command);
}
