package by.garvobex.minsk.servicetech.activity.login;

import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.simplemvp.presenter.MvpPresenter;

public interface LoginPresenter extends MvpPresenter<LoginView> {

    void logIn(String login, String password, String operator, NetworkConfig networkConfig);

    /**
     * The first service day was downloaded: the user counts as logged in from now on.
     */
    void onLoadingFinished();
}
