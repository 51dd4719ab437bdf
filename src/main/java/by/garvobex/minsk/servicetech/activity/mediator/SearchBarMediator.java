/*
 * Switches the top area between the toolbar and a search bar, animating the cross-fade and moving
 * keyboard focus. from() binds the views, fetches the input method manager and returns the
 * mediator. Callers then attach text watchers and visibility listeners. showSearch() and
 * hideSearch() notify listeners before their animations start, then fade one view out while the
 * other fades in, and finally set visibilities and the keyboard. The back button and
 * setSearchText() both go through these two methods.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.view.MaterialInterpolator;

import java.util.HashSet;
import java.util.Set;

/**
 * Mediator is responsible of setting up search bar.
*/
public class SearchBarMediator {

    /**
     * Set by from(); the end-of-animation callbacks use it to show and hide the soft keyboard.
     */
    private InputMethodManager mInputMethodManager;

    @InjectView(R.id.editTextSearch)
    EditText mEditTextSearch;

    @InjectView(R.id.linearLayoutSearch)
    View mLinearLayoutSearch;

    @InjectView(R.id.toolbar)
    View mToolbar;

    /**
     * Held in a HashSet, so adding the same listener twice keeps one entry, and listeners are
     * notified in no defined order.
     */
    private final Set<VisibilityListener> setOfListeners = new HashSet<>();

    //
    // public API
    //

    public void addTextChangedListener(TextWatcher textWatcher){
        mEditTextSearch.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher watcher){
        mEditTextSearch.removeTextChangedListener(watcher);
    }

    public static SearchBarMediator from(Activity activity) {
        SearchBarMediator mediator = new SearchBarMediator();
        ButterKnife.inject(mediator, activity);
        mediator.mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return mediator;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        setOfListeners.add(listener);
        // A new listener is told the current state at once: true if the search container is
        // visible.
        listener.onVisibilityChanged(mLinearLayoutSearch.getVisibility() == View.VISIBLE);
    }

    public void removeVisibilityListener(VisibilityListener listener) {
        setOfListeners.remove(listener);
    }

    public void showSearch() {

        // Listeners hear of the change before the animation starts, so they get visible=true while
        // the bar is still fading in.
        notifyVisibilityChanged(true);

        // first hide toolbar
        mToolbar.setAlpha(1f);
        // Both views start visible, with the toolbar opaque and the search bar transparent, so the
        // fade always begins from the same state even if an earlier animation was cut short.
        mLinearLayoutSearch.setAlpha(0f);
        mLinearLayoutSearch.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);

        mToolbar.animate()
                .setDuration(100)
                .alpha(0f)
                .setInterpolator(new MaterialInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {
                        // The search bar's 200 ms fade-in starts together with the toolbar's 100
                        // ms fade-out, so the two overlap and the bar is fully shown about 200 ms
                        // after the start.
                        mLinearLayoutSearch.animate()
                                .setDuration(200)
                                .alpha(1f)
                                .setInterpolator(new MaterialInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(@NonNull Animator animation) {
                                        // The toolbar leaves the layout only after the fade. Focus
                                        // and the keyboard come last so the field is already on
                                        // screen.
                                        mToolbar.setVisibility(View.GONE);
                                        mLinearLayoutSearch.setVisibility(View.VISIBLE);
                                        mEditTextSearch.requestFocus();
                                        mInputMethodManager.showSoftInput(mEditTextSearch,InputMethodManager.SHOW_IMPLICIT);
                                    }
                                });
                    }
                }).start();

    }


    public void hideSearch() {
        // Hiding the keyboard, notifying listeners and clearing the text all happen even when the
        // bar is already hidden.
        UiUtils.hideKeyboard(mEditTextSearch);

        notifyVisibilityChanged(false);
        // Clearing the text fires any attached TextWatchers.
        mEditTextSearch.setText(null);

        // If the bar is already gone, there is nothing to animate.
        if (mLinearLayoutSearch.getVisibility() == View.GONE) {
            return;
        }

        mToolbar.setAlpha(0f);
        mLinearLayoutSearch.setAlpha(1f);
        mLinearLayoutSearch.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);

        mLinearLayoutSearch.animate()
                .setDuration(100)
                .alpha(0f)
                .setInterpolator(new MaterialInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        mToolbar.animate()
                                .setDuration(200)
                                .alpha(1f)
                                .setInterpolator(new MaterialInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // This mirrors showSearch: the search container leaves the
                                        // layout only after the toolbar has finished fading in.
                                        mLinearLayoutSearch.setVisibility(View.GONE);
                                        mToolbar.setVisibility(View.VISIBLE);
                                        mInputMethodManager.hideSoftInputFromWindow( mEditTextSearch.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY );
                                    }
                                });
                    }
                }).start();
    }

    public void setSearchText(String searchText) {
        // Showing the bar first means setting text also opens it. If the bar is already shown, the
        // fade replays from its start state.
        showSearch();
        UiUtils.setTextWithEndSelection(mEditTextSearch,searchText);
    }

    public boolean isSearchBarVisible() {
        // Counts as visible from the moment showSearch sets the container VISIBLE, before its fade
        // ends, until hideSearch's animation ends.
        return mLinearLayoutSearch.getVisibility() == View.VISIBLE;
    }

    public String getText() {
        return mEditTextSearch.getText().toString();
    }

    //
    // listeners
    //

    @OnClick(R.id.imageButtonBack)
    public void onImageBackClick() {
        hideSearch();
    }

    //
    // implementation
    //

    private void notifyVisibilityChanged(boolean visible) {
        for (VisibilityListener listener : setOfListeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    //
    // internal interfaces
    //

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
