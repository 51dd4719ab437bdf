/*
 * Edits one column of a vend visit as a page inside a ColumnPagerFragment, which owns the visit
 * model, the editing settings and the focus bookkeeping that all pages share. The page picks its
 * ColumnEditModel by the position in its arguments and writes model values into the fields in
 * fillUiFromModel. User edits flow back through text watchers: count fields go through a
 * ColumnEditProxy that may correct the model and trigger a redraw, while price and DEX id go
 * straight to the model. onResume must run refillUi before addInputListeners, because the watchers
 * use the proxy it creates, and onPause removes them again. Menu actions toggle editing
 * permissions, scan a barcode or search, and onActivityResult handles results from the product
 * picker and the scanner.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.adapter.common.ProductFilter;
import by.garvobex.minsk.servicetech.data.entity.EditingSettings;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.injection.CiceroneHolder;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.os.WifiConnectionStateChangedEvent;
import by.garvobex.minsk.servicetech.ui.product.view.ProductListBaseFragment;
import by.garvobex.minsk.servicetech.util.BarcodeParser;
import by.garvobex.minsk.servicetech.util.CompatibilityUtils;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.EmptyColumnPercentCalculator;
import by.garvobex.minsk.servicetech.util.EmptyColumnsPercentFormatter;
import by.garvobex.minsk.servicetech.util.PercentFillCalculator;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;
import by.garvobex.minsk.servicetech.util.PriceUtils;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.util.ViewUtils;
import by.garvobex.minsk.servicetech.view.DecimalInputFilter;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.zxing.BarcodeFormat;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Also serves as the editor-action listener for the fields that can end the IME chain, so pressing
 * Done moves the pager on to the next column.
 */
public class ColumnEditFragment extends Fragment implements TextView.OnEditorActionListener {

    /**
     * Request codes for activities started through the parent fragment; onActivityResult switches
     * on them.
     */
    public static final int REQUEST_CODE_PICK_PRODUCT = 1;
    public static final int REQUEST_CODE_SCAN = 2;

    private static final String TAG = ColumnEditFragment.class.getSimpleName();
    /**
     * Argument key holding the index of this page's column in the visit's column list.
     */
    private static final String BUNDLE_KEY_POSITION = "position";

    @InjectView(R.id.editTextInv)
    EditText mEditTextInv;
    @InjectView(R.id.editTextAdded)
    EditText mEditTextAdded;
    @InjectView(R.id.editTextRemoved)
    EditText mEditTextRemoved;
    @InjectView(R.id.editTextSpoiled)
    EditText mEditTextSpoiled;
    @InjectView(R.id.editTextPrice)
    EditText mEditTextPrice;
    @InjectView(R.id.editTextPar)
    EditText mEditTextPar;
    @InjectView(R.id.editTextCapacity)
    EditText mEditTextCapacity;
    @InjectView(R.id.editTextDexId)
    EditText mEditTextDexId;

    @InjectView(R.id.textViewProduct)
    TextView mTextViewProduct;
    @InjectView(R.id.textViewPdf)
    TextView mTextViewPdf;
    @InjectView(R.id.textViewDexPriceLabel)
    TextView mTextViewDexPriceLabel;
    @InjectView(R.id.textViewDexPrice)
    TextView mTextViewDexPrice;
    @InjectView(R.id.textViewAdded)
    TextView mTextViewAdded;

    @InjectView(R.id.textViewAds)
    TextView mTextViewAds;
    @InjectView(R.id.textViewLast)
    TextView mTextViewLast;
    @InjectView(R.id.textViewEstimate)
    TextView mTextViewEstimate;

    @InjectView(R.id.textViewEndingInv)
    TextView mTextViewEndingInv;
    @InjectView(R.id.textViewEmptyPar)
    TextView mTextViewEmptyPar;
    @InjectView(R.id.textViewEmptyCap)
    TextView mTextViewEmptyCap;
    @InjectView(R.id.textViewPercentFill)
    TextView mTextViewPercentFill;

    @InjectView(R.id.productImageView)
    AppCompatImageView mImageViewProduct;

    /**
     * Filled by the application's injection component in onCreateView, after the views are bound;
     * nothing may use these before that call.
     */
    @Inject
    BarcodeParser mBarcodeParser;
    @Inject
    Bus bus;
    @Inject
    ProductPictureConfigStorage mProductPictureConfigStorage;
    @Inject
    ProductPictureLoader mProductPictureLoader;
    @Inject
    ProductStorage mProductStorage;
    @Inject
    SettingsStorage mSettingsStorage;

    /**
     * Index into getColumnEditModels(), read from the arguments in onCreateView.
     */
    private int mPosition;
    /**
     * Replaced on each refillUi call from the pager's list at mPosition. It is null until the
     * first call, which onWifiStateChanged checks for.
     */
    private ColumnEditModel mColumnEditModel;
    /**
     * Recreated together with the model in refillUi; the count watchers send their edits through
     * it.
     */
    private ColumnEditProxy mColumnEditProxy;

    private FragmentActivity mActivity;
    private MenuItem editMenuItem;

    /**
     * One instance is reused for every scan: each barcode result overwrites its text filter before
     * the columns are filtered.
     */
    private ProductFilter mProductFilter = new ProductFilter();
    /**
     * Reloaded on each resume before refillUi, so picture loading uses the current configuration.
     */
    private ProductPictureConfig mProductPictureConfig;

    private PercentFillFormatter mPercentFillFormatter;
    private EmptyColumnsPercentFormatter mEmptyColumnsPercentFormatter;


    /**
     * Each count watcher reparses the whole field text on every change, hands the result to the
     * proxy, then redraws the derived statistics, which are read back from the model.
     */
    private final TextWatcher mAddedTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changeAdded(StringUtils.parseIntegerOrAbsent(mEditTextAdded.getText().toString()));
            refillStatisticFields();
        }
    };

    private final TextWatcher mInvTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changeInventory(StringUtils.parseIntegerOrAbsent(mEditTextInv.getText().toString()));
            refillStatisticFields();
        }
    };

    private final TextWatcher mRemovedTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changeRemoved(StringUtils.parseIntegerOrAbsent(mEditTextRemoved.getText().toString()));
            refillStatisticFields();
        }
    };

    private final TextWatcher mSpoiledTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changeSpoiled(StringUtils.parseIntegerOrAbsent(mEditTextSpoiled.getText().toString()));
            refillStatisticFields();
        }
    };

    /**
     * Price and DEX id skip the proxy and are stored on the model directly, and no statistics
     * refresh follows them.
     */
    private final TextWatcher mPriceTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditModel.setPrice(StringUtils.parseBigDecimalOrAbsent(mEditTextPrice.getText().toString()));
        }
    };

    private final TextWatcher mParTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changePar(StringUtils.parseIntegerOrAbsent(mEditTextPar.getText().toString()));
            refillStatisticFields();
        }
    };

    private final TextWatcher mCapacityTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditProxy.changeCapacity(StringUtils.parseIntegerOrAbsent(mEditTextCapacity.getText().toString()));
            refillStatisticFields();
        }
    };

    private final TextWatcher mDexIdTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mColumnEditModel.setDexId(StringUtils.emptyAsAbsent(mEditTextDexId.getText().toString()));
        }
    };

    /**
     * The position goes into the arguments bundle, which Android keeps when it re-creates the
     * fragment, rather than into a constructor parameter.
     */
    public static ColumnEditFragment newInstance(int position) {
        ColumnEditFragment fragment = new ColumnEditFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host only when it is a FragmentActivity; otherwise mActivity stays null.
        if (activity != null && activity instanceof FragmentActivity) {
            mActivity = (FragmentActivity)activity;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_column_edit_form, container, false);
        // Views must be bound before the listener, span and filter setup below touches them.
        ButterKnife.inject(this, view);

        // Fills the @Inject fields (bus, storages, barcode parser, picture loader) used from
        // onResume onwards.
        Injector.getComponent().inject(this);

        mPercentFillFormatter = PercentFillFormatter.of(getResources());
        mEmptyColumnsPercentFormatter = EmptyColumnsPercentFormatter.of(getResources());

        mPosition = getArguments().getInt(BUNDLE_KEY_POSITION);

        // Only these four fields can end the IME chain, as set up in the setNextFocusForwardId
        // methods, so only they get the Done handler.
        mEditTextSpoiled.setOnEditorActionListener(this);
        mEditTextPrice.setOnEditorActionListener(this);
        mEditTextCapacity.setOnEditorActionListener(this);
        mEditTextDexId.setOnEditorActionListener(this);

        mTextViewProduct.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        setupAddedText();

        initInputFilters();

        return view;
    }

    private void setupAddedText() {
        // Reads the theme's link colour. When the theme defines none, 0xFF000000 (opaque black) is
        // used, and the TypedArray is recycled straight after.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.textColorLink });
        int textColorLink = typedArray.getColor(0, 0xFF000000);
        typedArray.recycle();

        Spannable spannable = new SpannableString(getString(R.string.fragment_column_edit_added_label));
        // The colour and underline span the whole label so it looks like a link, matching the
        // click handler bound to it.
        spannable.setSpan(new ForegroundColorSpan(textColorLink), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextViewAdded.setText(spannable);
    }

    private void initInputFilters() {
        // One filter array is shared by the six integer count fields; setFilters replaces any
        // filters the layout declared.
        InputFilter[] integerFilters = new InputFilter[] { new DecimalInputFilter(5, 0) };
        mEditTextInv.setFilters(integerFilters);
        mEditTextAdded.setFilters(integerFilters);
        mEditTextRemoved.setFilters(integerFilters);
        mEditTextSpoiled.setFilters(integerFilters);
        mEditTextCapacity.setFilters(integerFilters);
        mEditTextPar.setFilters(integerFilters);

        // The price field gets its own DecimalInputFilter(5, 2), which differs from the integer
        // fields only in the second argument.
        InputFilter[] decimalFilter = new InputFilter[] { new DecimalInputFilter(5, 2) };
        mEditTextPrice.setFilters(decimalFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onWifiStateChanged receives events only in that window.
        bus.register(this);
        loadProductPictureConfig();
        // Watchers are attached only after refillUi has created mColumnEditProxy and filled the
        // fields. Attaching them first would let the initial setText calls reach a proxy that does
        // not exist yet on the first resume.
        refillUi();
        addInputListeners();
    }

    @OnFocusChange({ R.id.editTextInv, R.id.editTextAdded, R.id.editTextRemoved, R.id.editTextSpoiled,
                     R.id.editTextPrice, R.id.editTextPar, R.id.editTextCapacity, R.id.editTextDexId })
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the price field copies its text to every column holding the same product
        // (updatePrice), which also refills the pager.
        if(v.getId() == R.id.editTextPrice && !hasFocus) {
            updatePrice(mColumnEditModel.getProduct());
        }

        // Focus bookkeeping lives in the pager, shared by all pages. When the pager asks for a
        // restore, the flag is cleared first and focus moves to the remembered field. That field's
        // own focus gain then records its id through the else branch.
        if (hasFocus) {
            if (isNeedRequestFocus()) {
                disallowRequestFocus();
                requestFocus(getFocusedViewId());
            } else {
                setFocusedViewId(v.getId());
            }
        } else {
            // A focus loss normally forgets the field's id. While the pager's focus lock is set,
            // one loss keeps the id and clears the lock instead.
            if (!isFocusLock()) {
                removeFocusedViewId(v.getId());
            } else {
                unlockFocus();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_column_edit, menu);

        // Kept for renderEditMenuItem and null until the menu exists. The initial checked state
        // mirrors whether the pager's settings allow any editing.
        editMenuItem = menu.findItem(R.id.action_edit);
        if (editMenuItem != null) {
            editMenuItem.setChecked(getEditingSettings().isAllowEditAny());
            editMenuItem.setIcon(getEditIconRes(editMenuItem.isChecked()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Every item still falls through to the superclass, whose result is returned.
    switch (item.getItemId()) {
        case R.id.action_edit:
            onActionEditClick();
            break;
	    case R.id.action_scan:
            onActionScanClick();
            break;
        case R.id.action_search:
            onActionSearchClick();
            break;
        default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the empty count with its percentage only when both values are present and capacity is
     * non-zero; otherwise the field is blank. For example, 3 empty of capacity 12 is passed to
     * EmptyColumnPercentCalculator as (3, 12).
     */
    private Spannable makeEmptyCapacitySpannable() {
        Spannable spannable;
        Optional<Integer> emptyCapacity = mColumnEditModel.getEmptyCapacity();
        Optional<Integer> capacity = mColumnEditModel.getCap();
        if (emptyCapacity.isPresent() && capacity.isPresent() && capacity.get() != 0) {
            int percent = EmptyColumnPercentCalculator.calculate(emptyCapacity.get(), capacity.get());
            spannable = makeEmptyColumnSpannable(emptyCapacity.get(), percent);
        } else {
            spannable = makeUnknownFieldSpannable();
        }
        return spannable;
    }

    /**
     * Same rule as the capacity version, measured against par instead.
     */
    private Spannable makeEmptyParSpannable() {
        Spannable spannable;
        Optional<Integer> emptyPar = mColumnEditModel.getEmptyPar();
        Optional<Integer> par = mColumnEditModel.getPar();
        if (emptyPar.isPresent() && par.isPresent() && par.get() != 0) {
            int percent = EmptyColumnPercentCalculator.calculate(emptyPar.get(), par.get());
            spannable = makeEmptyColumnSpannable(emptyPar.get(), percent);
        } else {
            spannable = makeUnknownFieldSpannable();
        }
        return spannable;
    }

    /**
     * Blank unless inventory, par and the calculated percentage are all present.
     */
    private Spannable makePercentFillSpannable() {
        Optional<Integer> inventory = mColumnEditModel.getInventory();
        Optional<Integer> par = mColumnEditModel.getPar();
        Optional<Integer> percent = PercentFillCalculator.calculate(mColumnEditModel);
        return inventory.isPresent() && par.isPresent() && percent.isPresent() ?
                makePercentFillSpannable(percent.get()) : makeUnknownFieldSpannable();
    }

    /**
     * Unknown values render as empty text, with no placeholder.
     */
    private Spannable makeUnknownFieldSpannable() {
        return new SpannableString("");
    }

    private Spannable makeEmptyColumnSpannable(int value, int percent) {
        return mEmptyColumnsPercentFormatter.format(value, percent);
    }

    private Spannable makePercentFillSpannable(int percent) {
        return mPercentFillFormatter.format(percent);
    }

    /**
     * Picks the new editing mode from the pager's current settings and the stored ones. If
     * anything is editable now, editing is switched off. Otherwise stored settings that allow
     * everything apply at once, settings that allow nothing require the admin password, and
     * partial settings open a menu offering them or the password.
     */
    private void onActionEditClick() {
        Settings settings = mSettingsStorage.load();
        // Stored settings are loaded on every click, so changes saved elsewhere take effect on the
        // next toggle.
        final EditingSettings editingSettings = EditingSettings.of(settings);
        EditingSettings currentEditingSettings = getEditingSettings();
        if (currentEditingSettings.isAllowEditAny()) {
            setEditingSettingsAndRefresh(EditingSettings.DISALLOW_ALL_SETTINGS);
            renderEditMenuItem(EditingSettings.DISALLOW_ALL_SETTINGS.isAllowEditAny());
        } else if (editingSettings.isAllowEditAll()) {
            setEditingSettingsAndRefresh(editingSettings);
            renderEditMenuItem(editingSettings.isAllowEditAny());
        } else if (!editingSettings.isAllowEditAny()) {
            showAdminPasswordDialogForEditing();
        } else {
            showMenuDialogForEditing(editingSettings);
        }
    }

    /**
     * Item 0 applies the partial stored settings and item 1 asks for the admin password to unlock
     * everything; any other index does nothing.
     */
    private void showMenuDialogForEditing(final EditingSettings editingSettings) {
        DialogUtils.showMenuDialog(getContext(), getString(R.string.select_an_action), R.array.edit_actions,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        setEditingSettingsAndRefresh(editingSettings);
                        renderEditMenuItem(editingSettings.isAllowEditAny());
                        break;
                    }
                    case 1: {
                        showAdminPasswordDialogForEditing();
                        break;
                    }
                }
            }
        });
    }

    /**
     * A correct password grants ALLOW_ALL_SETTINGS whatever the stored settings say; a wrong one
     * only shows a toast and leaves editing unchanged.
     */
    private void showAdminPasswordDialogForEditing() {
        AdminPasswordMediator.of(getContext())
                .setPasswordCheckedListener(new AdminPasswordMediator.OnPasswordCheckedListener() {
                    @Override
                    public void onCorrect() {
                        setEditingSettingsAndRefresh(EditingSettings.ALLOW_ALL_SETTINGS);
                        renderEditMenuItem(EditingSettings.ALLOW_ALL_SETTINGS.isAllowEditAny());
                    }

                    @Override
                    public void onIncorrect() {
                        Toast.makeText(getContext(), R.string.activity_config_advanced_password_invalid,
                                Toast.LENGTH_LONG).show();
                    }
                }).check();
    }

    /**
     * The settings are held by the pager for all pages, and the pager is refilled right after
     * storing them.
     */
    private void setEditingSettingsAndRefresh(EditingSettings editingSettings) {
        setEditingSettings(editingSettings);
        ((ColumnPagerFragment) getParentFragment()).refillViewPager();
    }

    private void setEditingSettings(EditingSettings editingSettings) {
        ((ColumnPagerFragment) getParentFragment()).setEditingSettings(editingSettings);
    }

    /**
     * Only enables fields; those not allowed keep their previous state. Par permission covers both
     * par and capacity. The IME chain is rebuilt afterwards so Next skips fields that are still
     * disabled.
     */
    private void enabledAdvancedFields(EditingSettings editingSettings) {
        if (editingSettings.isAllowEditPrice()) {
            ViewUtils.enableView(mEditTextPrice);
        }
        if (editingSettings.isAllowEditPar()) {
            ViewUtils.enableView(mEditTextPar);
            ViewUtils.enableView(mEditTextCapacity);
        }
        if (editingSettings.isAllowEditDexId()) {
            ViewUtils.enableView(mEditTextDexId);
        }
        if (editingSettings.isAllowEditProduct()) {
            ViewUtils.enableLinkTextView(mTextViewProduct);
        }

        setNextFocusForwardId(editingSettings);

        setNextFocusForwardIdForPrice(editingSettings);

        setNextFocusForwardIdForPar(editingSettings);
    }

    /**
     * Points the spoiled field's Next at the first editable field among price, par and DEX id;
     * with none editable, spoiled becomes the last field and gets Done. Example: with only DEX id
     * allowed, spoiled goes straight to DEX id.
     */
    public void setNextFocusForwardId(EditingSettings editingSettings) {
        mEditTextSpoiled.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditPrice()) {
            mEditTextSpoiled.setNextFocusForwardId(R.id.editTextPrice);
        } else if (editingSettings.isAllowEditPar()) {
            mEditTextSpoiled.setNextFocusForwardId(R.id.editTextPar);
        } else if (editingSettings.isAllowEditDexId()) {
            mEditTextSpoiled.setNextFocusForwardId(R.id.editTextDexId);
        } else {
            mEditTextSpoiled.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Price continues to par if par is editable, else to DEX id, else it ends the chain with Done.
     */
    public void setNextFocusForwardIdForPrice(EditingSettings editingSettings) {
        mEditTextPrice.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditPar()) {
            mEditTextPrice.setNextFocusForwardId(R.id.editTextPar);
        } else if (editingSettings.isAllowEditDexId()) {
            mEditTextPrice.setNextFocusForwardId(R.id.editTextDexId);
        } else {
            mEditTextPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Par always leads to capacity, which is editable only together with par. Capacity continues
     * to DEX id or ends with Done, and DEX id gets no IME option here.
     */
    public void setNextFocusForwardIdForPar(EditingSettings editingSettings) {
        mEditTextPar.setNextFocusForwardId(R.id.editTextCapacity);
        mEditTextCapacity.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (editingSettings.isAllowEditDexId()) {
            mEditTextCapacity.setNextFocusForwardId(R.id.editTextDexId);
        } else {
            mEditTextCapacity.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * The checked (editing on) state shows the accept icon and the unchecked state the edit icon.
     */
    private int getEditIconRes(boolean isChecked) {
        return isChecked ? R.drawable.ic_action_accept : R.drawable.ic_action_edit;
    }

    /**
     * With every advanced field off, spoiled is the last editable field, so it finishes with Done;
     * its forward id still points at price.
     */
    private void disableAdvancedFields() {
        ViewUtils.disableView(mEditTextPrice);
        ViewUtils.disableView(mEditTextPar);
        ViewUtils.disableView(mEditTextCapacity);
        ViewUtils.disableView(mEditTextDexId);
        ViewUtils.disableLinkTextView(mTextViewProduct);

        mEditTextSpoiled.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditTextSpoiled.setNextFocusForwardId(R.id.editTextPrice);
    }

    /**
     * Takes the same path as an unmatched scan, but with an empty search text.
     */
    private void onActionSearchClick() {
        searchInVvsItems(getResources().getString(R.string.emptyString));
    }

    // Starts a search in the items list of the enclosing product list screen and leaves this screen.
    private void searchInVvsItems(String barcode) {
        ProductListBaseFragment productListFragment = findProductListFragment(this);
        if (productListFragment != null) {
            // The list waits on the child back stack behind the column pager, where getFragments()
            // does not list it; the tag finds it there, so the search is queued before it returns.
            Fragment fragment = productListFragment.getChildFragmentManager()
                    .findFragmentByTag(VvsItemsFragment.class.getName());
            if (fragment instanceof VvsItemsFragment) {
                ((VvsItemsFragment) fragment).initSearchAction(barcode);
                CiceroneHolder.instance.getRouter().exit();
            }
        }
    }

    /**
     * Walks up the parent chain until it finds a ProductListBaseFragment; returns null when the
     * chain ends without one.
     */
    private ProductListBaseFragment findProductListFragment(Fragment childFragment) {
        if (childFragment != null && !(childFragment instanceof ProductListBaseFragment)) {
            return findProductListFragment(childFragment.getParentFragment());
        } else {
            return (ProductListBaseFragment)childFragment;
        }
    }

    private void onActionScanClick() {
        openBarCodeScanner();
    }

    /**
     * Started from the parent fragment, so the result is delivered to the pager with
     * REQUEST_CODE_SCAN rather than directly to this page.
     */
    private void openBarCodeScanner() {
        Intent intent = new Intent("by.garvobex.developer.rdm.SCAN");
        getParentFragment().startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    // Applies the entered price to every column holding the same product.
    private void updatePrice(Product product) {
        // No product means nothing to match and no refill. Columns are matched by Product.equals,
        // and the price is reparsed from the field text rather than read from the model.
        if (product != null) {
            ColumnPagerFragment fragment = (ColumnPagerFragment) getParentFragment();
            List<ColumnEditModel> columnEditModels = getColumnEditModels();
            Optional<BigDecimal> price = StringUtils.parseBigDecimalOrAbsent(mEditTextPrice.getText().toString());
            for(ColumnEditModel columnEditModel : columnEditModels) {
                if(columnEditModel.getProduct() != null && columnEditModel.getProduct().equals(product)) {
                    columnEditModel.setPrice(price);
                }
            }
            // Refilling the pager lets the other pages show the new price.
            fragment.refillViewPager();
        }
    }

    /**
     * The proxy stays locked for the whole redraw and is unlocked at the end; the setText calls
     * below can fire the watchers while they are attached. The model and its product must be
     * non-null here, since the product identity and family are read directly.
     */
    private void fillUiFromModel() {
        mColumnEditProxy.setLocked(true);
        UiUtils.setTextWithEndSelection(mEditTextInv, StringUtils.fromOrEmpty(mColumnEditModel.getInventory()));
        UiUtils.setTextWithEndSelection(mEditTextAdded, StringUtils.fromOrEmpty(mColumnEditModel.getAdded()));
        UiUtils.setTextWithEndSelection(mEditTextRemoved, StringUtils.fromOrEmpty(mColumnEditModel.getRemoved()));
        UiUtils.setTextWithEndSelection(mEditTextSpoiled, StringUtils.fromOrEmpty(mColumnEditModel.getSpoiled()));
        UiUtils.setTextWithEndSelection(mEditTextPrice, StringUtils.fromOrEmpty(mColumnEditModel.getPrice(), StringUtils.DECIMAL_FORMAT));
        UiUtils.setTextWithEndSelection(mEditTextPar, StringUtils.fromOrEmpty(mColumnEditModel.getPar()));
        UiUtils.setTextWithEndSelection(mEditTextCapacity, StringUtils.fromOrEmpty(mColumnEditModel.getCap()));
        UiUtils.setTextWithEndSelection(mEditTextDexId, StringUtils.fromOrEmpty(mColumnEditModel.getDexId()));

        mTextViewProduct.setText((mColumnEditModel.getProduct().getIdentity()).toString());
        mTextViewPdf.setText((mColumnEditModel.getProduct().getProductFamily().getIdentity()).toString());
        mTextViewAds.setText(StringUtils.fromOrEmpty(mColumnEditModel.getAds(), StringUtils.DECIMAL_FORMAT));
        mTextViewLast.setText(String.valueOf(mColumnEditModel.getLastInventory()));
        mTextViewEstimate.setText(StringUtils.fromOrEmpty(mColumnEditModel.getEstimate()));
        mTextViewDexPrice.setText(StringUtils.fromOrEmpty(mColumnEditModel.getDexPrice(), StringUtils.DECIMAL_FORMAT));

        // The label and the value share one visibility rule, PriceUtils.isShowDexPrice.
        mTextViewDexPriceLabel.setVisibility(UiUtils.getVisibility(PriceUtils.isShowDexPrice(mColumnEditModel)));
        mTextViewDexPrice.setVisibility(UiUtils.getVisibility(PriceUtils.isShowDexPrice(mColumnEditModel)));

        refillStatisticFields();

        refillProductPicture();

        EditingSettings editingSettings = getEditingSettings();

        // The product link is disabled first and re-enabled only by enabledAdvancedFields, when
        // product editing is allowed.
        ViewUtils.disableLinkTextView(mTextViewProduct);

        if (editingSettings.isAllowEditAny()) {
            enabledAdvancedFields(editingSettings);
        } else {
            disableAdvancedFields();
        }

        // Keeps the menu's checked state in line with settings that may have changed since the
        // menu was built.
        renderEditMenuItem(editingSettings.isAllowEditAny());
        mColumnEditProxy.setLocked(false);
    }

    /**
     * Touches the menu only when its checked state differs from the requested one, and does
     * nothing before the menu exists.
     */
    private void renderEditMenuItem(boolean isEditingEnabled) {
        if (editMenuItem != null) {
            boolean itemCheckedValue = editMenuItem.isChecked();
            boolean isNeedRender = itemCheckedValue != isEditingEnabled;
            if (isNeedRender) {
                editMenuItem.setChecked(isEditingEnabled);
                editMenuItem.setIcon(getEditIconRes(editMenuItem.isChecked()));
            }
        }
    }

    /**
     * Public, and also run on every resume. Each call builds a new proxy from the visit's prekit
     * flag, limit policy and settings. Corrections the proxy reports redraw the whole page through
     * fillUiFromModel.
     */
    public void refillUi() {
        mColumnEditModel = getColumnEditModel(mPosition);
        VendVisitEditModel vendVisitEditModel = getVendVisitEditModel();
        mColumnEditProxy = new ColumnEditProxy(mColumnEditModel, getContext(), vendVisitEditModel.isPrekit(),
                vendVisitEditModel.getLimitPolicy(), getSettings());
        mColumnEditProxy.setModelCorrectedListener(new ColumnEditProxy.ModelCorrectedListener() {
            @Override
            public void onModelChanged() {
                fillUiFromModel();
            }
        });
        fillUiFromModel();
    }

    /**
     * Recomputed after every count edit and every full redraw. All four fields read the model, so
     * they reflect whatever the proxy stored.
     */
    private void refillStatisticFields() {
        mTextViewEndingInv.setText(StringUtils.fromOrEmpty(mColumnEditModel.getEndingInventory()));
        mTextViewEmptyPar.setText(makeEmptyParSpannable());
        mTextViewEmptyCap.setText(makeEmptyCapacitySpannable());
        mTextViewPercentFill.setText(makePercentFillSpannable());
    }

    /**
     * A column without a product passes a null picture key; the tablet flag and the stored picture
     * config go to the loader with it.
     */
    private void refillProductPicture() {
        Product product = mColumnEditModel.getProduct();
        boolean isTablet = CompatibilityUtils.isTablet(getContext());
        mProductPictureLoader.load(mProductPictureConfig, product != null ? product.getPictureKey() : null,
                mImageViewProduct, isTablet);
    }

    private Settings getSettings() {
        return ((ColumnPagerFragment) getParentFragment()).getSettings();
    }

    private VendVisitEditModel getVendVisitEditModel() {
        return ((ColumnPagerFragment) getParentFragment()).getVendVisitEditModel();
    }

    private EditingSettings getEditingSettings() {
        return ((ColumnPagerFragment) getParentFragment()).getEditingSettings();
    }

    private List<ColumnEditModel> getColumnEditModels() {
        return getVendVisitEditModel().getColumns();
    }

    /**
     * Throws IndexOutOfBoundsException when the pager's list has no entry at this position.
     */
    private ColumnEditModel getColumnEditModel(int position) {
        List<ColumnEditModel> columnEditModels = getColumnEditModels();
        return columnEditModels.get(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses onResume: the watchers are removed first, so programmatic text changes made
        // while paused reach no watcher.
        removeInputListeners();
        bus.unregister(this);
    }

    @Subscribe
    public void onWifiStateChanged(WifiConnectionStateChangedEvent event) {
        // Ignores events that arrive before the first refillUi; otherwise it reloads the product
        // picture.
        if (mColumnEditModel != null) {
            refillProductPicture();
        }
    }

    /**
     * This and the helpers below forward focus state to the pager. When this page is not hosted by
     * a ColumnPagerFragment they fall back to false, -1 or doing nothing.
     */
    private boolean isNeedRequestFocus() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        return fragment != null ? fragment.isNeedRequestFocus() : false;
    }

    private void disallowRequestFocus() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if (fragment != null) {
            fragment.setRequestFocus(false);
        }
    }

    private void setFocusedViewId(int viewId) {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if (fragment != null) {
            fragment.setFocusedViewId(viewId);
        }
    }

    private int getFocusedViewId() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        return fragment != null ? fragment.getFocusedViewId() : -1;
    }

    private boolean isFocusLock() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        return fragment != null ? fragment.isFocusLock() : false;
    }

    private void unlockFocus() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if (fragment != null) {
            fragment.setFocusLock(false);
        }
    }

    private void removeFocusedViewId() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if (fragment != null) {
            fragment.removeFocusedViewId();
        }
    }

    private void removeFocusedViewId(int viewId) {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if (fragment != null) {
            fragment.removeFocusedViewId(viewId);
        }
    }

    /**
     * Maps a remembered view id to its field; -1 or any other id does nothing.
     */
    private void requestFocus(int id) {
        switch (id) {
            case R.id.editTextInv: {
                UiUtils.requestFocusWithEndSelection(mEditTextInv);
                break;
            }
            case R.id.editTextAdded: {
                UiUtils.requestFocusWithEndSelection(mEditTextAdded);
                break;
            }
            case R.id.editTextRemoved: {
                UiUtils.requestFocusWithEndSelection(mEditTextRemoved);
                break;
            }
            case R.id.editTextSpoiled: {
                UiUtils.requestFocusWithEndSelection(mEditTextSpoiled);
                break;
            }
            case R.id.editTextPrice: {
                UiUtils.requestFocusWithEndSelection(mEditTextPrice);
                break;
            }
            case R.id.editTextPar: {
                UiUtils.requestFocusWithEndSelection(mEditTextPar);
                break;
            }
            case R.id.editTextCapacity: {
                UiUtils.requestFocusWithEndSelection(mEditTextCapacity);
                break;
            }
            case R.id.editTextDexId: {
                UiUtils.requestFocusWithEndSelection(mEditTextDexId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the pager's action-done flag; it is called only from onEditorAction.
     */
    private void lockActionDone() {
        ColumnPagerFragment fragment = getColumnPagerFragment();
        if(fragment != null) {
            fragment.setActionDoneLock(true);
        }
    }

    /**
     * Null when there is no parent or the parent is of another type.
     */
    private ColumnPagerFragment getColumnPagerFragment() {
        return getParentFragment() != null && getParentFragment() instanceof ColumnPagerFragment ?
                (ColumnPagerFragment) getParentFragment() : null;
    }

    /**
     * Must mirror addInputListeners, because removal needs the very same watcher instances, which
     * the final fields provide.
     */
    private void removeInputListeners() {
        mEditTextInv.removeTextChangedListener(mInvTextWatcher);
        mEditTextAdded.removeTextChangedListener(mAddedTextWatcher);
        mEditTextRemoved.removeTextChangedListener(mRemovedTextWatcher);
        mEditTextSpoiled.removeTextChangedListener(mSpoiledTextWatcher);
        mEditTextPrice.removeTextChangedListener(mPriceTextWatcher);
        mEditTextPar.removeTextChangedListener(mParTextWatcher);
        mEditTextCapacity.removeTextChangedListener(mCapacityTextWatcher);
        mEditTextDexId.removeTextChangedListener(mDexIdTextWatcher);
    }

    private void addInputListeners() {
        mEditTextInv.addTextChangedListener(mInvTextWatcher);
        mEditTextAdded.addTextChangedListener(mAddedTextWatcher);
        mEditTextRemoved.addTextChangedListener(mRemovedTextWatcher);
        mEditTextSpoiled.addTextChangedListener(mSpoiledTextWatcher);
        mEditTextPrice.addTextChangedListener(mPriceTextWatcher);
        mEditTextPar.addTextChangedListener(mParTextWatcher);
        mEditTextCapacity.addTextChangedListener(mCapacityTextWatcher);
        mEditTextDexId.addTextChangedListener(mDexIdTextWatcher);
    }

    /**
     * Menu items: 0 sets this column's added value to its estimate, 1 does the same for every
     * column, and 2 sets every column's added value to 0.
     */
    @OnClick(R.id.textViewAdded)
    void onAddedTextClick() {
        DialogUtils.showMenuDialog(getContext(), getString(R.string.select_an_action), R.array.adds_actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        resetAddedToEstimate();
                        break;
                    }
                    case 1: {
                        resetAllAddedToEstimate();
                        break;
                    }
                    case 2: {
                        clearAllAdded();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Writes the model directly, bypassing the proxy, then redraws. Example: an estimate of 7
     * makes added 7, and an absent estimate makes added absent.
     */
    private void resetAddedToEstimate() {
        mColumnEditModel.setAdded(mColumnEditModel.getEstimate());
        fillUiFromModel();
    }

    /**
     * Updates every column's model, then refills the whole pager instead of redrawing only this
     * page.
     */
    private void resetAllAddedToEstimate() {
        ColumnPagerFragment columnPagerFragment = (ColumnPagerFragment) getParentFragment();

        List<ColumnEditModel> columnEditModels = getColumnEditModels();
        for (ColumnEditModel columnEditModel : columnEditModels) {
            columnEditModel.setAdded(columnEditModel.getEstimate());
        }

        columnPagerFragment.refillViewPager();
    }

    /**
     * Sets zero rather than absent, so the added fields show 0.
     */
    private void clearAllAdded() {
        ColumnPagerFragment columnPagerFragment = (ColumnPagerFragment) getParentFragment();

        List<ColumnEditModel> columnEditModels = getColumnEditModels();
        for (ColumnEditModel columnEditModel : columnEditModels) {
            columnEditModel.setAdded(Optional.of(0));
        }

        columnPagerFragment.refillViewPager();
    }

    /**
     * Only Done is handled: it forgets the focused field, sets the pager's action-done flag and
     * moves to the next column. Returning false still lets the TextView run its own default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(TAG, "onEditorAction");
        if(actionId == EditorInfo.IME_ACTION_DONE){
            removeFocusedViewId();
            lockActionDone();

            ColumnPagerFragment columnPagerFragment = (ColumnPagerFragment) getParentFragment();
            columnPagerFragment.goNext();
        }
        return false;
    }

    @OnClick(R.id.textViewProduct)
    public void onProductTextClick() {
        Intent intent = ProductPickerActivity.getPickIntent(getContext(), mColumnEditModel.getProduct());
        getParentFragment().startActivityForResult(intent, REQUEST_CODE_PICK_PRODUCT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CODE_PICK_PRODUCT: {
                    parseProductResult(data);
                    break;
                }
                case REQUEST_CODE_SCAN: {
                    parseBarcodeResult(data);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Missing extras default to id 0. The dialog names the column, the current product and the
     * picked one. One-time marks the replacement as temporary, permanent does not, and cancel
     * changes nothing.
     */
    private void parseProductResult(Intent data) {
        int proId = data.getIntExtra("pro_id", 0);
        int proSourceId = data.getIntExtra("pro_source_id", 0);
        final Product product = mProductStorage.loadById(proId, proSourceId);
        DialogUtils.showThreeOptionsDialog(getContext(), getString(R.string.dialog_change_product_title),
                getString(R.string.dialog_change_product_text, mColumnEditModel.getName(),
                        mColumnEditModel.getProduct().getIdentity().getDescription(),
                        product.getIdentity().getDescription()),
                getString(R.string.dialog_change_product_one_time_button_text), new Runnable() {
                    @Override
                    public void run() {
                        setProduct(product, true);
                    }
                }, getString(R.string.dialog_change_product_permanent_button_text), new Runnable() {
                    @Override
                    public void run() {
                        setProduct(product, false);
                    }
                }, getString(R.string.cancel), null
        );
    }

    /**
     * After the model changes, both this page and the pager's tab headers are redrawn.
     */
    private void setProduct(Product product, boolean temporaryReplacement) {
        mColumnEditModel.setProduct(product);
        mColumnEditModel.setTemporaryReplacement(temporaryReplacement);
        fillUiFromModel();
        updateTabsHeaders();
    }

    private void updateTabsHeaders() {
        Fragment fragment =  getParentFragment();
        if(fragment != null && fragment instanceof ColumnPagerFragment) {
            ((ColumnPagerFragment) fragment).updateSliderTabsHeaders();
        }
    }

    // Jumps to the single column matching the scanned barcode, otherwise searches the items list.
    private void parseBarcodeResult(Intent data) {
        // BarcodeFormat.valueOf throws if the format extra is missing or is not a known format
        // name.
        String barcodeText = data.getStringExtra("SCAN_RESULT");
        BarcodeFormat format = BarcodeFormat.valueOf(data.getStringExtra("SCAN_RESULT_FORMAT"));
        String barcode = mBarcodeParser.parse(barcodeText, format);
        // The filter now holds the parsed barcode, so getPredicate below matches the columns whose
        // product passes it.
        mProductFilter.setTextFilter(barcode);

        List<ColumnEditModel> columnEditModels = getColumnEditModels();
        List<ColumnEditModel> filteredModels = new ArrayList<>();

        Iterables.addAll(filteredModels,
                FluentIterable.from(columnEditModels).filter(getPredicate()));

        // Zero or several matches, or a match whose row and column cannot be found, fall back to
        // searching the items list with the barcode.
        if (!checkFilteredModels(filteredModels)) {
            searchInVvsItems(barcode);
        }
    }

    /**
     * Needs exactly one match; the pager then jumps to that column's index in the list.
     */
    private boolean checkFilteredModels(List<ColumnEditModel> filteredModels) {
        if (filteredModels != null && filteredModels.size() == 1) {
            ColumnEditModel filteredItem = Iterables.getFirst(filteredModels, null);
            int position = getColumnEditModelIndex(filteredItem);
            boolean isItem = position >= 0;
            if (isItem) {
                ((ColumnPagerFragment) getParentFragment()).setViewPagerPosition(position);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Locates a column by its row and column numbers rather than by reference, and returns -1 for
     * null or no match. Example: row 2, column 3 gives the first list index whose model has both
     * numbers.
     */
    private int getColumnEditModelIndex(ColumnEditModel column) {
        int index = -1;
        if (column != null) {
            final int row = column.getRow();
            final int columnNumber = column.getColumn();
            index = Iterables.indexOf(getColumnEditModels(), new Predicate<ColumnEditModel>() {
                @Override
                public boolean apply(@Nullable ColumnEditModel input) {
                    return input != null && input.getColumn() == columnNumber && input.getRow() == row;
                }
            });
        }
        return index;
    }

    private void loadProductPictureConfig() {
        mProductPictureConfig = mProductPictureConfigStorage.load();
    }

    /**
     * Predicates.compose first takes each column's product, then applies the filter's predicate to
     * it, using whatever text was last set on the filter.
     */
    private Predicate<? super ColumnEditModel> getPredicate() {
        return Predicates.compose(mProductFilter.getPredicate(), new Function<ColumnEditModel, Product>() {
            @NonNull
            @Override
            public Product apply(ColumnEditModel input) {
                return input.getProduct();
            }
        });
    }
}
