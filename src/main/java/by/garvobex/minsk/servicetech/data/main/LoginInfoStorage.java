/*
 * Contract for saving and loading LoginInfo, with empty marker classes for login and logout
 * events.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;

public interface LoginInfoStorage {

    void save(LoginInfo loginInfo);

    LoginInfo load();

    class LoginEvent {
    }

    class LogoutEvent {
    }
}
