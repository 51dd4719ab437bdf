/*
 * Shows the columns of one vend visit as swipeable pages under a tab strip, and holds the visit's
 * edit model that those pages read and change. onCreateView loads the point of sale and any stored
 * visit into a VendVisitEditModel, fills the adapter with its columns and opens the page for the
 * requested row and column. Each page selection reported by the tab layout is posted on the Otto
 * bus. A second pager listener, attached only between onResume and onPause, turns swipes into
 * focus requests. The focus and lock flags live in the fragment's arguments Bundle, not in fields.
 * The visit is written back to VendVisitStorage after a product pick result, and in onDestroyView
 * only while the user is logged in.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.event.OnColumnPageChangeEvent;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.adapter.ColumnFragmentAdapter;
import by.garvobex.minsk.servicetech.data.entity.EditingSettings;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.view.OnPageChangedListenerAdapter;
import by.garvobex.minsk.servicetech.view.SlidingTabLayout;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;

import java.util.Map;

import javax.inject.Inject;

public class ColumnPagerFragment extends Fragment {

    private static final String ARG_POS_ID = "pos_id";
    private static final String ARG_POS_SOURCE_ID = "pos_source_id";

    private static final String BUNDLE_ROW_ID = "row_id";
    private static final String BUNDLE_COLUMN_ID = "column_id";
    private static final String BUNDLE_KEY_LOCK_FOCUS = "lock_focus";
    private static final String BUNDLE_KEY_REQUEST_FOCUS = "request_focus";
    private static final String BUNDLE_KEY_FOCUSED_VIEW_ID = "focused_view_id";
    private static final String BUNDLE_KEY_LOCK_ACTION_DONE = "lock_action_done";
    private static final String BUNDLE_KEY_LOCK_SLIDING_TAB_LAYOUT = "lock_sliding_tab_layout";
    private static final String TAG = ColumnPagerFragment.class.getSimpleName();

    /**
     * Row and column whose page opens first, read from the arguments in onCreateView.
     */
    private int mRowId;
    private int mColumnId;
    /**
     * Index of the selected page. It starts as the adapter index of mRowId and mColumnId and then
     * follows the tab layout's page listener.
     */
    private int mPosition;

    /**
     * Loaded once in onCreateView and exposed through getSettings; it is null before that.
     */
    Settings mSettings;

    @InjectView(R.id.viewPagerMain)
    ViewPager mViewPagerMain;

    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;

    @Inject
    SettingsStorage mSettingsStorage;

    @Inject
    Bus mBus;

    @Inject
    PointOfSaleProvider mPointOfSaleProvider;

    @Inject
    LoginInfoStorage mLoginInfoStorage;

    @Inject
    VendVisitStorage mVendVisitStorage;

    /**
     * Shared edit state for the whole visit, built in loadVendVisit. Child pages can reach it
     * through getVendVisitEditModel, and its toVendVisit result is what gets saved.
     */
    VendVisitEditModel mVendVisitEditModel;

    /**
     * Stays DISALLOW_ALL_SETTINGS until setEditingSettings is called; in this class only the
     * getter reads it.
     */
    private EditingSettings mEditingSettings = EditingSettings.DISALLOW_ALL_SETTINGS;

    private ColumnFragmentAdapter mAdapter;

    /**
     * Turns page changes into focus requests, except a change that follows a tab click or a done
     * action.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // A lock means the change came from a tab click or a done action that already handled
            // its own focus flags. Both locks are cleared, so only this one page change is
            // skipped. Example: a tab click sets the sliding lock, the pager selects that page,
            // this branch clears the lock and returns, and the next swipe reaches the lines below.
            if (isActionDoneLock() || isSlidingTabLayoutLock()) {
                setActionDoneLock(false);
                setSlidingTabLayoutLock(false);
                return;
            }
            // A plain swipe: flag the newly shown page to lock and request focus.
            setFocusLock(true);
            setRequestFocus(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    };

    /**
     * All four ids go into the arguments so they outlive recreation; the same Bundle later carries
     * the focus and lock flags.
     */
    public static ColumnPagerFragment newInstance(int posId, int posSourceId, int rowId, int columnId) {
        ColumnPagerFragment fragment = new ColumnPagerFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_ROW_ID, rowId);
        args.putInt(BUNDLE_COLUMN_ID, columnId);

        args.putInt(ARG_POS_ID, posId);
        args.putInt(ARG_POS_SOURCE_ID, posSourceId);

        fragment.setArguments(args);
        return fragment;
    }

    public ColumnPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_columns_pager, container, false);
        // Views are bound before mViewPagerMain or mSlidingTabLayout are used below.
        ButterKnife.inject(this, view);
        // Injection has to come before loadVendVisit and loadSettings, which use the injected
        // storages and provider.
        Injector.getComponent().inject(this);

        mColumnId = getArguments().getInt(BUNDLE_COLUMN_ID);
        mRowId = getArguments().getInt(BUNDLE_ROW_ID);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new ColumnFragmentAdapter(getChildFragmentManager());
        mViewPagerMain.setAdapter(mAdapter);


        loadVendVisit();
        loadSettings();

        // The adapter must hold the columns before getItemPosition can map the requested row and
        // column to an index.
        mAdapter.update(mVendVisitEditModel.getColumns());
        mPosition = mAdapter.getItemPosition(mRowId, mColumnId);

        setViewPagerPosition(mPosition);

        mSlidingTabLayout.setViewPager(mViewPagerMain);
        // Every selection reported through the tab layout updates mPosition and posts an
        // OnColumnPageChangeEvent with that index.
        mSlidingTabLayout.setOnPageChangeListener(new OnPageChangedListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                onPositionChanged();
            }
        });

        mSlidingTabLayout.setSelectedIndicatorColors(ActivityCompat.getColor(getContext(), R.color.toolbar_highlight));
        // A tab click sets the sliding lock and the focus flags; see mTabClickListener.
        mSlidingTabLayout.setOnTabClickListener(mTabClickListener);

        return view;
    }

    private void loadSettings() {
        mSettings = mSettingsStorage.load();
    }

    /**
     * A negative index falls back to the first page. For example, -1 for a row and column the
     * adapter did not find opens page 0. Other indexes are passed through unchanged.
     */
    public void setViewPagerPosition(int position) {
        if (position < 0) {
            mViewPagerMain.setCurrentItem(0);
        } else {
            mViewPagerMain.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus registration and the focus listener are paired with onPause, so neither is active
        // while the fragment is paused.
        mBus.register(this);
        mViewPagerMain.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBus.unregister(this);
        mViewPagerMain.removeOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists the edit model when the view goes away, for example on leaving this screen.
        trySaveVendVisit();
    }

    private void trySaveVendVisit() {
        LoginInfo loginInfo = mLoginInfoStorage.load();

        // do not save vend visit if user tries logout
        if (loginInfo.isLoggedIn()) {
            mVendVisitStorage.save(mVendVisitEditModel.toVendVisit());
        }
    }

    /**
     * Builds the edit model from the point of sale, then overlays a stored visit with the same ids
     * if one exists. With no stored visit, the model holds only what VendVisitEditModel.of derives
     * from the point of sale.
     */
    private void loadVendVisit() {
        Pair<Integer, Integer> vvsArgs = getVvsArgs();
        int posId = vvsArgs.first;
        int posSourceId = vvsArgs.second;

        PointOfSale pointOfSale = mPointOfSaleProvider.loadById(posId, posSourceId);

        Optional<VendVisit> vendVisit =
                mVendVisitStorage.loadById(posId, posSourceId);

        mVendVisitEditModel = VendVisitEditModel.of(pointOfSale);

        if (vendVisit.isPresent()) {
            mVendVisitEditModel.updateWith(vendVisit.get());
        }
    }

    private Pair<Integer, Integer> getVvsArgs() {
        // getInt returns 0 for a missing key, so arguments without these keys look up ids 0 and 0.
        return Pair.create(getArguments().getInt(ARG_POS_ID), getArguments().getInt(ARG_POS_SOURCE_ID));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Moves forward one page. On the last page the index runs past the end, and ViewPager keeps
     * the last page selected.
     */
    public void goNext() {
        mViewPagerMain.setCurrentItem(mViewPagerMain.getCurrentItem() + 1);
    }

    public Settings getSettings() {
        return mSettings;
    }

    public VendVisitEditModel getVendVisitEditModel() {
        return mVendVisitEditModel;
    }

    /**
     * Subscribers receive the page index, not the row and column ids.
     */
    private void onPositionChanged() {
        mBus.post(OnColumnPageChangeEvent.of(mPosition));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // A REQUEST_CODE_PICK_PRODUCT result is forwarded to the current page, then the visit is
        // saved and the tab headers are rebuilt. A REQUEST_CODE_SCAN result is only forwarded.
        if (requestCode == ColumnEditFragment.REQUEST_CODE_PICK_PRODUCT &&
                resultCode == Activity.RESULT_OK) {
            // Forwarding comes first, so the save below sees the model after the current page has
            // handled the pick.
            mAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);

            mVendVisitStorage.save(mVendVisitEditModel.toVendVisit());

            updateSliderTabsHeaders();
        }

        if (requestCode == ColumnEditFragment.REQUEST_CODE_SCAN &&
                resultCode == Activity.RESULT_OK) {
            mAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Calls setViewPager again with the same pager. onActivityResult uses it after a product pick.
     */
    public void updateSliderTabsHeaders() {
        mSlidingTabLayout.setViewPager(mViewPagerMain);
    }

    /**
     * Asks each cached page that is a ColumnEditFragment to refill its UI. Null entries and other
     * fragment types in the adapter's map are skipped.
     */
    public void refillViewPager() {
        Map<Integer, Fragment> fragmentHash = mAdapter.getFragmentHash();
        for (Fragment fragment : fragmentHash.values()) {
            if (fragment != null && fragment instanceof ColumnEditFragment) {
                ((ColumnEditFragment) fragment).refillUi();
            }
        }
    }

    public EditingSettings getEditingSettings() {
        return mEditingSettings;
    }

    public void setEditingSettings(EditingSettings editingSettings) {
        mEditingSettings = editingSettings;
    }

    /**
     * Each flag below lives in the arguments Bundle. With no arguments, every setter does nothing
     * and every getter reports false or -1; newInstance always supplies arguments.
     */
    public void setFocusLock(boolean isLocked) {
        if (getArguments() != null) {
            getArguments().putBoolean(BUNDLE_KEY_LOCK_FOCUS, isLocked);
        }
    }

    public boolean isFocusLock() {
        return getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_LOCK_FOCUS, false);
    }

    public void setRequestFocus(boolean isNeedRequestFocus) {
        if (getArguments() != null) {
            getArguments().putBoolean(BUNDLE_KEY_REQUEST_FOCUS, isNeedRequestFocus);
        }
    }

    public boolean isNeedRequestFocus() {
        return getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_REQUEST_FOCUS, false);
    }

    public void setFocusedViewId(int id) {
        if (getArguments() != null) {
            getArguments().putInt(BUNDLE_KEY_FOCUSED_VIEW_ID, id);
        }
    }

    public void removeFocusedViewId() {
        if (getArguments() != null) {
            getArguments().remove(BUNDLE_KEY_FOCUSED_VIEW_ID);
        }
    }

    /**
     * Clears the stored id only if it matches, so a view losing focus after another view took it
     * does not wipe the newer id. Example: with 7 stored, a call with 5 leaves 7, and a call with
     * 7 removes it.
     */
    public void removeFocusedViewId(int id) {
        if (getFocusedViewId() == id) {
            removeFocusedViewId();
        }
    }

    /**
     * -1 means no view id is stored or there are no arguments.
     */
    public int getFocusedViewId() {
        return getArguments() != null ? getArguments().getInt(BUNDLE_KEY_FOCUSED_VIEW_ID, -1) : -1;
    }

    /**
     * Nothing in this class sets it to true. The next page selection in mPageChangeListener
     * consumes and clears it.
     */
    public boolean isActionDoneLock() {
        return getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_LOCK_ACTION_DONE, false);
    }

    public void setActionDoneLock(boolean isLock) {
        if (getArguments() != null) {
            getArguments().putBoolean(BUNDLE_KEY_LOCK_ACTION_DONE, isLock);
        }
    }

    public boolean isSlidingTabLayoutLock() {
        return getArguments() != null && getArguments().getBoolean(BUNDLE_KEY_LOCK_SLIDING_TAB_LAYOUT, false);
    }

    public void setSlidingTabLayoutLock(boolean isLock) {
        if (getArguments() != null) {
            getArguments().putBoolean(BUNDLE_KEY_LOCK_SLIDING_TAB_LAYOUT, isLock);
        }
    }

    /**
     * A tab click raises the sliding lock so that the resulting onPageSelected skips its own
     * handling, and sets both focus flags itself. The net flags therefore end up the same as after
     * a swipe.
     */
    private final SlidingTabLayout.OnTabClickListener mTabClickListener = new SlidingTabLayout.OnTabClickListener() {
        @Override
        public void onClick(int position) {
            setSlidingTabLayoutLock(true);
            setFocusLock(true);
            setRequestFocus(true);
        }
    };
}
