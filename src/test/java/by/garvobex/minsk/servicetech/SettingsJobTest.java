/*
 * Covers the configuration screen, the view-options screen and the About screen after logging in
 * and accepting the EULA. Tests drive screens through ActivityController lifecycle steps: alarms
 * are checked after pause, and the stored row after destroy. View options are changed, the screen
 * is destroyed, and then the route screen or a reopened options screen shows whether the change
 * was kept. The image-cache test places a file on external storage first and waits for the result
 * dialog to replace the previous one.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.AboutActivity;
import by.garvobex.minsk.servicetech.activity.ConfigActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.RouteActivity;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;

import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Settings, view options and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private TestHost mHost;
    /**
     * The ready screen from login; the view-options test later starts the day from it.
     */
    private ReadyActivity mReady;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
        mReady = mHost.logInAndLoad("driver1", "pass1");
        mHost.acceptEula(mReady);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void settingsAreSavedOnPauseRescheduleSyncAndAreQueuedOnDestroy() throws Exception {
        // Kept as a controller so the test can drive pause, stop and destroy itself.
        ActivityController<ConfigActivity> screen = Robolectric.buildActivity(ConfigActivity.class).setup();
        ConfigActivity config = screen.get();
        // Rates run from 5 to 60 minutes: progress 25 is 30 minutes.
        ((SeekBar) config.findViewById(R.id.seekBarRefreshRate)).setProgress(25);
        ((SwitchCompat) config.findViewById(R.id.switchUseCellularData)).setChecked(false);
        ((SwitchCompat) config.findViewById(R.id.switchShowOutOfService)).setChecked(true);
        // Progress 25 becomes 30 minutes, an offset of 5 over the progress, and the label is
        // formatted from that value.
        assertEquals(config.getString(R.string.activity_config_refresh_rate, 30),
                ((TextView) config.findViewById(R.id.textViewRefreshRate)).getText().toString());

        screen.pause();
        mHost.pump();
        // SettingsChangedEvent: the four sync tasks now run every 30 minutes.
        int tasks = 0;
        // Counts only repeating alarms, those with an interval above zero; each must run every 30
        // minutes, which is 1,800,000 ms, and there must be exactly four of them.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) mHost.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.getIntervalMs() > 0) {
                assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
                tasks++;
            }
        }
        assertEquals(4, tasks);
        screen.stop().destroy();
        // In column order: view_out_of_service is 1 (switch on), allow_cell_data is 0 (switch off)
        // and refresh_rate is 30.
        assertEquals("1|0|30", mHost.rows("SELECT view_out_of_service, allow_cell_data, refresh_rate FROM send_data_settings"));
    }

    @Test
    public void clearImageCacheEmptiesTheDiskCache() throws Exception {
        // mkdirs creates the rdm folder, and createNewFile must report a new file, so the later
        // exists check cannot pass on a file that was never created.
        File picture = new File(Environment.getExternalStorageDirectory(), "rdm/1001.png");
        picture.getParentFile().mkdirs();
        assertTrue(picture.createNewFile());
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();

        // Remembers the current latest dialog so the wait can tell when a new one appears; this
        // works even if it is null, since any new dialog differs from it.
        final Dialog before = ShadowDialog.getLatestDialog();
        config.findViewById(R.id.buttonClearImageCache).performClick();
        // The note shows once both caches are cleared on the io scheduler.
        mHost.runUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals(config.getString(R.string.activity_config_clear_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(picture.exists());
    }

    @Test
    public void aboutShowsTheVersionAndDevice() throws Exception {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.buttonAbout).performClick();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        TextView version = (TextView) about.findViewById(R.id.appVersion);
        // The version text is filled in later, so the test waits until it is non-empty before
        // comparing.
        mHost.runUntil(() -> version.length() > 0);
        assertEquals("1.5.7", version.getText().toString());
        // Compares with Build.MODEL as the test environment reports it, rather than with a fixed
        // string.
        assertEquals(Build.MODEL, ((TextView) about.findViewById(R.id.model)).getText().toString());
    }

    @Test
    public void viewOptionsAreSavedOnDestroyAndTheRouteListFollowsThem() throws Exception {
        ActivityController<ViewOptionsActivity> screen = Robolectric.buildActivity(ViewOptionsActivity.class).setup();
        ViewOptionsActivity options = screen.get();
        ViewPager pages = (ViewPager) options.findViewById(R.id.viewPagerMain);
        // The localised display name of the location-code rule, used below to find its filter row
        // by its label.
        String locationCode = options.getString(DisplayRuleType.LOC_CODE.getNameResId());
        // Fields: show the location code.
        pages.setCurrentItem(2);
        mHost.pump();
        ListView fields = (ListView) options.findViewById(R.id.listViewFields);
        ListAdapter adapter = fields.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Flips the enabled switch on the row that getView builds for the LOC_CODE item on the
            // fields page.
            if (((RuleEditModel) adapter.getItem(i)).getDisplayRuleType() == DisplayRuleType.LOC_CODE) {
                ((SwitchCompat) adapter.getView(i, null, fields).findViewById(R.id.switchEnabled)).setChecked(true);
            }
        }
        // Filter: the location code now has a filter row.
        pages.setCurrentItem(1);
        mHost.pump();
        ViewGroup filters = (ViewGroup) options.findViewById(R.id.linearLayoutItems);
        for (int i = 0; i < filters.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) filters.getChildAt(i);
            // Only visible rows are considered, and the row's second child is taken to be its text
            // field.
            if (row.getVisibility() == View.VISIBLE
                    && locationCode.equals(((TextView) row.findViewById(R.id.textViewName)).getText().toString())) {
                ((EditText) row.getChildAt(1)).setText("acme-wh");
            }
        }
        // The options are saved through this lifecycle run before the route screen reads them.
        screen.pause().stop().destroy();

        RouteActivity route = mHost.startDay(mReady);
        ListView locations = (ListView) route.findViewById(R.id.listViewLocations);
        // The list shows once it is loaded; the "acme-wh" filter leaves one row, whose second line
        // shows the location together with its code.
        mHost.runUntil(() -> locations.getVisibility() == View.VISIBLE);
        assertEquals(1, locations.getAdapter().getCount());
        ItemViewModel warehouse = (ItemViewModel) locations.getAdapter().getItem(0);
        assertEquals("Acme warehouse", warehouse.getLine2Identity().getDescription());
        assertTrue(warehouse.getLine2Visibility().isCodeVisible());
    }

    @Test
    public void droppingASortRuleMovesItAndTheNewOrderIsSaved() throws Exception {
        ActivityController<ViewOptionsActivity> screen = Robolectric.buildActivity(ViewOptionsActivity.class).setup();
        mHost.pump();
        DragSortListView sort = (DragSortListView) screen.get().findViewById(R.id.list);
        List<DisplayRuleType> order = sortOrder(sort);
        // The first rule dropped on the third row: the two rules it passes move up one each.
        order.add(2, order.remove(0));
        // moveItem performs the drop directly, without touch events.
        sort.moveItem(0, 2);
        screen.pause().stop().destroy();

        // A fresh screen reloads the rules from storage, so an equal order shows that the move was
        // saved.
        ViewOptionsActivity reopened = Robolectric.buildActivity(ViewOptionsActivity.class).setup().get();
        mHost.pump();
        assertEquals(order, sortOrder((DragSortListView) reopened.findViewById(R.id.list)));
    }

    private static List<DisplayRuleType> sortOrder(DragSortListView sort) {
        // getInputAdapter returns the adapter DragSortListView was given, not its wrapping
        // adapter, so items cast to RuleEditModel.
        ListAdapter adapter = sort.getInputAdapter();
        List<DisplayRuleType> order = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            order.add(((RuleEditModel) adapter.getItem(i)).getDisplayRuleType());
        }
        return order;
    }
}
