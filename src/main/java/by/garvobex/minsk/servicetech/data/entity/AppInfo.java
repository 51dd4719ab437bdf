package by.garvobex.minsk.servicetech.data.entity;

/**
 * Name and version of the installed app; the version may be null.
 */
public class AppInfo {

    private final String mAppName;
    private final String mAppVersion;

    public AppInfo(String appName, String appVersion) {
        mAppName = appName;
        mAppVersion = appVersion;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }
}
