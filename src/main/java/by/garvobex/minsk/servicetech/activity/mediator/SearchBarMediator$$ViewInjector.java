/*
 * Binds the toolbar, the search container and the search text field from the given source into the
 * mediator, and wires the back button to call onImageBackClick(). reset clears the three view
 * fields but leaves the click listener on the button.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

/**
 * {@code ButterKnifeProcessor} generated code.  Do not modify!
 *
 * @see ButterKnifeProcessor
 */
public class SearchBarMediator$$ViewInjector<T extends SearchBarMediator> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // The toolbar and the container are stored as plain View, so no cast check is made for them.
    target.mToolbar = view;
    view = (View) finder.findRequiredView(source, R.id.linearLayoutSearch, "field 'mLinearLayoutSearch'");
    target.mLinearLayoutSearch = view;
    view = (View) finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = (EditText) finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onImageBackClick'");
    // DebouncingOnClickListener suppresses further clicks until the current one is handled, so a
    // quick double tap on back does not call hideSearch twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageBackClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mLinearLayoutSearch = null;
    target.mEditTextSearch = null;
  }
}
