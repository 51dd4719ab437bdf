/*
 * Shows a pick list for either a point of sale or a location, and picks which list fragment to
 * show from the intent extras or from the point-of-sale spinner. On resume it subscribes to a
 * combined observable that loads the point-of-sale, product-family and value-filter spinner
 * contents on an IO thread. It then fills the three adapters and the toolbar title on the main
 * thread. Spinner selections, sort popup choices and scanned barcodes become Otto bus events or
 * search text. The @Produce methods hand each newly registered subscriber the current filters and
 * sort order. Bus registration and the data subscription exist only between onResume and onPause.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnSortOrder;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfFilterChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfSpinnerItem;
import by.garvobex.minsk.servicetech.adapter.picklist.PosFilter;
import by.garvobex.minsk.servicetech.adapter.picklist.PosSpinnerItem;
import by.garvobex.minsk.servicetech.adapter.picklist.ProductSortOrderChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.ValueFilter;
import by.garvobex.minsk.servicetech.adapter.picklist.ValueFilterChangedEvent;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.main.PickListFilterStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.fragment.PicklistLocationFragment;
import by.garvobex.minsk.servicetech.fragment.PicklistPosFragment;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.zxing.BarcodeFormat;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class PicklistActivity extends RdmToolbarActivity {
    /**
     * Tag under which the current list fragment sits in R.id.container; each refresh replaces the
     * fragment with this tag.
     */
    public static final String LIST_FRAGMENT_TAG = "list_fragment_tag";
    /**
     * The id keys are read only in pairs: a point of sale counts as given only when both POS keys
     * are present, and a location only when both location keys are.
     */
    public static final String EXTRA_KEY_POS_ID = "pos_id";
    public static final String EXTRA_KEY_POS_SOURCE_ID = "pos_source_id";
    public static final String EXTRA_KEY_LOC_ID = "loc_id";
    public static final String EXTRA_KEY_LOC_SOURCE_ID = "loc_source_id";
    /**
     * Read by getPosFragment with a default of true when the extra is missing.
     */
    public static final String EXTRA_KEY_RUN_TIMER = "pa_run_timer";
    private static final String TAG = PicklistActivity.class.getSimpleName();

    @InjectView(R.id.spinnerPos)
    Spinner mSpinnerPos;
    @InjectView(R.id.spinnerValues)
    Spinner mSpinnerValues;
    @InjectView(R.id.spinnerPdf)
    Spinner mSpinnerPdf;
    @InjectView(R.id.linearLayoutSpinners)
    LinearLayout mLinearLayoutSpinners;
    @InjectView(R.id.imageViewSpinnerControllerIcon)
    ImageView mImageViewSpinnerIcon;

    @Inject Bus mBus;
    @Inject ScheduleStorage mScheduleStorage;
    @Inject PointOfSaleProvider mPointOfSaleProvider;
    @Inject PickListFilterStorage mPickListFilterStorage;
    @Inject ProductStorage mProductStorage;
    @Inject BarcodeParser mBarcodeParser;

    /**
     * Matched in onActivityResult so that only results from the scanner intent are handled.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private ArrayAdapter<PosSpinnerItem> mPosSpinnerAdapter;
    private ArrayAdapter<PdfSpinnerItem> mPdfSpinnerAdapter;
    private SearchBarMediator mSearchBarMediator;
    private Subscription mDataSubscription;
    /**
     * Built once in onCreate; because its sources are deferred, each subscription made in onResume
     * loads fresh data.
     */
    private Observable<SpinnersData> mSpinnersDataObservable;
    /**
     * Last chosen sort order, replayed to new bus subscribers by
     * produceProductSortOrderChangedEvent; refreshListFragment overwrites it for each fragment
     * type.
     */
    private ColumnSortOrder mColumnSortOrder = ColumnSortOrder.DESCRIPTION_ASC;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_picklist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinners that initAdapters sets adapters on must already be bound when this point is
        // reached.
        Injector.getComponent().inject(this);
        mSearchBarMediator = SearchBarMediator.from(this);
        initAdapters();
        initObservables();
    }

    /**
     * Holds plain strings from a string-array resource; the selected index in it is the value
     * filter that gets persisted.
     */
    private ArrayAdapter<String> mValuesSpinnerAdapter;

    private void initObservables() {
        mSpinnersDataObservable = getSpinnersObservable();
    }

    private void initAdapters() {
        // All three adapters start empty and are filled by subscribeForData each time data
        // arrives.
        mPosSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        mSpinnerPos.setAdapter(mPosSpinnerAdapter);

        mPdfSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        mSpinnerPdf.setAdapter(mPdfSpinnerAdapter);

        mValuesSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        mSpinnerValues.setAdapter(mValuesSpinnerAdapter);
    }

    public void hideSearch() {
        mSearchBarMediator.hideSearch();
    }

    public void showSearch() {
        mSearchBarMediator.showSearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_picklist, pMenu);
        menuInflater.inflate(R.menu.menu_searchable_list, pMenu);
        // Forces the search and scan items from the two inflated menus into the toolbar;
        // setShowAsAction skips an id the menus do not contain.
        setShowAsAction(pMenu, R.id.action_search);
        setShowAsAction(pMenu, R.id.action_scan);
        return super.onCreateOptionsMenu(pMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                onActionSearchClick();
                break;
            case R.id.action_scan:
                onActionScanClick();
                break;
            case R.id.action_sort:
                onActionSortClick();
                break;
        }
        // The super result is returned for every item, including the three handled here.
        return super.onOptionsItemSelected(item);
    }

    private void setShowAsAction(final Menu pMenu, @IdRes int pId) {
        MenuItem menuItem = pMenu.findItem(pId);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    private void onActionSortClick() {
        // Column-name sort entries only make sense when a point of sale is known, whether from the
        // extras or from the spinner.
        final boolean hasPosSelected = getPosArg().isPresent();
        showSortPopup(hasPosSelected);
    }

    public void showSortPopup(final boolean pSortByColumnName) {
        PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.action_sort));
        if (pSortByColumnName) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_column_sort, popupMenu.getMenu());
        }
        // Product-description sort entries are always offered, and are placed after the column
        // entries when those are shown.
        popupMenu.getMenuInflater().inflate(R.menu.menu_product_sort, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final boolean result;
                switch (item.getItemId()) {
                    // Each known entry stores the order and posts it; any other id returns false
                    // so the popup does not treat it as handled.
                    case R.id.action_popup_column_asc:
                        setColumnSortOrder(ColumnSortOrder.COLUMN_NAME_ASC);
                        result = true;
                        break;
                    case R.id.action_popup_column_desc:
                        setColumnSortOrder(ColumnSortOrder.COLUMN_NAME_DESC);
                        result = true;
                        break;
                    case R.id.action_popup_pro_descr_asc:
                        setColumnSortOrder(ColumnSortOrder.DESCRIPTION_ASC);
                        result = true;
                        break;
                    case R.id.action_popup_pro_descr_desc:
                        setColumnSortOrder(ColumnSortOrder.DESCRIPTION_DESC);
                        result = true;
                        break;

                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        popupMenu.show();
    }

    private void setColumnSortOrder(final @NonNull ColumnSortOrder pColumnSortOrder) {
        mColumnSortOrder = pColumnSortOrder;
        // Stored as well as posted, so that a subscriber registering later gets the same order
        // from the producer.
        mBus.post(ProductSortOrderChangedEvent.of(pColumnSortOrder));
    }

    private void onActionScanClick() {
        openBarCodeScanner();
    }

    private void openBarCodeScanner() {
        Intent intent = new Intent("by.garvobex.lkaleda.rdm.SCAN");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful scans are applied; cancelled or failed scans are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {

            String barcodeText = data.getStringExtra("SCAN_RESULT");
            // The format extra must be the name of a ZXing BarcodeFormat constant, because valueOf
            // resolves it by name.
            BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(data.getStringExtra("SCAN_RESULT_FORMAT"));
            String barcode = mBarcodeParser.parse(barcodeText, barcodeFormat);
            applyBarcode(barcode);
        }
    }

    private void applyBarcode(String pString) {
        // A scanned code is applied as search text, so it filters the list the same way typed text
        // does.
        setSearchText(pString);
    }

    private void onActionSearchClick() {
        showSearch();
    }

    public void setSearchText(final @Nullable String pText) {
        mSearchBarMediator.setSearchText(pText);
    }

    @OnItemSelected(R.id.spinnerPos)
    public void onPosSelected() {
        refreshListFragment();
    }

    @OnItemSelected(R.id.spinnerValues)
    public void onValueSpinnerItemSelected() {
        // The position is persisted so that subscribeForData can restore it the next time the
        // adapters are refilled.
        mPickListFilterStorage.setValuesFilter(mSpinnerValues.getSelectedItemPosition());
        // The filter is derived from the spinner index alone, so the order of the string array
        // defines what each index means.
        mBus.post(ValueFilterChangedEvent.of(getValueSpinnerSelectedItem()));
    }

    @OnItemSelected(R.id.spinnerPdf)
    public void onPdfSpinnerItemSelected() {
        // Unlike the value filter, the PDF choice is not persisted.
        mBus.post(PdfFilterChangedEvent.of(getPdfSpinnerSelectedItem()));
    }

    private ValueFilter getValueSpinnerSelectedItem() {
        return ValueFilter.of(mSpinnerValues.getSelectedItemPosition());
    }

    private void refreshListFragment() {
        // With a point of sale known, the POS fragment is shown and the sort resets to
        // COLUMN_NAME_ASC; otherwise the location fragment is shown with DESCRIPTION_ASC. No event
        // is posted for the reset, so subscribers registering afterwards get it through the
        // producer.
        Optional<Pair<Integer, Integer>> posArg = getPosArg();
        final Fragment fragment;
        if (posArg.isPresent()) {
            fragment = getPosFragment();
            mColumnSortOrder = ColumnSortOrder.COLUMN_NAME_ASC;
            // The PDF spinner is hidden only when the point of sale comes from a spinner choice
            // rather than from the extras.
            if (isOpenedFromPos() == false) {
                hidePdfSpinner();
            }
        } else {
            fragment = getLocationFragment();
            mColumnSortOrder = ColumnSortOrder.DESCRIPTION_ASC;
            showPdfSpinner();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, LIST_FRAGMENT_TAG).commit();
        // Runs the replace right away instead of on a later loop pass, so the new fragment is in
        // place when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void showPdfSpinner() {
        mSpinnerPdf.setVisibility(View.VISIBLE);
    }

    private void hidePdfSpinner() {
        // Index 0 is the entry with no product family, so hiding the spinner also clears any PDF
        // filter before it disappears.
        mSpinnerPdf.setSelection(0);
        mSpinnerPdf.setVisibility(View.GONE);
    }

    @OnClick(R.id.frameLayoutSpinnerController)
    public void onControlClick(final View pView) {
        // Toggles the spinner panel; showSpinners and hideSpinners also swap the arrow icon to
        // match.
        if (mLinearLayoutSpinners.getVisibility() == View.VISIBLE) {
            hideSpinners();
        } else {
            showSpinners();
        }
    }

    /**
     * Looks only at the extras, unlike getPosArg, which also falls back to the spinner.
     */
    private boolean isOpenedFromPos() {
        final boolean result;
        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            result = arguments.containsKey(EXTRA_KEY_POS_ID) && arguments.containsKey(EXTRA_KEY_POS_SOURCE_ID);
        } else {
            result = false;
        }

        return result;
    }

    private boolean isOpenedFromLocation() {
        return getLocationArg().isPresent();
    }

    /**
     * Returns the location id and source id from the extras, or absent when either key or the
     * whole bundle is missing.
     */
    private Optional<Pair<Integer, Integer>> getLocationArg() {
        Optional<Pair<Integer, Integer>> result;
        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            final boolean hasLocationArgument =
                    arguments.containsKey(EXTRA_KEY_LOC_ID) && arguments.containsKey(EXTRA_KEY_LOC_SOURCE_ID);
            if (hasLocationArgument) {
                int locationId = arguments.getInt(EXTRA_KEY_LOC_ID);
                int sourceId = arguments.getInt(EXTRA_KEY_LOC_SOURCE_ID);
                Pair<Integer, Integer> arg = Pair.create(locationId, sourceId);
                result = Optional.of(arg);
            } else {
                result = Optional.absent();
            }
        } else {
            result = Optional.absent();
        }

        return result;
    }

    /**
     * Extras take priority; otherwise the spinner decides. For example, opened from a location
     * with the spinner on the "all" entry, the item has no point of sale and the result is absent;
     * with a specific point of sale selected, its id and source id are returned.
     */
    private Optional<Pair<Integer, Integer>> getPosArg() {
        Optional<Pair<Integer, Integer>> result;
        final Bundle arguments = getIntent().getExtras();
        final boolean hasPosArgument = arguments != null
                && arguments.containsKey(EXTRA_KEY_POS_ID) && arguments.containsKey(EXTRA_KEY_POS_SOURCE_ID);
        if (hasPosArgument) {
            int posId = arguments.getInt(EXTRA_KEY_POS_ID);
            int posSourceId = arguments.getInt(EXTRA_KEY_POS_SOURCE_ID);
            Pair<Integer, Integer> arg = Pair.create(posId, posSourceId);
            result = Optional.of(arg);
        } else if (mSpinnerPos == null) {
            result = Optional.absent();
        } else {
            // fall back to the point of sale chosen in the spinner
            final PosSpinnerItem spinnerItem = (PosSpinnerItem) mSpinnerPos.getSelectedItem();
            if (spinnerItem.getPointOfSale().isPresent()) {
                int posId = spinnerItem.getPointOfSale().get().getIdentity().getId();
                int posSourceId = spinnerItem.getPointOfSale().get().getIdentity().getSourceId();
                Pair<Integer, Integer> arg = Pair.create(posId, posSourceId);
                result = Optional.of(arg);
            } else {
                result = Optional.absent();
            }
        }

        return result;
    }

    private PosSpinnerItem getSelectedPosSpinnerItem() {
        return (PosSpinnerItem) mSpinnerPos.getSelectedItem();
    }

    private Fragment getLocationFragment() {
        // A location fragment can only be built from location extras; otherwise this throws.
        if (isOpenedFromLocation()) {
            Optional<Pair<Integer, Integer>> locationArg = getLocationArg();
            PosSpinnerItem selectedPosSpinnerItem = getSelectedPosSpinnerItem();
            // The fragment shows only scheduled items when the spinner is on the "scheduled"
            // entry.
            boolean isScheduled = selectedPosSpinnerItem.getPosFilter() == PosFilter.SCHEDULED;
            return PicklistLocationFragment.of(locationArg.get().first, locationArg.get().second, isScheduled);
        } else {
            throw new IllegalStateException("activity is not opened for location");
        }
    }

    private Fragment getPosFragment() {
        final Optional<Pair<Integer, Integer>> posArg = getPosArg();
        if (posArg.isPresent()) {
            int posId = posArg.get().first;
            int posSourceId = posArg.get().second;
            boolean runTimer = getIntent().getBooleanExtra(EXTRA_KEY_RUN_TIMER, true);
            return PicklistPosFragment.of(posId, posSourceId, runTimer);
        } else {
            throw new IllegalStateException("activity is not opened for location");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The access check runs before the bus registration and data load below.
        AccessCheck.create(this).check();
        // Registering first makes Otto call the producers, so existing subscribers get the current
        // filters before any new data arrives.
        mBus.register(this);
        subscribeForData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
        // Dropping the subscription here discards any load still in progress; the next onResume
        // starts a fresh one.
        unsubscribeFromData();
    }

    private void unsubscribeFromData() {
        // The field is nulled so that repeated calls, including the one in subscribeForData, do
        // nothing.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
            mDataSubscription = null;
        }
    }

    /**
     * Otto calls these producers when a matching subscriber registers, giving it the current
     * spinner filters and sort order without waiting for a change.
     */
    @SuppressWarnings("unused")
    @Produce
    public PdfFilterChangedEvent producePdfFilter() {
        return PdfFilterChangedEvent.of(getPdfSpinnerSelectedItem());
    }

    @SuppressWarnings("unused")
    @Produce
    public ValueFilterChangedEvent produceColumnFilter() {
        return ValueFilterChangedEvent.of(getValueSpinnerSelectedItem());
    }

    @SuppressWarnings("unused")
    @Produce
    public ProductSortOrderChangedEvent produceProductSortOrderChangedEvent() {
        return ProductSortOrderChangedEvent.of(mColumnSortOrder);
    }

    private PdfSpinnerItem getPdfSpinnerSelectedItem() {
        return (PdfSpinnerItem) mSpinnerPdf.getSelectedItem();
    }

    private void subscribeForData() {
        unsubscribeFromData();

        // subscribeOn runs the deferred loading bodies on the IO scheduler, while observeOn
        // delivers doOnNext on the main thread where the adapters can be touched.
        mDataSubscription =
                mSpinnersDataObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .doOnNext(new Action1<SpinnersData>() {
                            @Override
                            public void call(final SpinnersData pSpinnersData) {
                                // Each emission replaces the whole contents of every adapter
                                // instead of merging with what was there.
                                mPosSpinnerAdapter.clear();
                                mPosSpinnerAdapter.addAll(pSpinnersData.pos);
                                mPosSpinnerAdapter.notifyDataSetChanged();

                                mPdfSpinnerAdapter.clear();
                                mPdfSpinnerAdapter.addAll(pSpinnersData.pdf);
                                mPdfSpinnerAdapter.notifyDataSetChanged();

                                mValuesSpinnerAdapter.clear();
                                mValuesSpinnerAdapter.addAll(pSpinnersData.val);
                                mValuesSpinnerAdapter.notifyDataSetChanged();

                                // The stored values index is restored only when it still fits the
                                // array; for example, a stored 3 with a three-entry array is
                                // skipped. The false argument sets the selection without
                                // animation.
                                final int valuesPosition = mPickListFilterStorage.getValuesFilter();
                                if (valuesPosition < pSpinnersData.val.length) {
                                    mSpinnerValues.setSelection(valuesPosition, false);
                                }

                                // The title is the point-of-sale description when opened for a
                                // point of sale, otherwise the location description.
                                getToolbar().setTitle(pSpinnersData.title);
                                showSpinners();
                            }
                        }).subscribe();
    }

    public void showSpinners() {
        mLinearLayoutSpinners.setVisibility(View.VISIBLE);
        // The "less" arrow marks the panel as open; hideSpinners swaps it back to the "more"
        // arrow.
        final Drawable up = getResources().getDrawable(R.drawable.ic_expand_less_black_24dp);
        mImageViewSpinnerIcon.setImageDrawable(up);
    }

    public void hideSpinners() {
        mLinearLayoutSpinners.setVisibility(View.GONE);
        final Drawable expandMore = getResources().getDrawable(R.drawable.ic_expand_more_black_24dp);
        mImageViewSpinnerIcon.setImageDrawable(expandMore);
    }

    public SearchBarMediator getSearchBarMediator() {
        return mSearchBarMediator;
    }

    /**
     * Holds the contents of one emission for all three spinners plus the toolbar title, built by
     * getSpinnersObservable.
     */
    private static class SpinnersData {
        public final List<PdfSpinnerItem> pdf;
        public final List<PosSpinnerItem> pos;
        public final String[] val;
        public final String title;

        private SpinnersData(final @NonNull List<PdfSpinnerItem> pPdf,
                             final @NonNull List<PosSpinnerItem> pPos,
                             final @NonNull String[] pVal,
                             final @NonNull String pTitle) {
            pdf = pPdf;
            pos = pPos;
            val = pVal;
            title = pTitle;
        }
    }

    /**
     * Deferred, so the extras and storage are read on each subscription, on the IO thread.
     */
    private Observable<Pair<List<PosSpinnerItem>, String>> getPosObservable() {
        return Observable.defer(new Func0<Observable<Pair<List<PosSpinnerItem>, String>>>() {
            @Override
            public Observable<Pair<List<PosSpinnerItem>, String>> call() {
                final Observable<Pair<List<PosSpinnerItem>, String>> result;
                // Opened for a point of sale: a single spinner entry titled with that point of
                // sale's description.
                if (isOpenedFromPos()) {
                    final Pair<Integer, Integer> posArg = getPosArg().get();
                    final PointOfSale pos = mPointOfSaleProvider.loadById(posArg.first, posArg.second);
                    result = Observable.just(
                            Pair.create(Lists.newArrayList(PosSpinnerItem.singlePos(pos, PicklistActivity.this)),
                                    pos.getIdentity().getDescription()));
                } else {
                    final List<PosSpinnerItem> posList = new ArrayList<>();
                    // Opened for a location: the "all" and "scheduled" entries come first,
                    // followed by the location's points of sale sorted by their labels.
                    final Pair<Integer, Integer> locArg = getLocationArg().get();
                    final Optional<ScheduleItem> locationData =
                            mScheduleStorage.load().getByLocationId(locArg.first, locArg.second);

                    if (locationData.isPresent()) {
                        final List<PosSpinnerItem> pos = FluentIterable.from(locationData.get().getPointOfSales())
                                .transform(new Function<PointOfSale, PosSpinnerItem>() {
                                    @NonNull
                                    @Override
                                    public PosSpinnerItem apply(@NonNull PointOfSale pPointOfSale) {
                                        return PosSpinnerItem.singlePos(pPointOfSale, PicklistActivity.this);
                                    }
                                }).toSortedList(new Comparator<PosSpinnerItem>() {
                                    @Override
                                    public int compare(PosSpinnerItem lhs, PosSpinnerItem rhs) {
                                        return lhs.toString().compareTo(rhs.toString());
                                    }
                                });
                        posList.add(PosSpinnerItem.all(PicklistActivity.this));
                        posList.add(PosSpinnerItem.scheduled(PicklistActivity.this));
                        posList.addAll(pos);
                        result = Observable.just(Pair.create(posList, locationData.get().getLocation().getIdentity().getDescription()));
                    } else {
                        // A location missing from the schedule never emits, so the combined
                        // observable never emits either and the spinners stay empty.
                        result = Observable.never();
                    }
                }
                return result;
            }
        });
    }

    private Observable<String[]> getValuesObservable() {
        return Observable.defer(new Func0<Observable<String[]>>() {
            @Override
            public Observable<String[]> call() {
                // The resource order fixes the index-to-filter mapping used by ValueFilter.of and
                // by the persisted position.
                return Observable.just(getResources().getStringArray(R.array.activity_picklist_spinner_values));
            }
        });
    }

    private Observable<List<PdfSpinnerItem>> getProductFamiliesObservable() {
        return Observable.defer(new Func0<Observable<List<PdfSpinnerItem>>>() {
            @Override
            public Observable<List<PdfSpinnerItem>> call() {
                final List<PdfSpinnerItem> pdf = new ArrayList<>();
                // The first entry carries no product family and means no PDF filter;
                // hidePdfSpinner relies on it being at index 0.
                pdf.add(PdfSpinnerItem.of(Optional.<ProductFamily>absent(), PicklistActivity.this));

                final Iterable<PdfSpinnerItem> productFamilies =
                        FluentIterable.from(mProductStorage.getAllPdf())
                                .transform(new Function<ProductFamily, PdfSpinnerItem>() {
                                    @Override
                                    public
                                    @NonNull
                                    PdfSpinnerItem apply(ProductFamily pProductFamily) {
                                        return PdfSpinnerItem.of(Optional.of(pProductFamily), PicklistActivity.this);
                                    }
                                }).toSortedList(new Comparator<PdfSpinnerItem>() {
                                    @Override
                                    public int compare(PdfSpinnerItem lhs, PdfSpinnerItem rhs) {
                                        return lhs.toString().compareTo(rhs.toString());
                                    }
                                });
                Iterables.addAll(pdf, productFamilies);
                return Observable.just(pdf);
            }
        });
    }

    private Observable<SpinnersData> getSpinnersObservable() {
        // combineLatest waits until each source has emitted once; since each source emits a single
        // value, it emits at most once per subscription, and not at all if a source never emits.
        return Observable.combineLatest(getProductFamiliesObservable(), getPosObservable(), getValuesObservable(),
                new Func3<List<PdfSpinnerItem>, Pair<List<PosSpinnerItem>, String>, String[], SpinnersData>() {
                    @Override
                    public SpinnersData call(List<PdfSpinnerItem> pdf,
                                             Pair<List<PosSpinnerItem>, String> pos,
                                             String[] value) {
                        return new SpinnersData(pdf, pos.first, value, pos.second);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
