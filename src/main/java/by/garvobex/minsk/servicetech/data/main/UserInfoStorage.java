/*
 * Loads, saves and clears the stored UserInfo.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.UserInfo;

public interface UserInfoStorage {
    UserInfo load();

    void save(UserInfo userInfo);

    void clear();
}
