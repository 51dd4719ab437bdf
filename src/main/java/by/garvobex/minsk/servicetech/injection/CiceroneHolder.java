/*
 * Holds one Cicerone for the whole process, created when the class loads, so the Router that
 * issues navigation commands and the NavigatorHolder that screens attach to share one command
 * path.
 */
package by.garvobex.minsk.servicetech.injection;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public class CiceroneHolder {
    private final Cicerone<Router> cicerone;
    public static final CiceroneHolder instance = new CiceroneHolder();

    private CiceroneHolder() {
        cicerone = Cicerone.create();
    }

    public Router getRouter() {
        return cicerone.getRouter();
    }

    public NavigatorHolder getNavigatorHolder() {
        return cicerone.getNavigatorHolder();
    }
}
