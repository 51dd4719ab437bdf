/*
 * A view that draws whatever state object its presenter passes in.
 */
package by.garvobex.simplemvp.view;

public interface MvpView<S> {

    void render(S state);
}
