// Replacement for ru.terrakok.cicerone.commands.Back (Cicerone 2.x, not served by the registry): go back one screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
