/*
 * An AppCompatActivity base with the same delegation as MvpActivity. Each lifecycle callback goes
 * to a lazily created ActivityLifecycleDelegate, which supplies the presenter. The delegate runs
 * after super for create, start, restore and resume. It runs before super for pause, save, stop
 * and destroy. So it acts on a fully built activity and never on one already torn down. The
 * activity reports whether the presenter should survive and reads or writes the presenter key
 * stored in the delegate.
 */
package by.garvobex.simplemvpandroid.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;
import by.garvobex.simplemvpandroid.common.ActivityLifecycleDelegate;
import by.garvobex.simplemvpandroid.common.MvpDelegateCallbacks;

public abstract class MvpCompatActivity<V extends MvpView<?>, P extends MvpPresenter<V>>
        extends AppCompatActivity
        implements MvpDelegateCallbacks<V, P> {

    private ActivityLifecycleDelegate<V, P> lifecycleDelegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycleDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getLifecycleDelegate().onStart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getLifecycleDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLifecycleDelegate().onResume();
    }

    @Override
    protected void onPause() {
        getLifecycleDelegate().onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getLifecycleDelegate().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        getLifecycleDelegate().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getLifecycleDelegate().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isRetainPresenter() {
        // Keep the presenter only across configuration-change recreation, such as rotation. When
        // the activity really finishes, this returns false.
        return isChangingConfigurations();
    }

    @Override
    public String getPresenterUniqueKey() {
        return getLifecycleDelegate().getPresenterKey();
    }

    @Override
    public void setPresenterUniqueKey(String key) {
        getLifecycleDelegate().setPresenterKey(key);
    }

    protected P getPresenter() {
        // Two lookups: the lifecycle delegate, then its inner delegate, which holds the presenter.
        return getLifecycleDelegate().getDelegate().getPresenter();
    }

    private ActivityLifecycleDelegate<V, P> getLifecycleDelegate() {
        // Created on first use, once per activity instance. Any method may run first.
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new ActivityLifecycleDelegate<>(this);
        }
        return lifecycleDelegate;
    }
}
