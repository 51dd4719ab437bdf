// Replacement for ru.terrakok.cicerone.commands.Command (Cicerone 2.x, not served by the registry).
package ru.terrakok.cicerone.commands;

public interface Command {
}
