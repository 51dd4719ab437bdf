/*
 * Shows and edits the picklist of one point of sale, identified by a point-of-sale id and source
 * id passed as arguments. onCreate builds a deferred observable that loads the point of sale, any
 * stored vend visit and the settings on an IO thread. On the main thread it then stores them,
 * records an undo backup in the activity intent and refreshes the adapter; onResume subscribes to
 * it and onPause unsubscribes and saves the visit. Bus events and the activity's search bar drive
 * the adapter's filters and sort order, and a column click opens a product picker, behind an admin
 * password when settings forbid product edits. A lock timer in VvsLockService is cancelled while
 * the fragment is shown and started again on destroy unless the run_timer argument is false.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnPicklistAdapter;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfFilterChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.ProductSortOrderChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.ValueFilterChangedEvent;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PicklistPosFragment extends Fragment {

    private static final String TAG = PicklistPosFragment.class.getSimpleName();

    /**
     * Argument keys read by the deferred load, cancelTimer and onDestroy; of writes all three.
     */
    private static final String ARG_POS_ID = "pos_id";
    private static final String ARG_POS_SOURCE_ID = "pos_source_id";

    private static final String ARG_RUN_TIMER = "run_timer";

    /**
     * Request code for the product picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE_PICK_PRODUCT = 1;

    @Inject PointOfSaleProvider mPointOfSaleProvider;
    @Inject VendVisitStorage mVendVisitStorage;
    @Inject ProductStorage mProductStorage;
    @Inject SettingsStorage mSettingsStorage;
    @Inject LoginInfoStorage mLoginInfoStorage;
    @Inject Bus mBus;

    @InjectView(R.id.list) RecyclerView mRecyclerView;

    ColumnPicklistAdapter mAdapter;

    /**
     * Built once in onCreate; each subscription re-runs the load, so it can be subscribed again on
     * every resume.
     */
    private Observable<Pair<VendVisitEditModel, Settings>> mDataObservable;
    private Subscription mDataSubscription;
    private TextWatcherAdapter mWatcher;
    private PicklistActivity mActivity;

    /**
     * Stays null until the first load delivers, which saveVendVisit and startTimer check before
     * using it.
     */
    VendVisitEditModel mVendVisitEditModel;
    private Settings mSettings;
    private MenuItem mUndoButton;
    /**
     * Row and column of the last clicked cell, kept so the picker result arriving later in
     * onActivityResult can find the same column.
     */
    private int mEditRow;
    private int mEditColumn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cancels any lock timer already running for this point of sale as soon as the view is
        // built, before any data is loaded.
        cancelTimer();
        return inflater.inflate(R.layout.fragment_picklist_pos, container, false);
    }

    private void initDataObservable() {
        mDataObservable = Observable.defer(new Func0<Observable<Pair<VendVisitEditModel, Settings>>>() {
            @Override
            public Observable<Pair<VendVisitEditModel, Settings>> call() {
                // Runs at subscription time on the IO thread, so argument reads and storage loads
                // happen off the main thread.
                int posId = getArguments().getInt(ARG_POS_ID);
                int posSourceId = getArguments().getInt(ARG_POS_SOURCE_ID);
                PointOfSale pointOfSale = mPointOfSaleProvider.loadById(posId, posSourceId);
                Optional<VendVisit> vendVisit = mVendVisitStorage.loadById(posId, posSourceId);
                // The model starts from the point of sale and is overlaid with the stored visit
                // only when one exists.
                VendVisitEditModel vvs = VendVisitEditModel.of(pointOfSale);
                if (vendVisit.isPresent()) vvs.updateWith(vendVisit.get());
                Settings settings = mSettingsStorage.load();
                return Observable.just(Pair.create(vvs, settings));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Pair<VendVisitEditModel, Settings>>() {
                    @Override
                    public void call(Pair<VendVisitEditModel, Settings> data) {
                        mVendVisitEditModel = data.first;
                        mSettings = data.second;
                        // The backup is recorded before the adapter shows the data, so undo has a
                        // target from the first display on.
                        trySaveBackup(mVendVisitEditModel);
                        updateUndoButton();
                        updateAdapter();
                    }
                });
    }

    private void updateUndoButton() {
        // The menu may not be created yet when data arrives; a locked visit disables undo.
        if (mUndoButton != null) mUndoButton.setEnabled(!mVendVisitEditModel.isLocked());
    }

    private void updateAdapter() {
        mAdapter.update(mVendVisitEditModel, mSettings);
        // Applies the text already in the search bar, so the rows shown after new data match the
        // current search.
        mAdapter.setFilterText(mActivity.getSearchBarMediator().getText());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds mRecyclerView, which the adapter setup below needs.
        ButterKnife.inject(this, view);

        mAdapter = new ColumnPicklistAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Restores a copy of the backup, so the stored backup is untouched by further edits and can be
     * restored again; with no backup the model is kept and only the keyboard and list are
     * refreshed.
     */
    private void undoChanges() {
        VendVisitEditModel backup = tryLoadBackup(mVendVisitEditModel.getIdentity().getCode());
        if (backup != null) mVendVisitEditModel = backup.copy();
        UiUtils.hideKeyboard(getActivity());
        updateAdapter();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        unsubscribeFromData();
        // The timer restarts by default, and only a false run_timer argument from of suppresses
        // it; startTimer also skips it if no data was loaded.
        if (getArguments().getBoolean(ARG_RUN_TIMER, true)) {
            startTimer();
        }
    }

    private void startTimer() {
        // Only visits that are neither locked nor virtual get a lock timer.
        // Nothing is started before the first load has set the model.
        if (mVendVisitEditModel != null && !mVendVisitEditModel.isLocked() && !mVendVisitEditModel.isVirtual()) {
            VvsLockService.startTimer(getContext(),
                    mVendVisitEditModel.getIdentity().getId(),
                    mVendVisitEditModel.getIdentity().getSourceId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; initDataObservable below only captures them, since they are
        // read when the load runs.
        Injector.getComponent().inject(this);

        // Without this onCreateOptionsMenu is not called and the undo item never exists.
        setHasOptionsMenu(true);
        initDataObservable();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_picklist_pos, menu);
        // Kept so updateUndoButton can enable or disable undo after each load.
        mUndoButton = menu.findItem(R.id.action_undo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_undo:
                undoChanges();
                break;
            default:
                // Any item other than undo goes to the default handling, and its result is
                // returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void cancelTimer() {
        // Reads ids from the arguments rather than the model, so it works before any data has
        // loaded.
        int posId = getArguments().getInt(ARG_POS_ID);
        int posSourceId = getArguments().getInt(ARG_POS_SOURCE_ID);
        VvsLockService.cancelTimer(getContext(), posId, posSourceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener, bus registration and data subscription are each undone in onPause, in matching
        // pairs.
        mActivity.getSearchBarMediator().addTextChangedListener(mWatcher);
        mBus.register(this);
        subscribeForData();
        // The lock timer stays cancelled while the fragment is shown; onDestroy may start it
        // again.
        cancelTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.getSearchBarMediator().removeTextChangedListener(mWatcher);
        mBus.unregister(this);
        // Unsubscribing before saving stops a load still in flight from replacing the model that
        // is being written.
        unsubscribeFromData();
        saveVendVisit();
    }

    private void unsubscribeFromData() {
        // Can be called repeatedly; a subscription that has already finished stays referenced
        // until subscribeForData replaces it.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
            mDataSubscription = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a PicklistActivity, which supplies the search bar; any other host fails
        // this cast.
        mActivity = (PicklistActivity) getActivity();
        mWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each search bar edit goes straight to the adapter's text filter.
                mAdapter.setFilterText(s.toString());
            }
        };
    }

    public void saveVendVisit() {
        Log.d(TAG, "saveVendVisit");
        LoginInfo loginInfo = mLoginInfoStorage.load();
        // Nothing is written when the user is not logged in or before the first load has set the
        // model.
        if (loginInfo.isLoggedIn() && mVendVisitEditModel != null)
            mVendVisitStorage.save(mVendVisitEditModel.toVendVisit(true));
    }

    private void subscribeForData() {
        // Drops any earlier subscription first, so only one load feeds the fields at a time.
        unsubscribeFromData();
        mDataSubscription = mDataObservable.subscribe();
    }

    /**
     * For example of(12, 3, false) stores pos_id 12, pos_source_id 3 and run_timer false, so
     * onDestroy leaves the lock timer off.
     */
    public static PicklistPosFragment of(int locId, int locSourceId, boolean runTimer) {
        PicklistPosFragment fragment = new PicklistPosFragment();
        Bundle args = new Bundle(3);
        args.putInt(ARG_POS_ID, locId);
        args.putInt(ARG_POS_SOURCE_ID, locSourceId);
        args.putBoolean(ARG_RUN_TIMER, runTimer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled pickers and other request codes; a product id or source id missing
        // from the result reads as 0.
        if (requestCode == REQUEST_CODE_PICK_PRODUCT && resultCode == Activity.RESULT_OK) {
            int proId = data.getIntExtra("pro_id", 0);
            int proSourceId = data.getIntExtra("pro_source_id", 0);
            // Uses the cell stored by onProductClick, since the result carries only the product.
            ColumnEditModel columnEditModel = findColumn(mEditRow, mEditColumn).get();
            final Product product = mProductStorage.loadById(proId, proSourceId);
            // The first button applies the product as a temporary replacement and the second as a
            // permanent one, while cancel has no action.
            DialogUtils.showThreeOptionsDialog(getContext(), getString(R.string.dialog_change_product_title),
                    getString(R.string.dialog_change_product_text,
                            columnEditModel.getName(),
                            columnEditModel.getProduct().getIdentity().getDescription(),
                            product.getIdentity().getDescription()),
                    getString(R.string.dialog_change_product_one_time_button_text), new Runnable() {
                        @Override
                        public void run() {
                            setProduct(product, true);
                        }
                    },
                    getString(R.string.dialog_change_product_permanent_button_text), new Runnable() {
                        @Override
                        public void run() {
                            setProduct(product, false);
                        }
                    },
                    getString(R.string.cancel), null);
        }
    }

    private void setProduct(Product product, boolean temporaryReplacement) {
        ColumnEditModel columnEditModel = findColumn(mEditRow, mEditColumn).get();
        // Changes the column in place in the live model, then saves at once so the choice is
        // stored without waiting for onPause.
        columnEditModel.setProduct(product);
        columnEditModel.setTemporaryReplacement(temporaryReplacement);
        updateAdapter();
        saveVendVisit();
    }

    private Optional<ColumnEditModel> findColumn(final int row, final int column) {
        // Returns the first column whose row and column both match, or absent; callers use get(),
        // which needs the cell to exist.
        return FluentIterable.from(mVendVisitEditModel.getColumns()).firstMatch(new Predicate<ColumnEditModel>() {
            @Override
            public boolean apply(ColumnEditModel input) {
                return input.getRow() == row && input.getColumn() == column;
            }
        });
    }

    @Subscribe
    public void onColumnFilterChanged(ValueFilterChangedEvent event) {
        // Bus handlers fire only between onResume and onPause, while this fragment is registered.
        mAdapter.setValueFilter(event.getValueFilter());
    }

    @Subscribe
    public void onPdfFilterChanged(PdfFilterChangedEvent event) {
        // A null item, or one with no product family, clears the family filter instead of setting
        // it.
        if (event.getPdfSpinnerItem() != null && event
                .getPdfSpinnerItem()
                .getProductFamily()
                .isPresent())
            mAdapter.setPdfFilter(Optional.of(event
                    .getPdfSpinnerItem()
                    .getProductFamily()
                    .get()
                    .getIdentity()));
        else
            mAdapter.setPdfFilter(Optional.<Identity>absent());
    }

    @Subscribe
    public void onProductSortOrderChanged(ProductSortOrderChangedEvent event) {
        mAdapter.setProductOrder(event.getColumnSortOrder());
    }

    @Subscribe
    public void onProductClick(ColumnPicklistAdapter.ColumnClickEvent event) {
        // The cell is stored before any password prompt, because the picker's result comes back
        // later through onActivityResult.
        mEditRow = event.getRow();
        mEditColumn = event.getColumn();
        // Needs mSettings set by a load; when product edits are not allowed, an admin password
        // must be entered first, and a wrong one only shows a toast.
        if (mSettings.isAllowEditProduct()) {
            openProductPicker();
        } else {
            AdminPasswordMediator
                    .of(getContext())
                    .setPasswordCheckedListener(new AdminPasswordMediator.OnPasswordCheckedListener() {
                        @Override
                        public void onCorrect() {
                            openProductPicker();
                        }

                        @Override
                        public void onIncorrect() {
                            Toast
                                    .makeText(getContext(), R.string.activity_config_advanced_password_invalid, Toast.LENGTH_LONG)
                                    .show();
                        }
                    })
                    .check();
        }
    }

    private void openProductPicker() {
        ColumnEditModel columnEditModel = findColumn(mEditRow, mEditColumn).get();
        // The picker gets the column's current product, and its result returns under
        // REQUEST_CODE_PICK_PRODUCT.
        Intent intent = ProductPickerActivity.getPickIntent(getContext(), columnEditModel.getProduct());
        startActivityForResult(intent, REQUEST_CODE_PICK_PRODUCT);
    }

    /**
     * Keeps an undo backup of the visit in the activity intent, keyed by the visit code.
     */
    private void trySaveBackup(VendVisitEditModel vendVisit) {
        if (isActivityIntentExists()) {
            String code = vendVisit.getIdentity().getCode();
            VendVisitEditModel backup = tryLoadBackup(code);
            // An existing backup keeps its contents and only takes the current id, so undo returns
            // to the first state recorded under this code rather than the latest load.
            if (backup != null) {
                backup.setId(vendVisit.getId());
            } else {
                // A copy, so later edits to the live model do not reach the backup.
                backup = vendVisit.copy();
            }
            getActivity().getIntent().putExtra(code, backup);
        }
    }

    /**
     * Reads the undo backup stored in the activity intent, or null if there is none.
     */
    @Nullable
    private VendVisitEditModel tryLoadBackup(String code) {
        if (isActivityIntentExists()) {
            Intent intent = getActivity().getIntent();
            // Checks for extras first, since an intent may have none.
            if (intent.getExtras() != null && intent.getExtras().containsKey(code)) {
                return intent.getParcelableExtra(code);
            }
        }
        return null;
    }

    private boolean isActivityIntentExists() {
        // Either may be missing, for example once the fragment is detached from its activity.
        return getActivity() != null && getActivity().getIntent() != null;
    }
}
