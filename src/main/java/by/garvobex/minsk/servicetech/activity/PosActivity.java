/*
 * Shows a single point of sale, identified by two int intent extras, with a navigation drawer, a
 * search bar and a form. onCreate injects the dependencies, sets up the search and navigation
 * mediators, and adds an optional DEX-from-clipboard popup. It then builds and subscribes a
 * deferred load that reads the point of sale on an io thread and hands it to the main thread,
 * which sets up the toolbar and drawer, adds the form and shows any handheld note once. While
 * resumed, the activity listens on the bus for logout and re-checks access. It cancels a lock
 * timer on each resume and may start one on destroy.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.event.OnBackPressedListener;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.fragment.VvsFormFragment;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.view.ClickCounter;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class PosActivity extends RdmToolbarActivity {

    /**
     * Keys of the two intent extras that together identify the point of sale; everywhere they are
     * read, a missing extra comes back as 0.
     */
    public static final String EXTRA_KEY_POS_ID = "POS_ID";
    public static final String EXTRA_KEY_POS_SOURCE_ID = "POS_SOURCE_ID";
    @Inject
    Bus mBus;

    @Inject
    PointOfSaleProvider mPointOfSaleProvider;

    @Inject
    VendVisitStorage mVendVisitStorage;

    @Inject
    SendDataStorage mSendDataStorage;
    @Inject
    SettingsStorage mSettingsStorage;

    @InjectView(R.id.drawerLayoutMain)
    DrawerLayout mDrawerLayoutMain;
    @InjectView(R.id.editTextSearch)
    EditText mEditTextSearch;

    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    ActionBarDrawerToggle mDrawerToggle;

    private PopupMenu mPopupMenu;
    private SearchBarMediator mSearchBarMediator;
    private NavigationMediator mNavigationMediator;

    private Subscription mDataSubscription;
    private Observable<PointOfSale> mDataObservable;

    private PointOfSale mPointOfSale;
    /**
     * Set after the handheld note dialog is first shown, so that the note appears at most once for
     * this activity instance.
     */
    private boolean isNoteShown = false;

    /**
     * Clipboard text the user chose through the popup; it stays absent until the read item is
     * picked and becomes absent again after resetDexFromFile.
     */
    private Optional<String> mDexFromFile = Optional.absent();
    /**
     * Holds at most one listener; when one is set, it decides whether the default back handling
     * runs.
     */
    private OnBackPressedListener mOnBackPressedListener;
    /**
     * Only onDrawerOpened does anything: it hides the soft keyboard so the keyboard does not stay
     * open over the drawer.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            UiUtils.hideKeyboard(PosActivity.this);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @Override
    protected void setView() {
        setContentView(R.layout.activity_pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before initDexClickCounter and initDataObservable, which use
        // mSettingsStorage and mPointOfSaleProvider.
        Injector.getComponent().inject(this);

        mSearchBarMediator = SearchBarMediator.from(this);
        mNavigationMediator = NavigationMediator.from(this);

        getToolbar().setTitleTextColor(ActivityCompat.getColor(this, R.color.toolbar_highlight));
        initDexClickCounter();
        // The observable has to exist before subscribeForData subscribes to it; the load itself
        // does not start until that subscription.
        initDataObservable();
        subscribeForData();
    }

    /**
     * Runs on every resume and stops the lock timer for this point of sale; startTimer may start
     * it again when the activity is destroyed.
     */
    private void cancelTimer() {
        int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
        int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
        VvsLockService.cancelTimer(this, posId, posSourceId);
    }

    /**
     * The popup and the tap counter exist only when the settings allow DEX from file; otherwise
     * mPopupMenu stays null, and the null checks in onDexFromFileEvent and hideDexFromFilePopup
     * skip it.
     */
    private void initDexClickCounter() {
        Settings settings = mSettingsStorage.load();
        boolean allowDexFromFile = settings.isAllowDexFromFile();

        if (allowDexFromFile) {
            mPopupMenu = new PopupMenu(this, getToolbar(), Gravity.CENTER);
            mPopupMenu.getMenuInflater().inflate(R.menu.menu_dex_from_file, mPopupMenu.getMenu());

            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean result = true;
                    // The read item reads the clipboard again and stores the text, and cancel
                    // consumes the click without doing anything else; any other id returns false,
                    // so the click is not handled.
                    switch (item.getItemId()) {
                        case R.id.action_read_dex_from_file:
                            mDexFromFile = readDexFromClipboard();
                            break;
                        case R.id.action_cancel:
                            break;
                        default:
                            result = false;
                    }
                    return result;
                }
            });
            // Seven taps on the toolbar open the DEX-from-clipboard popup
            new ClickCounter(getToolbar(), 7, new Runnable() {
                @Override
                public void run() {
                    onDexFromFileEvent();
                }
            });
        }
    }

    /**
     * Returns the text of the first clip item that has text and skips items whose getText() is
     * null; for example, a clip of [non-text item, "X"] gives Optional.of("X"), while no clip or
     * no text item gives absent.
     */
    private Optional<String> readDexFromClipboard() {
        ClipboardManager clipboardManager =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                CharSequence sequence = clipData.getItemAt(i).getText();
                if (sequence != null) {
                    return Optional.of(sequence.toString());
                }
            }
        }
        return Optional.absent();
    }

    /**
     * Runs after the required taps; if the clipboard has no text it shows a toast, and otherwise
     * it shows the popup, so the popup only opens when there is something to read.
     */
    private void onDexFromFileEvent() {
        Optional<String> dex = readDexFromClipboard();
        if (!dex.isPresent()) {
            Toast.makeText(this, getString(R.string.activity_pos_empty_clipboard_message),
                    Toast.LENGTH_LONG).show();
        } else if (mPopupMenu != null) {
            mPopupMenu.show();
        }
    }

    /**
     * The subscription is kept so that onDestroy can cancel a load that is still running.
     */
    private void subscribeForData() {
        mDataSubscription = mDataObservable.subscribe();
    }

    private void unsubscribeFromData() {
        // With this guard, repeated calls do no harm, and nulling the field drops the finished
        // subscription.
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
            mDataSubscription = null;
        }
    }

    private void initDataObservable() {
        // defer reads the extras and calls loadById only when a subscriber arrives, so the load
        // runs on the io scheduler set by subscribeOn; observeOn moves the result to the main
        // thread before doOnNext touches any views.
        mDataObservable = Observable.defer(new Func0<Observable<PointOfSale>>() {
            @Override
            public Observable<PointOfSale> call() {

                int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
                int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
                return Observable.just(mPointOfSaleProvider.loadById(posId, posSourceId));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<PointOfSale>() {
                    @Override
                    public void call(PointOfSale pointOfSale) {
                        // The load has finished, so the spinner goes away; this and the lines
                        // below run on the main thread.
                        mProgressBar.setVisibility(View.GONE);
                        mPointOfSale = pointOfSale;
                        initToolbar();
                        // After the activity is recreated, the fragment manager restores the form
                        // into the container, so a new form is added only when the container is
                        // empty; this avoids two stacked forms.
                        if (getSupportFragmentManager().findFragmentById(R.id.frameLayoutContainer) == null) {
                            getSupportFragmentManager().beginTransaction().add(
                                    R.id.frameLayoutContainer,
                                    VvsFormFragment.of(
                                            mPointOfSale.getIdentity().getId(),
                                            mPointOfSale.getIdentity().getSourceId())
                            ).commit();
                        }

                        // or("") folds an absent note into the empty string, so one isEmpty check
                        // covers both cases, and get() below only runs when a note is present.
                        if (!isNoteShown && !TextUtils.isEmpty(mPointOfSale.getHandheldNote().or(""))) {
                            DialogUtils.showNoteDialog(PosActivity.this, mPointOfSale.getHandheldNote().get());
                            isNoteShown = true;
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The activity is registered only between onResume and onPause, so logout events reach it
        // only while it is in the foreground.
        mBus.register(this);

        // Access is re-checked each time the screen comes back to the foreground, the same check
        // as on logout.
        AccessCheck.create(this).check();

        cancelTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mBus.unregister(this);
    }

    /**
     * Called from the data callback once the point of sale has loaded; it ties the drawer toggle
     * to the toolbar, installs the toggle as the drawer listener and adds the keyboard-hiding
     * listener next to it.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayoutMain, getToolbar(),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayoutMain.setDrawerListener(mDrawerToggle);
        mDrawerLayoutMain.addDrawerListener(drawerListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's indicator in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar's navigation clicks to open or close the drawer; all
        // other items go to the parent.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This and the following search methods pass straight through to the mediator, so callers do
     * not need access to it.
     */
    public void showSearch() {
        mSearchBarMediator.showSearch();
    }

    public void hideSearch() {
        mSearchBarMediator.hideSearch();
    }

    public void addSearchVisibilityListener(SearchBarMediator.VisibilityListener listener) {
        mSearchBarMediator.addVisibilityListener(listener);
    }

    public void removeSearchVisibilityListener(SearchBarMediator.VisibilityListener listener) {
        mSearchBarMediator.removeVisibilityListener(listener);
    }

    public void setSearchText(String searchText) {
        mSearchBarMediator.setSearchText(searchText);
    }

    public EditText getEditTextSearch() {
        return this.mEditTextSearch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unsubscribing first stops a pending load from reaching the views of the destroyed
        // activity.
        unsubscribeFromData();
        startTimer();

        hideDexFromFilePopup();
    }

    /**
     * Starts the lock timer only when a vend visit exists for this point of sale and is not
     * locked; with no visit, or a locked one, no timer starts.
     */
    private void startTimer() {
        int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
        int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);

        Optional<VendVisit> vendVisitOptional = mVendVisitStorage.loadById(posId, posSourceId);

        if (vendVisitOptional.isPresent() && !vendVisitOptional.get().isLocked()) {
            VvsLockService.startTimer(this, posId, posSourceId);
        }
    }

    /**
     * Dismissing the popup keeps it from outliving the activity's window.
     */
    private void hideDexFromFilePopup() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs when no listener is set or the listener returns true; a
        // listener that returns false swallows the press.
        if (mOnBackPressedListener == null || mOnBackPressedListener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    /**
     * Clears whatever listener is currently set; the argument is not compared with it.
     */
    public void removeOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = null;
    }

    @Subscribe
    public void onLogOutEvent(LoginInfoStorage.LogoutEvent event) {
        AccessCheck.create(this).check();
    }

    /**
     * Returns the stored clipboard text; it stays until resetDexFromFile is called.
     */
    public Optional<String> getDexFromFile() {
        return mDexFromFile;
    }

    public void resetDexFromFile() {
        mDexFromFile = Optional.absent();
    }
}
