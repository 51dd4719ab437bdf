/*
 * Shows information for one location on two swipeable pages, general info and sales, with a tab
 * strip and a navigation drawer toggle in the toolbar. The location arrives as two int extras and
 * is handed to the pager adapter as an Optional, which is absent when either id is zero. Pager and
 * tabs are wired in both directions, and each page change sets the matching toolbar title. Access
 * is checked on each resume and on each logout event received while resumed.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator;
import by.garvobex.minsk.servicetech.adapter.RouteInfoAdapter;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.view.OnPageChangedListenerAdapter;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class InfoActivity extends RdmToolbarActivity {

    @InjectView(R.id.viewPagerMain)
    ViewPager mViewPager;

    @InjectView(R.id.tabLayout)
    TabLayout mTabLayout;

    @InjectView(R.id.drawerLayoutMain)
    DrawerLayout mDrawerLayoutMain;

    ActionBarDrawerToggle mDrawerToggle;

    @Inject
    Bus mBus;

    private NavigationMediator mNavigationMediator;

    /**
     * Only positions 0 and 1 have titles, matching the two tabs; any other position leaves the
     * title unchanged.
     */
    private final ViewPager.OnPageChangeListener mPageChangedListener = new OnPageChangedListenerAdapter() {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setToolbarTitle(R.string.activity_info_title_info);
                    break;
                case 1:
                    setToolbarTitle(R.string.activity_info_title_sales);
                    break;
            }
        }
    };

    public final static String EXTRA_KEY_LOC_ID = "loc_id";
    public final static String EXTRA_KEY_LOC_SOURCE_ID = "loc_source_id";

    @Override
    protected void setView() {
        setContentView(R.layout.activity_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getComponent().inject(this);

        mNavigationMediator = NavigationMediator.from(this);

        // The location is read from the intent once, here, and fixed for the adapter's lifetime.
        FragmentPagerAdapter pagerAdapter = new RouteInfoAdapter(this, getSupportFragmentManager(), getLocation());
        mViewPager.setAdapter(pagerAdapter);

        // Tab order must match page order: index 0 is info, index 1 is sales.
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_info_black_36dp));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_trending_up_black_36dp));

        // The listener on the pager moves the tab selection on swipe, and the listener on the tab
        // layout moves the pager on tap.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.addOnPageChangeListener(mPageChangedListener);

        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    private void setToolbarTitle(int resId) {
        getToolbar().setTitle(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
        AccessCheck.create(this).check();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    private Optional<Identity> getLocation() {
        // A missing extra reads as 0, and 0 is treated as "not given". For example, loc_id=5 with
        // loc_source_id absent gives 0 and therefore an absent Optional.
        int locId = getIntent().getIntExtra(EXTRA_KEY_LOC_ID, 0);
        int locSourceId = getIntent().getIntExtra(EXTRA_KEY_LOC_SOURCE_ID, 0);
        return (locId != 0 && locSourceId != 0) ?
                Optional.of(new Identity(locId, locSourceId, null, null)) : Optional.<Identity>absent();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // onPostCreate, onConfigurationChanged and onOptionsItemSelected all dereference
        // mDrawerToggle, so it must be created here before any of them runs.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayoutMain, getToolbar(),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayoutMain.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synchronises the drawer indicator with the drawer's actual open or closed state once
        // creation has finished.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar's navigation click to open or close the drawer; every
        // other item goes to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onLogOut(LoginInfoStorage.LogoutEvent logoutEvent) {
        AccessCheck.create(this).check();
    }
}
