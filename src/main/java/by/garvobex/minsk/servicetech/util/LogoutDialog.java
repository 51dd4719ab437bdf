/*
 * Shows a non-cancelable progress dialog while a logout runs in the background, then closes
 * itself. The logout work is wrapped in an RxJava observable that is built once in onCreate.
 * onResume subscribes to it and onPause drops the subscription, so the work is only observed while
 * the fragment is in the foreground. The logout call runs on the IO scheduler, and completion is
 * delivered on the main thread, where the dialog is dismissed.
 */
package by.garvobex.minsk.servicetech.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import by.garvobex.minsk.servicetech.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LogoutDialog extends DialogFragment {
    private final static String TAG = LogoutDialog.class.getSimpleName();

    public static void show(FragmentManager fragmentManager) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.show(fragmentManager, TAG);
    }

    private Subscription mLogoutSubscription;
    private Observable<Void> mLogoutObservable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeLogoutObservable();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setTitle(null);
        dialog.setMessage(getString(R.string.dialog_logout_progress));
        dialog.setIndeterminate(true);
        // Not cancelable, so the user cannot close the dialog before the logout completes and
        // dismisses it.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeForLogout();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeFromLogout();
    }

    private void makeLogoutObservable() {
        // The observable is cold, so each subscription runs logOut again. A pause before
        // completion followed by a resume therefore starts the logout call anew.
        mLogoutObservable = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                LogOutHelper.getInstance().logOut(getContext());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        dismiss();
                    }
                });
    }

    private void subscribeForLogout() {
        // Drops any earlier subscription first, so at most one logout run is observed at a time.
        unsubscribeFromLogout();
        mLogoutSubscription = mLogoutObservable.subscribe();
    }

    private void unsubscribeFromLogout() {
        if (mLogoutSubscription != null && !mLogoutSubscription.isUnsubscribed()) {
            mLogoutSubscription.unsubscribe();
        }
        // Cleared in every case, so the next subscribe always starts from an empty field.
        mLogoutSubscription = null;
    }
}
