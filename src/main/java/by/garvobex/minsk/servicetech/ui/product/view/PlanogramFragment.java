/*
 * Shows the planogram of one point of sale as a list of sections, lets the user select, filter,
 * review and edit them, and writes the result back as a vend visit. The POS ids in the arguments
 * go through loadPlanogram into a Planogram. That Planogram feeds both the PlanogramAdapter (the
 * list) and the SectionDetailsMediator (the details card of the selected section). The mediator's
 * callbacks and the adapter's selection stream keep the two in step. Search text, search-bar
 * visibility, bus events and the selection subscription are attached in onResume and detached in
 * onPause. The planogram is saved on pause and before opening the scanner or the product picker,
 * and scanned barcodes are queued in onActivityResult and applied as search text on the next
 * onResume.
 */
package by.garvobex.minsk.servicetech.ui.product.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.EditingSettings;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.fragment.VvsItemsFragment;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.os.WifiConnectionStateChangedEvent;
import by.garvobex.minsk.servicetech.ui.common.adapter.Selector;
import by.garvobex.minsk.servicetech.ui.product.adapter.PlanogramAdapter;
import by.garvobex.minsk.servicetech.ui.product.model.Planogram;
import by.garvobex.minsk.servicetech.ui.product.model.Section;
import by.garvobex.minsk.servicetech.ui.product.view.control.PlanogramFrameLayout;
import by.garvobex.minsk.servicetech.ui.product.view.control.SectionDetailsMediator;
import by.garvobex.minsk.servicetech.util.BarcodeParser;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.Deque;
import java.util.LinkedList;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class PlanogramFragment extends Fragment {

    /**
     * Argument keys for the POS ids, written by getInstance and read by loadPlanogram and
     * onListViewClick.
     */
    private static final String KEY_POS_ID = "pos_id";
    private static final String KEY_POS_SOURCE_ID = "pos_source_id";
    /**
     * Request codes let onActivityResult tell which launched activity is returning.
     */
    private static final int REQUEST_CODE_SCAN = 2;
    private static final int REQUEST_CODE_PICK_PRODUCT = 1;
    /**
     * Milliseconds that onSizeChanged waits before scrolling to the selected section.
     */
    private static final long DELAY = 250;

    @Inject VendVisitStorage vendVisitStorage;
    @Inject PointOfSaleProvider pointOfSaleProvider;
    @Inject LoginInfoStorage loginInfoStorage;
    @Inject ProductPictureConfigStorage productPictureConfigStorage;
    @Inject Bus bus;
    @Inject ProductStorage productStorage;
    @Inject ProductPictureLoader productPictureLoader;
    @Inject BarcodeParser barcodeParser;
    @Inject SettingsStorage settingsStorage;

    @InjectView(R.id.planogramViewContainer) PlanogramFrameLayout planogramViewContainer;
    @InjectView(R.id.planogramView) RecyclerView planogramView;
    @InjectView(R.id.productDetailsContainer) CardView sectionDetailsView;

    /**
     * Barcodes parsed in onActivityResult, held until onResume applies the newest one and discards
     * the rest.
     */
    private final Deque<String> barcodeDequeue = new LinkedList<>();

    /**
     * Starts as an already-unsubscribed instance, so unsubscribeFromSelectionChangedEvents needs
     * no null check before the first subscription.
     */
    private Subscription selectionChangedSubscription = Subscriptions.unsubscribed();

    private PlanogramAdapter adapter;
    private SectionDetailsMediator sectionMediator;
    private Planogram planogram;
    private MenuItem editMenuItem;
    private MenuItem reviewMenuItem;
    private Settings settings;

    /**
     * Every edit of the activity's search box becomes the adapter's filter; the watcher is
     * attached in onResume and removed in onPause.
     */
    private final TextWatcher searchTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            adapter.setFilter(s.toString());
        }
    };

    /**
     * While the search bar is showing, the details mediator is told it may not request focus; it
     * is allowed again when the bar hides.
     */
    private SearchBarMediator.VisibilityListener searchVisibilityListener = new SearchBarMediator.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            sectionMediator.setCanRequestFocus(!visible);
        }
    };

    private SectionDetailsMediator.Callbacks mediatorCallbacks = new SectionDetailsMediator.Callbacks() {
        @Override
        public void onSectionChanged() {
            sectionMediator.refresh();
            adapter.notifySectionsChanged();
        }

        @Override
        public void onAddedClick() {
            DialogUtils.showMenuDialog(PlanogramFragment.this.getContext(),
                    PlanogramFragment.this.getString(R.string.select_an_action),
                    R.array.adds_actions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    PlanogramFragment.this.resetAddedToEstimate();
                                    break;
                                case 1:
                                    PlanogramFragment.this.resetAllAddedToEstimate();
                                    break;
                                case 2:
                                    PlanogramFragment.this.clearAllAdded();
                                    break;
                            }
                        }
                    });
        }

        @Override
        public void onChangeProductClick(Product product) {
            UiUtils.hideKeyboard(getActivity());
            savePlanogram();

            Intent intent = ProductPickerActivity.getPickIntent(getContext(), product);
            startActivityForResult(intent, REQUEST_CODE_PICK_PRODUCT);
        }

        @Override
        public void onCloseClick() {
            // Closing the card hides the keyboard, takes focus from whichever view holds it, and
            // clears the list selection.
            UiUtils.hideKeyboard(getActivity());

            // clear focus explicitly
            View currentFocusView = getActivity().getWindow().getCurrentFocus();
            if (currentFocusView != null) {
                currentFocusView.clearFocus();
            }

            adapter.selector().clearSelection();
        }

        @Override
        public void onNextClick() {
            adapter.selector().selectNext();
        }

        @Override
        public void onPreviousClick() {
            adapter.selector().selectPrevious();
        }

        @Override
        public boolean hasNext() {
            return adapter.selector().hasNext();
        }

        @Override
        public void onPriceChangedForProduct(Optional<BigDecimal> price, Product product) {
            for (Section section : planogram.sectionIterable()) {
                if (section.getProduct().isPresent() &&
                        section.getProduct().get().equals(product)) {
                    section.setPrice(price);
                }
            }

            adapter.notifySectionsChanged();
        }

        @Override
        public void onSizeChanged() {
            planogramView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToSelectedPosition();
                }
            }, DELAY);
        }
    };

    /**
     * Both ids go into the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static PlanogramFragment getInstance(int posId, int posSourceId) {
        Bundle args = new Bundle();
        args.putInt(KEY_POS_ID, posId);
        args.putInt(KEY_POS_SOURCE_ID, posSourceId);

        PlanogramFragment fragment = new PlanogramFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependencies are injected first because the adapter built below needs
        // productPictureLoader.
        Injector.getComponent().inject(this);
        setHasOptionsMenu(true);

        // The mediator and adapter are built once per fragment; each new RecyclerView gets this
        // same adapter in setupPlanogramView.
        sectionMediator = new SectionDetailsMediator(getContext());
        sectionMediator.setCallbacks(mediatorCallbacks);

        adapter = new PlanogramAdapter(productPictureLoader);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planogram, container, false);
        // Binding must come before setupPlanogramView, which uses planogramView.
        ButterKnife.inject(this, view);
        setupPlanogramView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: planogram and settings start as null and must be loaded before the
        // following calls hand them to the mediator.
        loadPlanogram();
        loadSettings();
        sectionMediator.setVendVisitEditModel(planogram.asVendVisitEditModel());
        sectionMediator.setSettings(settings);
        sectionMediator.onViewCreated(sectionDetailsView, planogramViewContainer);
        update(planogram);
        // The edit menu item may not exist yet; renderEditMenuItem skips it then, and
        // onCreateOptionsMenu reads the mediator's state itself.
        renderEditMenuItem(sectionMediator.getEditingSettings().isAllowEditAny());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_planogram, menu);

        reviewMenuItem = menu.findItem(R.id.action_review);
        if (reviewMenuItem != null) {
            reviewMenuItem.setIcon(getReviewIconRes(reviewMenuItem.isChecked()));
        }

        editMenuItem = menu.findItem(R.id.action_edit);
        // The checked state follows the mediator's editing settings, and the icon follows the
        // checked state.
        if (sectionMediator != null && editMenuItem != null) {
            editMenuItem.setChecked(sectionMediator.getEditingSettings().isAllowEditAny());
            editMenuItem.setIcon(getEditIconRes(editMenuItem.isChecked()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown items go to the superclass, whose result is returned; the four handled items
        // always report true.
        boolean success = true;

        switch (item.getItemId()) {
            case R.id.action_scan:
                onScanActionClick();
                break;
            case R.id.action_search:
                onSearchActionClick();
                break;
            case R.id.action_review:
                onReviewActionClick();
                break;
            case R.id.action_edit:
                onEditActionClick();
                break;
            default:
                success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each attach here has a matching detach in onPause, so the listeners, the bus
        // registration and the subscription are active only while the fragment is resumed.
        subscribeToSelectionChangedEvents();
        attachSearchTextChangeListener();
        attachSearchVisibilityChangeListener();
        // onActivityResult runs before onResume, so a barcode queued by a returning scan is
        // applied here.
        checkBarcodeDeque();
        loadProductPictureConfig();
        bus.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, as are unknown request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                processSuccessScanRequest(data);
            } else if (requestCode == REQUEST_CODE_PICK_PRODUCT) {
                processSuccessPickProductRequest(data);
            }
        }
    }

    @Override
    public void onPause() {
        // Saving on every pause stores the edits whichever way the user leaves the screen.
        savePlanogram();
        super.onPause();
        bus.unregister(this);
        detachSearchVisibilityChangeListener();
        detachSearchTextChangeListener();
        unsubscribeFromSelectionChangedEvents();
    }

    @Override
    public void onDestroyView() {
        // reset sets the bound view fields to null; isPlanogramPresent checks for this in case a
        // delayed scroll fires afterwards.
        ButterKnife.reset(this);
        getPosActivity().hideSearch();
        sectionMediator.onDestroyView();

        super.onDestroyView();
    }

    @OnClick(R.id.listViewButton)
    void onListViewClick() {
        UiUtils.hideKeyboard(getActivity());
        // getInt returns 0 for a missing key, so a fragment not built by getInstance reads ids 0
        // and 0.
        final int posId = getArguments().getInt(KEY_POS_ID);
        final int posSourceId = getArguments().getInt(KEY_POS_SOURCE_ID);
        // The list fragment replaces this one in the same container for the same POS; this
        // fragment's onPause then saves the planogram, and its onDestroyView hides the search bar.
        getFragmentManager().beginTransaction()
                .replace(R.id.frameLayoutContainer, VvsItemsFragment.of(posId, posSourceId))
                .commit();
    }

    @Subscribe
    public void onWifiStateChanged(WifiConnectionStateChangedEvent event) {
        // Bus events arrive only between onResume and onPause; the adapter check is an extra
        // guard.
        if (adapter != null) {
            adapter.notifySectionsChanged();
        }
    }

    private void processSuccessPickProductRequest(Intent data) {
        // Missing extras default to 0 for both ids.
        final int productId = data.getIntExtra("pro_id", 0);
        final int productSourceId = data.getIntExtra("pro_source_id", 0);

        final Product product = productStorage.loadById(productId, productSourceId);

        // Without a selected section, the picked product is dropped and no dialog is shown.
        final Section section = adapter.selector().getSelectedItem();
        if (section == null) {
            return;
        }

        // The dialog message shows the section name, the current product's description (or an
        // empty string when the section has none) and the new product's description. One-time
        // applies the product as a temporary replacement (true), permanent applies it with false,
        // and cancel does nothing.
        DialogUtils.showThreeOptionsDialog(
                getContext(),
                getString(R.string.dialog_change_product_title),
                getString(R.string.dialog_change_product_text,
                        section.getName(),
                        section.getProduct().isPresent() ?
                                section.getProduct().get().getIdentity().getDescription() : "",
                        product.getIdentity().getDescription()),
                getString(R.string.dialog_change_product_one_time_button_text),
                new Runnable() {
                    @Override
                    public void run() {
                        updateProduct(product, true);
                    }
                },
                getString(R.string.dialog_change_product_permanent_button_text),
                new Runnable() {
                    @Override
                    public void run() {
                        updateProduct(product, false);
                    }
                },
                getString(R.string.cancel),
                null);
    }

    private void processSuccessScanRequest(Intent data) {
        final String barcodeTextExtra = data.getStringExtra("SCAN_RESULT");
        final String barcodeFormatExtra = data.getStringExtra("SCAN_RESULT_FORMAT");

        // valueOf throws if the format extra is null or names no BarcodeFormat constant.
        final BarcodeFormat format = BarcodeFormat.valueOf(barcodeFormatExtra);

        // Review mode is switched off before the barcode is queued, the same as when the search
        // bar is opened.
        if (reviewMenuItem != null && reviewMenuItem.isChecked()) {
            onReviewActionClick();
        }

        // The parsed value is only queued here; the activity's search box is filled on the next
        // onResume.
        barcodeDequeue.offerLast(barcodeParser.parse(barcodeTextExtra, format));
    }

    private PosActivity getPosActivity() {
        // The hosting activity must be a PosActivity; any other host makes this cast throw.
        return (PosActivity) getActivity();
    }

    private void loadPlanogram() {
        final int posId = getArguments().getInt(KEY_POS_ID);
        final int posSourceId = getArguments().getInt(KEY_POS_SOURCE_ID);

        // The edit model starts from the point of sale and is updated with the stored vend visit
        // when one exists.
        final PointOfSale pointOfSale = pointOfSaleProvider.loadById(posId, posSourceId);
        final Optional<VendVisit> vendVisit = vendVisitStorage.loadById(posId, posSourceId);
        final VendVisitEditModel vendVisitEditModel = VendVisitEditModel.of(pointOfSale);


        if (vendVisit.isPresent()) {
            vendVisitEditModel.updateWith(vendVisit.get());
        }

        planogram = new Planogram.Builder()
                .setVendVisitEditModel(vendVisitEditModel)
                .build();
    }

    private void loadSettings() {
        settings = settingsStorage.load();
    }

    private void savePlanogram() {
        // Nothing is written when the user is logged out or before loadPlanogram has run.
        final LoginInfo loginInfo = loginInfoStorage.load();
        if (loginInfo.isLoggedIn() && planogram != null) {
            vendVisitStorage.save(planogram.asVendVisit());
        }
    }

    private void setupPlanogramView() {
        planogramView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that its own size does not depend on the adapter's content.
        planogramView.setHasFixedSize(true);
        planogramView.setAdapter(adapter);
    }

    private void update(Planogram planogram) {
        adapter.update(planogram);
    }

    private void checkBarcodeDeque() {
        if (!barcodeDequeue.isEmpty()) {
            // Only the newest barcode is used: with A then B queued, B becomes the search text and
            // A is discarded.
            final String barcode = barcodeDequeue.pollLast();
            barcodeDequeue.clear();
            setSearchText(barcode);
        }
    }

    private void loadProductPictureConfig() {
        final ProductPictureConfig config = productPictureConfigStorage.load();
        adapter.setProductPictureConfig(config);
    }

    private void setSearchText(String query) {
        getPosActivity().setSearchText(query);
    }

    /**
     * A checked item shows the accept icon, an unchecked one the edit icon.
     */
    private int getEditIconRes(boolean isChecked) {
        return isChecked ? R.drawable.ic_action_accept : R.drawable.ic_action_edit;
    }

    private int getReviewIconRes(boolean isChecked) {
        return isChecked ? R.drawable.ic_view_stream_black_36dp
                : R.drawable.ic_pageview_black_36dp_light;
    }

    private void subscribeToSelectionChangedEvents() {
        // Any earlier subscription is dropped first, so repeated calls never leave two handlers.
        unsubscribeFromSelectionChangedEvents();

        selectionChangedSubscription = adapter.asSelectionObservable()
                .subscribe(new Action1<Selector<Section>>() {
                    @Override
                    public void call(Selector<Section> selector) {
                        scrollToSelectedPosition();
                        sectionMediator.onSelectionChanged(selector);
                        adapter.notifySectionsChanged();
                    }
                });
    }

    private void unsubscribeFromSelectionChangedEvents() {
        if (!selectionChangedSubscription.isUnsubscribed()) {
            selectionChangedSubscription.unsubscribe();
        }
    }

    private void attachSearchTextChangeListener() {
        getPosActivity().getEditTextSearch().addTextChangedListener(searchTextWatcher);
    }

    private void attachSearchVisibilityChangeListener() {
        getPosActivity().addSearchVisibilityListener(this.searchVisibilityListener);
    }

    private void detachSearchTextChangeListener() {
        getPosActivity().getEditTextSearch().removeTextChangedListener(searchTextWatcher);
    }

    private void detachSearchVisibilityChangeListener() {
        getPosActivity().removeSearchVisibilityListener(this.searchVisibilityListener);
    }

    private void onReviewActionClick() {
        UiUtils.hideKeyboard(getActivity());

        // Toggles review mode; entering it clears the selection, and the adapter learns the new
        // mode either way. Nothing happens while the menu does not exist.
        if (reviewMenuItem != null) {
            reviewMenuItem.setChecked(!reviewMenuItem.isChecked());
            reviewMenuItem.setIcon(getReviewIconRes(reviewMenuItem.isChecked()));

            if (reviewMenuItem.isChecked()) {
                adapter.selector().clearSelection();
            }

            adapter.setInReviewMode(reviewMenuItem.isChecked());
        }
    }

    private void onEditActionClick() {
        final EditingSettings editingSettings = EditingSettings.of(settings);
        final EditingSettings currentEditingSettings = sectionMediator.getEditingSettings();

        // Cases in order: if any editing is on, all editing is turned off; otherwise settings that
        // allow everything are applied directly, settings that allow nothing require the admin
        // password, and settings that allow only part open a menu.
        if (currentEditingSettings.isAllowEditAny()) {
            setEditingSettings(EditingSettings.DISALLOW_ALL_SETTINGS);
            renderEditMenuItem(EditingSettings.DISALLOW_ALL_SETTINGS.isAllowEditAny());
        } else if (editingSettings.isAllowEditAll()) {
            setEditingSettings(editingSettings);
            renderEditMenuItem(editingSettings.isAllowEditAny());
        } else if (!editingSettings.isAllowEditAny()) {
            showAdminPasswordDialogForEditing();
        } else {
            showMenuDialogForEditing(editingSettings);
        }
    }

    private void renderEditMenuItem(boolean isEditingEnabled) {
        // Updates only when the shown state differs, and skips while the menu has not been
        // created.
        if (editMenuItem != null && (editMenuItem.isChecked() != isEditingEnabled)) {
            editMenuItem.setChecked(isEditingEnabled);
            editMenuItem.setIcon(getEditIconRes(editMenuItem.isChecked()));
        }
    }

    private void onScanActionClick() {
        UiUtils.hideKeyboard(getActivity());
        savePlanogram();
        // The scanner is started by intent action and answers with REQUEST_CODE_SCAN; the
        // planogram is saved first.
        final Intent intent = new Intent("by.garvobex.sampleuser.rdm.SCAN");
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void onSearchActionClick() {
        // Leaves review mode before the search bar is shown.
        if (reviewMenuItem != null && reviewMenuItem.isChecked()) {
            onReviewActionClick();
        }

        getPosActivity().showSearch();
    }

    private void updateProduct(Product product, boolean temporaryReplacement) {
        // Acts on whichever section is selected when the dialog button is pressed; nothing happens
        // if the selection was cleared in the meantime.
        final Section section = adapter.selector().getSelectedItem();
        if (section != null) {
            section.setProduct(product);
            section.setTemporaryReplacement(temporaryReplacement);
            sectionMediator.refresh();
            adapter.notifySectionsChanged();
        }
    }

    private void showMenuDialogForEditing(final EditingSettings editingSettings) {
        // Position 0 applies the partial editing settings derived from Settings; position 1 asks
        // for the admin password to allow all editing.
        DialogUtils.showMenuDialog(getContext(), getString(R.string.select_an_action),
                R.array.edit_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                setEditingSettings(editingSettings);
                                renderEditMenuItem(editingSettings.isAllowEditAny());
                                break;
                            case 1:
                                showAdminPasswordDialogForEditing();
                                break;
                        }
                    }
                });
    }

    private void showAdminPasswordDialogForEditing() {
        // A correct password allows editing of everything; a wrong one only shows a toast.
        AdminPasswordMediator.of(getContext()).setPasswordCheckedListener(
                new AdminPasswordMediator.OnPasswordCheckedListener() {
                    @Override
                    public void onCorrect() {
                        setEditingSettings(EditingSettings.ALLOW_ALL_SETTINGS);
                        renderEditMenuItem(EditingSettings.ALLOW_ALL_SETTINGS.isAllowEditAny());
                    }

                    @Override
                    public void onIncorrect() {
                        Toast.makeText(getContext(), R.string.activity_config_advanced_password_invalid, Toast.LENGTH_LONG).show();
                    }
                }
        ).check();
    }

    private void resetAddedToEstimate() {
        // Sets only the selected section's added count to its estimate; with no selection nothing
        // changes.
        Section section = adapter.selector().getSelectedItem();
        if (section != null) {
            section.setAdded(section.getEstimate());

            sectionMediator.refresh();
            adapter.notifySectionsChanged();
        }
    }

    private void resetAllAddedToEstimate() {
        for (Section section : planogram.sectionIterable()) {
            section.setAdded(section.getEstimate());
        }

        sectionMediator.refresh();
        adapter.notifySectionsChanged();
    }

    private void clearAllAdded() {
        for (Section section : planogram.sectionIterable()) {
            // Zero is stored as a present value, not as an absent one.
            section.setAdded(Optional.of(0));
        }

        sectionMediator.refresh();
        adapter.notifySectionsChanged();
    }

    private void setEditingSettings(EditingSettings editingSettings) {
        // The card is refreshed at once, so it reflects the new editing settings.
        sectionMediator.setEditingSettings(editingSettings);
        sectionMediator.refresh();
    }

    private void scrollToSelectedPosition() {
        // Returns early when the view has been cleared after onDestroyView, when there is no
        // layout manager, or when nothing is selected.
        if (isPlanogramPresent() && adapter != null && adapter.selector().isSelected()) {
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) planogramView.getLayoutManager();

            // Only completely visible items count: with first 3 and last 7, selection 9 scrolls
            // and selection 5 does not. With no fully visible item both are -1, so any selection
            // at 0 or above scrolls.
            final int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            final int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            final int selectedPosition = adapter.selector().getSelectedItemPosition();

            if (selectedPosition < firstVisiblePosition ||
                    lastVisiblePosition < selectedPosition) {
                planogramView.smoothScrollToPosition(selectedPosition);
            }
        }
    }

    /**
     * Becomes false once ButterKnife.reset has set planogramView to null.
     */
    private boolean isPlanogramPresent() {
        return planogramView != null && planogramView.getLayoutManager() != null;
    }

}
