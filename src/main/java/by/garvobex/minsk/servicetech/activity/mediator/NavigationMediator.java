/*
 * Handles the navigation drawer: it shows the driver's name in the drawer header and turns menu
 * selections into screen launches or a log-out confirmation. from() binds the drawer views, looks
 * up the header's name text view, injects the storages and then runs initUI(), which registers
 * this object as the item listener. Each selection closes the drawers before acting on the item.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ConfigActivity;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.DialogUtils;

import javax.inject.Inject;

/**
 * Mediator, used for implementing default behaviour for Navigation drawer.
 */
public class NavigationMediator implements NavigationView.OnNavigationItemSelectedListener {

    @InjectView(R.id.navigationView)
    NavigationView mNavigationView;

    @InjectView(R.id.drawerLayoutMain)
    DrawerLayout mDrawerLayoutMain;

    /**
     * Not bound by annotation because it lives inside the navigation view's header; from() looks
     * it up in header 0 after view binding.
     */
    TextView mTextViewDriverName;

    @Inject
    ServiceDayStorage mServiceDayStorage;

    @Inject
    LoginInfoStorage mLoginInfoStorage;

    @Inject
    UserInfoStorage mUserInfoStorage;

    private final Context mContext;

    private NavigationMediator(Context context) {
        mContext = context;
    }


    public static NavigationMediator from(Activity activity) {
        NavigationMediator mediator = new NavigationMediator(activity);
        ButterKnife.inject(mediator, activity);
        // Reads mNavigationView, so this lookup must come after ButterKnife.inject.
        mediator.mTextViewDriverName = (TextView) mediator.mNavigationView.getHeaderView(0).findViewById(R.id.textViewDriverName);
        // Injection must happen before initUI, which reads mUserInfoStorage.
        Injector.getComponent().inject(mediator);
        mediator.initUI();
        return mediator;
    }

    //
    // initialization
    //
    private void initUI() {
        mNavigationView.setNavigationItemSelectedListener(this);
        mTextViewDriverName.setText(mUserInfoStorage.load().getDriverName());

    }

    //
    // public API
    //

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean result = true;

        // The drawers close for every item, including unrecognised ones that return false.
        mDrawerLayoutMain.closeDrawers();

        switch (menuItem.getItemId()) {
            case R.id.action_config:
                onConfigActionClick();
                break;

            case R.id.action_view_options:
                onViewOptionsClick();
                break;

            case R.id.action_log_out:
                onLogoutActionClick();
                break;

            default:
                // An unrecognised id returns false, so the navigation view does not mark the item
                // as selected.
                result = false;

        }

        return result;
    }

    //
    // implementation
    //

    private void onLogoutActionClick() {
        // The confirmation dialogs need a support fragment manager; if the context is not an
        // AppCompatActivity, log-out does nothing.
        FragmentManager fm = mContext instanceof AppCompatActivity ? ((AppCompatActivity) mContext).getSupportFragmentManager() : null;
        if (fm != null) {
            ServiceDay day = mServiceDayStorage.load();
            // A day that has ended or has never started gets the end-of-day confirmation; only a
            // day in progress gets the other dialog.
            if (day.isEnded() || !day.isStarted()) {
                DialogUtils.showLogOutConfirmDialogEod(mContext, fm);
            } else {
                DialogUtils.showLogOutConfirmDialog(mContext, fm);
            }
        }
    }

    private void onViewOptionsClick() {
        Intent intent = new Intent(mContext, ViewOptionsActivity.class);
        mContext.startActivity(intent);
    }

    private void onConfigActionClick() {
        Intent intent = new Intent(mContext, ConfigActivity.class);
        mContext.startActivity(intent);
    }
}
