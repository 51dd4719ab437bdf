/*
 * Keeps a non-null state and an optional view, and calls the view's render with the state each
 * time a view is attached or a new state is set. The constructor calls createInitialState, so it
 * runs before the subclass's own fields are initialized. onDestroy is left to subclasses.
 */
package by.garvobex.simplemvp.presenter;

import by.garvobex.simplemvp.Utils;
import by.garvobex.simplemvp.view.MvpView;

public abstract class BaseMvpPresenter<S, C extends MvpView<S>> implements MvpPresenter<C> {

    private C view;
    private S state;

    protected BaseMvpPresenter() {
        S initialState = createInitialState();
        Utils.assertNotNull(initialState, "initialState == null.");
        state = initialState;
    }

    protected abstract S createInitialState();

    @Override
    public final void attachView(C view) {
        Utils.assertNotNull(view, "view == null.");
        if (this.view != view) {
            this.view = view;
        }
        // This also runs when the same view is attached again, so it always gets the current
        // state.
        renderState();
    }

    @Override
    public final void detachView() {
        this.view = null;
    }

    @Override
    public final boolean isViewAttached() {
        return view != null;
    }

    protected final C getView() {
        return view;
    }

    protected final S getState() {
        return state;
    }

    protected final void setState(S state) {
        Utils.assertNotNull(state, "state == null.");
        this.state = state;
        // With no view attached, the state is only stored. It is rendered on the next attachView.
        renderState();
    }

    private void renderState() {
        if (isViewAttached()) {
            view.render(state);
        }
    }
}
