/*
 * Immutable wrapper around a driver name, created only through the static of factory because the
 * constructor is private.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class UserInfo {

    private final String mDriverName;

    private UserInfo(final String driverName) {
        this.mDriverName = driverName;
    }

    public static UserInfo of(final String driverName) {
        return new UserInfo(driverName);
    }

    public String getDriverName() {
        return mDriverName;
    }

}
