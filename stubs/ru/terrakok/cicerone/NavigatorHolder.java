// Replacement for ru.terrakok.cicerone.NavigatorHolder (Cicerone 2.x, not served by the registry).
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
