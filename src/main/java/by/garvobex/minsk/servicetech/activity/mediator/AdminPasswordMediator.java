/*
 * Asks the user for the admin password in a dialog and reports whether it matched the stored
 * settings. The static factory builds an instance and fills its settings storage through the
 * injector component. Callers then attach a listener and call check(). Each entered password is
 * checked against a freshly loaded Settings object, and the outcome goes to the listener's
 * onCorrect or onIncorrect.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.content.Context;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.DialogUtils;

import javax.inject.Inject;

public class AdminPasswordMediator {

    @Inject
    SettingsStorage mSettingsStorage;

    private final Context mContext;
    private OnPasswordCheckedListener mListener;

    public static AdminPasswordMediator of(Context context) {
        AdminPasswordMediator mediator = new AdminPasswordMediator(context);
        // Field injection must happen here, before check() can run, because the dialog callback
        // reads mSettingsStorage.
        Injector.getComponent().inject(mediator);
        return mediator;
    }

    private AdminPasswordMediator(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the listener can be set in the same expression as of(...) and check(). With
     * no listener set, results are dropped.
     */
    public AdminPasswordMediator setPasswordCheckedListener(OnPasswordCheckedListener listener) {
        mListener = listener;
        return this;
    }

    //
    // public API
    //

    public void check() {
        DialogUtils.showPasswordDialog(mContext,
                mContext.getString(R.string.activity_config_admin_password_title),
                new DialogUtils.PasswordEnteredListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        // Settings are loaded again on every entry, so a password changed after
                        // the mediator was built is still honoured.
                        Settings settings = mSettingsStorage.load();
                        if (settings.checkAdvancedPassword(password)) {
                            reportCorrect();
                        } else {
                            reportIncorrect();
                        }

                    }
                });
    }


    //
    // private methods
    //
    private void reportCorrect() {
        // A null listener is allowed; the result is then ignored.
        if (mListener != null) {
            mListener.onCorrect();
        }
    }

    private void reportIncorrect() {
        if (mListener != null) {
            mListener.onIncorrect();
        }
    }

    //
    // internal interfaces
    //

    public interface OnPasswordCheckedListener {
        public void onCorrect();

        public void onIncorrect();
    }
}
