/*
 * Shows the columns of one point of sale in a list and fills it from the stored vend visit. The
 * list reloads on resume and whenever the event bus reports a vend visit change. Text in the host
 * activity's search field filters the list. Picking a column opens a column pager fragment on the
 * back stack, and the tablet-only button swaps in a planogram fragment. Bus registration, the
 * column subscription and the search watcher are attached in onResume and removed in onPause. A
 * scan result, or a value passed to setPosition or initSearchAction, is only stored in fields and
 * is applied on the next onViewCreated or onResume.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.event.OnColumnPageChangeEvent;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.ui.product.adapter.ListProductAdapter;
import by.garvobex.minsk.servicetech.ui.product.view.PlanogramFragment;
import by.garvobex.minsk.servicetech.util.BarcodeParser;
import by.garvobex.minsk.servicetech.util.CompatibilityUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class VvsItemsFragment extends Fragment {

    /**
     * getVvsArgs reads these keys, so the fragment must carry the arguments set by of().
     */
    private static final String ARG_POS_ID = "pos_id";
    private static final String ARG_POS_SOURCE_ID = "pos_source_id";

    private static final int REQUEST_CODE_EDIT_COLUMN = 1;
    /**
     * Only this code is checked in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 2;

    /**
     * Set by setPosition and never cleared, so every later view creation scrolls to mPosition
     * again.
     */
    private boolean mPositionChanged = false;
    /**
     * A pending search queued by initSearchAction; onResume consumes it once and clears this flag.
     */
    private boolean mSearchOnStart = false;

    private String mSearchOnStartText = "";
    /**
     * Built once in onCreate so that the same instance can be added in onResume and removed in
     * onPause.
     */
    private TextWatcherAdapter mWatcher;

    @Inject VendVisitStorage mVendVisitStorage;
    @Inject PointOfSaleProvider mPointOfSaleProvider;
    @Inject Bus mBus;

    @Inject BarcodeParser mBarcodeParser;

    @InjectView(R.id.columnsView) RecyclerView mColumnsView;
    @InjectView(R.id.planogramViewButton) FloatingActionButton mPlanogramViewButton;

    private int mPosition;
    /**
     * Starts unsubscribed so that unsubscribeFromColumnObservable does nothing before the first
     * subscribe.
     */
    private Subscription columnSubscription = Subscriptions.unsubscribed();

    public VvsItemsFragment() {
    }

    public static VvsItemsFragment of(int posId, int posSourceId) {
        VvsItemsFragment fragment = new VvsItemsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS_ID, posId);
        args.putInt(ARG_POS_SOURCE_ID, posSourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        // Fills the @Inject fields before any lifecycle step that uses them, such as onResume.
        Injector.getComponent().inject(this);
        initTextWatcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_columns, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // The button is visible only when CompatibilityUtils reports a tablet.
        mPlanogramViewButton.setVisibility(UiUtils.getVisibility(CompatibilityUtils.isTablet(getContext())));
        mColumnsView.setLayoutManager(new LinearLayoutManager(getContext()));
        mColumnsView.setHasFixedSize(true);
        // A new adapter comes with each view. onResume runs after this and then subscribes to the
        // adapter and reloads data into it.
        mColumnsView.setAdapter(new ListProductAdapter(CompatibilityUtils.isTablet(getContext())));
        if (mPositionChanged) {
            mColumnsView.smoothScrollToPosition(mPosition);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_searchable_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_scan:
                onActionScanClick();
                break;
            case R.id.action_search:
                onActionSearchClick();
                break;
        }

        // The super result is returned even for handled items, so the scan and search clicks do
        // not report consumption themselves.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scanner result arrives as the "SCAN_RESULT" and "SCAN_RESULT_FORMAT" extras, before
        // onResume attaches the search watcher again. The parsed code is queued for onResume to
        // place in the search field as if it had been typed.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {

                String contents = data.getStringExtra("SCAN_RESULT");
                // Enum.valueOf throws if the format extra is absent or is not a BarcodeFormat
                // constant name.
                BarcodeFormat format = BarcodeFormat.valueOf(data.getStringExtra("SCAN_RESULT_FORMAT"));
                String code = mBarcodeParser.parse(contents, format);
                applyBarcode(code);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        subscribeForColumnObservable();
        mBus.register(this);
        attachTextChangedListener();
        reloadVendVisit();
        // This runs after the watcher is attached, so setting the queued text also filters the
        // list.
        if(mSearchOnStart){
            onActionSearchClick();
            setSearchText(mSearchOnStartText);
            mSearchOnStart = false;
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume so that no bus events, column clicks or search edits reach the fragment
        // while it is paused.
        mBus.unregister(this);
        unsubscribeFromColumnObservable();
        detachTextChangedListener();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Hides the activity's search bar so it does not outlive the list it filters.
        PosActivity activity = getPosActivity();
        if (activity != null) {
            activity.hideSearch();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.planogramViewButton)
    public void onPlanogramViewClick() {
        // Replaces this fragment without adding to the back stack, unlike showColumnPager.
        Pair<Integer, Integer> vvsArgs = getVvsArgs();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayoutContainer, PlanogramFragment.getInstance(vvsArgs.first, vvsArgs.second))
                .commit();
    }

    @Subscribe
    public void onViewPagerPositionChanged(OnColumnPageChangeEvent event) {
        // Only stores the position; the scroll happens the next time the view is created.
        setPosition(event.getPosition());
    }

    @Subscribe
    public void onVendVisitChanged(VendVisitStorage.VendVisitChangedEvent event) {
        reloadVendVisit();
    }

    private void subscribeForColumnObservable() {
        // Dropping any earlier subscription first keeps repeated onResume calls from stacking
        // listeners.
        unsubscribeFromColumnObservable();
        ListProductAdapter adapter = getAdapter();
        // The adapter is null when no view exists yet; then no column clicks are observed until
        // the next resume.
        if (adapter != null) {
            columnSubscription = adapter.asColumnObservable()
                                        .subscribe(new Action1<ColumnEditModel>() {
                                            @Override
                                            public void call(ColumnEditModel columnEditModel) {
                                                showColumnPager(columnEditModel.getRow(), columnEditModel.getColumn());
                                            }
                                        });
        }
    }

    private void unsubscribeFromColumnObservable() {
        if (!columnSubscription.isUnsubscribed()) {
            columnSubscription.unsubscribe();
        }
    }

    private void initTextWatcher() {
        mWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ListProductAdapter adapter = getAdapter();
                if (adapter != null) {
                    // The whole current text is passed on each change, so the adapter refilters
                    // from scratch rather than by edits.
                    adapter.updateFilter(s.toString());
                }
            }
        };
    }

    /**
     * Point of sale and vend visit are looked up by the same (posId, posSourceId) pair. The model
     * starts from the point of sale and is overlaid with the stored visit only if one exists, so a
     * point with no saved visit yet shows just its own data.
     */
    private void reloadVendVisit() {
        Pair<Integer, Integer> vvsArgs = getVvsArgs();
        PointOfSale pos = mPointOfSaleProvider.loadById(vvsArgs.first, vvsArgs.second);
        Optional<VendVisit> vendVisit = mVendVisitStorage.loadById(vvsArgs.first, vvsArgs.second);
        VendVisitEditModel model = VendVisitEditModel.of(pos);
        if (vendVisit.isPresent()) {
            model.updateWith(vendVisit.get());
        }
        update(model);
    }

    private void update(VendVisitEditModel vvsModel) {
        ListProductAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.update(vvsModel);
        }
    }

    private void onActionSearchClick() {
        PosActivity activity = getPosActivity();
        if (activity != null) {
            activity.showSearch();
        }
    }

    private void onActionScanClick() {
        openBarCodeScanner();
    }

    private void openBarCodeScanner() {
        // The scanner is started by an implicit intent action, and its reply comes back to
        // onActivityResult under REQUEST_CODE_SCAN.
        Intent intent = new Intent("by.garvobex.lkaleda.rdm.SCAN");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void showColumnPager(int rowPosition, int columnId) {
        Pair<Integer, Integer> vvsArgs = getVvsArgs();
        // Being on the back stack, the pager can be left with Back to return to this list.
        getFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.frameLayoutContainer,
                        ColumnPagerFragment.newInstance(vvsArgs.first, vvsArgs.second, rowPosition, columnId)
                )
                .addToBackStack("VvsItemsFragment")
                .commit();

    }

    private void applyBarcode(String barcode) {
        initSearchAction(barcode);
    }

    private void setSearchText(String text) {
        PosActivity activity = getPosActivity();
        if (activity != null) {
            activity.setSearchText(text);
        }
    }

    /**
     * Public and view-independent, so a caller may set the position before this fragment has a
     * view.
     */
    public void setPosition(int position) {
        mPosition = position;
        mPositionChanged = true;
    }

    /**
     * Only queues the search; the search bar is opened and filled in the next onResume.
     */
    public void initSearchAction(String barcode) {
        mSearchOnStart = true;
        mSearchOnStartText = barcode;
    }


    private void attachTextChangedListener() {
        // Null when the host is not a PosActivity; then no filtering is wired up.
        EditText searchEditText = getSearchEditText();
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(mWatcher);
        }
    }

    private void detachTextChangedListener() {
        EditText searchEditText = getSearchEditText();
        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(mWatcher);
        }
    }

    private PosActivity getPosActivity() {
        FragmentActivity activity = getActivity();
        // Also yields null while detached, since getActivity returns null then.
        return activity instanceof PosActivity ? (PosActivity) activity : null;
    }

    private EditText getSearchEditText() {
        PosActivity activity = getPosActivity();
        return activity != null ? activity.getEditTextSearch() : null;
    }

    private ListProductAdapter getAdapter() {
        // The cast relies on onViewCreated having installed a ListProductAdapter.
        return mColumnsView != null ? (ListProductAdapter) mColumnsView.getAdapter() : null;
    }

    private Pair<Integer, Integer> getVvsArgs() {
        // Returns (posId, posSourceId); Bundle.getInt yields 0 for a missing key.
        return Pair.create(getArguments().getInt(ARG_POS_ID),
                getArguments().getInt(ARG_POS_SOURCE_ID));
    }

}
