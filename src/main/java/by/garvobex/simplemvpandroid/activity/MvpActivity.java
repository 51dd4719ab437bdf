/*
 * A base for plain Activities. It forwards each lifecycle callback to a lazily created
 * ActivityLifecycleDelegate, which supplies the presenter. On the way up (create, start, restore,
 * resume), the delegate is called after super. On the way down (pause, save, stop, destroy), it is
 * called before super. This lets the delegate always see the activity fully set up and not yet
 * torn down. The activity answers the delegate's callbacks: whether to keep the presenter, and the
 * presenter key that the delegate holds.
 */
package by.garvobex.simplemvpandroid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import by.garvobex.simplemvp.presenter.MvpPresenter;
import by.garvobex.simplemvp.view.MvpView;
import by.garvobex.simplemvpandroid.common.ActivityLifecycleDelegate;
import by.garvobex.simplemvpandroid.common.MvpDelegateCallbacks;

public abstract class MvpActivity<V extends MvpView<?>, P extends MvpPresenter<V>>
        extends Activity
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
        // True only while the activity is recreated for a configuration change such as rotation.
        // When the activity really finishes, this is false.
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
        // The presenter is reached through the lifecycle delegate's inner delegate.
        return getLifecycleDelegate().getDelegate().getPresenter();
    }

    private ActivityLifecycleDelegate<V, P> getLifecycleDelegate() {
        // Lazy creation gives one delegate per activity instance. It also lets getPresenter and
        // the key methods work even before onCreate.
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new ActivityLifecycleDelegate<>(this);
        }
        return lifecycleDelegate;
    }
}
