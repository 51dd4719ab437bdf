/*
 * The contract for a presenter that a view attaches to and detaches from.
 */
package by.garvobex.simplemvp.presenter;

import by.garvobex.simplemvp.view.MvpView;

public interface MvpPresenter<C extends MvpView<?>> {

    void attachView(C view);

    void detachView();

    boolean isViewAttached();

    void onDestroy();
}
