package by.garvobex.simplemvpandroid.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;

/**
 * A helper class to use with the internal {@link MvpDelegate}.
 * Call all corresponding methods in your {@link android.support.v4.app.DialogFragment} implementation.
 *
 * @param <V>
 *         the type of {@link MvpView}.
 * @param <P>
 *         the type of {@link MvpPresenter}.
 */
public class DialogFragmentLifecycleDelegate<V extends MvpView<?>, P extends MvpPresenter<V>> {
    private final MvpDelegateCallbacks<V, P> delegateCallbacks;
    /**
     * Built on first use by getDelegate, whichever lifecycle call reaches it first.
     */
    private MvpDelegate<V, P> delegate;

    /**
     * Written to the saved state under MvpDelegate.TAG and read back in onCreateView. The delegate
     * resolves presenters through its callbacks, not through this field.
     */
    private String presenterKey;

    /**
     * Constructs new instance.
     *
     * @param delegateCallbacks
     *         the {@link MvpDelegateCallbacks} that provides a presenter.
     */
    public DialogFragmentLifecycleDelegate(MvpDelegateCallbacks<V, P> delegateCallbacks) {
        this.delegateCallbacks = delegateCallbacks;
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onCreate(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onCreateDialog(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreateDialog(Bundle savedInstanceState) {
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onCreateView(LayoutInflater, ViewGroup,
     * Bundle)}.
     *
     * @param inflater
     *         the layout inflater.
     * @param container
     *         the parent view.
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For a dialog the presenter follows the view's lifetime, so it is obtained here rather
        // than in onCreate. Without saved state the key is Utils.DEFAULT_PRESENTER_KEY.
        presenterKey = Utils.readPresenterKeyFromBundle(savedInstanceState, MvpDelegate.TAG);
        // After an onDestroyView the delegate has dropped its presenter, so a recreated view
        // fetches or creates one again here.
        getDelegate().onCreate();
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onViewCreated(View, Bundle)}.
     *
     * @param view
     *         the create view.
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onStart()}. */
    public void onStart() {
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Does nothing until onCreateView has produced a presenter. Attach also runs in onResume,
        // so attachView can be reached twice.
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onResume()}. */
    public void onResume() {
        // Reattaches the view after onSaveInstanceState detached it.
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onPause()}. */
    public void onPause() {
    }

    /**
     * Call this method in your {@link android.support.v4.app.DialogFragment#onSaveInstanceState(Bundle)}.
     *
     * @param outState
     *         the save instance state.
     */
    public void onSaveInstanceState(Bundle outState) {
        // The key is saved before the view is detached.
        Utils.savePresenterKeyToBundle(outState, MvpDelegate.TAG, presenterKey);
        // Detach happens on save rather than on pause, so the view stays attached while paused
        // until state is saved.
        getDelegate().onDetach();
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onStop()}. */
    public void onStop() {
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onDestroyView()}. */
    public void onDestroyView() {
        // The presenter is released with the view. A retained presenter stays in the store for the
        // next onCreateView.
        getDelegate().onDestroy();
    }

    /** Call this method in your {@link android.support.v4.app.DialogFragment#onDestroy()}. */
    public void onDestroy() {
    }

    /**
     * Gets MVP delegate.
     *
     * @return the {@link MvpDelegate}'s instance if it not {@code null}, or a new instance of {@link MvpDelegate}.
     */
    public MvpDelegate<V, P> getDelegate() {
        if (delegate == null) {
            // Always backed by the process-wide PresenterStoreImpl singleton.
            delegate = new MvpDelegate<V, P>(delegateCallbacks, PresenterStoreImpl.getInstance());
        }
        return delegate;
    }

    public String getPresenterKey() {
        return presenterKey;
    }

    public void setPresenterKey(String presenterKey) {
        this.presenterKey = presenterKey;
    }
}
