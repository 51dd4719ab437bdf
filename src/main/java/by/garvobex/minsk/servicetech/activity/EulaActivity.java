/*
 * Shows the stored EULA text in a web view and lets the logged-in user accept or decline it.
 * Accepting sends the EULA version to the web service on an I/O thread while a progress dialog
 * shows. A successful response records the acceptance under the current login in storage and
 * closes the screen; an unsuccessful response or any error shows an error dialog. Declining asks
 * for confirmation and then logs out. While resumed, the screen listens on the bus for logout
 * events and re-runs an access check that permits an unaccepted EULA and an unstarted day.
 */
package by.garvobex.minsk.servicetech.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.eula.AcceptEulaRequest;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.LogOutHelper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EulaActivity extends RdmActivity {

    @Inject
    EulaStorage mEulaStorage;

    @Inject
    LoginInfoStorage mLoginInfoStorage;

    @Inject
    WebServiceClient mWebServiceClient;

    @Inject
    RequestFactory mRequestFactory;

    @Inject
    Bus mBus;

    @InjectView(R.id.buttonAccept)
    Button mButtonAccept;

    @InjectView(R.id.buttonDecline)
    Button mButtonDecline;

    @InjectView(R.id.webViewEula)
    WebView mWebViewEula;

    /**
     * Each show method dismisses its previous dialog of the same kind first, so at most one dialog
     * of each kind is open.
     */
    private AlertDialog mDeclineApprovalDialog;

    private ProgressDialog mAcceptingEulaDialog;

    private AlertDialog mErrorDialog;

    /**
     * Holds the in-flight accept request so onDestroy can unsubscribe it; after that, no response
     * handler runs against a destroyed activity.
     */
    Subscription mAcceptEulaSubscription;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_eula);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before loadEula, which reads mEulaStorage.
        Injector.getComponent().inject(this);

        loadEula();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeAcceptEulaSubscription();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Access is re-checked on every resume, so a change made while the screen was paused is
        // noticed. The bus is registered only between onResume and onPause, so a paused screen
        // receives no events.
        checkAccess();
        mBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    private void loadEula() {
        Eula eula = mEulaStorage.load();
        // The EULA text is passed as HTML with a null encoding argument.
        mWebViewEula.loadData(eula.getText(), "text/html", null);
    }

    private void closeAcceptEulaSubscription() {
        if (mAcceptEulaSubscription != null) {
            mAcceptEulaSubscription.unsubscribe();
            mAcceptEulaSubscription = null;
        }
    }

    @OnClick(R.id.buttonAccept)
    public void onAcceptButtonClick() {
        startAcceptEula();
    }

    @OnClick(R.id.buttonDecline)
    public void onDeclineButtonClick() {
        showDeclineApprovalDialog();
    }

    @Subscribe
    public void onLogout(LoginInfoStorage.LogoutEvent event) {
        checkAccess();
    }

    private void checkAccess() {
        AccessCheck.create(this)
                .allowNotAcceptedEula()
                .allowNotStartedDay()
                .check();
    }

    /**
     * Left empty on purpose to swallow Back, so the screen can only be left by accepting, logging
     * out or an access check.
     */
    @Override
    public void onBackPressed() {
        // Nothing
    }

    private void onEulaAccepted() {
        // The EULA is reloaded from storage rather than reused from loadEula, then marked as
        // accepted by the current login and saved before the screen finishes.
        Eula eula = mEulaStorage.load();

        String login = mLoginInfoStorage.load().getLogin();
        eula.accept(login);
        mEulaStorage.save(eula);

        finish();
    }

    /**
     * Blocking network call. It runs on the I/O scheduler because startAcceptEula invokes it
     * inside defer.
     */
    private ServiceResponse acceptEula() {
        Eula eula = mEulaStorage.load();
        AcceptEulaRequest request = mRequestFactory.makeAcceptEulaRequest(eula.getVersion());
        return mWebServiceClient.acceptEula(request);
    }

    private void startAcceptEula() {
        // defer postpones acceptEula() until subscription, so the request runs on the io
        // scheduler. Observable.just(acceptEula()) alone would perform the call immediately, on
        // the main thread.
        mAcceptEulaSubscription = Observable.defer(new Func0<Observable<ServiceResponse>>() {
            @Override
            public Observable<ServiceResponse> call() {
                return Observable.just(acceptEula());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new Action1<ServiceResponse>() {
                    @Override
                    public void call(ServiceResponse serviceResponse) {
                        onAcceptEulaResponse(serviceResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onAcceptEulaError();
                    }
                });
    }

    private void onAcceptEulaError() {
        hideProgressDialog();
        showErrorDialog();
    }

    private void onAcceptEulaResponse(ServiceResponse serviceResponse) {
        // A response that arrives but reports failure is handled exactly like a thrown error.
        final boolean eulaSuccessAccepted = serviceResponse.isSuccess();

        if (eulaSuccessAccepted) {
            onEulaAccepted();
        } else {
            onAcceptEulaError();
        }
    }

    private void hideProgressDialog() {
        // Clearing the field after dismiss makes repeated hide calls harmless.
        if (mAcceptingEulaDialog != null) {
            mAcceptingEulaDialog.dismiss();
            mAcceptingEulaDialog = null;
        }
    }

    private void showProgressDialog() {
        hideProgressDialog();
        mAcceptingEulaDialog = DialogUtils.showProgress(this, getString(R.string.activity_eula_progress_text));
    }

    private void showErrorDialog() {
        hideErrorDialog();
        mErrorDialog = DialogUtils.showError(this, getString(R.string.activity_eula_wasnt_accepted_text));
    }

    private void hideErrorDialog() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * The Runnable is attached to the "yes" option and logs out the user, starting from this
     * activity.
     */
    private void showDeclineApprovalDialog() {
        hideDeclineApprovalDialog();

        mDeclineApprovalDialog = DialogUtils.showTwoOptionsDialog(
                this,
                getString(R.string.activity_eula_decline_approval_text),
                getString(R.string.activity_eula_decline_approval_title),
                getString(R.string.yes),
                getString(R.string.no),
                new Runnable() {
                    @Override
                    public void run() {
                        LogOutHelper.getInstance().logOut(EulaActivity.this);
                    }
                }
        );
    }

    private void hideDeclineApprovalDialog() {
        if (mDeclineApprovalDialog != null) {
            mDeclineApprovalDialog.dismiss();
            mDeclineApprovalDialog = null;
        }
    }

}
