/*
 * Declares a single method that supplies the application's name and version as an AppInfo.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.AppInfo;

public interface AppInfoProvider {

    AppInfo load();
}
