/*
 * Shows the current route as a searchable, filterable list of locations and runs the end-of-day
 * flow. onCreate injects dependencies, builds the bottom menu, list adapter, filter tabs and
 * search bar, then prepares a deferred observable that reads the schedule preview and display
 * rules on an io thread and applies them on the main thread. onResume subscribes to it and
 * registers on the event bus; onPause undoes both. While data loads, the loading flag disables
 * every options menu item. Bus events re-apply rules or reload the schedule, and the end-day
 * action runs the EOD processor in the background with progress, statistics and retry dialogs.
 */
package by.garvobex.minsk.servicetech.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.FilterTabLayoutMediator;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.activity.transport.MapLocation;
import by.garvobex.minsk.servicetech.adapter.schedule.DisplayRules;
import by.garvobex.minsk.servicetech.adapter.schedule.ScheduleAdapter;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.entity.SendDataStatistic;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.EodProcessor;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationService;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.Search;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RouteActivity extends RdmToolbarActivity {

    private static final String TAG = RouteActivity.class.getSimpleName();
    /**
     * Passed to the scanner activity and matched in onActivityResult;
     * REQUEST_PLAY_SERVICES_RESOLUTION is only handed to the Play services error dialog.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_PLAY_SERVICES_RESOLUTION = 2;
    @Inject
    SendDataStatisticStorage mSendDataStatisticStorage;
    @Inject
    ScheduleStorage mScheduleStorage;
    @InjectView(R.id.listViewLocations)
    ListView mListViewLocations;
    @InjectView(R.id.actionMenuBottom)
    ActionMenuView mActionMenuBottom;
    @InjectView(R.id.imageViewFunnel)
    ImageView mImageViewFunnel;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.textViewListEmpty)
    View mViewListEmpty;
    @Inject
    Bus mBus;
    @Inject
    DisplayRulesStorage mDisplayRulesStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    SendDataStorage mSendDataStorage;
    /**
     * Kept so onPause, onDestroy and the next subscribeOnData can cancel a load that is still
     * running.
     */
    private Subscription mDataSubscription;

    /**
     * Set by onStartLoading and cleared by onLoadingFinished; onPrepareOptionsPanel reads it to
     * enable or disable menu items.
     */
    private boolean mLoadingData;
    private ProgressDialog mEodProgress;
    private Subscription mEodSubscription;
    private SearchBarMediator mSearchBarMediator;
    private ScheduleAdapter mScheduleAdapter;
    private FilterTabLayoutMediator mFilterTabLayoutMediator;
    private AlertDialog mEodErrorDialog;

    /**
     * Built once in onCreate and subscribed again on each onResume. Its sources are deferred, so
     * each subscription rereads storage instead of reusing the first result.
     */
    private Observable<Pair<Iterable<SchedulePreview>, DisplayRules>> mDataObservable;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_route);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storages and the bus must be injected before any later step or subscription uses them.
        Injector.getComponent().inject(this);
        mSearchBarMediator = SearchBarMediator.from(this);
        initBottomToolbar();
        initListView();
        // The filter tab mediator takes mScheduleAdapter, so initListView must run before this
        // line.
        mFilterTabLayoutMediator = FilterTabLayoutMediator.from(this, mScheduleAdapter);
        initSearchBar();
        // GCM registration starts only when checkPlayServices reports success; otherwise that
        // method shows an error dialog or finishes the activity.
        if (checkPlayServices()) {
            startGcmRegistration();
        }
        initDataObservable();
    }

    @Override
    protected void onDestroy() {
        // Cancels both subscriptions and dismisses both dialogs so that no callback or window
        // outlives the activity.
        super.onDestroy();
        unsubscribeFromData();
        unsubscribeFromEod();
        hideEodErrorDialog();
        hideEodProgressDialog();
        hideSearch();
    }

    private void initDataObservable(){

        // defer postpones the preview() call until subscription time, so each onResume gets the
        // current schedule rather than the schedule at creation.
        Observable<Iterable<SchedulePreview>> scheduleObservable = Observable.defer(new Func0<Observable<Iterable<SchedulePreview>>>(){
            @Override
            public Observable<Iterable<SchedulePreview>> call(){
                return Observable.just(mScheduleStorage.preview());
            }
        });

        Observable<DisplayRules> displayRulesObservable = Observable.defer(new Func0<Observable<DisplayRules>>(){
            @Override
            public Observable<DisplayRules> call(){
                return Observable.just(new DisplayRules(mDisplayRulesStorage.load()));
            }
        });

        // Each source emits a single value, so combineLatest emits one pair once both reads have
        // finished.
        mDataObservable = Observable.combineLatest(scheduleObservable, displayRulesObservable,
                new Func2<Iterable<SchedulePreview>, DisplayRules, Pair<Iterable<SchedulePreview>, DisplayRules>>(){
                    @Override
                    public Pair<Iterable<SchedulePreview>, DisplayRules> call(Iterable<SchedulePreview> schedule,
                            DisplayRules displayRules){
                        return Pair.create(schedule, displayRules);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Pair<Iterable<SchedulePreview>, DisplayRules>>(){
                    @Override
                    public void call(Pair<Iterable<SchedulePreview>, DisplayRules> pair){
                        updateSchedule(pair.first);
                        updateDisplayRules(pair.second);
                        onLoadingFinished();
                    }
                }).doOnSubscribe(new Action0(){
                    @Override
                    public void call(){
                        onStartLoading();
                    }
                });

    }

    private void initBottomToolbar() {
        // Inflates the bottom menu into the ActionMenuView's own menu, which is separate from the
        // options menu built in onCreateOptionsMenu.
        MenuInflater menuInflater = new SupportMenuInflater(this);
        menuInflater.inflate(R.menu.menu_route_bottom, mActionMenuBottom.getMenu());
        mActionMenuBottom.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Map, info and end-day share handlers with the options menu; config and view
                // options are reachable only from this bottom bar.
                switch (item.getItemId()) {
                    case R.id.action_config:
                        onConfigActionClick();
                        return true;
                    case R.id.action_view_options:
                        onViewOptionsClick();
                        return true;
                    case R.id.action_map:
                        onActionMapClick();
                        return true;
                    case R.id.action_info:
                        onActionInfoClick();
                        return true;
                    case R.id.action_end_day:
                        onActionEndDayClick();
                        return true;
                }
                // Unknown ids return false, leaving the click unconsumed.
                return false;
            }
        });

    }

    private void onViewOptionsClick() {
        Intent intent = new Intent(this, ViewOptionsActivity.class);
        startActivity(intent);
    }

    private void onConfigActionClick() {
        Intent intent = new Intent(this, ConfigActivity.class);
        startActivity(intent);
    }

    private void onLoadingFinished() {
        // The empty placeholder is not shown here; the ListView shows it through setEmptyView when
        // the adapter is empty.
        mLoadingData = false;
        mProgressBar.setVisibility(View.GONE);
        mListViewLocations.setVisibility(View.VISIBLE);
        // Triggers onPrepareOptionsPanel, which re-enables the menu items now that mLoadingData is
        // false.
        invalidateOptionsMenu();
    }

    private void onStartLoading() {
        mLoadingData = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mListViewLocations.setVisibility(View.GONE);
        // The placeholder is hidden so the progress bar does not appear alongside an empty-list
        // message.
        mViewListEmpty.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A user-recoverable code shows the Play services dialog
        // and returns false. Any other code logs, finishes the activity and also returns false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean result = true;
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil
                        .getErrorDialog(resultCode, this, REQUEST_PLAY_SERVICES_RESOLUTION)
                        .show();
            } else {
                Log.i(TAG, "This device is not supported by google play services.");
                finish();
            }
            result = false;
        }
        return result;
    }

    private void startGcmRegistration() {
        Intent intent = new Intent(this, GcmRegistrationService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bus events are received only between here and onPause, and the data reload below covers
        // any events missed while paused.
        mBus.register(this);
        AccessCheck.create(this).check();
        subscribeOnData();
    }

    private void subscribeOnData(){
        // Cancelling the previous subscription first keeps at most one load delivering results.
        unsubscribeFromData();
        mDataSubscription = mDataObservable.subscribe();
    }

    private void unsubscribeFromData(){
        if(mDataSubscription != null && !mDataSubscription.isUnsubscribed()){
            mDataSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
        unsubscribeFromData();
    }

    private void initSearchBar() {
        mSearchBarMediator.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the full current text to the adapter, which applies it as the
                // search string.
                mScheduleAdapter.setSearchString(s.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_common, menu);
        menuInflater.inflate(R.menu.menu_route, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Every item is enabled or disabled together, according to whether data is loading.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(!mLoadingData);
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Ids not handled here fall through to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_scan:
                onActionScanClick();
                break;
            case R.id.action_search:
                onActionSearchClick();
                break;
            case R.id.action_map:
                onActionMapClick();
                break;
            case R.id.action_info:
                onActionInfoClick();
                break;
            case R.id.action_end_day:
                onActionEndDayClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void onActionInfoClick() {
        openInfoActivity();
    }

    private void openInfoActivity() {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }

    private void onActionScanClick() {
        openBarCodeScanner();
    }

    private void openBarCodeScanner() {
        // An implicit intent addressed by action string; its result returns to onActivityResult
        // under REQUEST_SCAN.
        Intent intent = new Intent("by.garvobex.scanner.rdm.SCAN");
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results that came back with RESULT_OK are used; a cancelled scan leaves the
        // list unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("SCAN_RESULT");
            applyBarcode(barcode);
        }
    }

    private void applyBarcode(String barcodeText) {
        // Searches the full stored schedule rather than the adapter's filtered items.
        Iterable<ScheduleItem> scheduleItems = mScheduleStorage.load().getItems();
        Optional<PointOfSale> foundPos = new Search(scheduleItems, barcodeText).getPointOfSale();
        // A matching point of sale opens directly. Otherwise the barcode text goes into the search
        // bar, and its text listener filters the list by it.
        if (foundPos.isPresent()) {
            PointOfSale pointOfSale = foundPos.get();
            openPointOfSale(pointOfSale.getIdentity().getId(), pointOfSale.getIdentity().getSourceId());
        } else {
            mSearchBarMediator.setSearchText(barcodeText);
        }
    }

    private void openPointOfSale(int id, int sourceId) {
        Intent intent = new Intent(this, PosActivity.class);
        // The id and source id are passed together under these two extra keys.
        intent.putExtra("POS_ID", id);
        intent.putExtra("POS_SOURCE_ID", sourceId);
        startActivity(intent);
    }

    private void onActionMapClick() {
        // Uses the adapter's current items, so the map receives the same set the adapter holds.
        openMap(mScheduleAdapter.getItems());
    }

    private void openMap(Collection<SchedulePreview> scheduleItems) {
        Intent intent = new Intent(this, MapActivity.class);
        Collection<MapLocation> mapLocations = FluentIterable
                .from(scheduleItems)
                .filter(new Predicate<SchedulePreview>() {
                    @Override
                    public boolean apply(@Nullable SchedulePreview input) {
                        assert input != null;
                        return input.getLocation().getLatitude().isPresent()
                                && input.getLocation().getLongitude().isPresent();
                    }
                })
                .transform(new Function<SchedulePreview, MapLocation>() {
                    @Nullable
                    @Override
                    public MapLocation apply(SchedulePreview input) {
                        Location location = input.getLocation();
                        return MapLocation.of(location.getLatitude().get(),
                                location.getLongitude().get(),
                                location.getIdentity().getDescription());
                    }
                })
                .toList();
        // Copies into an ArrayList because putParcelableArrayListExtra requires that type.
        intent.putParcelableArrayListExtra("locations", new ArrayList<>(mapLocations));
        startActivity(intent);
    }

    private void onActionEndDayClick() {
        subscribeOnEod();
    }

    private Observable<Boolean> getEodObservable(){
        // defer runs process() at subscription time on the io thread, and its boolean result is
        // delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>(){
            @Override
            public Observable<Boolean> call(){
                EodProcessor processor = EodProcessor.getInstance();
                return Observable.just(processor.process());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0(){
                    @Override
                    public void call(){
                        // Runs on the main thread when subscribeOnEod subscribes, before
                        // processing starts.
                        showEodProgressDialog();
                    }
                }).doOnNext(new Action1<Boolean>(){
                    @Override
                    public void call(Boolean success){
                        hideEodProgressDialog();
                        // On success, the statistics dialog is built from the stored service date
                        // and the counts of services and collects.
                        if (success) {
                            ServiceDay serviceDay = mServiceDayStorage.load();
                            SendDataStatistic statistic = mSendDataStatisticStorage.get();
                            String message = String.format(getString(R.string.eod_statistic_message),
                                    TimeUtils.formatServiceDateForEod(serviceDay.getServiceDate()),
                                    String.valueOf(statistic.getServicesCount()),
                                    String.valueOf(statistic.getCollectsCount()));
                            DialogUtils.showOneOptionsDialog(
                                    RouteActivity.this,
                                    getString(R.string.dialog_note_title_text),
                                    message,
                                    getString(R.string.continue_button),
                                    new Runnable(){
                                        @Override
                                        public void run(){
                                            // The day is marked ended and saved before the
                                            // activity finishes and the ready screen opens.
                                            ServiceDay endedDay = mServiceDayStorage.load().end();
                                            mServiceDayStorage.save(endedDay);
                                            finish();
                                            openReadyScreen();
                                        }
                                    });

                        } else {
                            // On failure, the error dialog lets the user retry.
                            showEodErrorDialog();
                        }
                    }
                });
    }

    private void subscribeOnEod() {
        // Any running EOD subscription is cancelled first, so only the latest subscription's
        // result reaches the dialogs.
        unsubscribeFromEod();
        Observable<Boolean> eodObservable = getEodObservable();
        mEodSubscription = eodObservable.subscribe();
    }

    private void unsubscribeFromEod() {
        if (mEodSubscription != null && !mEodSubscription.isUnsubscribed()) {
            mEodSubscription.unsubscribe();
            mEodSubscription = null;
        }
    }

    private void showEodErrorDialog() {
        mEodErrorDialog = DialogUtils.showTwoOptionsDialog(
                this,
                getString(R.string.activity_route_eod_error),
                getString(R.string.activity_route_eod_error_title),
                getString(R.string.activity_route_eod_error_retry_button),
                getString(R.string.activity_route_eod_error_cancel_button),
                new Runnable() {
                    @Override
                    public void run() {
                        // The retry starts a new EOD subscription and then closes this dialog.
                        subscribeOnEod();
                        hideEodErrorDialog();
                    }
                });
    }

    private void hideEodErrorDialog() {
        // The null check lets onDestroy call this when no error dialog is open.
        if (mEodErrorDialog != null) {
            mEodErrorDialog.dismiss();
            mEodErrorDialog = null;
        }
    }

    private void hideEodProgressDialog() {
        if (mEodProgress != null) {
            mEodProgress.dismiss();
            mEodProgress = null;
        }
    }

    private void showEodProgressDialog() {
        // Dismisses any dialog already held first, so the field tracks only one progress dialog.
        hideEodProgressDialog();
        mEodProgress = DialogUtils.showProgress(this, getString(R.string.activity_route_eod_progress_text));
    }

    private void openReadyScreen() {
        Intent intent = new Intent(this, ReadyActivity.class);
        startActivity(intent);
        finish();
    }

    private void onActionSearchClick() {
        showSearch();
    }

    private void showSearch() {
        mSearchBarMediator.showSearch();
    }

    private void hideSearch() {
        mSearchBarMediator.hideSearch();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible search bar, and only a press with the bar hidden reaches the
        // default handling.
        if (mSearchBarMediator.isSearchBarVisible()) {
            mSearchBarMediator.hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void initListView() {
        // The ListView shows mViewListEmpty by itself whenever the adapter has no items.
        mListViewLocations.setEmptyView(mViewListEmpty);
        mScheduleAdapter = new ScheduleAdapter(this);
        mListViewLocations.setAdapter(mScheduleAdapter.getAdapter());
        mListViewLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item at the clicked position from the inner adapter and opens the
                // location by its primary identity.
                ItemViewModel item = mScheduleAdapter.getAdapter().getItem(position);
                openLocation(item.getPrimaryIdentity());
            }
        });
    }

    private void openLocation(Identity identity) {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("LOC_ID", identity.getId());
        intent.putExtra("LOC_SOURCE_ID", identity.getSourceId());
        startActivity(intent);
    }

    private void updateDisplayRules(DisplayRules rules){
        // The adapter, the filter tabs and the funnel icon all receive the same rules;
        // onDisplayRulesUpdated repeats these three steps for bus events.
        mScheduleAdapter.setDisplayRules(rules);
        mFilterTabLayoutMediator.updateDisplayRules(rules);
        setFunnelVisibility(rules);
    }

    private void updateSchedule(Iterable<SchedulePreview> schedule) {
        // Replaces the adapter's content with the given previews.
        mScheduleAdapter.update(schedule);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        // The null check covers the case where getSupportActionBar returns no action bar.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Subscribe
    public void onDisplayRulesUpdated(DisplayRulesStorage.OnDisplayRulesUpdatedEvent event) {
        // Wraps the event's raw rules in DisplayRules, as initDataObservable does with the stored
        // rules.
        DisplayRules displayRules = new DisplayRules(event.getRules());
        mScheduleAdapter.setDisplayRules(displayRules);
        mFilterTabLayoutMediator.updateDisplayRules(displayRules);
        setFunnelVisibility(displayRules);
    }

    private void setFunnelVisibility(DisplayRules displayRules){
        // The funnel icon is visible only while the text filter is enabled.
        if(displayRules.isTextFilterEnabled()){
            mImageViewFunnel.setVisibility(View.VISIBLE);
        }else{
            mImageViewFunnel.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onScheduleUpdated(ScheduleStorage.OnScheduleUpdatedEvent event) {
        // Rereads the preview from storage on the thread the bus delivers on, then tells the
        // filter tabs that the data changed.
        mScheduleAdapter.update(mScheduleStorage.preview());
        mFilterTabLayoutMediator.onChanged();
    }

    @Subscribe
    public void onLogout(LoginInfoStorage.LogoutEvent event) {
        // A logout event runs the same access check that onResume runs.
        AccessCheck.create(this).check();
    }
}
