/*
 * Static slot for the built AppComponent; getComponent returns null until init has stored one.
 */
package by.garvobex.minsk.servicetech.injection;

public class Injector {

    public static AppComponent sAppComponent;

    public static void init(AppComponent appComponent) {
        sAppComponent = appComponent;
    }

    public static AppComponent getComponent() {
        return sAppComponent;
    }

}
