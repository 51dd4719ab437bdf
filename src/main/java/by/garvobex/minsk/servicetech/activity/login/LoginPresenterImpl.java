package by.garvobex.minsk.servicetech.activity.login;

import by.garvobex.minsk.servicetech.asynctask.LoginExecutor;
import by.garvobex.minsk.servicetech.data.entity.DeviceInfo;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.data.main.AppInfoProvider;
import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.common.base.Objects;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Logs in with the entered credentials against the entered servers, then has the first service
 * day downloaded. The credentials are stored as not logged in before the download, which
 * authenticates with them, and marked logged in only after it: the login event reschedules sync,
 * and that needs the downloaded settings.
 */
public class LoginPresenterImpl implements LoginPresenter, LoginExecutor.OnTaskExecutionListener {

    @Inject
    DeviceInfoStorage mDeviceInfoStorage;
    @Inject
    AppInfoProvider mAppInfoProvider;
    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    NetworkConfigStorage mNetworkConfigStorage;
    @Inject
    LoginExecutor mLoginExecutor;

    private LoginView mView;
    private LoginView.State mState = new LoginView.State(false, null);
    private boolean mFormShown = false;
    private LoginInfo mCredentials;
    /**
     * Set after a successful login until an attached view has opened the loading screen.
     */
    private LocalDate mDayToLoad;
    private boolean mForceReplace;

    public LoginPresenterImpl() {
        Injector.getComponent().inject(this);
    }

    @Override
    public void attachView(LoginView view) {
        mView = view;
        // The stored values fill the form once; later attaches keep what the user typed.
        if (!mFormShown) {
            mFormShown = true;
            view.showForm(mLoginInfoStorage.load(), mNetworkConfigStorage.load());
        }
        view.render(mState);
        openPendingLoading();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    @Override
    public void onDestroy() {
        mLoginExecutor.cancel();
    }

    @Override
    public void logIn(String login, String password, String operator, NetworkConfig networkConfig) {
        // Saved first, so the login request already goes to the entered servers.
        mNetworkConfigStorage.save(networkConfig);
        mCredentials = LoginInfo.of(login, password, operator, false);
        DeviceInfo deviceInfo = mDeviceInfoStorage.load();
        mLoginExecutor.setParams(new LoginExecutor.LoginParams(login, password, operator,
                deviceInfo.getId(), deviceInfo.getModel(), deviceInfo.getLanguage(),
                mAppInfoProvider.load().getAppVersion()));
        mLoginExecutor.setTaskExecutionListener(this);
        mLoginExecutor.execute();
    }

    @Override
    public void onPreExecute() {
        setState(new LoginView.State(true, null));
    }

    @Override
    public void onPostExecute(LoginExecutor.LoginResult loginResult) {
        setState(new LoginView.State(false, loginResult.isSuccessful() ? null : loginResult.getMessage()));
        if (loginResult.isSuccessful()) {
            // Data of another user or operator still on the device is replaced, not merged.
            LoginInfo previous = mLoginInfoStorage.load();
            mForceReplace = mServiceDayStorage.load().getServiceDate() != null
                    && !(Objects.equal(previous.getLogin(), mCredentials.getLogin())
                    && Objects.equal(previous.getOperator(), mCredentials.getOperator()));
            mLoginInfoStorage.save(mCredentials);
            // Settings, which decide the working days, arrive only with the first download.
            mDayToLoad = LocalDate.now();
            openPendingLoading();
        }
    }

    @Override
    public void onLoadingFinished() {
        LoginInfo credentials = mLoginInfoStorage.load();
        mLoginInfoStorage.save(LoginInfo.of(credentials.getLogin(), credentials.getPassword(),
                credentials.getOperator(), true));
    }

    private void setState(LoginView.State state) {
        mState = state;
        if (mView != null) {
            mView.render(state);
        }
    }

    private void openPendingLoading() {
        if (mView != null && mDayToLoad != null) {
            mView.openLoading(mDayToLoad, mForceReplace);
            mDayToLoad = null;
        }
    }
}
