/*
 * Holds the app's C2D message permission name as a string constant.
 */
package by.garvobex.minsk.servicetech;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cranems.vmroutedriver.permission.C2D_MESSAGE";
    }
}
