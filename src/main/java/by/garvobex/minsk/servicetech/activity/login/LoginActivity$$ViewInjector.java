/*
 * Binds the eight LoginActivity views the form uses: five text fields, the login button, the
 * progress bar and the message text. Clicks on the button are routed to onButtonLogInClick, and
 * reset nulls the same eight fields. This binder implements ButterKnife.Injector directly, since
 * LoginActivity extends MvpCompatActivity and has no toolbar-activity binder to call first.
 */
package by.garvobex.minsk.servicetech.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the id is missing, and each
    // castView fails the same way when the view has another type.
    view = finder.findRequiredView(source, R.id.editTextLogin, "field 'mEditTextLogin'");
    target.mEditTextLogin = finder.castView(view, R.id.editTextLogin, "field 'mEditTextLogin'");
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'mEditTextPassword'");
    target.mEditTextPassword = finder.castView(view, R.id.editTextPassword, "field 'mEditTextPassword'");
    view = finder.findRequiredView(source, R.id.editTextOperator, "field 'mEditTextOperator'");
    target.mEditTextOperator = finder.castView(view, R.id.editTextOperator, "field 'mEditTextOperator'");
    view = finder.findRequiredView(source, R.id.editTextPrimaryUrl, "field 'mEditTextPrimaryUrl'");
    target.mEditTextPrimaryUrl = finder.castView(view, R.id.editTextPrimaryUrl, "field 'mEditTextPrimaryUrl'");
    view = finder.findRequiredView(source, R.id.editTextAlternateUrl, "field 'mEditTextAlternateUrl'");
    target.mEditTextAlternateUrl = finder.castView(view, R.id.editTextAlternateUrl, "field 'mEditTextAlternateUrl'");
    view = finder.findRequiredView(source, R.id.buttonLogIn, "field 'mButtonLogIn' and method 'onButtonLogInClick'");
    target.mButtonLogIn = finder.castView(view, R.id.buttonLogIn, "field 'mButtonLogIn'");
    // The debouncing listener drops a second tap that comes before the next frame, so one tap
    // sends one login request. render also disables the button while a request runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onButtonLogInClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.textViewMessage, "field 'mTextViewMessage'");
    target.mTextViewMessage = finder.castView(view, R.id.textViewMessage, "field 'mTextViewMessage'");
  }

  /**
   * reset only drops the field references; it does not remove the click listener set in inject.
   */
  @Override public void reset(T target) {
    target.mEditTextLogin = null;
    target.mEditTextPassword = null;
    target.mEditTextOperator = null;
    target.mEditTextPrimaryUrl = null;
    target.mEditTextAlternateUrl = null;
    target.mButtonLogIn = null;
    target.mProgressBar = null;
    target.mTextViewMessage = null;
  }
}
