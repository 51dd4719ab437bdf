/*
 * Keyed presenter storage: add hands back the new key, which get and remove later take.
 */
package by.garvobex.simplemvpandroid.common;

import by.garvobex.simplemvp.presenter.MvpPresenter;

public interface PresenterStore {

    int size();

    String add(MvpPresenter presenter);

    <P extends MvpPresenter<?>> P get(String key);

    <P extends MvpPresenter<?>> P remove(String key);

    void clear();
}
