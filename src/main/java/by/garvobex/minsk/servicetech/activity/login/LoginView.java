/*
 * Declares what the login screen must do: fill its form from saved login details and network
 * settings, move on to loading for a given service day, and take a State holding request progress
 * and any failure message.
 */
package by.garvobex.minsk.servicetech.activity.login;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.simplemvp.view.MvpView;

import org.joda.time.LocalDate;

/**
 * State is the type argument given to MvpView, so the view's state is exactly the progress flag
 * and message below.
 */
public interface LoginView extends MvpView<LoginView.State> {

    void showForm(LoginInfo loginInfo, NetworkConfig networkConfig);

    /**
     * forceReplace is passed through unchanged; what it replaces is up to the implementing view.
     */
    void openLoading(LocalDate serviceDay, boolean forceReplace);

    /**
     * Progress of the login request and the message of its failure, if any.
     */
    final class State {
        private final boolean mInProgress;
        private final String mMessage;

        public State(boolean inProgress, String message) {
            mInProgress = inProgress;
            mMessage = message;
        }

        public boolean isInProgress() {
            return mInProgress;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
