package by.garvobex.simplemvpandroid.common;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;

/**
 * Owns one presenter at a time. It obtains the presenter from the store or the callbacks in
 * onCreate and releases it in onDestroy.
 */
public class MvpDelegate<V extends MvpView<?>, P extends MvpPresenter<V>> {

    /**
     * Resolves to "MvpDelegate" and is used by the lifecycle delegates as the saved-state entry
     * key.
     */
    public static final String TAG = MvpDelegate.class.getSimpleName();

    private final MvpDelegateCallbacks<V, P> callbacks;
    private final PresenterStore presenterStore;
    private P presenter;

    public MvpDelegate(MvpDelegateCallbacks<V, P> callbacks) {
        this(callbacks, PresenterStoreImpl.getInstance());
    }

    public MvpDelegate(MvpDelegateCallbacks<V, P> callbacks, PresenterStore presenterStore) {
        Utils.assertArgumentNotNull(callbacks, "callbacks == null.");
        Utils.assertArgumentNotNull(presenterStore, "presenterStore == null.");
        this.callbacks = callbacks;
        this.presenterStore = presenterStore;
    }

    public final P getPresenter() {
        return presenter;
    }

    public final boolean isViewAttached() {
        // Returns false when no presenter is held, for example before onCreate or after onDestroy.
        return presenter != null && presenter.isViewAttached();
    }

    /**
     * This method should be call when component is ready for injections.
     * Probably in {@link android.app.Activity#onCreate(android.os.Bundle)} or
     * in {@link android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)}, etc.
     */
    public void onCreate() {
        // Repeated calls keep the current presenter.
        if (presenter == null) {
            // The store rejects a null key with IllegalArgumentException, so callbacks must return
            // a non-null key here.
            P cachedPresenter = presenterStore.get(callbacks.getPresenterUniqueKey());
            if (cachedPresenter != null) {
                presenter = cachedPresenter;
            } else {
                // Runs only when the store has nothing for the key, for example on first start or
                // after the presenter was removed.
                P newPresenter = callbacks.createPresenter();
                Utils.assertNotNull(newPresenter, "presenter == null.");
                presenter = newPresenter;
                // The store issues a fresh key. It is handed back to the callbacks so the next
                // onCreate can find this presenter.
                String presenterUniqueKey = presenterStore.add(presenter);
                callbacks.setPresenterUniqueKey(presenterUniqueKey);
            }
        }
    }

    /**
     * This method should be call when Activity or Fragment isn't paused.
     * Probably in {@link android.app.Activity#onResume()} or
     * in {@link android.support.v4.app.Fragment#onResume()}, etc.
     */
    public void onAttach() {
        if (presenter != null) {
            V view = callbacks.getMvpView();
            // A null view throws NullPointerException rather than attaching nothing.
            Utils.assertNotNull(view, "view == null.");
            presenter.attachView(view);
        }
    }

    /**
     * This method should be call when Activity or Fragment is paused.
     * Probably in {@link android.app.Activity#onPause()} or
     * in {@link android.support.v4.app.Fragment#onPause()}, etc.
     */
    public void onDetach() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * This method should be call when Activity or Fragment isn't used for user.
     * Probably in {@link android.app.Activity#finish()}, in {@link android.support.v4.app.FragmentTransaction#remove(android.support.v4.app.Fragment)}
     * or {@link android.support.v4.app.FragmentTransaction#detach(android.support.v4.app.Fragment)}, etc.
     */
    public void onDestroy() {
        if (presenter != null) {
            // The view is detached even when the presenter is retained.
            presenter.detachView();

            boolean retainPresenter = callbacks.isRetainPresenter();
            if (!retainPresenter) {
                // The store entry is removed before onDestroy is called on the presenter, so a
                // failing onDestroy leaves nothing stored.
                presenterStore.remove(callbacks.getPresenterUniqueKey());
                presenter.onDestroy();
            }
            // Cleared in both cases. Later onAttach and onDetach calls do nothing until onCreate
            // runs again.
            presenter = null;
        }
    }

}
