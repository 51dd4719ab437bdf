/*
 * Runs the details card for the selected section: fills its fields from a Section, writes user
 * edits back through a ColumnEditProxy or the Section, and reports changes to the host through
 * Callbacks. onViewCreated must precede any selection since it injects the views and attaches the
 * filters and listeners that onDestroyView removes. onSelectionChanged binds or unbinds a section,
 * then shows or hides the card through two chained animations, queuing requests that arrive
 * mid-animation. refresh rewrites all fields with watchers and proxy locked, so its own writes are
 * not reported as edits. The last focused field id lives in SectionDetailsFocusHolder.
 */
package by.garvobex.minsk.servicetech.ui.product.view.control;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.EditingSettings;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.fragment.ColumnEditProxy;
import by.garvobex.minsk.servicetech.ui.common.adapter.Selector;
import by.garvobex.minsk.servicetech.ui.product.model.Section;
import by.garvobex.minsk.servicetech.ui.product.view.SectionDetailsFocusHolder;
import by.garvobex.minsk.servicetech.util.EmptyColumnPercentCalculator;
import by.garvobex.minsk.servicetech.util.EmptyColumnsPercentFormatter;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;
import by.garvobex.minsk.servicetech.util.PriceUtils;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.util.ViewUtils;
import by.garvobex.minsk.servicetech.view.DecimalInputFilter;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.Deque;
import java.util.LinkedList;

public class SectionDetailsMediator {

    /**
     * Card elevation in dp while the card is shown; dpToPx turns it into pixels before it is
     * animated.
     */
    private static final int CARD_VIEW_ELEVATION = 6;

    /**
     * Durations in milliseconds: showing runs the 500 ms resize then the 300 ms elevation rise,
     * hiding runs the elevation drop then the resize, so either sequence takes 800 ms.
     */
    private static final long RESIZE_ANIMATION_DURATION = 500;
    private static final long ELEVATION_ANIMATION_DURATION = 300;

    /**
     * Show and hide requests recorded while an animation sequence is running; onAnimationEnd
     * decides which one is replayed.
     */
    private enum AnimationEvents {SHOW, HIDE}

    /**
     * Implemented by the host; every call site in this class checks callbacks for null first, so
     * the mediator also works without one.
     */
    public interface Callbacks {
        void onSectionChanged();

        void onChangeProductClick(Product product);

        void onAddedClick();

        /**
         * Consulted when the keyboard's Done action is pressed; only when it returns true does
         * Done advance to the next section.
         */
        boolean hasNext();

        void onCloseClick();

        void onNextClick();

        void onPreviousClick();

        /**
         * Sent after the planogram's size changes, but not while an animation sequence runs; the
         * sequence sends one notification when it ends.
         */
        void onSizeChanged();

        /**
         * Sent instead of onSectionChanged when the price field is edited, and only when the
         * section has a product.
         */
        void onPriceChangedForProduct(Optional<BigDecimal> price, Product product);
    }

    private final Context context;

    @InjectView(R.id.sectionNameView) TextView nameView;
    @InjectView(R.id.productView) TextView productView;
    @InjectView(R.id.pdfView) TextView pdfView;
    @InjectView(R.id.adsView) TextView adsView;
    @InjectView(R.id.addedLabelView) TextView addedLabelView;

    @InjectView(R.id.dexPriceTableRow) TableRow dexPriceRow;
    @InjectView(R.id.dexPriceView) TextView dexPriceView;

    @InjectView(R.id.invView) EditText inventoryView;
    @InjectView(R.id.addedView) EditText addedView;
    @InjectView(R.id.removedView) EditText removedView;
    @InjectView(R.id.spoiledView) EditText spoiledView;
    @InjectView(R.id.priceView) EditText priceView;
    @InjectView(R.id.parView) EditText parView;
    @InjectView(R.id.capacityView) EditText capacityView;
    @InjectView(R.id.dexIdView) EditText dexIdView;

    @InjectView(R.id.lastInvView) TextView lastInventoryView;
    @InjectView(R.id.estimateView) TextView estimateView;

    @InjectView(R.id.endingInvView) TextView endingInventoryView;
    @InjectView(R.id.emptyParView) TextView emptyParView;
    @InjectView(R.id.emptyCapView) TextView emptyCapacityView;
    @InjectView(R.id.fillView) TextView percentFillView;

    /**
     * Created anew for each bound section and null when nothing is bound; integer edits go through
     * it, while price and DEX id go straight to section.
     */
    private ColumnEditProxy columnProxy;
    private Section section;

    private final PercentFillFormatter percentFillFormatter;
    private final EmptyColumnsPercentFormatter emptyColumnsPercentFormatter;

    /**
     * Requests are offered at the tail and read from the tail, then the deque is cleared, so only
     * the newest request survives.
     */
    private final Deque<AnimationEvents> animationEventsDeque = new LinkedList<>();
    /**
     * True from the start of the first animator of a show or hide sequence until its last animator
     * ends; while set, size changes are not reported and tryShow and tryHide only queue.
     */
    private boolean animating = false;

    private Callbacks callbacks;

    private VendVisitEditModel vendVisitEditModel;
    private Settings settings;
    private EditingSettings editingSettings;
    private CardView sectionView;
    private PlanogramFrameLayout planogramView;

    /**
     * Set around programmatic text writes so the TextWatchers ignore them instead of pushing the
     * same values back into the model.
     */
    private boolean lockTextWatchers = false;
    /**
     * When false, the card appears without moving focus to the remembered field.
     */
    private boolean canRequestFocus = true;

    public SectionDetailsMediator(Context context) {
        this.context = context;

        percentFillFormatter = PercentFillFormatter.of(context.getResources());
        emptyColumnsPercentFormatter = EmptyColumnsPercentFormatter.of(context.getResources());

        // Starts from the DISALLOW_ALL_SETTINGS constant so editingSettings is never null before
        // setEditingSettings is called.
        editingSettings = EditingSettings.DISALLOW_ALL_SETTINGS;
    }

    /**
     * Each integer watcher reads the whole field text, hands the parsed Optional to the matching
     * proxy setter and then notifies the host; it does nothing while no section is bound or while
     * lockTextWatchers is set.
     */
    private final TextWatcher inventoryTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changeInventory(StringUtils.parseIntegerOrAbsent(inventoryView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    private final TextWatcher addedTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changeAdded(StringUtils.parseIntegerOrAbsent(addedView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    private final TextWatcher removedTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changeRemoved(StringUtils.parseIntegerOrAbsent(removedView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    private final TextWatcher spoiledTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changeSpoiled(StringUtils.parseIntegerOrAbsent(spoiledView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    /**
     * Unlike the integer fields, the price is written directly to the section, and the host hears
     * of it through onPriceChangedForProduct rather than onSectionChanged.
     */
    private final TextWatcher priceTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                String priceStr = priceView.getText().toString();
                Optional<BigDecimal> price = StringUtils.parseBigDecimalOrAbsent(priceStr);
                section.setPrice(price);
                // The product may be null here; refreshPrice then reports nothing.
                refreshPrice(price, section.getProduct().orNull());
            }
        }

    };

    private final TextWatcher parTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changePar(StringUtils.parseIntegerOrAbsent(parView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    private final TextWatcher capacityTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                columnProxy.changeCapacity(StringUtils.parseIntegerOrAbsent(capacityView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    /**
     * The DEX id is stored on the section directly; StringUtils.emptyAsAbsent turns the field's
     * string into an Optional before it is set.
     */
    private final TextWatcher dexIdTextWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isSectionPresent() && !lockTextWatchers) {
                section.setDexId(StringUtils.emptyAsAbsent(dexIdView.getText().toString()));
                notifySectionChanged();
            }
        }

    };

    /**
     * On Done, when another section follows, the inventory field is recorded as the focus target
     * and focused, then the host moves to the next section; otherwise false is returned and Done
     * gets its default handling.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE && hasNext()) {
                // The id must be stored before requestFocus, because requestFocus reads the target
                // from the holder.
                setFocusedViewId(R.id.invView);
                requestFocus();
                onNextClick();
                handled = true;
            }
            return handled;
        }

    };

    /**
     * Size changes during the show and hide sequences are swallowed here; onAnimationEnd sends a
     * single notification once the sequence finishes.
     */
    private final PlanogramFrameLayout.OnSizeChangedListener sizeChangedListener
            = new PlanogramFrameLayout.OnSizeChangedListener() {

        @Override
        public void onSizeChanged() {
            if (!animating) {
                notifySizeChanged();
            }
        }

    };

    /**
     * ButterKnife.inject must run first, because every later step touches the injected fields;
     * planogramView must sit directly in a RelativeLayout, as the animation code casts its parent
     * and layout params.
     */
    public void onViewCreated(CardView sectionView, PlanogramFrameLayout planogramView) {
        this.sectionView = sectionView;
        this.planogramView = planogramView;

        ButterKnife.inject(this, sectionView);

        setInputFilters();
        setAddedLabel();
        addInputListeners();
        addEditActionListener();
        addLayoutChangeListener();
    }

    /**
     * Listeners are removed while the fields are still set, since ButterKnife.reset nulls them;
     * clearing the two view references makes later animation callbacks skip their view work.
     */
    public void onDestroyView() {
        removeLayoutChangeListener();
        removeEditorActionListener();
        removeInputListeners();

        ButterKnife.reset(this);

        planogramView = null;
        sectionView = null;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setVendVisitEditModel(VendVisitEditModel vendVisit) {
        this.vendVisitEditModel = vendVisit;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public EditingSettings getEditingSettings() {
        return editingSettings;
    }

    public void setEditingSettings(EditingSettings editingSettings) {
        this.editingSettings = editingSettings;
    }

    public void setCanRequestFocus(boolean canRequestFocus) {
        this.canRequestFocus = canRequestFocus;
    }

    /**
     * A selection with a null item throws; a null selector or no selection unbinds and hides. bind
     * refreshes the fields before tryShow, so the card holds the new section's values before it
     * starts to appear.
     */
    public void onSelectionChanged(Selector<Section> selector) {
        if (selector != null && selector.isSelected()) {
            Section section = selector.getSelectedItem();
            if (section == null) {
                throw new IllegalStateException("Section cannot be null.");
            }
            bind(section);
            tryShow();
        } else {
            unbind();
            tryHide();
        }
    }

    /**
     * Does nothing when no section is bound; the watcher lock and the proxy lock are released in
     * the reverse order of taking them.
     */
    public void refresh() {
        if (isSectionPresent()) {
            lockTextWatchers = true;
            columnProxy.setLocked(true);

            refreshEditFields();
            refreshTextFields();
            refreshInfoFields();
            refreshFieldsVisibility();
            refreshEnabledState();
            refreshFocusForwardIds();

            columnProxy.setLocked(false);
            lockTextWatchers = false;
        }
    }

    @OnClick(R.id.closeDetailsButton)
    void onCloseClick() {
        if (callbacks != null) {
            callbacks.onCloseClick();
        }
    }

    @OnClick(R.id.nextProductButton)
    void onNextClick() {
        if (callbacks != null) {
            callbacks.onNextClick();
        }
    }

    @OnClick(R.id.previousProductButton)
    void onPreviousClick() {
        if (callbacks != null) {
            callbacks.onPreviousClick();
        }
    }

    @OnClick(R.id.productView)
    void onProductClick() {
        if (callbacks != null && section != null) {
            callbacks.onChangeProductClick(section.getProduct().orNull());
        }
    }

    @OnClick(R.id.addedLabelView)
    void onAddedClick() {
        if (callbacks != null) {
            callbacks.onAddedClick();
        }
    }

    /**
     * Records whichever edit field gains focus, for requestFocus to restore later; when the price
     * field loses focus its text is rewritten from the section in DECIMAL_FORMAT, replacing the
     * user's raw input with the stored format.
     */
    @OnFocusChange({R.id.invView, R.id.addedView, R.id.removedView, R.id.spoiledView,
            R.id.priceView, R.id.parView, R.id.capacityView, R.id.dexIdView})
    void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setFocusedViewId(view.getId());
        }
        if (view.getId() == R.id.priceView && !hasFocus) {
            refreshPriceEditField();
        }
    }

    private void setAddedLabel() {
        String addedText = context.getResources().getString(R.string.fragment_column_edit_added_label);
        Spannable spannable = makeLinkSpannable(addedText);
        addedLabelView.setText(spannable);
    }

    private void setInputFilters() {
        setIntegerFilters();
        setPriceFilters();
    }

    /**
     * One filter array is shared by the six integer fields; the price field gets its own
     * DecimalInputFilter that differs only in the second constructor argument.
     */
    private void setIntegerFilters() {
        InputFilter[] inputFilters = new InputFilter[] {
                new DecimalInputFilter(5, 0)
        };
        inventoryView.setFilters(inputFilters);
        addedView.setFilters(inputFilters);
        removedView.setFilters(inputFilters);
        spoiledView.setFilters(inputFilters);
        parView.setFilters(inputFilters);
        capacityView.setFilters(inputFilters);
    }

    private void setPriceFilters() {
        InputFilter[] inputFilters = new InputFilter[] {
                new DecimalInputFilter(5, 2)
        };
        priceView.setFilters(inputFilters);
    }

    private void addInputListeners() {
        inventoryView.addTextChangedListener(inventoryTextWatcher);
        addedView.addTextChangedListener(addedTextWatcher);
        removedView.addTextChangedListener(removedTextWatcher);
        spoiledView.addTextChangedListener(spoiledTextWatcher);
        priceView.addTextChangedListener(priceTextWatcher);
        parView.addTextChangedListener(parTextWatcher);
        capacityView.addTextChangedListener(capacityTextWatcher);
        dexIdView.addTextChangedListener(dexIdTextWatcher);
    }

    /**
     * Only these four fields get the action listener because they are the only ones
     * refreshFocusForwardIds can set to IME_ACTION_DONE.
     */
    private void addEditActionListener() {
        spoiledView.setOnEditorActionListener(editorActionListener);
        priceView.setOnEditorActionListener(editorActionListener);
        capacityView.setOnEditorActionListener(editorActionListener);
        dexIdView.setOnEditorActionListener(editorActionListener);
    }

    /**
     * The planogram holds one size listener; removeLayoutChangeListener clears it by setting null.
     */
    private void addLayoutChangeListener() {
        planogramView.setOnSizeChangedListener(sizeChangedListener);
    }

    private void removeInputListeners() {
        inventoryView.removeTextChangedListener(inventoryTextWatcher);
        addedView.removeTextChangedListener(addedTextWatcher);
        removedView.removeTextChangedListener(removedTextWatcher);
        spoiledView.removeTextChangedListener(spoiledTextWatcher);
        priceView.removeTextChangedListener(priceTextWatcher);
        parView.removeTextChangedListener(parTextWatcher);
        capacityView.removeTextChangedListener(capacityTextWatcher);
        dexIdView.removeTextChangedListener(dexIdTextWatcher);
    }

    private void removeEditorActionListener() {
        spoiledView.setOnEditorActionListener(null);
        priceView.setOnEditorActionListener(null);
        capacityView.setOnEditorActionListener(null);
        dexIdView.setOnEditorActionListener(null);
    }

    private void removeLayoutChangeListener() {
        planogramView.setOnSizeChangedListener(null);
    }

    /**
     * Detaching the listener from the old proxy stops its later corrections from notifying the
     * host about a section that is no longer bound.
     */
    private void unbind() {
        if (columnProxy != null) {
            columnProxy.setModelCorrectedListener(null);
        }
        columnProxy = null;
        section = null;
    }

    /**
     * setVendVisitEditModel must be called before the first selection, since the proxy is built
     * from the visit's prekit flag and limit policy along with settings; corrections made by the
     * proxy are reported as section changes, and refresh fills the card at the end.
     */
    private void bind(Section section) {
        this.section = section;
        this.columnProxy = new ColumnEditProxy(section.asColumnEditModel(),
                context,
                vendVisitEditModel.isPrekit(),
                vendVisitEditModel.getLimitPolicy(),
                settings);
        this.columnProxy.setModelCorrectedListener(new ColumnEditProxy.ModelCorrectedListener() {

            @Override
            public void onModelChanged() {
                notifySectionChanged();
            }

        });
        refresh();
    }

    /**
     * setTextWithEndSelection leaves the cursor after the new text; this runs only inside refresh,
     * with the watchers locked.
     */
    private void refreshEditFields() {
        UiUtils.setTextWithEndSelection(inventoryView, StringUtils.fromOrEmpty(section.getInventory()));
        UiUtils.setTextWithEndSelection(addedView, StringUtils.fromOrEmpty(section.getAdded()));
        UiUtils.setTextWithEndSelection(removedView, StringUtils.fromOrEmpty(section.getRemoved()));
        UiUtils.setTextWithEndSelection(spoiledView, StringUtils.fromOrEmpty(section.getSpoiled()));
        UiUtils.setTextWithEndSelection(priceView, StringUtils.fromOrEmpty(section.getPrice(), StringUtils.DECIMAL_FORMAT));
        UiUtils.setTextWithEndSelection(parView, StringUtils.fromOrEmpty(section.getPar()));
        UiUtils.setTextWithEndSelection(capacityView, StringUtils.fromOrEmpty(section.getCapacity()));
        UiUtils.setTextWithEndSelection(dexIdView, StringUtils.fromOrEmpty(section.getDexId()));
    }

    /**
     * Rewrites only the price field under the watcher lock, and skips the write when nothing is
     * bound or the views have been reset.
     */
    private void refreshPriceEditField() {
        if (isSectionPresent() && priceView != null) {
            lockTextWatchers = true;
            UiUtils.setTextWithEndSelection(priceView, StringUtils.fromOrEmpty(section.getPrice(), StringUtils.DECIMAL_FORMAT));
            lockTextWatchers = false;
        }
    }

    private void refreshTextFields() {
        nameView.setText(section.getName());
        productView.setText(makeLinkSpannable(getProductIdentityOrEmpty()));
        pdfView.setText(getProductFamilyIdentityOrEmpty());
        adsView.setText(StringUtils.fromOrEmpty(section.getAds(), StringUtils.DECIMAL_FORMAT));
        lastInventoryView.setText(String.valueOf(section.getLastInventory()));
        estimateView.setText(StringUtils.fromOrEmpty(section.getEstimate()));
        dexPriceView.setText(StringUtils.fromOrEmpty(section.getDexPrice(), StringUtils.DECIMAL_FORMAT));
    }

    private void refreshInfoFields() {
        endingInventoryView.setText(StringUtils.fromOrEmpty(section.getEndingInventory()));
        emptyParView.setText(makeEmptyParSpannable());
        emptyCapacityView.setText(makeEmptyCapacitySpannable());
        percentFillView.setText(makePercentFillSpannable());
    }

    /**
     * The DEX price row is shown or hidden as a whole according to PriceUtils.isShowDexPrice on
     * the section's column edit model.
     */
    private void refreshFieldsVisibility() {
        dexPriceRow.setVisibility(UiUtils.getVisibility(PriceUtils.isShowDexPrice(section.asColumnEditModel())));
    }

    /**
     * Par and capacity share one permission; the product link uses the link-specific helpers of
     * ViewUtils instead of the edit-field ones.
     */
    private void refreshEnabledState() {
        // refresh price
        if (editingSettings.isAllowEditPrice()) {
            ViewUtils.enableView(priceView);
        } else {
            ViewUtils.disableView(priceView);
        }

        // refresh par and capacity
        if (editingSettings.isAllowEditPar()) {
            ViewUtils.enableView(parView);
            ViewUtils.enableView(capacityView);
        } else {
            ViewUtils.disableView(parView);
            ViewUtils.disableView(capacityView);
        }

        // refresh dex id
        if (editingSettings.isAllowEditDexId()) {
            ViewUtils.enableView(dexIdView);
        } else {
            ViewUtils.disableView(dexIdView);
        }

        // refresh product
        if (editingSettings.isAllowEditProduct()) {
            ViewUtils.enableLinkTextView(productView);
        } else {
            ViewUtils.disableLinkTextView(productView);
        }
    }

    /**
     * Builds the keyboard Next chain spoiled, price, par, capacity, DEX id, skipping fields whose
     * editing is disallowed, and the last field gets Done so editorActionListener can advance.
     * Example: price and DEX id disallowed, par allowed gives spoiled to par, par to capacity, and
     * Done on capacity.
     */
    private void refreshFocusForwardIds() {
        refreshSpoiledFieldFocusForwardId();
        refreshPriceFocusForwardId();
        refreshParFocusForwardId();
        dexIdView.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Next is set first and replaced by Done only when no later field is editable.
     */
    private void refreshSpoiledFieldFocusForwardId() {
        spoiledView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditPrice()) {
            spoiledView.setNextFocusForwardId(R.id.priceView);
        } else if (editingSettings.isAllowEditPar()) {
            spoiledView.setNextFocusForwardId(R.id.parView);
        } else if (editingSettings.isAllowEditDexId()) {
            spoiledView.setNextFocusForwardId(R.id.dexIdView);
        } else {
            spoiledView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    private void refreshPriceFocusForwardId() {
        priceView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditPar()) {
            priceView.setNextFocusForwardId(R.id.parView);
        } else if (editingSettings.isAllowEditDexId()) {
            priceView.setNextFocusForwardId(R.id.dexIdView);
        } else {
            priceView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Par always forwards to capacity, since the same permission governs both.
     */
    private void refreshParFocusForwardId() {
        parView.setNextFocusForwardId(R.id.capacityView);
        capacityView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditDexId()) {
            capacityView.setNextFocusForwardId(R.id.dexIdView);
        } else {
            capacityView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    private void refreshPrice(Optional<BigDecimal> price, Product product) {
        if (product != null && callbacks != null) {
            callbacks.onPriceChangedForProduct(price, product);
        }
    }

    /**
     * Both must be set for a section to count as bound; bind and unbind change them together.
     */
    private boolean isSectionPresent() {
        return section != null && columnProxy != null;
    }

    private boolean hasNext() {
        return callbacks != null && callbacks.hasNext();
    }

    private String getProductIdentityOrEmpty() {
        Optional<Product> product = section.getProduct();
        return product.isPresent() ? product.get().getIdentity().toString() : "";
    }

    private String getProductFamilyIdentityOrEmpty() {
        Optional<ProductFamily> pdf = section.getProductFamily();
        return pdf.isPresent() ? pdf.get().getIdentity().toString() : "";
    }

    /**
     * Shows the empty count and its percentage only when both values are known and capacity is
     * non-zero, so the calculator never gets a zero total; otherwise the field is blank.
     */
    private Spannable makeEmptyCapacitySpannable() {
        Spannable spannable;

        Optional<Integer> emptyCapacity = section.getEmptyCapacity();
        Optional<Integer> capacity = section.getCapacity();

        if (emptyCapacity.isPresent() && capacity.isPresent() && capacity.get() != 0) {
            int percent = EmptyColumnPercentCalculator.calculate(emptyCapacity.get(), capacity.get());
            spannable = makeEmptyColumnSpannable(emptyCapacity.get(), percent);
        } else {
            spannable = makeUnknownFieldSpannable();
        }

        return spannable;
    }

    private Spannable makeEmptyParSpannable() {
        Spannable spannable;

        Optional<Integer> emptyPar = section.getEmptyPar();
        Optional<Integer> par = section.getPar();

        if (emptyPar.isPresent() && par.isPresent() && par.get() != 0) {
            int percent = EmptyColumnPercentCalculator.calculate(emptyPar.get(), par.get());
            spannable = makeEmptyColumnSpannable(emptyPar.get(), percent);
        } else {
            spannable = makeUnknownFieldSpannable();
        }
        return spannable;
    }

    /**
     * Needs inventory and par present as well as the stored percentage; if any is absent the field
     * is blank.
     */
    private Spannable makePercentFillSpannable() {
        Spannable spannable;

        Optional<Integer> inventory = section.getInventory();
        Optional<Integer> par = section.getPar();
        Optional<Integer> percent = section.getPercentFill();

        if (inventory.isPresent() && par.isPresent() && percent.isPresent()) {
            spannable = makePercentFillSpannable(percent.get());
        } else {
            spannable = makeUnknownFieldSpannable();
        }
        return spannable;
    }

    private Spannable makeUnknownFieldSpannable() {
        return new SpannableString("");
    }

    private Spannable makeEmptyColumnSpannable(int value, int percent) {
        return emptyColumnsPercentFormatter.format(value, percent);
    }

    private Spannable makePercentFillSpannable(int percent) {
        return percentFillFormatter.format(percent);
    }

    /**
     * Colour and underline span the whole text so it looks like a link; for empty text both spans
     * have zero length.
     */
    private Spannable makeLinkSpannable(String text) {

        Spannable spannable = new SpannableString(text);

        spannable.setSpan(new ForegroundColorSpan(getLinkColor()), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Reads textColorLink from the theme of the card's own context, falling back to black when the
     * attribute is missing; the TypedArray is recycled after the single read, and sectionView must
     * already be set.
     */
    @SuppressWarnings("Range")
    private int getLinkColor() {

        Context context = sectionView.getContext();
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[] { android.R.attr.textColorLink });

        int linkColor = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();

        return linkColor;
    }

    /**
     * Maps the id remembered in the holder to its field; an id matching none of the eight fields
     * focuses nothing.
     */
    private void requestFocus() {
        switch (getFocusedViewId()) {
            case R.id.invView:
                requestFocus(inventoryView);
                break;
            case R.id.addedView:
                requestFocus(addedView);
                break;
            case R.id.removedView:
                requestFocus(removedView);
                break;
            case R.id.spoiledView:
                requestFocus(spoiledView);
                break;
            case R.id.priceView:
                requestFocus(priceView);
                break;
            case R.id.parView:
                requestFocus(parView);
                break;
            case R.id.capacityView:
                requestFocus(capacityView);
                break;
            case R.id.dexIdView:
                requestFocus(dexIdView);
                break;
            default:
                break;
        }
    }

    /**
     * A disabled field cannot take focus, so the remembered id is reset and the inventory field is
     * focused instead; this class never disables the inventory field, so the recursion stops
     * there.
     */
    private void requestFocus(EditText editText) {
        if (editText.isEnabled()) {
            UiUtils.requestFocusWithEndSelection(editText, true);
        } else {
            resetFocusedViewId();
            requestFocus(inventoryView);
        }
    }

    private void notifySectionChanged() {
        if (callbacks != null) {
            callbacks.onSectionChanged();
        }
    }

    private void notifySizeChanged() {
        if (callbacks != null) {
            callbacks.onSizeChanged();
        }
    }

    /**
     * While a sequence runs the request is queued; otherwise the card is shown only if it is not
     * visible, so selecting another section while the card is open starts no animation.
     */
    private void tryShow() {
        if (animating) {
            animationEventsDeque.offerLast(AnimationEvents.SHOW);
        } else if (isGone()) {
            show();
        }
    }

    private void tryHide() {
        if (animating) {
            animationEventsDeque.offerLast(AnimationEvents.HIDE);
        } else if (isVisible()) {
            hide();
        }
    }

    /**
     * First stage of showing: the planogram shrinks from its current height to the space left
     * below the card, and the collapse listener then raises the card's elevation.
     */
    private void show() {
        float from = planogramView.getHeight();
        float to = calculateCollapsedPlanogramHeight();

        Animator.AnimatorListener listener = makeCollapseAnimatorListener();
        ValueAnimator animator = makePlanogramValueAnimator(from, to, listener);

        animator.start();
    }

    /**
     * First stage of hiding: the card's elevation drops from CARD_VIEW_ELEVATION to zero, and the
     * disappear listener then grows the planogram back to the parent's height.
     */
    private void hide() {
        float from = dpToPx(CARD_VIEW_ELEVATION);
        float to = 0;

        Animator.AnimatorListener listener = makeDisappearAnimatorListener();
        ValueAnimator animator = makeBoardValueAnimator(from, to, listener);

        animator.start();
    }

    private boolean isVisible() {
        return sectionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Counts INVISIBLE as gone too, so isGone is always the opposite of isVisible.
     */
    private boolean isGone() {
        return sectionView.getVisibility() != View.VISIBLE;
    }

    /**
     * Each frame writes the animated height into the planogram's existing layout params, which is
     * why requestLayout is needed for it to take effect; the null check covers frames after
     * onDestroyView.
     */
    private ValueAnimator makePlanogramValueAnimator(float from, float to, Animator.AnimatorListener animatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(RESIZE_ANIMATION_DURATION);
        valueAnimator.addListener(animatorListener);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (planogramView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) planogramView.getLayoutParams();
                    params.height = (int) animatedValue;
                    planogramView.requestLayout();
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Animates only the card's elevation, skipped once the card reference has been cleared.
     */
    private ValueAnimator makeBoardValueAnimator(float from, float to, Animator.AnimatorListener animatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(ELEVATION_ANIMATION_DURATION);
        valueAnimator.addListener(animatorListener);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                if (sectionView != null) {
                    sectionView.setCardElevation(animatedValue);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Last stage of hiding: the planogram goes back to MATCH_PARENT so it tracks the parent again,
     * the card is removed from layout, and only then is animating cleared and the queue replayed.
     */
    private Animator.AnimatorListener makeExpandAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (planogramView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) planogramView.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    planogramView.setLayoutParams(params);
                }
                if (sectionView != null) {
                    sectionView.setVisibility(View.GONE);
                }
                animating = false;
                SectionDetailsMediator.this.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }
        };
    }

    /**
     * onAnimationStart sets animating and makes the card visible at zero elevation before the
     * planogram starts shrinking.
     */
    private Animator.AnimatorListener makeCollapseAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (sectionView != null) {
                    sectionView.setCardElevation(0); // to hide shadow of sectionView
                    sectionView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After shrinking, the planogram returns to MATCH_PARENT but anchored below the
                // card, so it fills the rest of the parent; if the card was cleared meanwhile the
                // sequence ends without the elevation stage.
                if (planogramView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) planogramView.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.addRule(RelativeLayout.BELOW, sectionView.getId());
                    planogramView.setLayoutParams(params);
                }

                if (sectionView == null) {
                    animating = false;
                    return;
                }
                float from = 0;
                float to = dpToPx(CARD_VIEW_ELEVATION);
                Animator.AnimatorListener listener = makeAppearAnimatorListener();
                ValueAnimator animator = makeBoardValueAnimator(from, to, listener);

                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }
        };
    }

    /**
     * Last stage of showing: animating is cleared and the queue replayed, then focus moves to the
     * remembered field unless setCanRequestFocus(false) was called.
     */
    private Animator.AnimatorListener makeAppearAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                SectionDetailsMediator.this.onAnimationEnd();
                if (canRequestFocus) {
                    requestFocus();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }
        };
    }

    /**
     * onAnimationStart marks the hide sequence as running before the elevation drops.
     */
    private Animator.AnimatorListener makeDisappearAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (planogramView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) planogramView.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, 0); // to remove BELOW rule
                    planogramView.setLayoutParams(params);

                    float from = planogramView.getHeight();
                    // Without the BELOW rule the planogram can grow over the card's area, up to
                    // the full height of its RelativeLayout parent; without a planogram the
                    // sequence just ends.
                    float to = ((RelativeLayout) planogramView.getParent()).getHeight();
                    Animator.AnimatorListener listener = makeExpandAnimatorListener();
                    ValueAnimator valueAnimator = makePlanogramValueAnimator(from, to, listener);

                    valueAnimator.start();
                } else {
                    animating = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // no-op
            }
        };
    }

    /**
     * Sends one size notification for the whole sequence, then replays only the newest queued
     * request and drops the rest. Example: SHOW, HIDE, SHOW queued during a hide gives one
     * tryShow, which shows the card because it is now gone.
     */
    private void onAnimationEnd() {
        notifySizeChanged();
        if (!animationEventsDeque.isEmpty()) {
            AnimationEvents event = animationEventsDeque.pollLast();
            animationEventsDeque.clear();
            if (event == AnimationEvents.SHOW) {
                tryShow();
            } else {
                tryHide();
            }
        }
    }

    /**
     * measure(0, 0) passes unspecified measure specs, so the card reports its natural size.
     * Example: parent 1200 px and card 400 px with a 16 px top margin give a collapsed planogram
     * height of 784 px.
     */
    private float calculateCollapsedPlanogramHeight() {
        sectionView.measure(0, 0);

        int topMargin = ((RelativeLayout.LayoutParams) sectionView.getLayoutParams()).topMargin;
        int sectionHeight = sectionView.getMeasuredHeight() + topMargin;
        int parentHeight = ((RelativeLayout) planogramView.getParent()).getHeight();

        return parentHeight - sectionHeight;
    }

    /**
     * Converts dp to pixels with the card's display metrics; 6 dp at a density of 2.0 gives 12 px.
     */
    private float dpToPx(int dip) {
        Resources resources = sectionView.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    /**
     * The focused id is read from and written to the SectionDetailsFocusHolder instance, not kept
     * in a field of this mediator.
     */
    private int getFocusedViewId() {
        return SectionDetailsFocusHolder.getInstance().getFocusedViewId();
    }

    private void setFocusedViewId(int viewId) {
        SectionDetailsFocusHolder.getInstance().setFocusedViewId(viewId);
    }

    private void resetFocusedViewId() {
        SectionDetailsFocusHolder.getInstance().reset();
    }

}
