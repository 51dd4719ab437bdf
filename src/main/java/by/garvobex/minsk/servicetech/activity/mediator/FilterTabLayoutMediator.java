/*
 * Keeps two filter tabs, all items and scheduled only, in step with the stored display rules and
 * the adapter's item count. from() injects the rules storage and the tab view, then adds the two
 * tabs and a selection listener that writes the chosen mode back to storage. As a DataSetObserver,
 * each onChanged() reruns updateTabs(). updateDisplayRules() supplies the filter that updateTabs()
 * reads, and must be called before the first change notification because mRules starts null. Tab
 * selection is posted to the main thread.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.location.ItemFilter;
import by.garvobex.minsk.servicetech.adapter.schedule.ItemAdapterWrapper;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.injection.Injector;

import javax.inject.Inject;

/**
 * Mediator is responsible for setting up filter tabs and its behaviour.
 */
public class FilterTabLayoutMediator extends DataSetObserver {

    /**
     * Tags tell the tabs apart; any tab whose tag is not ALL counts as scheduled-only.
     */
    private static final String TAB_TAG_ALL = "ALL";
    private static final String TAB_TAG_SCHED = "SCHED";

    @Inject
    DisplayRulesStorage mDisplayRulesStorage;

    @InjectView(R.id.tabLayoutTop)
    TabLayout mTabLayoutTop;

    private final Activity mActivity;
    private final ItemAdapterWrapper mAdapterWrapper;
    private final Handler mHandler;
    private ItemFilter mRules;
    private boolean mUpdatingTabs;

    private FilterTabLayoutMediator(ItemAdapterWrapper adapter, Activity activity) {
        mAdapterWrapper = adapter;
        mActivity = activity;
        // Bound to the main looper so tab.select() runs on the UI thread after the current call
        // returns.
        mHandler = new Handler(Looper.getMainLooper());
    }


    public static FilterTabLayoutMediator from(Activity activity, ItemAdapterWrapper wrapper) {
        FilterTabLayoutMediator mediator = new FilterTabLayoutMediator(wrapper, activity);
        Injector.getComponent().inject(mediator);
        // Order matters: injection and view binding must finish before initUI touches
        // mTabLayoutTop and before the listener can read mDisplayRulesStorage.
        ButterKnife.inject(mediator, activity);
        mediator.initUI();
        return mediator;
    }

    //
    // initialization
    //

    private void initUI() {

        TabLayout.Tab tabAll = mTabLayoutTop.newTab();
        tabAll.setTag(TAB_TAG_ALL);
        TabLayout.Tab tabSched = mTabLayoutTop.newTab();
        tabSched.setTag(TAB_TAG_SCHED);
        // The all-items tab is added first and the scheduled tab second; updateTabs finds them by
        // positions 0 and 1.
        mTabLayoutTop.addTab(tabAll);
        mTabLayoutTop.addTab(tabSched);

        mTabLayoutTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Rules rules = mDisplayRulesStorage.load();
                boolean storageValue = rules.isShowOnlyScheduled();
                // Selecting the ALL tab gives false; selecting the SCHED tab gives true.
                boolean showOnlyScheduled = !TAB_TAG_ALL.equals(tab.getTag());
                // Storage is written only when the value differs, so no write happens when
                // updateTabs selects the tab that already matches the stored rules.
                if (showOnlyScheduled != storageValue) {
                    rules.setShowOnlyScheduled(showOnlyScheduled);
                    mDisplayRulesStorage.save(rules);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    //
    // public API
    //

    public void updateDisplayRules(ItemFilter rules) {
        mRules = rules;
        updateTabs();
    }

    private void updateTabs() {
        TabLayout.Tab tabAll = mTabLayoutTop.getTabAt(0);
        TabLayout.Tab tabScheduled = mTabLayoutTop.getTabAt(1);
        // Returns early if either tab is missing, so nothing is relabelled until both tabs exist.
        if (tabAll == null || tabScheduled == null) {
            return;
        }
        // The filter icon goes only on the active tab, and only while a text filter is on.
        Drawable filterIcon = mRules.isTextFilterEnabled() ? mActivity.getResources().getDrawable(R.drawable.ic_filter) : null ;
        if (mRules.showOnlyScheduled()) {
            tabAll.setText(mActivity.getString(R.string.activity_route_tab_all_disabled));
            tabAll.setIcon(null);
            // The selected tab's string takes the adapter count as its format argument, so the
            // label shows the current number of items after each update.
            tabScheduled.setText(mActivity.getString(R.string.activity_route_tab_scheduled_selected, mAdapterWrapper.getCount()));
            tabScheduled.setIcon(filterIcon);
            selectTab(tabScheduled);
        } else {
            tabScheduled.setText(mActivity.getString(R.string.activity_route_tab_scheduled_disabled));
            tabScheduled.setIcon(null);
            tabAll.setText(mActivity.getString(R.string.activity_route_tab_all_selected, mAdapterWrapper.getCount()));
            tabAll.setIcon(filterIcon);
            selectTab(tabAll);
        }
    }

    private void selectTab(final TabLayout.Tab tab) {
        // Posting defers select() to a later pass of the main loop instead of calling it inside
        // updateTabs, which can itself run from a data change callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tab.select();
            }
        });
    }

    //
    // overrides/implements
    //

    @Override
    public void onChanged() {
        // Runs on every adapter data change so the count in the selected tab's label stays
        // current.
        updateTabs();
    }

}
