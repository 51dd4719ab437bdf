/*
 * Edits the vend visit of one point of sale, identified by a pair of integer ids kept in the
 * arguments. A model is loaded in the background and mirrored into the views, user edits are
 * written back into it, and it is saved on pause. Loading, back-press validation, upload, void and
 * new visit each run as an RxJava observable that is built when the view is created and subscribed
 * on demand through its own Subscription field, which is cleared before each new subscribe and on
 * pause. Validation results pick one dialog whose buttons can rerun the same check. DEX text is
 * parsed into a processor that reports progress back through the DexProcessingListener callbacks
 * until its result is applied to the model.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.DexActivity;
import by.garvobex.minsk.servicetech.activity.DexPricesActivity;
import by.garvobex.minsk.servicetech.activity.DexSettingsActivity;
import by.garvobex.minsk.servicetech.activity.DriverNoteActivity;
import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.PosInfoActivity;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.event.OnBackPressedListener;
import by.garvobex.minsk.servicetech.activity.transport.BagNumberValidator;
import by.garvobex.minsk.servicetech.activity.transport.DexPriceEditModel;
import by.garvobex.minsk.servicetech.activity.transport.MeterEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitValidator;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitValidator.ValidationResult;
import by.garvobex.minsk.servicetech.core.vendvisit.UploadVendVisitInteractor;
import by.garvobex.minsk.servicetech.core.vendvisit.VoidVendVisitInteractor;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.dex.DexInfoProcessor;
import by.garvobex.minsk.servicetech.dex.DexPriceMismatch;
import by.garvobex.minsk.servicetech.dex.DexProcessingListener;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.ui.product.view.ProductListBaseFragment;
import by.garvobex.minsk.servicetech.ui.product.view.SectionDetailsFocusHolder;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.util.ViewUtils;
import by.garvobex.minsk.servicetech.view.BagNumKeyListener;
import by.garvobex.minsk.servicetech.view.CustomCheckBox;
import by.garvobex.minsk.servicetech.view.CustomFrameLayout;
import by.garvobex.minsk.servicetech.view.CustomTextView;
import by.garvobex.minsk.servicetech.view.DecimalInputFilter;
import by.garvobex.vendmax.hh.data.DexDevice;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;
import by.garvobex.vendmax.hh.dex.DexFile;
import by.garvobex.vendmax.hh.dex.DexInfo;
import by.garvobex.vendmax.hh.dex.DexParser;
import by.garvobex.vendmax.hh.dex.MasterParser;

import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The host must be a PosActivity: the fragment registers itself there as back-press listener
 * between onResume and onPause, and it reads pending DEX text from it. DexProcessingListener
 * callbacks arrive from the processor created in parseDex.
 */
public class VvsFormFragment extends Fragment implements OnBackPressedListener, DexProcessingListener {
    private static final String TAG = VvsFormFragment.class.getSimpleName();
    /**
     * Request codes let onActivityResult send each returning result to the scan, DEX or price
     * handler.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_DEX = 2;
    private static final int REQUEST_PRICES = 3;
    /**
     * Argument keys written by of and read back by getVvsArgs.
     */
    private static final String ARG_POS_ID = "pos_id";
    private static final String ARG_POS_SOURCE_ID = "pos_source_id";

    @Inject Bus mBus;
    @Inject DexDeviceStorage mDexDeviceStorage;
    @Inject LoginInfoStorage mLoginInfoStorage;
    @Inject MasterParserStorage mMasterParserStorage;
    @Inject PointOfSaleProvider mPointOfSaleProvider;
    @Inject SettingsStorage mSettingsStorage;
    @Inject VendVisitStorage mVendVisitStorage;
    @Inject UploadVendVisitInteractor mUploadVendVisitInteractor;
    @Inject VoidVendVisitInteractor mVoidVendVisitInteractor;
    @Inject ErrorReporter mErrorReporter;

    @InjectView(R.id.editTextRefund)
    EditText mEditTextRefund;
    @InjectView(R.id.editTextChange)
    EditText mEditTextChange;
    @InjectView(R.id.editTextBagNumber)
    EditText mEditTextBagNumber;
    @InjectView(R.id.tableLayoutMeters)
    TableLayout mTableLayoutMeters;
    @InjectView(R.id.tableRowBagNumber)
    TableRow mTableRowBagNumber;
    @InjectView(R.id.frameLayoutServiced)
    CustomFrameLayout mFrameLayoutServiced;
    @InjectView(R.id.frameLayoutCollected)
    CustomFrameLayout mFrameLayoutCollected;
    @InjectView(R.id.frameLayoutInventoried)
    CustomFrameLayout mFrameLayoutInventoried;
    @InjectView(R.id.checkboxNone)
    CustomCheckBox mCheckedTextViewNone;
    @InjectView(R.id.checkboxServiced)
    CustomCheckBox mCheckedTextViewService;
    @InjectView(R.id.checkboxCollected)
    CustomCheckBox mCheckedTextViewCollect;
    @InjectView(R.id.checkboxInventoried)
    CustomTextView mTextViewInventoried;
    @InjectView(R.id.actionMenuBottom)
    ActionMenuView mActionMenuBottom;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.linearLayoutContent)
    LinearLayout mLinearLayoutContent;
    @InjectView(R.id.relativeLayoutVvsLocked)
    RelativeLayout mRelativeLayoutLocked;
    @InjectView(R.id.relativeLayoutUpload)
    RelativeLayout mRelativeLayoutUpload;
    @InjectView(R.id.scrollableContent)
    ScrollView mScrollViewContent;
    @InjectView(R.id.imageButtonBarcode)
    ImageButton mImageButtonBarcode;
    @InjectView(R.id.buttonVoid)
    Button mButtonVoid;
    @InjectView(R.id.buttonUpload)
    Button mButtonUpload;
    @InjectView(R.id.textViewLockedWarning)
    TextView mTextViewLockedWarning;

    /**
     * Null until the first load finishes; most handlers go through onlyIfModelExists for that
     * reason. It is replaced on every reload and by a new visit.
     */
    VendVisitEditModel mVendVisitEditModel;
    /**
     * Created anew by each parseDex; the price-result and continue paths assume it has already
     * been set.
     */
    private DexInfoProcessor mDexProcessor;
    /**
     * Built lazily in applyBarcode and rebuilt from current settings on every redraw.
     */
    private BagNumberValidator mBagNumberValidator;
    private AlertDialog mErrorDialog;
    private ProgressDialog mDexProgress;
    private ProgressDialog mValidationProgress;
    private ProgressDialog mVendVisitProgress;

    /**
     * Each observable below is paired with the Subscription of its current run, or null when it is
     * not running.
     */
    private Observable<VendVisitEditModel> mDataObservable;
    private Subscription mDataSubscription;

    private Observable<VendVisitEditModel> mNewVendVisitObservable;
    private Subscription mNewVendVisitSubscription;

    private Observable<Void> mVoidVendVisitObservable;
    private Subscription mVoidVendVisitSubscription;

    private Observable<Void> mUploadVendVisitObservable;
    private Subscription mUploadVendVisitSubscription;

    private Observable<Void> mValidateVendVisitObservable;
    private Subscription mValidateSubscription;

    /**
     * True from the start of a data load until updateUIFromEditModel ends; onPrepareOptionsMenu
     * disables the menu while it is set.
     */
    private boolean mLoadingData;
    /**
     * Passed to the validator so an inventory warning the user chose to ignore is not raised
     * again. It is set by the ignore button and cleared only when a new visit is created.
     */
    private boolean mIsIgnoreWarnInventory = false;

    /**
     * Both ids go into the arguments, so they survive fragment re-creation and stay readable
     * through getVvsArgs.
     */
    public static VvsFormFragment of(int posId, int posSourceId) {
        VvsFormFragment fragment = new VvsFormFragment();
        Bundle args = new Bundle(2);
        args.putInt(ARG_POS_ID, posId);
        args.putInt(ARG_POS_SOURCE_ID, posSourceId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection has to happen before onCreateView, which uses the bus and storages injected
        // here.
        Injector.getComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes any items already in the menu, so only the form's own menu
        // remains.
        menu.clear();

        inflater.inflate(R.menu.menu_vvs_form, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every item is disabled while a load runs. updateUIFromEditModel ends by invalidating the
        // menu, which calls this again with loading finished.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(!mLoadingData);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The top menu and the bottom toolbar route to the same handlers, but only this menu
        // handles the info item. True is returned for any id, including unknown ones.
        switch (item.getItemId()) {
            case R.id.action_picklist:
                onActionPicklistClick();
                break;
            case R.id.action_info:
                onActionInfoClick();
                break;
            case R.id.action_products:
                onProductsClick();
                break;
            case R.id.action_dex:
                onActionDexClick();
                break;
            case R.id.action_note:
                onActionNoteClick();
                break;
            default:
                break;
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vvs_form, container, false);
        // Views must be bound before initViews uses them. The bus registration here is undone in
        // onDestroyView.
        ButterKnife.inject(this, view);

        mBus.register(this);

        initViews();
        // The observables use defer, so fields such as the model are read when each subscription
        // starts, not when the chains are built.
        initObservables();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed are ignored after the superclass has seen them.
        switch (requestCode) {
            case REQUEST_SCAN:
                processScanResult(resultCode, data);
                break;
            case REQUEST_DEX:
                processDexResult(resultCode, data);
                break;
            case REQUEST_PRICES:
                processPricesResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model is reloaded from storage on every resume, including returns from the other
        // screens this fragment opens.
        subscribeForData();
        subscribeOnBackPressedEvent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The save comes first, while the model is still in place. Each unsubscribe then triggers
        // its observable's doOnUnsubscribe, which dismisses the progress dialog that belongs to
        // it.
        trySaveVendVisit();
        unsubscribeOnBackPressedEvent();
        unsubscribeFromData();
        unsubscribeFromVendVisitValidation();
        unsubscribeFromUploadVendVisit();
        unsubscribeFromVoidVendVisit();
        unsubscribeFromNewVendVisit();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus is registered per view, so events stop once the view is gone; ButterKnife.reset
        // then drops the view fields.
        mBus.unregister(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dialogs tied to the activity are dismissed once the fragment leaves it.
        hideErrorDialog();
        hideDexProgress();
    }

    @Override
    public boolean onBackPressed() {
        boolean result;

        // With no model or a locked visit there is nothing to check, and true is returned.
        // Otherwise validation starts and false is returned; that run closes the fragment itself
        // when the visit is valid or the user agrees to leave it unserviced.
        if (mVendVisitEditModel == null || mVendVisitEditModel.isLocked()) {
            result = true;
        } else {
            subscribeForVendVisitValidation();

            result = false;
        }

        return result;
    }

    /**
     * Applies a stored visit only when it has the same POS id, source id and create time as the
     * model being edited. The views are redrawn only while the fragment is resumed.
     */
    @Subscribe public void onVendVisitChanged(final VendVisitStorage.VendVisitChangedEvent event) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                if (event.getVendVisit() != null) {
                    VendVisit vendVisit = event.getVendVisit();
                    boolean isIdentityEquals = mVendVisitEditModel.getIdentity().getId() == vendVisit.getPosId()
                            && mVendVisitEditModel.getIdentity().getSourceId() == vendVisit.getPosSourceId();
                    boolean isTimestampEqual = mVendVisitEditModel.getCreateTime() == vendVisit.getCreateTime();

                    if (isIdentityEquals && isTimestampEqual) {
                        mVendVisitEditModel.updateWith(vendVisit);
                        tryUpdateUIFromEditModel();
                    }
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.imageButtonBarcode)
    public void onImageButtonBarcodeClick() {
        openBarCodeScanner();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonNew)
    public void onButtonNewClick() {
        subscribeForNewVendVisit();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonVoid)
    public void onButtonVoidClick() {
        subscribeForVoidVendVisit();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonUpload)
    public void onButtonUploadClick() {
        subscribeForUploadVendVisit();
    }

    private void onActionPicklistClick() {
        Intent intent = new Intent(getActivity(), PicklistActivity.class);
        // The picklist gets the same two ids as this form, with its timer flag off.
        intent.putExtra("pos_id", mVendVisitEditModel.getIdentity().getId());
        intent.putExtra("pos_source_id", mVendVisitEditModel.getIdentity().getSourceId());
        intent.putExtra("pa_run_timer", false);
        startActivity(intent);
    }

    private void onActionNoteClick() {
        Intent intent = new Intent(getActivity(), DriverNoteActivity.class);
        intent.putExtra("pos_id", mVendVisitEditModel.getIdentity().getId());
        intent.putExtra("pos_source_id", mVendVisitEditModel.getIdentity().getSourceId());
        startActivity(intent);
    }

    /**
     * The focus holder is reset and the keyboard hidden before the product list replaces this form
     * in the container. The back stack entry lets back return here, at which point the view is
     * built and loaded again.
     */
    private void onProductsClick() {
        SectionDetailsFocusHolder.getInstance().reset();
        UiUtils.hideKeyboard(getActivity());

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayoutContainer, ProductListBaseFragment.of(mVendVisitEditModel.getIdentity().getId(), mVendVisitEditModel.getIdentity().getSourceId()))
                .addToBackStack("products")
                .commit();
    }

    private void onActionInfoClick() {
        openInfoActivity();
    }

    private void onActionDexClick() {
        // DEX text held by the activity is used first and cleared right after parsing, so it is
        // applied once. Without it a stored device is needed: none opens a dialog that offers the
        // settings, otherwise the DEX activity is started and its text comes back through
        // processDexResult.
        Optional<String> dexString = getDexFromFile();

        if (dexString.isPresent()) {
            parseDex(dexString.get());
            resetDexFromFile();
        } else {
            Optional<DexDevice> device = mDexDeviceStorage.getDevice();
            if (!device.isPresent()) {
                onInvalidDeviceAddress();
            } else {
                Intent intent = DexActivity.getIntent(getActivity(),
                        mVendVisitEditModel.getIdentity().getId(),
                        mVendVisitEditModel.getIdentity().getSourceId());
                startActivityForResult(intent, REQUEST_DEX);
            }
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.editTextRefund, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onRefundChanged(final Editable s) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                // The parsed amount is stored as an Optional; StringUtils decides which texts
                // count as absent.
                mVendVisitEditModel.setRefund(StringUtils.parseDoubleOrAbsent(s.toString()));
            }
        });
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.editTextChange, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onChangeChanged(final Editable s) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                mVendVisitEditModel.setChange(StringUtils.parseDoubleOrAbsent(s.toString()));
            }
        });
    }

    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.editTextBagNumber, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onBagNumberChanged(final Editable s) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                // Blank text, including whitespace only, becomes absent; other text is stored
                // untrimmed, so " 12" stays " 12".
                Optional<String> bagNumberOrAbsent = TextUtils.isEmpty(s.toString().trim()) ? Optional.<String>absent() : Optional.of(s.toString());
                mVendVisitEditModel.setBagNumber(bagNumberOrAbsent);
            }
        });
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.checkboxNone)
    public void onCheckedTextViewNoneClick(CompoundButton button, final boolean checked) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                // Checking none clears the service and collect flags and the bag number, then
                // redraws. The redraw unchecks the other boxes, whose handlers then run with
                // false.
                mVendVisitEditModel.setNonePerformed(checked);

                if (checked) {
                    mVendVisitEditModel.setServicePerformed(false);
                    mVendVisitEditModel.setBagNumber(Optional.<String>absent());

                    mVendVisitEditModel.setCollectPerformed(false);
                    mVendVisitEditModel.setBagNumber(Optional.<String>absent());
                }

                updateUIFromEditModel();
            }
        });
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.checkboxServiced)
    public void onCheckedTextViewServiceClick(CompoundButton button, final boolean checked) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                mVendVisitEditModel.setServicePerformed(checked);

                // Only a check clears none and redraws; an uncheck only updates the model, so the
                // views stay as they are until the next redraw.
                if (checked) {
                    mVendVisitEditModel.setNonePerformed(false);
                    updateUIFromEditModel();
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.checkboxCollected)
    public void onCheckedTextViewCollectClick(CompoundButton button, final boolean checked) {
        onlyIfModelExists(new Runnable() {
            @Override public void run() {
                // Unchecking collect drops the bag number, and checking it clears none. The redraw
                // then shows or hides the bag number row to match.
                if (!checked) {
                    mVendVisitEditModel.setBagNumber(Optional.<String>absent());
                } else {
                    mVendVisitEditModel.setNonePerformed(false);
                }

                mVendVisitEditModel.setCollectPerformed(checked);

                updateUIFromEditModel();
            }
        });
    }

    private void initViews() {
        initDecimalFilters();
        initBottomToolbar();
        initVendVisitFields();
    }

    private void initObservables() {
        initDataObservable();
        initValidateVendVisitObservable();
        initUploadVendVisitObservable();
        initVoidVendVisitObservable();
        initNewVendVisitObservable();
    }

    /**
     * Refund and change get the same two limits; change also passes a third flag whose meaning
     * lives in DecimalInputFilter. The filters limit what can be typed, and the text watchers then
     * parse the text.
     */
    private void initDecimalFilters() {
        mEditTextRefund.setFilters(new InputFilter[]{
                new DecimalInputFilter(5, 2)});
        mEditTextChange.setFilters(new InputFilter[]{
                new DecimalInputFilter(5, 2, true)});
    }

    private void initBottomToolbar() {
        // The bottom toolbar gets its own menu resource, inflated straight into the
        // ActionMenuView. Ids it does not handle return false so the event is not consumed.
        SupportMenuInflater menuInflater = new SupportMenuInflater(getActivity());
        menuInflater.inflate(R.menu.menu_vvs_form_bottom, mActionMenuBottom.getMenu());

        mActionMenuBottom.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.action_picklist:
                        onActionPicklistClick();
                        break;
                    case R.id.action_products:
                        onProductsClick();
                        break;
                    case R.id.action_dex:
                        onActionDexClick();
                        break;
                    case R.id.action_note:
                        onActionNoteClick();
                        break;
                    default:
                        handled = false;
                }
                return handled;
            }
        });
    }

    private void initVendVisitFields() {
        // getCompoundButtonDrawable is called once per checkbox, so each view gets its own wrapped
        // drawable tinted with the form's color list.
        mCheckedTextViewNone.setButtonDrawable(getCompoundButtonDrawable());
        mCheckedTextViewNone.setTextColor(getColorStateList());
        mCheckedTextViewService.setButtonDrawable(getCompoundButtonDrawable());
        mCheckedTextViewService.setTextColor(getColorStateList());
        mCheckedTextViewCollect.setButtonDrawable(getCompoundButtonDrawable());
        mCheckedTextViewCollect.setTextColor(getColorStateList());
        mTextViewInventoried.setTextColor(getColorStateList());
    }

    private Drawable getCompoundButtonDrawable() {
        Drawable buttonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_checkbox);
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTintList(buttonDrawable, getColorStateList());

        return buttonDrawable;
    }

    private ColorStateList getColorStateList() {
        return ContextCompat.getColorStateList(getContext(), R.color.selector_vvs_form_checkbox);
    }

    /**
     * defer makes loadVendVisit run on the io scheduler for each subscription. doOnSubscribe runs
     * on the subscribing thread and marks the load, and doOnNext installs the model on the main
     * thread.
     */
    private void initDataObservable() {
        mDataObservable = Observable
                .defer(new Func0<Observable<VendVisitEditModel>>() {
                    @Override public Observable<VendVisitEditModel> call() {
                        VendVisitEditModel vendVisit = loadVendVisit();
                        return Observable.just(vendVisit);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        mLoadingData = true;
                    }
                })
                .doOnNext(new Action1<VendVisitEditModel>() {
                    @Override public void call(VendVisitEditModel editModel) {
                        setEditModel(editModel);
                    }
                });
    }

    /**
     * A fresh model is built from the point of sale alone, without any stored visit. It is not
     * saved here, only later through trySaveVendVisit. The progress dialog shows on subscribe and
     * closes on unsubscribe.
     */
    private void initNewVendVisitObservable() {
        mNewVendVisitObservable = Observable
                .defer(new Func0<Observable<VendVisitEditModel>>() {
                    @Override public Observable<VendVisitEditModel> call() {
                        Pair<Integer, Integer> vvsArgs = getVvsArgs();
                        PointOfSale pointOfSale = mPointOfSaleProvider.loadById(vvsArgs.first, vvsArgs.second);
                        VendVisitEditModel vendVisit = VendVisitEditModel.of(pointOfSale);
                        return Observable.just(vendVisit);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showVendVisitProgress(getString(R.string.fragment_vvs_form_new_progress_text));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        hideVendVisitProgress();
                    }
                });
    }

    private void initVoidVendVisitObservable() {
        mVoidVendVisitObservable = Observable
                .defer(new Func0<Observable<Void>>() {
                    @Override public Observable<Void> call() {
                        // The visit is converted from the model as it is when the subscription
                        // starts and is voided and uploaded on the io thread. The single null item
                        // lets the chain complete; the subscriber then reloads from storage.
                        mVoidVendVisitInteractor.voidAndUpload(mVendVisitEditModel.toVendVisit());
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showVendVisitProgress(getString(R.string.fragment_vvs_form_void_progress_text));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        hideVendVisitProgress();
                    }
                });
    }

    /**
     * Validation and this doOnNext both run on the io thread. The visit is always saved, but it is
     * uploaded only when none is not performed and the result is valid or only a non-critical
     * warning. For example, a valid result with none unchecked is saved and uploaded, while a
     * valid result with none checked is only saved. Results are then handled on the main thread.
     */
    private void initUploadVendVisitObservable() {
        mUploadVendVisitObservable = makeValidationObservable()
                .doOnNext(new Action1<ValidationResult>() {
                    @Override public void call(ValidationResult result) {
                        VendVisit vendVisit = mVendVisitEditModel.toVendVisit();
                        mVendVisitStorage.save(vendVisit);

                        boolean notNoneState = !mVendVisitEditModel.isNonePerformed();
                        boolean isProceedable = result.isValid() || result.isNonCriticalWarn();

                        if (notNoneState && isProceedable) {
                            mUploadVendVisitInteractor.upload(vendVisit);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<ValidationResult, Observable<? extends Void>>() {
                    @Override public Observable<? extends Void> call(ValidationResult result) {
                        return makeUploadValidationResultObservable(result);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showVendVisitProgress(getString(R.string.fragment_vvs_form_upload_progress_text));
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        hideVendVisitProgress();
                    }
                });
    }

    private void initValidateVendVisitObservable() {
        // Used for back presses. It runs the same validation but closes the fragment or shows a
        // dialog instead of uploading.
        mValidateVendVisitObservable = makeValidationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<ValidationResult, Observable<? extends Void>>() {
                    @Override public Observable<? extends Void> call(ValidationResult result) {
                        return makeValidationResultObservable(result);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showValidationProgress();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        hideValidationProgress();
                    }
                });
    }

    private Observable<ValidationResult> makeValidationObservable() {
        return Observable
                .defer(new Func0<Observable<ValidationResult>>() {
                    @Override public Observable<ValidationResult> call() {

                        Settings settings = mSettingsStorage.load();
                        // The validator is built for each subscription from fresh settings, the
                        // storage, the current model and the ignore flag, so a retry after
                        // "ignore" sees the updated flag.
                        VendVisitValidator validator = new VendVisitValidator(settings, mVendVisitStorage, mVendVisitEditModel, mIsIgnoreWarnInventory);

                        return Observable.just(validator.validate());
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    private Observable<Void> makeUploadValidationResultObservable(final ValidationResult result) {
        return Observable.just(result)
                .map(new Func1<ValidationResult, Void>() {
                    @Override
                    public Void call(ValidationResult result) {
                        // Valid results and non-critical warnings need no dialog. Otherwise the
                        // progress dialog is closed and the first matching case, in this fixed
                        // order, picks the dialog; if no case matches, nothing is shown.
                        boolean isNeedProcessing = !(result.isValid() || result.isNonCriticalWarn());
                        if (isNeedProcessing) {
                            hideVendVisitProgress();

                            if (result.getForceMeterResult().isNeedForceMeterValue()) {
                                showForceMeterValue(result.getForceMeterResult().getMeterTag().orNull());
                            } else if (result.isEnforceInventory()) {
                                showEnforceInventoryDialog();
                            } else if (result.isWrongBagNum()) {
                                showWrongBagNumDialog(result.isAllowAlphaInBagNumber());
                            } else if (result.isDuplicateBagNum()) {
                                showDuplicateBagNumDialog();
                            } else if (result.isWarnInventory()) {
                                showWarnInventoryDialog(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Ignoring the inventory warning sets the flag before
                                        // retrying the upload, so the next validation skips that
                                        // warning.
                                        mIsIgnoreWarnInventory = true;
                                        subscribeForUploadVendVisit();
                                    }
                                });
                            } else if (result.isFixBagNum()) {
                                showBagRequiredDialog(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Marking the visit as service turns service on and
                                        // collect off, then retries the upload; the bag number
                                        // itself is left unchanged.
                                        mVendVisitEditModel.setServicePerformed(true);
                                        mVendVisitEditModel.setCollectPerformed(false);
                                        subscribeForUploadVendVisit();
                                    }
                                });
                            } else if (result.isNotMarked()) {
                                showNotMarkedDialog();
                            }
                        }

                        return null;
                    }
                });
    }

    private Observable<Void> makeValidationResultObservable(final ValidationResult result) {
        return Observable.just(result)
                .map(new Func1<ValidationResult, Void>() {
                    @Override public Void call(ValidationResult result) {
                        // A valid visit closes the fragment. Otherwise the same ordered checks run
                        // as for upload, and their retries rerun this validation instead of the
                        // upload. Anything left over falls through to a final question; "yes"
                        // leaves the visit unserviced and closes the fragment.
                        if (result.isValid()) {
                            closeFragment();
                        } else {
                            hideValidationProgress();
                            if (result.getForceMeterResult().isNeedForceMeterValue()) {
                                showForceMeterValue(result.getForceMeterResult().getMeterTag().orNull());
                            } else if (result.isEnforceInventory()) {
                                showEnforceInventoryDialog();
                            } else if (result.isWrongBagNum()) {
                                showWrongBagNumDialog(result.isAllowAlphaInBagNumber());
                            } else if (result.isDuplicateBagNum()) {
                                showDuplicateBagNumDialog();
                            } else if (result.isWarnInventory()) {
                                showWarnInventoryDialog(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIsIgnoreWarnInventory = true;
                                        subscribeForVendVisitValidation();
                                    }
                                });
                            } else if (result.isFixBagNum()) {
                                showBagRequiredDialog(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVendVisitEditModel.setServicePerformed(true);
                                        mVendVisitEditModel.setCollectPerformed(false);
                                        subscribeForVendVisitValidation();
                                    }
                                });
                            } else if (result.isNotMarked()) {
                                showNotMarkedDialog();
                            } else {
                                showNotServicedDialog(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeFragment();
                                    }
                                });
                            }
                        }

                        return null;
                    }
                });
    }

    /**
     * Each finished step shows the progress dialog again and asks the processor to go on.
     */
    @Override
    public void onStepCompleted() {
        showDexProgress();
        continueDexProcessing();
    }

    @Override
    public void onStepErrors(Iterable<String> errors) {
        hideDexProgress();
        // All step errors are shown in one dialog, one per line; acknowledging it continues
        // processing through showErrorDialog's action.
        showErrorDialog(Joiner.on("\n").join(errors));
    }

    @Override
    public void onNeedSetPrice(Iterable<DexPriceMismatch> mismatches) {
        // Price mismatches open the price screen, and its result continues processing in
        // processPricesResult.
        openDexPricesActivity(mismatches);
    }

    @Override
    public void onFinished() {
        Log.d(TAG, "DexProcessingListener.onFinished");
        // The processor's result is written into the model and saved. No redraw happens in this
        // method.
        mDexProcessor.getResult().applyTo(mVendVisitEditModel);
        trySaveVendVisit();

        hideDexProgress();

        showDexSuccessfulDialog();
    }

    /**
     * Replaces the model and redraws at once, so the views must already be bound.
     */
    public void setEditModel(VendVisitEditModel editModel) {
        mVendVisitEditModel = editModel;
        updateUIFromEditModel();
    }

    private void processScanResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A cancelled or failed scan is ignored; on success the barcode comes in the
            // SCAN_RESULT extra.
            String barcode = data.getStringExtra("SCAN_RESULT");
            applyBarcode(barcode);
        }
    }

    private void processDexResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String dexString = data.getStringExtra("by.garvobex.minsk.servicetech.DEX_FILE");
            // Saving right after parseDex stores the raw DEX text and time it set, even if
            // processing is still waiting on a price step.
            parseDex(dexString);
            trySaveVendVisit();
        }
    }

    private void processPricesResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Accepted edits go to the processor, any other result clears the price choice, and in
            // both cases processing continues. mDexProcessor must already exist from parseDex.
            ArrayList<DexPriceEditModel> prices = data.getParcelableArrayListExtra(DexPricesActivity.EXTRA_KEY_DEX_PRICES);
            mDexProcessor.selectPrices(prices);
        } else {
            mDexProcessor.unselectPrices();
        }

        continueDexProcessing();
    }

    private void continueDexProcessing() {
        Log.d(TAG, "continueDexProcessing");

        // Progress is shown before each process call; the completion, error and finish callbacks
        // then close it.
        showDexProgress();
        mDexProcessor.process();
    }

    private void parseDex(String dexString) {
        // The raw text, as UTF-8 bytes, and the current time are stored before parsing, so they
        // stay in the model even when parsing fails.
        mVendVisitEditModel.setRawDex(Optional.of(dexString.getBytes(Charsets.UTF_8)));
        mVendVisitEditModel.setDexTimeUtc(Optional.of(DateTime.now()));

        DexFile dexFile = DexFile.load(dexString);
        MasterParser masterParser = mMasterParserStorage.load();

        try {
            // An IllegalArgumentException from anywhere in this block is reported and shown as the
            // parser-not-found message; other exceptions are not caught here.
            DexParser parser = masterParser.getDexParser(dexFile);
            DexInfo dexInfo = parser.getInfo(dexFile);

            Pair<Integer, Integer> vvsArgs = getVvsArgs();

            // The processor gets the DEX info, the live model, the previous stored visit of this
            // POS and fresh settings, and reports back to this fragment.
            mDexProcessor = DexInfoProcessor.getInstance(
                    dexInfo,
                    mVendVisitEditModel,
                    mVendVisitStorage.loadPreviousById(vvsArgs.first, vvsArgs.second),
                    mSettingsStorage.load());
            mDexProcessor.setProcessingListener(this);
            mDexProcessor.process();
        } catch (IllegalArgumentException ex) {
            mErrorReporter.report(TAG, ex.getMessage(), ex);
            DialogUtils.showError(getActivity(), getString(R.string.fragment_vvs_form_parser_not_found));
        }
    }

    private void trySaveVendVisit() {
        LoginInfo loginInfo = mLoginInfoStorage.load();

        // Nothing is saved while logged out or before a model has loaded.
        if (loginInfo.isLoggedIn() && mVendVisitEditModel != null) {
            mVendVisitStorage.save(mVendVisitEditModel.toVendVisit());
        }
    }

    private void onlyIfModelExists(Runnable action) {
        if (mVendVisitEditModel != null) {
            action.run();
        }
    }

    private void openBarCodeScanner() {
        // The scanner is started with an implicit intent action; its result comes back under
        // REQUEST_SCAN.
        Intent intent = new Intent("by.garvobex.devuser.rdm.SCAN");
        startActivityForResult(intent, REQUEST_SCAN);
    }

    private void openDexPricesActivity(Iterable<DexPriceMismatch> mismatches) {
        Intent intent = new Intent(getActivity(), DexPricesActivity.class);

        // Each mismatch is copied field by field, including its accepted flag, into a parcelable
        // model so the list can travel in the intent.
        ArrayList<DexPriceEditModel> prices = Lists.newArrayList(
                FluentIterable.from(mismatches)
                .transform(new Function<DexPriceMismatch, DexPriceEditModel>() {
                    @Override
                    public DexPriceEditModel apply(DexPriceMismatch input) {
                        return new DexPriceEditModel(
                                input.getHHPrice(),
                                input.getDexPrice(),
                                input.getColumnName(),
                                input.getProDesc(),
                                input.getRow(),
                                input.getColumn(),
                                input.isAccepted());
                    }
                }));

        intent.putParcelableArrayListExtra(DexPricesActivity.EXTRA_KEY_DEX_PRICES, prices);
        startActivityForResult(intent, REQUEST_PRICES);
    }

    private void openDexSettings() {
        Intent intent = new Intent(getActivity(), DexSettingsActivity.class);
        startActivity(intent);
    }

    private void openInfoActivity() {
        Intent intent = new Intent(getActivity(), PosInfoActivity.class);
        intent.putExtra("pos_id", mVendVisitEditModel.getIdentity().getId());
        intent.putExtra("pos_source_id", mVendVisitEditModel.getIdentity().getSourceId());
        startActivity(intent);
    }

    private void applyBarcode(String barcodeText) {
        // Redraws normally build the validator, so this only covers a barcode that arrives first.
        if (mBagNumberValidator == null) {
            mBagNumberValidator = new BagNumberValidator(mSettingsStorage.load());
        }

        if (mBagNumberValidator.validate(barcodeText)) {
            // setText fires the bag number watcher, which writes the value into the model before
            // the save that follows.
            mEditTextBagNumber.setText(barcodeText);
            trySaveVendVisit();
        } else {
            // An invalid barcode leaves the field and model unchanged and only shows the rule that
            // applies.
            showWrongBagNumDialog(mBagNumberValidator.isAllowAlphaInBagNumber());
        }
    }

    private void tryUpdateUIFromEditModel() {
        // Event-driven redraws are skipped while not resumed.
        if (isResumed()) {
            updateUIFromEditModel();
        }
    }

    /**
     * Needs a non-null model and an RdmToolbarActivity host.
     */
    private void updateUIFromEditModel() {
        ((RdmToolbarActivity) getActivity()).getToolbar().setTitle(mVendVisitEditModel.getIdentity().getDescription());

        // These setText calls also run the field watchers, so each formatted value is parsed back
        // into the model.
        mEditTextRefund.setText(StringUtils.fromOrEmpty(mVendVisitEditModel.getRefund(), StringUtils.DECIMAL_FORMAT));
        mEditTextChange.setText(StringUtils.fromOrEmpty(mVendVisitEditModel.getChange(), StringUtils.DECIMAL_FORMAT));
        mEditTextBagNumber.setText(StringUtils.fromOrEmpty(mVendVisitEditModel.getBagNumber()));
        mTextViewLockedWarning.setText(getLockWarningText());

        // setVendVisitPanelStates calls setChecked, which can run the checkbox handlers and start
        // another redraw.
        inflateMeters();
        setVendVisitPanelStates();
        setBagNumberRules(mSettingsStorage.load());
        setDexVisibility();

        // Upload is possible only when none is not performed; void is hidden once the visit is
        // voided; the bag row appears only when collect is performed.
        mButtonUpload.setEnabled(!mVendVisitEditModel.isNonePerformed());
        mButtonVoid.setVisibility(UiUtils.getVisibility(!mVendVisitEditModel.isVoided()));
        mTableRowBagNumber.setVisibility(UiUtils.getVisibility(mVendVisitEditModel.isCollectPerformed()));

        mLinearLayoutContent.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        mLoadingData = false;

        setEnabled(!mVendVisitEditModel.isLocked());

        // Invalidating the menu reruns onPrepareOptionsMenu, which now enables the items because
        // loading is over.
        getActivity().invalidateOptionsMenu();
    }

    private void setDexVisibility() {
        MenuItem dexItem = mActionMenuBottom.getMenu().findItem(R.id.action_dex);
        // The DEX action is offered only when the model says the visit uses DEX.
        dexItem.setVisible(mVendVisitEditModel.isDex());
    }

    private void setEnabled(boolean enabled) {
        // A locked visit shows the warning panel instead of the upload panel and disables every
        // input. The checkboxes and frames are set one by one, and only products and DEX are
        // disabled in the bottom menu, so picklist and note stay usable.
        mRelativeLayoutLocked.setVisibility(UiUtils.getVisibility(!enabled));
        mRelativeLayoutUpload.setVisibility(UiUtils.getVisibility(enabled));

        ViewUtils.setEnabledChildren(mScrollViewContent, enabled);

        mCheckedTextViewNone.setEnabled(enabled);
        mCheckedTextViewService.setEnabled(enabled);
        mCheckedTextViewCollect.setEnabled(enabled);
        mTextViewInventoried.setEnabled(enabled);
        mFrameLayoutServiced.setEnabled(enabled);
        mFrameLayoutInventoried.setEnabled(enabled);
        mFrameLayoutCollected.setEnabled(enabled);

        mActionMenuBottom.getMenu().findItem(R.id.action_products).setEnabled(enabled);
        mActionMenuBottom.getMenu().findItem(R.id.action_dex).setEnabled(enabled);
    }

    private void setBagNumberRules(Settings settings) {
        // Settings are reloaded on every redraw, so changes to the alpha rule reach both the
        // validator and typing in the bag field.
        mBagNumberValidator = new BagNumberValidator(settings);
        mEditTextBagNumber.setKeyListener(new BagNumKeyListener(settings.isAllowAlphaInBagNum()));
    }

    private void setVendVisitPanelStates() {
        mCheckedTextViewNone.setChecked(mVendVisitEditModel.isNonePerformed());
        // None is always marked as needed; the other panels follow the model's need flags.
        mCheckedTextViewNone.setNeeded(true);
        mCheckedTextViewService.setChecked(mVendVisitEditModel.isServicePerformed());
        mCheckedTextViewService.setNeeded(mVendVisitEditModel.isNeedService());
        mFrameLayoutServiced.setNeeded(mVendVisitEditModel.isNeedService());
        mCheckedTextViewCollect.setChecked(mVendVisitEditModel.isCollectPerformed());
        mCheckedTextViewCollect.setNeeded(mVendVisitEditModel.isNeedCollect());
        mFrameLayoutCollected.setNeeded(mVendVisitEditModel.isNeedCollect());
        mTextViewInventoried.setNeeded(mVendVisitEditModel.isNeedInventory());
        mFrameLayoutInventoried.setNeeded(mVendVisitEditModel.isNeedInventory());
    }

    private void inflateMeters() {
        // Rows are rebuilt on each redraw. Each row is tagged with its MeterEditModel so its
        // watchers write into that exact object and focus moves can find the row by tag.
        mTableLayoutMeters.removeAllViews();
        final List<MeterEditModel> meters = mVendVisitEditModel.getMeters();

        for (int position = 0; position < meters.size(); position++) {
            MeterEditModel meter = meters.get(position);
            final TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.table_row_meter, mTableLayoutMeters, false);

            final EditText value = (EditText) row.findViewById(R.id.editTextMeterValue);
            final EditText test = (EditText) row.findViewById(R.id.editTextMeterTest);
            TextView name = (TextView) row.findViewById(R.id.textViewMeterName);

            row.setTag(meter);

            // The watchers are added before the stored values are set, so pre-filled text is also
            // parsed back into the meter. An absent value leaves its field empty.
            value.addTextChangedListener(new TextWatcherAdapter() {
                @Override public void afterTextChanged(Editable s) {
                    MeterEditModel meterEditModel = (MeterEditModel) row.getTag();
                    meterEditModel.setValue(StringUtils.parseIntegerOrAbsent(s.toString()));
                }
            });
            test.addTextChangedListener(new TextWatcherAdapter() {
                @Override public void afterTextChanged(Editable s) {
                    MeterEditModel meterEditModel = (MeterEditModel) row.getTag();
                    meterEditModel.setTest(StringUtils.parseIntegerOrAbsent(s.toString()));
                }
            });

            if (meter.getValue().isPresent()) {
                value.setText(meter.getValue().get().toString());
            }

            if (meter.getTest().isPresent()) {
                test.setText(meter.getTest().get().toString());
            }

            name.setText(meter.getName());

            // The last row gets no listener, so Next there keeps the keyboard's default behaviour.
            if (position != meters.size() - 1) {
                final int finalPosition = position;

                // "Next" on a meter's test field moves focus to the following meter row
                test.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            MeterEditModel tag = meters.get(finalPosition + 1);

                            // False is returned when the action is not Next or no row holds the
                            // next meter, leaving the event to default handling.
                            View target = mTableLayoutMeters.findViewWithTag(tag);
                            if (target != null) {
                                target.requestFocus();
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            mTableLayoutMeters.addView(row);
        }
    }

    private String getLockWarningText() {
        // A locked visit is either voided or uploaded, and the warning text says which.
        return mVendVisitEditModel.isVoided()
                ? getString(R.string.fragment_vvs_form_voided_message)
                : getString(R.string.fragment_vvs_form_uploaded_message);
    }

    private void subscribeOnBackPressedEvent() {
        ((PosActivity) getActivity()).setOnBackPressedListener(this);
    }

    private void unsubscribeOnBackPressedEvent() {
        ((PosActivity) getActivity()).removeOnBackPressedListener(this);
    }

    private void subscribeForData() {
        // Any load still running is dropped first, so only the newest load can install its model.
        unsubscribeFromData();
        mDataSubscription = mDataObservable.subscribe();
    }

    private void unsubscribeFromData() {
        // Unsubscribe helpers act only on a live subscription and then clear the field, so calling
        // them twice is harmless.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
            mDataSubscription = null;
        }
    }

    private void subscribeForVoidVendVisit() {
        unsubscribeFromVoidVendVisit();
        // Success and failure both reload from storage. A failure is also reported and shown.
        mVoidVendVisitSubscription = mVoidVendVisitObservable.subscribe(new Subscriber<Void>() {
            @Override public void onCompleted() {
                unsubscribeFromVoidVendVisit();
                // Reloading from storage afterwards redraws the form with the result of the void.
                subscribeForData();
            }

            @Override public void onError(Throwable e) {
                unsubscribeFromVoidVendVisit();
                subscribeForData();
                mErrorReporter.report(TAG, e.getMessage(), e);
                DialogUtils.showError(getActivity(), e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override public void onNext(Void aVoid) {

            }
        });
    }

    private void subscribeForNewVendVisit() {
        unsubscribeFromNewVendVisit();
        mNewVendVisitSubscription = mNewVendVisitObservable.subscribe(new Subscriber<VendVisitEditModel>() {
            @Override public void onCompleted() {
                unsubscribeFromNewVendVisit();
            }

            // Failures only end the subscription, which closes its progress dialog; nothing is
            // shown to the user.
            @Override public void onError(Throwable e) {
                unsubscribeFromNewVendVisit();
            }

            @Override public void onNext(VendVisitEditModel next) {
                // A fresh visit drops any earlier choice to ignore inventory warnings.
                mIsIgnoreWarnInventory = false;
                setEditModel(next);
            }
        });
    }

    private void unsubscribeFromNewVendVisit() {
        if (mNewVendVisitSubscription != null && !mNewVendVisitSubscription.isUnsubscribed()) {
            mNewVendVisitSubscription.unsubscribe();
            mNewVendVisitSubscription = null;
        }
    }

    private void unsubscribeFromVoidVendVisit() {
        if (mVoidVendVisitSubscription != null && !mVoidVendVisitSubscription.isUnsubscribed()) {
            mVoidVendVisitSubscription.unsubscribe();
            mVoidVendVisitSubscription = null;
        }
    }

    private void subscribeForUploadVendVisit() {
        unsubscribeFromUploadVendVisit();
        // After completion or error the form reloads from storage, so it shows the saved state
        // even when the upload failed.
        mUploadVendVisitSubscription = mUploadVendVisitObservable.subscribe(new Subscriber<Void>() {
            @Override public void onCompleted() {
                unsubscribeFromUploadVendVisit();
                subscribeForData();
            }

            @Override public void onError(Throwable e) {
                unsubscribeFromUploadVendVisit();
                subscribeForData();
                mErrorReporter.report(TAG, e.getMessage(), e);
                DialogUtils.showError(getActivity(), e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override public void onNext(Void vendVisit) {

            }
        });
    }

    private void unsubscribeFromUploadVendVisit() {
        if (mUploadVendVisitSubscription != null && !mUploadVendVisitSubscription.isUnsubscribed()) {
            mUploadVendVisitSubscription.unsubscribe();
            mUploadVendVisitSubscription = null;
        }
    }

    private void subscribeForVendVisitValidation() {
        unsubscribeFromVendVisitValidation();
        // Validation errors only end the subscription; closing and dialogs happen inside the
        // observable.
        mValidateSubscription = mValidateVendVisitObservable.subscribe(new Subscriber<Void>() {
            @Override public void onCompleted() {
                unsubscribeFromVendVisitValidation();
            }

            @Override public void onError(Throwable e) {
                unsubscribeFromVendVisitValidation();
            }

            @Override public void onNext(Void aVoid) {

            }
        });
    }

    private void unsubscribeFromVendVisitValidation() {
        if (mValidateSubscription != null && !mValidateSubscription.isUnsubscribed()) {
            mValidateSubscription.unsubscribe();
            mValidateSubscription = null;
        }
    }

    private VendVisitEditModel loadVendVisit() {
        Pair<Integer, Integer> vvsArgs = getVvsArgs();
        PointOfSale pos = mPointOfSaleProvider.loadById(vvsArgs.first, vvsArgs.second);
        Optional<VendVisit> vendVisit = mVendVisitStorage.loadById(vvsArgs.first, vvsArgs.second);

        // The model starts from the point of sale and is overlaid with the stored visit when one
        // exists. It runs on the io thread inside the data observable.
        VendVisitEditModel vvs = VendVisitEditModel.of(pos);

        if (vendVisit.isPresent()) {
            vvs.updateWith(vendVisit.get());
        }

        return vvs;
    }

    private void closeFragment() {
        // Pops the top back stack entry when there is one, for example after coming from elsewhere
        // in the activity; otherwise the activity finishes.
        if (!getFragmentManager().popBackStackImmediate()) {
            getActivity().supportFinishAfterTransition();
        }
    }

    private void showDexProgress() {
        // Each show method first dismisses its own earlier dialog, so at most one dialog of each
        // kind is tracked.
        hideDexProgress();

        mDexProgress = DialogUtils.showProgress(
                getActivity(),
                getString(R.string.fragment_vvs_form_dex_progress_text));
    }

    private void showVendVisitProgress(String message) {
        hideVendVisitProgress();

        mVendVisitProgress = DialogUtils.showProgress(
                getActivity(), message);
    }

    private void showValidationProgress() {
        hideValidationProgress();

        mValidationProgress = DialogUtils.showProgress(
                getActivity(),
                getString(R.string.fragment_vvs_form_validate_progress_text));
    }

    private void onInvalidDeviceAddress() {
        // The positive button opens the DEX settings; the other button has no action.
        DialogUtils.showTwoOptionsDialog(
                getActivity(),
                getString(R.string.activity_dex_dialog_no_device_text),
                getString(R.string.activity_dex_dialog_no_device_title),
                getString(R.string.activity_dex_dialog_no_device_positive_button_text),
                getString(R.string.activity_dex_dialog_no_device_negative_button_text),
                new Runnable() {
                    @Override
                    public void run() {
                        openDexSettings();
                    }
                });
    }

    private void showDexSuccessfulDialog() {
        DialogUtils.showNoteDialog(getActivity(), getResources().getString(R.string.dialog_dex_successful), Gravity.CENTER);
    }

    private void showErrorDialog(String errorMessage) {
        hideErrorDialog();

        // Acknowledging the error resumes DEX processing.
        mErrorDialog = DialogUtils.showError(getActivity(), errorMessage, new Runnable() {
            @Override
            public void run() {
                continueDexProcessing();
            }
        });
    }

    private void showForceMeterValue(String meterTag) {
        DialogUtils.showNoteDialog(getActivity(),
                getString(R.string.fragment_vvs_form_force_meter_read_text, meterTag),
                getString(R.string.fragment_vvs_form_force_meter_read_title));
    }

    private void showWarnInventoryDialog(Runnable negativeButtonAction) {
        // The fix button opens the product list; the ignore button runs the caller's retry.
        DialogUtils.showTwoOptionsDialog(getActivity(),
                getString(R.string.fragment_vvs_form_warn_inventory_alert),
                getString(R.string.dialog_warning_title_text),
                getString(R.string.fragment_vvs_form_warn_inventory_fix_button_text),
                getString(R.string.fragment_vvs_form_warn_inventory_ignore_button_text),
                new Runnable() {
                    @Override
                    public void run() {
                        onProductsClick();
                    }
                }, negativeButtonAction);
    }

    private void showEnforceInventoryDialog() {
        DialogUtils.showError(getActivity(),
                getString(R.string.fragment_vvs_form_enforce_inventory_alert));
    }

    private void showBagRequiredDialog(Runnable positiveButtonAction) {
        // The fix bag number button gets no action; the caller's retry goes with the
        // mark-as-service button.
        DialogUtils.showTwoOptionsDialog(getActivity(),
                getString(R.string.dialog_no_bag_number_text),
                getString(R.string.dialog_warning_title_text),
                getString(R.string.dialog_no_bag_fix_bag_number_text),
                getString(R.string.dialog_no_bag_mark_as_service_button_text),
                null,
                positiveButtonAction);
    }

    private void showNotServicedDialog(Runnable positiveAction) {
        // Yes runs the caller's action; no only closes the dialog.
        DialogUtils.showTwoOptionsDialog(getActivity(),
                getString(R.string.fragment_vvs_form_not_serviced),
                getString(R.string.dialog_warning_title_text),
                getString(R.string.yes),
                getString(R.string.no),
                positiveAction);
    }

    private void showNotMarkedDialog() {
        DialogUtils.showNoteDialog(getActivity(),
                getString(R.string.fragment_vvs_form_not_marked),
                getString(R.string.dialog_warning_title_text), Gravity.CENTER);
    }

    private void showDuplicateBagNumDialog() {
        // The current bag number is put into the message, or an empty string when it is absent.
        DialogUtils.showError(getActivity(), String.format(getString(R.string.fragment_vvs_form_bag_number_alert), mVendVisitEditModel.getBagNumber().or("")));
    }

    private void showWrongBagNumDialog(boolean allowAlphaInBagNumber) {
        // The message explains whichever bag number rule applies: letters allowed or digits only.
        String errorMessage = (allowAlphaInBagNumber)
                ?getString(R.string.bagnum_alpha_message)
                :getString(R.string.bagnum_digits_message);

        DialogUtils.showNoteDialog(getContext(),
                errorMessage,
                getString(R.string.bagnum_scan_title),
                Gravity.CENTER);
    }

    private void hideVendVisitProgress() {
        // Hide methods are safe to call when no dialog is showing.
        if (mVendVisitProgress != null) {
            mVendVisitProgress.dismiss();
            mVendVisitProgress = null;
        }
    }

    private void hideValidationProgress() {
        if (mValidationProgress != null) {
            mValidationProgress.dismiss();
            mValidationProgress = null;
        }
    }

    private void hideDexProgress() {
        if (mDexProgress != null) {
            mDexProgress.dismiss();
            mDexProgress = null;
        }
    }

    private void hideErrorDialog() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    private Pair<Integer, Integer> getVvsArgs() {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without of would load
        // ids 0 and 0.
        return Pair.create(getArguments().getInt(ARG_POS_ID), getArguments().getInt(ARG_POS_SOURCE_ID));
    }

    private Optional<String> getDexFromFile() {
        // The pending DEX text comes from the PosActivity host.
        return ((PosActivity) getActivity()).getDexFromFile();
    }

    private void resetDexFromFile() {
        ((PosActivity) getActivity()).resetDexFromFile();
    }

    private int getNeedOperationColor() {
        return getResources().getColor(R.color.green);
    }
}
