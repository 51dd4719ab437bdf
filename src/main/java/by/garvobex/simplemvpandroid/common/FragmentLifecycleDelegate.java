package by.garvobex.simplemvpandroid.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;

/**
 * A helper class to use with the internal {@link MvpDelegate}.
 * Call all corresponding methods in your {@link android.support.v4.app.Fragment} implementation.
 *
 * @param <V>
 *         the type of {@link MvpView}.
 * @param <P>
 *         the type of {@link MvpPresenter}.
 */
public class FragmentLifecycleDelegate<V extends MvpView<?>, P extends MvpPresenter<V>> {
    private final MvpDelegateCallbacks<V, P> delegateCallbacks;
    /**
     * Built on first use by getDelegate, whichever lifecycle call reaches it first.
     */
    private MvpDelegate<V, P> delegate;

    /**
     * Stored in and read back from the saved state under MvpDelegate.TAG. The delegate looks
     * presenters up through its callbacks.
     */
    private String presenterKey;

    /**
     * Constructs new instance.
     *
     * @param delegateCallbacks
     *         the {@link MvpDelegateCallbacks} that provides a presenter.
     */
    public FragmentLifecycleDelegate(MvpDelegateCallbacks<V, P> delegateCallbacks) {
        this.delegateCallbacks = delegateCallbacks;
    }

    /**
     * Call this method in your {@link android.support.v4.app.Fragment#onCreate(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Call this method in your {@link android.support.v4.app.Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param inflater
     *         the layout inflater.
     * @param container
     *         the parent view.
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Call this method in your {@link android.support.v4.app.Fragment#onViewCreated(View, Bundle)}.
     *
     * @param view
     *         the create view.
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs in onViewCreated so the presenter's lifetime matches the fragment's view, not the
        // fragment. Without saved state the key is Utils.DEFAULT_PRESENTER_KEY.
        presenterKey = Utils.readPresenterKeyFromBundle(savedInstanceState, MvpDelegate.TAG);
        // Fetches the stored presenter by the callbacks' key, or creates and stores one. It does
        // nothing while a presenter is already held.
        getDelegate().onCreate();
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onStart()}. */
    public void onStart() {
    }

    /**
     * Call this method in your {@link android.support.v4.app.Fragment#onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Does nothing until onViewCreated has produced a presenter. Attach also runs in onResume,
        // so attachView can be reached twice.
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onResume()}. */
    public void onResume() {
        // Reattaches the view after onSaveInstanceState detached it.
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onPause()}. */
    public void onPause() {
    }

    /**
     * Call this method in your {@link android.support.v4.app.Fragment#onSaveInstanceState(Bundle)}.
     *
     * @param outState
     *         the save instance state.
     */
    public void onSaveInstanceState(Bundle outState) {
        // The key is written before detaching.
        Utils.savePresenterKeyToBundle(outState, MvpDelegate.TAG, presenterKey);
        getDelegate().onDetach();
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onStop()}. */
    public void onStop() {
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onDestroyView()}. */
    public void onDestroyView() {
        // The presenter is tied to the view. A fragment kept on the back stack goes through
        // onDestroyView and later onViewCreated, where a retained presenter is found again in the
        // store.
        getDelegate().onDestroy();
    }

    /** Call this method in your {@link android.support.v4.app.Fragment#onDestroy()}. */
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
