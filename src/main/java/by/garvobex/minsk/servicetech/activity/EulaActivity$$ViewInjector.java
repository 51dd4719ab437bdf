/*
 * Binds the EULA screen's accept button, decline button and web view from the source into the
 * activity's fields, and routes each button's clicks to the matching handler on the target. reset
 * clears the three fields again.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

public class EulaActivity$$ViewInjector<T extends EulaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the description names the field
    // and method, so the failure shows what needed the view.
    view = finder.findRequiredView(source, R.id.buttonAccept, "field 'mButtonAccept' and method 'onAcceptButtonClick'");
    target.mButtonAccept = finder.castView(view, R.id.buttonAccept, "field 'mButtonAccept'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onAcceptButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAcceptButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonDecline, "field 'mButtonDecline' and method 'onDeclineButtonClick'");
    target.mButtonDecline = finder.castView(view, R.id.buttonDecline, "field 'mButtonDecline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDeclineButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.webViewEula, "field 'mWebViewEula'");
    target.mWebViewEula = finder.castView(view, R.id.webViewEula, "field 'mWebViewEula'");
  }

  /**
   * Only the fields are nulled; the click listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.mButtonAccept = null;
    target.mButtonDecline = null;
    target.mWebViewEula = null;
  }
}
