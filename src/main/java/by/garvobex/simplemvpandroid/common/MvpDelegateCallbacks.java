/*
 * Lets MvpDelegate look up and record a presenter's store key, get the view, build a presenter and
 * choose retention.
 */
package by.garvobex.simplemvpandroid.common;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;

public interface MvpDelegateCallbacks<V extends MvpView<?>, P extends MvpPresenter<V>> {

    String getPresenterUniqueKey();

    void setPresenterUniqueKey(String presenterKey);

    V getMvpView();

    P createPresenter();

    boolean isRetainPresenter();

}
