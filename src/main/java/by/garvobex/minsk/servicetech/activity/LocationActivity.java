/*
 * Shows one location from the stored schedule: a header with its description and address, and a
 * list of its points of sale, each merged with any matching vend visit and service summary.
 * onCreate wires the list, both toolbars, the search bar and the filter tabs, then builds a
 * deferred Rx pipeline that loads the location data and display rules on an io thread and hands
 * them to the main thread. onResume subscribes to that pipeline and registers on the event bus,
 * and onPause undoes both, so data reloads each time the screen returns and bus events update the
 * list or rules only while it is visible. Menu actions open other screens keyed by the id and
 * source id of the location or of a point of sale. The back button asks for confirmation while any
 * point of sale is not yet done.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.FilterTabLayoutMediator;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.activity.transport.MapLocation;
import by.garvobex.minsk.servicetech.adapter.location.DisplayRules;
import by.garvobex.minsk.servicetech.adapter.location.LocationAdapter;
import by.garvobex.minsk.servicetech.adapter.location.LocationDataWrapper;
import by.garvobex.minsk.servicetech.adapter.location.ServicePoint;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Schedule;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.Search;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LocationActivity extends RdmToolbarActivity {

    /**
     * Intent extras naming the location to show; both default to 0 when absent.
     */
    public static final String EXTRA_KEY_LOC_ID = "LOC_ID";
    public static final String EXTRA_KEY_LOC_SOURCE_ID = "LOC_SOURCE_ID";
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private static final int REQUEST_SCAN = 1;

    @Inject
    ScheduleStorage mScheduleStorage;
    @Inject
    VendVisitStorage mVendVisitStorage;
    @Inject
    SummaryProvider mSummaryProvider;
    @Inject
    DisplayRulesStorage mDisplayRulesStorage;
    @Inject
     Bus mBus;

    /**
     * Created in initListView, which must run before FilterTabLayoutMediator.from receives it in
     * onCreate.
     */
    LocationAdapter mLocationAdapter;

    @InjectView(R.id.listViewPointOfSale)
    ListView mListViewPointOfSale;
    @InjectView(R.id.textViewLine1)
    TextView mTextViewHeaderLine1;
    @InjectView(R.id.textViewLine2)
    TextView mTextViewHeaderLine2;
    @InjectView(R.id.actionMenuBottom)
    ActionMenuView mActionMenuBottom;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.spinnerTitle)
    Spinner mSpinnerTitle;
    @InjectView(R.id.imageViewFunnel)
    ImageView mImageViewFunnel;

    /**
     * Set only by the deferred load or by loadLocation; while it is still null, the info, picklist
     * and map actions do nothing.
     */
    private ScheduleItem mScheduleItem;
    private SearchBarMediator mSearchBarMediator;
    private FilterTabLayoutMediator mFilterTabLayoutMediator;
    /**
     * Built once in onCreate and subscribed again on each onResume; because both sources are
     * deferred, every subscription reruns both loads.
     */
    private Observable<Pair<LocationDataWrapper, DisplayRules>> mDataObservable;
    private Subscription mDataSubscription;
    private boolean mLoadingData;
    private boolean isNoteShown = false;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_location);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected storages and bus are first read in the deferred loads and in onResume, both
        // of which happen after this call.
        Injector.getComponent().inject(this);

        // The order matters: the search mediator and the adapter must exist before the filter
        // mediator is built and before initSearchBar attaches its listener to them.
        mSearchBarMediator = SearchBarMediator.from(this);
        initListView();
        initToolbar();
        initBottomToolbar();

        mFilterTabLayoutMediator = FilterTabLayoutMediator.from(this, mLocationAdapter);
        initSearchBar();
        initDataObservable();
    }

    private void initListView() {
        mLocationAdapter = new LocationAdapter(this);
        mListViewPointOfSale.setAdapter(mLocationAdapter.getAdapter());
        mListViewPointOfSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The adapter resolves the clicked row to a view model, and its primary identity
                // supplies the id pair passed on to PosActivity.
                final ItemViewModel itemViewModel = mLocationAdapter.getAdapter().getItem(position);
                openPointOfSale(itemViewModel.getPrimaryIdentity().getId(), itemViewModel.getPrimaryIdentity().getSourceId());
            }
        });
    }

    private void initSearchBar() {
        mSearchBarMediator.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                // Every text change filters the list again through the adapter's search string.
                mLocationAdapter.setSearchString(s.toString());
            }
        });
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null when no action bar is set, hence the check before
        // hiding the title.
        if(ab != null){ab.setDisplayShowTitleEnabled(false);}
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_common, menu);
        // Both menu resources inflate into the same options menu, the common items first.
        menuInflater.inflate(R.menu.menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initBottomToolbar() {
        // The bottom bar is a standalone ActionMenuView, so its menu is inflated directly into
        // that view rather than through onCreateOptionsMenu.
        MenuInflater menuInflater = new SupportMenuInflater(this);
        menuInflater.inflate(R.menu.menu_location_bottom, mActionMenuBottom.getMenu());

        mActionMenuBottom.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Picklist, map and info appear both here and in the options menu, and both routes
                // reach the same handlers; unknown ids return false, so the click is not consumed.
                switch (item.getItemId()) {
                    case R.id.action_config:
                        onConfigActionClick();
                        break;
                    case R.id.action_view_options:
                        onViewOptionsClick();
                        break;
                    case R.id.action_picklist:
                        onActionPicklistClick();
                        break;
                    case R.id.action_map:
                        onActionMapClick();
                        break;
                    case R.id.action_info:
                        onActionInfoClick();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void onConfigActionClick() {
        Intent intent = new Intent(this, ConfigActivity.class);
        startActivity(intent);
    }
    private void onViewOptionsClick() {
        Intent intent = new Intent(this, ViewOptionsActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        // Ids not handled here fall through to the base class, whose result is returned; handled
        // ids return true.
        switch (item.getItemId()) {
            case R.id.action_scan:
                onActionScanClick();
                break;
            case R.id.action_search:
                onActionSearchClick();
                break;
            case R.id.action_picklist:
                onActionPicklistClick();
                break;
            case R.id.action_map:
                onActionMapClick();
                break;
            case R.id.action_info:
                onActionInfoClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                return result;
        }

        return true;
    }

    private void onActionInfoClick() {
        openInfoActivity();
    }

    private void openInfoActivity() {
        // Does nothing until the first load has set mScheduleItem.
        if (mScheduleItem != null) {
            Intent intent = new Intent(this, InfoActivity.class);
            Identity identity = mScheduleItem.getLocation().getIdentity();
            // These extras use the keys "loc_id" and "loc_source_id", not this class's own
            // EXTRA_KEY constants.
            intent.putExtra("loc_id", identity.getId());
            intent.putExtra("loc_source_id", identity.getSourceId());
            startActivity(intent);
        }
    }

    private void onActionPicklistClick() {
        openPicklistActivity();
    }

    private void openPicklistActivity() {
        if (mScheduleItem != null) {
            Intent intent = new Intent(this, PicklistActivity.class);
            Identity identity = mScheduleItem.getLocation().getIdentity();
            intent.putExtra("loc_id", identity.getId());
            intent.putExtra("loc_source_id", identity.getSourceId());
            startActivity(intent);
        }
    }

    private void onActionScanClick() {
        openBarCodeScanner();
    }

    private void openBarCodeScanner() {
        // Starts whichever activity handles this action string; its answer comes back to
        // onActivityResult under REQUEST_SCAN.
        Intent intent = new Intent("by.garvobex.sampleuser.rdm.SCAN");
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored; the scanned text is read from the
        // "SCAN_RESULT" extra.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("SCAN_RESULT");
            applyBarcode(barcode);
        }
    }

    private void applyBarcode(final String barcodeText) {
        // Search receives every item of the loaded schedule, not only this location's items, so a
        // scanned code may match a point of sale elsewhere.
        Iterable<ScheduleItem> scheduleItems = mScheduleStorage.load().getItems();
        Optional<PointOfSale> foundPos = new Search(scheduleItems, barcodeText).getPointOfSale();
        if (foundPos.isPresent()) {
            PointOfSale pointOfSale = foundPos.get();
            openPointOfSale(pointOfSale.getIdentity().getId(), pointOfSale.getIdentity().getSourceId());
        } else {
            // When no point of sale matches, the scanned text goes into the search bar instead.
            mSearchBarMediator.setSearchText(barcodeText);
        }
    }

    private void openPointOfSale(final int id, final int sourceId) {
        Intent intent = new Intent(this, PosActivity.class);
        // Passes the point of sale's identity as two int extras, id and source id.
        intent.putExtra("POS_ID", id);
        intent.putExtra("POS_SOURCE_ID", sourceId);
        startActivity(intent);
    }

    private void onActionMapClick() {
        if (mScheduleItem != null) {

            Intent intent = new Intent(this, MapActivity.class);

            // The list holds at most this one location, and it stays empty when either coordinate
            // is missing; MapActivity is started in both cases.
            ArrayList<Parcelable> locations = new ArrayList<>(1);
            Location location = mScheduleItem.getLocation();

            if(location.getLongitude().isPresent() && location.getLatitude().isPresent()) {
                locations.add(MapLocation.of(location.getLatitude().get(),
                        location.getLongitude().get(),
                        location.getIdentity().getDescription()));
            }

            intent.putParcelableArrayListExtra("locations", locations);

            startActivity(intent);
        }
    }

    private void onActionSearchClick() {
        showSearch();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar; only a later press goes on to the not-serviced
        // check.
        if (mSearchBarMediator.isSearchBarVisible()) {
            mSearchBarMediator.hideSearch();
        } else {
            validatePointOfSales();
        }
    }

    private void validatePointOfSales() {
        if(mLocationAdapter == null) {
            super.onBackPressed();
        }

        final List<String> descriptions = Lists.newArrayList();
        for (final ServicePoint servicePoint : mLocationAdapter.getItems()) {
            // A point counts as done only if it is scheduled and has a summary marked serviced or
            // collected. Example: scheduled with a collected summary is done, scheduled without a
            // summary is not, and an unscheduled point is never done, so it is always listed.
            final boolean isScheduled = servicePoint.getPointOfSale().isScheduled();
            final boolean isDone = isScheduled &&
                    (servicePoint.getServiceSummary().isPresent() &&
                            (servicePoint.getServiceSummary().get().isServiced() || servicePoint.getServiceSummary().get().isCollected()));

            if (!isDone) {
                // A null description becomes an empty string, because Joiner throws on null
                // elements.
                descriptions.add(Strings.nullToEmpty(servicePoint.getPointOfSale().getIdentity().getDescription()));
            }
        }

        // When every point is done the screen closes at once; otherwise the user must confirm.
        if (descriptions.isEmpty()) {
            super.onBackPressed();
        } else {
            final String message = buildNotServicedMessage(descriptions);
            showNotServicedDialog(message);
        }
    }

    private void showNotServicedDialog(final String message) {
        DialogUtils.showTwoOptionsDialog(this, message, getString(R.string.dialog_warning_title_text), getString(R.string.yes), getString(R.string.no), new Runnable() {
            @Override
            public void run() {
                // Only the yes option closes the screen; calling the superclass back handling
                // directly skips this class's check, which would otherwise show the dialog again.
                LocationActivity.super.onBackPressed();
            }
        });
    }

    private String buildNotServicedMessage(final Iterable<String> descriptions) {
        // Example: descriptions "A" and "B" join to "A, B", which is then placed into the format
        // of the string resource.
        final String descriptionsPart = Joiner.on(", ").join(descriptions);
        return String.format(getString(R.string.activity_location_not_serviced), descriptionsPart);
    }

    private void showSearch() {
        mSearchBarMediator.showSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Access is checked on every resume, and again when a logout event arrives.
        AccessCheck.create(this).check();
        // Subscribing here reruns both loads, so returning from another screen shows current data.
        subscribeOnData();
        mBus.register(this);
    }

    private void subscribeOnData() {
        // Any earlier subscription is dropped first, so only one load delivers to the UI.
        unsubscribeFromData();
        // subscribe is called without an observer; all of the work happens in the doOnNext and
        // doOnSubscribe steps of the pipeline.
        mDataSubscription = mDataObservable.subscribe();
    }

    private void unsubscribeFromData() {
        // Does nothing when no subscription exists yet or when it has already ended.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
    }

    private void initDataObservable() {
        // defer postpones reading the intent and the storages until subscription, so each
        // subscribe loads fresh values, on the io thread chosen by subscribeOn.
        Observable<LocationDataWrapper> data = Observable.defer(new Func0<Observable<LocationDataWrapper>>() {
            @Override
            public Observable<LocationDataWrapper> call() {
                final int id = getIntent().getIntExtra(EXTRA_KEY_LOC_ID, 0);
                final int sourceId = getIntent().getIntExtra(EXTRA_KEY_LOC_SOURCE_ID, 0);
                final Schedule schedule = mScheduleStorage.load();
                Iterable<VendVisit> vendVisits = mVendVisitStorage.getByLocId(id, sourceId);
                Iterable<ServiceSummary> serviceSummaries = mSummaryProvider.loadServiceSummary(id, sourceId);
                // Expects the schedule to contain this location, since Optional.get throws when it
                // is absent; the field is assigned here from the io thread.
                mScheduleItem = schedule.getByLocationId(id, sourceId).get();
                Location location = mScheduleItem.getLocation();
                // The merge only wraps the lists; the matching runs when the adapter iterates the
                // result.
                final Iterable<ServicePoint> servicePoints = mergeItems(mScheduleItem.getPointOfSales(), vendVisits, serviceSummaries);
                return Observable.just(new LocationDataWrapper(servicePoints, location));
            }
        });

        Observable<DisplayRules> rules = Observable.defer(new Func0<Observable<DisplayRules>>() {
            @Override
            public Observable<DisplayRules> call() {
                return Observable.just(new DisplayRules(mDisplayRulesStorage.load()));
            }
        });

        // Each source emits exactly one value, so combineLatest yields a single pair once both
        // loads have finished.
        mDataObservable = Observable.combineLatest(data, rules, new Func2<LocationDataWrapper, DisplayRules, Pair<LocationDataWrapper, DisplayRules>>() {
            @Override
            public Pair<LocationDataWrapper, DisplayRules> call(final LocationDataWrapper servicePoints, final DisplayRules displayRules) {
                return Pair.create(servicePoints, displayRules);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Pair<LocationDataWrapper, DisplayRules>>() {
                    @Override
                    public void call(final Pair<LocationDataWrapper, DisplayRules> pair) {
                        // This step runs on the main thread because observeOn precedes it, so it
                        // may touch views.
                        updateUI(pair.first);
                        updateDisplayRules(pair.second);
                        onLoadingFinished();
                        // mScheduleItem was set by the same load that produced this pair.
                        final Location location = mScheduleItem.getLocation();
                        // The location note is shown only once per activity instance
                        if(!isNoteShown && !TextUtils.isEmpty(location.getNote().or(""))){
                            DialogUtils.showNoteDialog(LocationActivity.this, location.getNote().get());
                            isNoteShown = true;
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when onResume subscribes, on that thread and before the io work
                        // starts, so the progress bar is visible during the load.
                        onStartLoading();
                    }
                }
                );
    }


    /**
     * The reverse of onStartLoading: the list is shown again and the options menu is invalidated
     * so it is rebuilt.
     */
    private void onLoadingFinished() {
        mLoadingData = false;
        mProgressBar.setVisibility(View.GONE);
        mListViewPointOfSale.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }
    private void onStartLoading() {
        // Hides the list behind the progress bar and invalidates the options menu so it is rebuilt
        // for the loading state.
        mLoadingData = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mListViewPointOfSale.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * Shared by the pipeline and by the rules event, so the adapter, the filter tabs and the
     * funnel icon always change together.
     */
    private void updateDisplayRules(final DisplayRules rules) {
        mLocationAdapter.setDisplayRules(rules);
        mFilterTabLayoutMediator.updateDisplayRules(rules);
        setFunnelVisibility(rules);
    }

    private void setFunnelVisibility(final DisplayRules displayRules) {
        // The funnel icon is visible only while the rules enable the text filter.
        if (displayRules.isTextFilterEnabled()) {
            mImageViewFunnel.setVisibility(View.VISIBLE);
        } else {
            mImageViewFunnel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any load still running, so it cannot deliver to a paused screen, and stops bus
        // events until the next resume.
        unsubscribeFromData();
        mBus.unregister(this);
    }

    /**
     * Runs the same steps as the deferred load, but synchronously on the caller's thread and
     * without the loading state or the display rules; the schedule-updated event uses it.
     */
    private void loadLocation() {
        final int id = getIntent().getIntExtra(EXTRA_KEY_LOC_ID, 0);
        final int sourceId = getIntent().getIntExtra(EXTRA_KEY_LOC_SOURCE_ID, 0);
        final Schedule schedule = mScheduleStorage.load();
        Iterable<VendVisit> vendVisits = mVendVisitStorage.getByLocId(id, sourceId);
        Iterable<ServiceSummary> serviceSummaries = mSummaryProvider.loadServiceSummary(id, sourceId);
        // Same precondition as the deferred load: the location must be present in the schedule.
        mScheduleItem = schedule.getByLocationId(id, sourceId).get();
        Location location = mScheduleItem.getLocation();
        final Iterable<ServicePoint> servicePoints = mergeItems(mScheduleItem.getPointOfSales(), vendVisits, serviceSummaries);
        updateUI(new LocationDataWrapper(servicePoints, location));
    }

    private void updateUI(final LocationDataWrapper data) {
        Location location = data.getLocation();
        Iterable<ServicePoint> servicePoints = data.getServicePoints();
        fillLocationHeader(location);
        mLocationAdapter.update(servicePoints);
    }


    private void fillLocationHeader(final Location location) {
        String locDescription = location.getIdentity().getDescription();
        mTextViewHeaderLine1.setText(locDescription);
        // Example: address "A St" and zip "123" give "A St 123"; a missing part becomes empty
        // while the space between the two parts stays.
        String address = String.format("%1$s %2$s", location.getAddress().or(""), location.getZip().or(""));
        mTextViewHeaderLine2.setText(address);
    }

    private Iterable<ServicePoint> mergeItems(final Iterable<PointOfSale> pointOfSales, final Iterable<VendVisit> vendVisits,
                                              final Iterable<ServiceSummary> serviceSummaries) {
        // Iterables.transform is lazy, so both searches below run again each time the result is
        // iterated, and each search uses only its first match.
        return Iterables.transform(pointOfSales, new Function<PointOfSale, ServicePoint>() {
            @Nullable
            @Override
            public ServicePoint apply(final PointOfSale pos) {
                final int id = pos.getIdentity().getId();
                final int sourceId = pos.getIdentity().getSourceId();
                Optional<VendVisit> vendVisit = Iterables.tryFind(vendVisits, new Predicate<VendVisit>() {
                    @Override
                    public boolean apply(@Nullable final VendVisit vvs) {
                        assert vvs != null;
                        // A visit or summary matches only when both its pos id and its pos source
                        // id equal this point's.
                        return vvs.getPosId() == id && vvs.getPosSourceId() == sourceId;
                    }
                });

                Optional<ServiceSummary> serviceSummary = Iterables.tryFind(serviceSummaries, new Predicate<ServiceSummary>() {
                    @Override
                    public boolean apply(final ServiceSummary summary) {
                        assert summary != null;
                        return summary.getPosId() == id && summary.getPosSourceId() == sourceId;
                    }
                });

                // A match that is not found stays as an absent Optional inside the ServicePoint.
                return new ServicePoint(pos, vendVisit, serviceSummary);
            }
        }
        );
    }

    @Subscribe
    public void onScheduleUpdated(final ScheduleStorage.OnScheduleUpdatedEvent event) {
        // A schedule change reloads the header and the list, but keeps the display rules already
        // applied.
        loadLocation();
    }

    @Subscribe
    public void onDisplayRulesUpdated(final DisplayRulesStorage.OnDisplayRulesUpdatedEvent event) {
        // New rules arrive with the event and are applied without reloading the location data.
        updateDisplayRules(new DisplayRules(event.getRules()));
    }

    @Subscribe
    public void onLogOut(final LoginInfoStorage.LogoutEvent event) {
        // Rechecks access when a logout happens while the screen is visible.
        AccessCheck.create(this).check();
    }


}
