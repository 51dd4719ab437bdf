/*
 * Static helpers that build and show AlertDialogs and a ProgressDialog. Most go through builder
 * for the title and message and through listener, which wraps an optional Runnable so that a tap
 * reaches run, where a null action is skipped. The two log-out variants share showLogOutConfirm
 * and differ only in the message resource. Methods that return the dialog let the caller dismiss
 * it or reach its views; those returning void leave closing it to the user.
 */
package by.garvobex.minsk.servicetech.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ArrayRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.R;

/**
 * Dialogs shown across the app. Every Runnable may be null; a button without one only closes the
 * dialog.
 */
public final class DialogUtils {

    /**
     * Receives the text typed into the password dialog when OK is tapped; Cancel never calls it.
     */
    public interface PasswordEnteredListener {
        void onPasswordEntered(String password);
    }

    private DialogUtils() {
    }

    public static AlertDialog showError(Context context, String message) {
        // Delegates with a null onDismiss, which run skips, so closing the dialog does nothing
        // more.
        return showError(context, message, null);
    }

    /**
     * onDismiss runs however the dialog is closed.
     */
    public static AlertDialog showError(Context context, String message, final Runnable onDismiss) {
        // OK has no click listener of its own; the action hangs on the dismiss listener, so it
        // fires once per closing, whichever way the dialog closes.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        run(onDismiss);
                    }
                })
                .show();
    }

    public static ProgressDialog showProgress(Context context, String message) {
        // Indeterminate and not cancelable, so Back does not close it; the caller must keep the
        // returned dialog and dismiss it.
        return ProgressDialog.show(context, null, message, true, false);
    }

    public static AlertDialog showOneOptionsDialog(Context context, String title, String message, String button,
                                                   Runnable action) {
        return builder(context, title, message).setPositiveButton(button, listener(action)).show();
    }

    /**
     * Unlike the other helpers, this takes the message before the title; swapped arguments still
     * compile and show each text in the other's place. The negative button gets no action and only
     * closes.
     */
    public static AlertDialog showTwoOptionsDialog(Context context, String message, String title, String positiveButton,
                                                   String negativeButton, Runnable positiveAction) {
        return showTwoOptionsDialog(context, message, title, positiveButton, negativeButton, positiveAction, null);
    }

    public static AlertDialog showTwoOptionsDialog(Context context, String message, String title, String positiveButton,
                                                   String negativeButton, Runnable positiveAction,
                                                   Runnable negativeAction) {
        return builder(context, title, message)
                .setPositiveButton(positiveButton, listener(positiveAction))
                .setNegativeButton(negativeButton, listener(negativeAction))
                .show();
    }

    /**
     * The first button is the positive one, the second the neutral one and the third the negative one.
     */
    public static void showThreeOptionsDialog(Context context, String title, String message,
                                              String firstButton, Runnable firstAction,
                                              String secondButton, Runnable secondAction,
                                              String thirdButton, Runnable thirdAction) {
        // Nothing is returned, so the caller cannot dismiss this dialog from code.
        builder(context, title, message)
                .setPositiveButton(firstButton, listener(firstAction))
                .setNeutralButton(secondButton, listener(secondAction))
                .setNegativeButton(thirdButton, listener(thirdAction))
                .show();
    }

    public static void showNoteDialog(Context context, String message) {
        // The null can only match the String title overload, not the int gravity one, so the note
        // has no title.
        showNoteDialog(context, message, null);
    }

    public static void showNoteDialog(Context context, String message, int gravity) {
        showNoteDialog(context, message, null, gravity);
    }

    public static void showNoteDialog(Context context, String message, String title) {
        builder(context, title, message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showNoteDialog(Context context, String message, String title, int gravity) {
        // The message view exists only once the dialog is shown, so show() must come before
        // findViewById; the null check covers a layout without that id.
        AlertDialog dialog = builder(context, title, message).setPositiveButton(android.R.string.ok, null).show();
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public static void showMenuDialog(Context context, String title, @ArrayRes int items,
                                      DialogInterface.OnClickListener listener) {
        // The listener gets the index of the tapped entry in the array resource as which.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }

    public static void showPasswordDialog(Context context, String title, final PasswordEnteredListener listener) {
        // The field is read only inside the OK handler, so the listener gets whatever text it
        // holds at the moment of the tap.
        final EditText editText = new EditText(context);
        // The password variation masks the characters as they are typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(R.string.dialog_password_hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPasswordEntered(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * For a day in progress: warns that data not yet sent may be lost.
     */
    public static void showLogOutConfirmDialog(Context context, FragmentManager fragmentManager) {
        showLogOutConfirm(context, fragmentManager, R.string.dialog_log_out_day_open_text);
    }

    /**
     * For a day that has ended or not started.
     */
    public static void showLogOutConfirmDialogEod(Context context, FragmentManager fragmentManager) {
        showLogOutConfirm(context, fragmentManager, R.string.dialog_log_out_day_closed_text);
    }

    /**
     * message is a string resource id, not text. OK opens LogoutDialog through fragmentManager;
     * Cancel only closes.
     */
    private static void showLogOutConfirm(Context context, final FragmentManager fragmentManager, int message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_log_out_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogoutDialog.show(fragmentManager);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    private static DialogInterface.OnClickListener listener(final Runnable action) {
        // The action is not checked here; the null check happens at click time inside run, so the
        // same wrapper serves buttons with and without an action.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                run(action);
            }
        };
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
