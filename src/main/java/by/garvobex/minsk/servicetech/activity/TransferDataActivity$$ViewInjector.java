/*
 * Binds TransferDataActivity's progress bar and status text after the base RdmToolbarActivity
 * binder, and clears both in reset after the base reset. No click listener is wired here.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class TransferDataActivity$$ViewInjector<T extends TransferDataActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // A layout without either id makes findRequiredView fail with the quoted description.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.textViewStatus, "field 'mTextViewStatus'");
        target.mTextViewStatus = finder.castView(view, R.id.textViewStatus, "field 'mTextViewStatus'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mProgressBar = null;
        target.mTextViewStatus = null;
    }
}
