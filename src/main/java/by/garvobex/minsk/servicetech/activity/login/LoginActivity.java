/*
 * The activity is a passive view for LoginPresenterImpl. It forwards the login click with the
 * trimmed field texts, then carries out whatever the presenter calls back: rendering the progress
 * state, filling the form and opening LoadingActivity. The loading screen's answer returns in
 * onActivityResult under REQUEST_CODE_LOADING. Only RESULT_OK ends the login, and the presenter is
 * told before the ready screen opens.
 */
package by.garvobex.minsk.servicetech.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.NetworkConfig;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.simplemvpandroid.activity.MvpCompatActivity;

import org.joda.time.LocalDate;

/**
 * Login form with the server addresses. A successful login downloads the first service day on
 * the loading screen and then opens the ready screen.
 */
public class LoginActivity extends MvpCompatActivity<LoginView, LoginPresenter> implements LoginView {

    private static final int REQUEST_CODE_LOADING = 1;

    @InjectView(R.id.editTextLogin)
    EditText mEditTextLogin;
    @InjectView(R.id.editTextPassword)
    EditText mEditTextPassword;
    @InjectView(R.id.editTextOperator)
    EditText mEditTextOperator;
    @InjectView(R.id.editTextPrimaryUrl)
    EditText mEditTextPrimaryUrl;
    @InjectView(R.id.editTextAlternateUrl)
    EditText mEditTextAlternateUrl;
    @InjectView(R.id.buttonLogIn)
    Button mButtonLogIn;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.textViewMessage)
    TextView mTextViewMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because binding looks the views up in
        // the inflated layout.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        Injector.getComponent().inject(this);
    }

    @Override
    public LoginView getMvpView() {
        return this;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @OnClick(R.id.buttonLogIn)
    public void onButtonLogInClick() {
        // The two URL fields become one NetworkConfig, which the presenter saves before it sends
        // the request.
        getPresenter().logIn(text(mEditTextLogin), text(mEditTextPassword), text(mEditTextOperator),
                new NetworkConfig(text(mEditTextPrimaryUrl), text(mEditTextAlternateUrl)));
    }

    private static String text(EditText editText) {
        // Example: "  driver1 " becomes "driver1". An empty field gives an empty string, not null.
        return editText.getText().toString().trim();
    }

    @Override
    public void render(State state) {
        // While a request runs, the bar shows and the button is disabled, so a second login cannot
        // start. A null message sets empty text.
        mProgressBar.setVisibility(state.isInProgress() ? View.VISIBLE : View.GONE);
        mButtonLogIn.setEnabled(!state.isInProgress());
        mTextViewMessage.setText(state.getMessage());
    }

    @Override
    public void showForm(LoginInfo loginInfo, NetworkConfig networkConfig) {
        mEditTextLogin.setText(loginInfo.getLogin());
        mEditTextOperator.setText(loginInfo.getOperator());
        mEditTextPrimaryUrl.setText(networkConfig.getPrimaryUrl());
        mEditTextAlternateUrl.setText(networkConfig.getAlternateUrl());
    }

    @Override
    public void openLoading(LocalDate serviceDay, boolean forceReplace) {
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra(LoadingActivity.EXTRA_KEY_SERVICE_DAY, serviceDay.toString());
        intent.putExtra(LoadingActivity.EXTRA_KEY_FORCE_REPLACE, forceReplace);
        startActivityForResult(intent, REQUEST_CODE_LOADING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOADING && resultCode == RESULT_OK) {
            // The presenter marks the stored credentials as logged in before ReadyActivity starts,
            // so that screen already sees a logged-in user. finish then takes the login screen off
            // the back stack.
            getPresenter().onLoadingFinished();
            startActivity(new Intent(this, ReadyActivity.class));
            finish();
        }
    }
}
