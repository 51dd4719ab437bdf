package by.garvobex.simplemvpandroid.common;

import android.os.Bundle;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;

/**
 * A helper class to use with the internal {@link MvpDelegate}.
 * Call all corresponding methods in your {@link android.app.Activity} implementation.
 *
 * @param <V>
 *         the type of {@link MvpView}.
 * @param <P>
 *         the type of {@link MvpPresenter}.
 */
public class ActivityLifecycleDelegate<V extends MvpView<?>, P extends MvpPresenter<V>> {
    /**
     * Supplies the presenter, its key, the view and the retain flag to the delegate built in
     * getDelegate.
     */
    private final MvpDelegateCallbacks<V, P> delegateCallbacks;
    /**
     * Created lazily by getDelegate, so whichever lifecycle call comes first builds it.
     */
    private MvpDelegate<V, P> delegate;

    /**
     * Round-trips through saved state under MvpDelegate.TAG. The delegate itself looks presenters
     * up through callbacks.getPresenterUniqueKey().
     */
    private String presenterKey;

    /**
     * Constructs new instance.
     *
     * @param delegateCallbacks
     *         the {@link MvpDelegateCallbacks} that provides a presenter.
     */
    public ActivityLifecycleDelegate(MvpDelegateCallbacks<V, P> delegateCallbacks) {
        this.delegateCallbacks = delegateCallbacks;
    }

    /**
     * Call this method in your {@link android.app.Activity#onCreate(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onCreate(Bundle savedInstanceState) {
        // With no saved state this yields Utils.DEFAULT_PRESENTER_KEY. Creation must come before
        // any attach, because onAttach does nothing while no presenter exists.
        presenterKey = Utils.readPresenterKeyFromBundle(savedInstanceState, MvpDelegate.TAG);
        getDelegate().onCreate();
    }

    /** Call this method in your {@link android.app.Activity#onStart()}. */
    public void onStart() {
    }

    /**
     * Call this method in your {@link android.app.Activity#onRestoreInstanceState(Bundle)}.
     *
     * @param savedInstanceState
     *         the saved instance state.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Attach runs both here and in onResume, so attachView can be reached twice for the same
        // view.
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.app.Activity#onResume()}. */
    public void onResume() {
        getDelegate().onAttach();
    }

    /** Call this method in your {@link android.app.Activity#onPause()}. */
    public void onPause() {
    }

    /**
     * Call this method in your {@link android.app.Activity#onSaveInstanceState(Bundle)}.
     *
     * @param outState
     *         the save instance state.
     */
    public void onSaveInstanceState(Bundle outState) {
        // The key is written before detaching. The view then stays detached until the next restore
        // or resume.
        Utils.savePresenterKeyToBundle(outState, MvpDelegate.TAG, presenterKey);
        getDelegate().onDetach();
    }

    /** Call this method in your {@link android.app.Activity#onStop()}. */
    public void onStop() {
    }

    /** Call this method in your {@link android.app.Activity#onDestroy()}. */
    public void onDestroy() {
        // Detaches, then removes and destroys the presenter unless the callbacks ask to retain it.
        getDelegate().onDestroy();
    }

    /**
     * Gets MVP delegate.
     *
     * @return the {@link MvpDelegate}'s instance if it not {@code null}, or a new instance of {@link MvpDelegate}.
     */
    public MvpDelegate<V, P> getDelegate() {
        if (this.delegate == null) {
            // Always uses the process-wide store, so a retained presenter outlives this delegate.
            this.delegate = new MvpDelegate<V, P>(delegateCallbacks, PresenterStoreImpl.getInstance());
        }
        return this.delegate;
    }

    public String getPresenterKey() {
        return presenterKey;
    }

    public void setPresenterKey(String presenterKey) {
        this.presenterKey = presenterKey;
    }
}
