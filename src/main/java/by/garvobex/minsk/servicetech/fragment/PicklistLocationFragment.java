/*
 * Shows one location's picklist in a RecyclerView, with one row per product comparing the
 * estimated quantity with the added quantity. The arguments written by the of factory choose the
 * location and whether only scheduled points of sale count. onCreate injects the storages and the
 * event bus and builds a deferred Observable. That Observable is subscribed in onResume and
 * cancelled in onPause. It reads vend visits and the schedule on an io thread and sums column
 * figures per product, then puts the list into the adapter on the main thread. While the fragment
 * is resumed, search-bar text and bus events for value filter, product family and sort order go to
 * the same adapter.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfFilterChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.PicklistSummary;
import by.garvobex.minsk.servicetech.adapter.picklist.ProductSortOrderChangedEvent;
import by.garvobex.minsk.servicetech.adapter.picklist.SummaryPicklistAdapter;
import by.garvobex.minsk.servicetech.adapter.picklist.ValueFilterChangedEvent;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PicklistLocationFragment extends Fragment {

    /**
     * The of factory writes these bundle keys and the deferred load reads them back, so both sides
     * must use the same keys.
     */
    private static final String ARG_LOC_ID = "loc_id";
    private static final String ARG_LOC_SOURCE_ID = "loc_source_id";
    private static final String ARG_ONLY_SCHEDULED = "pos_filter";

    @Inject
    ScheduleStorage mScheduleStorage;
    @Inject
    VendVisitStorage mVendVisitStorage;
    @Inject
    Bus mBus;

    /**
     * This Observable is built once in onCreate. Because it is deferred, each subscribe runs the
     * whole storage query again.
     */
    private Observable<List<PicklistSummary>> mDataObservable;
    /**
     * This field keeps the live subscription so that onPause can cancel a load still in progress
     * and a resume never starts a second one.
     */
    private Subscription mDataSubscription;

    /**
     * One instance is created and reused, so removeTextChangedListener receives the same object
     * that addTextChangedListener was given.
     */
    private TextWatcherAdapter mWatcher;

    @InjectView(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * The ids are put in the arguments bundle rather than in fields, so they are still there when
     * the system recreates the fragment.
     */
    public static PicklistLocationFragment of(int locId, int locSourceId, boolean onlyScheduled) {
        PicklistLocationFragment fragment = new PicklistLocationFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LOC_ID, locId);
        bundle.putInt(ARG_LOC_SOURCE_ID, locSourceId);
        bundle.putBoolean(ARG_ONLY_SCHEDULED, onlyScheduled);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills the storages that the deferred load uses and the bus that onResume
        // registers with.
        Injector.getComponent().inject(this);

        initDataObservable();
        initTextWatcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picklist_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This binds mRecyclerView. Until then getAdapter returns null, so the event handlers do
        // nothing.
        ButterKnife.inject(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(false);

        // The adapter starts out empty; rows only appear once the load started by subscribeForData
        // delivers its list.
        mRecyclerView.setAdapter(new SummaryPicklistAdapter(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause undoes the listener and bus registration made here, so filter events only reach
        // a resumed fragment.
        attachToSearchBar();
        mBus.register(this);

        // Every resume reads the storages again.
        subscribeForData();
    }

    @Override
    public void onPause() {
        mBus.unregister(this);
        detachFromSearchBar();

        // Cancelling here stops the main-thread doOnNext from touching the adapter after the
        // fragment has paused.
        unsubscribeFromData();

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // This cast requires the host to be a PicklistActivity, because no instanceof
                // check is made here.
                PicklistActivity activity = (PicklistActivity) getActivity();
                activity.showSortPopup(false);
                break;
            default:
                break;
        }

        // The result of super is returned even for the sort item; Fragment's default
        // implementation returns false.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onColumnFilterChanged(ValueFilterChangedEvent event) {
        SummaryPicklistAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setValueFilter(event.getValueFilter());
        }
    }

    @Subscribe
    public void onPdfFilterChanged(PdfFilterChangedEvent event) {
        // An absent value means no product-family filter. When the spinner item carries a family,
        // only that family's Identity is passed to the adapter.
        Optional<Identity> pdfFilter = Optional.absent();
        if (event.getPdfSpinnerItem().getProductFamily().isPresent()) {
            Optional<ProductFamily> pdf = event.getPdfSpinnerItem().getProductFamily();
            pdfFilter = Optional.of(pdf.get().getIdentity());
        }

        SummaryPicklistAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setPdfFilter(pdfFilter);
        }
    }

    @Subscribe
    public void onProductSortOrderChanged(ProductSortOrderChangedEvent event) {
        SummaryPicklistAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setProductOrder(event.getColumnSortOrder());
        }
    }

    private void initTextWatcher() {
        // Each edit in the search bar filters the adapter again using the full current text.
        mWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                SummaryPicklistAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.setFilterText(s.toString());
                }
            }
        };
    }

    private void initDataObservable() {
        // defer holds back all storage reads until subscribe, and subscribeOn runs that work on
        // the io scheduler.
        mDataObservable = Observable.defer(new Func0<Observable<List<PicklistSummary>>>() {
            @Override
            public Observable<List<PicklistSummary>> call() {
                List<PicklistSummary> items = Lists.newArrayList();

                int locId = getArguments().getInt(ARG_LOC_ID);
                int locSourceId = getArguments().getInt(ARG_LOC_SOURCE_ID);
                final boolean showOnlyScheduled = getArguments().getBoolean(ARG_ONLY_SCHEDULED);

                Iterable<VendVisit> vendVisits = mVendVisitStorage.getAllByLocId(locId, locSourceId);
                // Each visit is keyed by its point-of-sale id and source id. If two visits share
                // the same pair, uniqueIndex throws IllegalArgumentException.
                final ImmutableMap<Pair<Integer, Integer>, VendVisit> vvsMap = FluentIterable.from(vendVisits).uniqueIndex(new Function<VendVisit, Pair<Integer, Integer>>() {
                    @Nullable
                    @Override
                    public Pair<Integer, Integer> apply(VendVisit input) {
                        return new Pair<>(input.getPosId(), input.getPosSourceId());
                    }
                });

                Optional<ScheduleItem> scheduleItemOptional = mScheduleStorage.load().getByLocationId(locId, locSourceId);

                ScheduleItem scheduleItem = scheduleItemOptional.get();
                // A point of sale is kept if it is scheduled or if the filter is off. With
                // showOnlyScheduled false every point is kept; with true, only those where
                // isScheduled is true.
                ImmutableListMultimap<Product, ColumnEditModel> columns = FluentIterable.from(scheduleItem.getPointOfSales())
                        .filter(new Predicate<PointOfSale>() {
                            @Override
                            public boolean apply(PointOfSale input) {
                                return input.isScheduled() || !showOnlyScheduled;
                            }
                        })
                        .transformAndConcat(new Function<PointOfSale, Iterable<ColumnEditModel>>() {
                            @Nullable
                            @Override
                            public Iterable<ColumnEditModel> apply(PointOfSale pos) {
                                // Each point of sale starts from its own edit model, which is then
                                // updated from the stored visit with the same id pair, if one
                                // exists.
                                VendVisitEditModel vendVisitEditModel = VendVisitEditModel.of(pos);
                                Pair<Integer, Integer> posId = new Pair<>(pos.getIdentity().getId(), pos.getIdentity().getSourceId());
                                VendVisit vendVisit = vvsMap.get(posId);
                                if (vendVisit != null) {
                                    vendVisitEditModel.updateWith(vendVisit);
                                }

                                return vendVisitEditModel.getColumns();
                            }
                        })
                        .index(new Function<ColumnEditModel, Product>() {
                            @Nullable
                            @Override
                            public Product apply(ColumnEditModel input) {
                                return input.getProduct();
                            }
                        });

                items.clear();

                // Each product yields one summary, and an absent estimate or added value counts as
                // zero. For example, estimates 5 and absent with added values 2 and 3 give
                // estimate 5 and actual 5.
                for (Product product : columns.keySet()) {
                    ImmutableList<ColumnEditModel> columnsByProduct = columns.get(product);

                    int estimate = 0;
                    int actual = 0;

                    for (ColumnEditModel column : columnsByProduct) {
                        estimate += column.getEstimate().or(0);
                        actual += column.getAdded().or(0);
                    }

                    PicklistSummary picklistProduct = new PicklistSummary(product, estimate, actual);
                    items.add(picklistProduct);
                }

                return Observable.just(items);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnNext(new Action1<List<PicklistSummary>>() {
            @Override
            public void call(List<PicklistSummary> vendVisits) {
                // The current search text is applied again after update, so the new list keeps the
                // user's filter. With no mediator the filter is empty.
                String filterText = "";

                SearchBarMediator mediator = getSearchBarMediator();
                if (mediator != null) {
                    filterText = mediator.getText();
                }

                SummaryPicklistAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.update(vendVisits);
                    adapter.setFilterText(filterText);
                }
            }
        });
    }

    private void subscribeForData() {
        // Any earlier load is cancelled first, so at most one subscription is live.
        unsubscribeFromData();

        // All the effects come from doOnNext, so a subscribe with no callbacks is enough to start
        // the load.
        mDataSubscription = mDataObservable.subscribe();
    }

    private void unsubscribeFromData() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
    }

    private SummaryPicklistAdapter getAdapter() {
        // This returns null until ButterKnife has bound the view. The cast holds because
        // onViewCreated installs a SummaryPicklistAdapter.
        return mRecyclerView == null ? null : (SummaryPicklistAdapter) mRecyclerView.getAdapter();
    }

    private void attachToSearchBar() {
        SearchBarMediator mediator = getSearchBarMediator();
        if (mediator != null) {
            mediator.addTextChangedListener(mWatcher);
        }
    }

    private void detachFromSearchBar() {
        SearchBarMediator mediator = getSearchBarMediator();
        if (mediator != null) {
            mediator.removeTextChangedListener(mWatcher);
        }
    }

    @Nullable
    private SearchBarMediator getSearchBarMediator() {
        // The result is null when the fragment is detached or its host is another activity type;
        // callers then treat it as having no search bar.
        SearchBarMediator mediator = null;
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof PicklistActivity) {
            PicklistActivity stocksActivity = (PicklistActivity) activity;
            mediator = stocksActivity.getSearchBarMediator();
        }

        return mediator;
    }
}
