// Replacement for ru.terrakok.cicerone.Cicerone (Cicerone 2.x, not served by the registry): a router and the holder
// of the navigator its commands reach.
package ru.terrakok.cicerone;

public class Cicerone<T extends Router> {

    private final T mRouter;

    private Cicerone(T router) {
        mRouter = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public NavigatorHolder getNavigatorHolder() {
        return mRouter.mCommandBuffer;
    }

    public T getRouter() {
        return mRouter;
    }
}
