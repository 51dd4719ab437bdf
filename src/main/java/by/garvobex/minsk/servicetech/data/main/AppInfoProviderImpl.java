/*
 * Builds an AppInfo from the app_name string resource and the version name that the package
 * manager reports for the running package. Each call reads both values afresh, and nothing is
 * cached.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.AppInfo;

public class AppInfoProviderImpl implements AppInfoProvider {

    private final Context mContext;

    public AppInfoProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public AppInfo load() {
        final String appName = mContext.getString(R.string.app_name);
        final String appVersion = getAppVersion();
        return new AppInfo(appName, appVersion);
    }

    private String getAppVersion() {
        String version = null;
        try {
            final PackageManager packageManager = mContext.getPackageManager();
            final String packageName = mContext.getPackageName();
            // Flags value 0 asks only for the basic package fields, and versionName is among them.
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        // Stays null when the lookup throws NameNotFoundException, so the AppInfo built in load
        // may carry a null version.
        return version;
    }
}
