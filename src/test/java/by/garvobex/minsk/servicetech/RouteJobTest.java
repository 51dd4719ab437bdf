/*
 * Exercises the route screen after login, EULA acceptance and day start: the list per tab and per
 * search text, the colour of each row's bubbles, barcode scan results, the map of listed
 * locations, and the info screen for the whole route or one location. Helpers read adapters and
 * views back as bracketed strings such as "[A, B]", so each test compares a whole list in order.
 * Several flows take the intent a screen started through mHost.started and build the next activity
 * from it, so each step sees the extras the real screen set. The search text also limits which
 * markers the map shows.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.InfoActivity;
import by.garvobex.minsk.servicetech.activity.LocationActivity;
import by.garvobex.minsk.servicetech.activity.MapActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.RouteActivity;
import by.garvobex.minsk.servicetech.adapter.PdfSale;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse the route, find a point of sale by scanning, the map and route info. */
@RunWith(RobolectricTestRunner.class)
public class RouteJobTest {

    private TestHost mHost;
    /**
     * The route screen returned by startDay; every helper reads it, and tests go back to it for
     * further menu clicks after opening other screens.
     */
    private RouteActivity mRoute;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
        // Logs in as driver1 and returns the ready screen, which is then used first for the EULA
        // and then for the day start.
        ReadyActivity ready = mHost.logInAndLoad("driver1", "pass1");
        mHost.acceptEula(ready);
        mRoute = mHost.startDay(ready);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void routeListsTheScheduleByTabAndSearchAndOpensALocation() throws Exception {
        // In route order; the Scheduled tab leaves out the head office, whose only machine is not scheduled.
        assertEquals("[Acme warehouse, Hospital main lobby]", rows());
        TabLayout tabs = (TabLayout) mRoute.findViewById(R.id.tabLayoutTop);
        // Tab 0 lists every location; after select the host must pump before the rows are read
        // again, and the tab title carries the count, here 3.
        tabs.getTabAt(0).select();
        mHost.pump();
        assertEquals("[Acme warehouse, Acme head office, Hospital main lobby]", rows());
        assertTrue(tabs.getTabAt(0).getText().toString().contains("3"));

        // The lowercase text matches something that is not part of the shown names, and it still
        // leaves only the lobby.
        search("cus-ch5");
        assertEquals("[Hospital main lobby]", rows());
        // performItemClick with a null view still reaches the list's click listener; the intent it
        // starts carries LOC_ID.
        list().performItemClick(null, 0, 0);
        assertEquals(21, mHost.started(mRoute, LocationActivity.class).getIntExtra("LOC_ID", 0));
    }

    @Test
    public void eachRowKeepsTheColoursOfItsOwnBubbles() throws Exception {
        ((TabLayout) mRoute.findViewById(R.id.tabLayoutTop)).getTabAt(0).select();
        mHost.pump();
        ListAdapter adapter = list().getAdapter();
        // Each row is built with a null convertView, and position 1 is built last, after both rows
        // under check, so a shared drawable recoloured by a later row would show up as a wrong
        // colour in the earlier ones.
        View warehouse = adapter.getView(0, null, list());
        View lobby = adapter.getView(2, null, list());
        adapter.getView(1, null, list());
        // The lobby still has its service to do; the warehouse is done, with work done (extra).
        assertEquals(mRoute.getResources().getColor(R.color.bg_count_service), colour(lobby, R.id.textViewServiceCount));
        assertEquals(mRoute.getResources().getColor(R.color.bg_count_extra), colour(warehouse, R.id.textViewNone));
    }

    @Test
    public void scannedCodeOpensItsPointOfSaleOrGoesIntoTheSearchBar() throws Exception {
        // POS code (any case, spaces around), serial number and equipment code all find the machine.
        assertEquals(102, scan(" pos-102 ").getIntExtra("POS_ID", 0));
        assertEquals(102, scan("DN501-77120").getIntExtra("POS_ID", 0));
        Intent pos = scan("veq-2101");
        assertEquals(PosActivity.class.getName(), pos.getComponent().getClassName());
        assertEquals(201, pos.getIntExtra("POS_ID", 0));
        // Anything else is searched for in the list.
        assertNull(scan("CUS-CH5"));
        assertEquals("CUS-CH5", ((EditText) mRoute.findViewById(R.id.editTextSearch)).getText().toString());
        assertEquals("[Hospital main lobby]", rows());
    }

    @Test
    public void mapShowsTheListedLocationsAndDrivesToASingleOne() throws Exception {
        MapActivity map = openMap();
        assertEquals("[Acme warehouse, Hospital main lobby]", markers(map));
        // With two locations listed, the drive button stays hidden.
        assertEquals(View.GONE, map.findViewById(R.id.fab).getVisibility());

        search("lobby");
        map = openMap();
        assertEquals("[Hospital main lobby]", markers(map));
        // With one marker the button shows, and it starts an ACTION_VIEW intent whose data holds
        // that location's coordinates to six decimal places.
        map.findViewById(R.id.fab).performClick();
        Intent drive = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, drive.getAction());
        assertTrue(drive.getDataString(), drive.getDataString().contains("53.902500,27.593600"));
    }

    @Test
    public void infoCountsTheRouteOrOneLocationAndItsSales() throws Exception {
        shadowOf(mRoute).clickMenuItem(R.id.action_info);
        String[] route = info(mRoute);
        assertTrue(route[0], route[0].startsWith("Driver: Ivan Petrov"));
        // Each line reads "done of scheduled, extra n" for the whole route; for example, 2 of the
        // 3 scheduled services are done.
        assertTrue(route[0], route[0].contains("Serviced: 2 of 3, extra 0\nCollected: 2 of 3, extra 0\nBags: 2\n"
                + "Inventoried: 1 of 1, extra 1"));
        // Sales are added less removed, per product family.
        assertEquals("[Snacks 18, Cold drinks 43, Chocolate bars 25]", route[1]);

        search("lobby");
        list().performItemClick(null, 0, 0);
        Activity location = Robolectric.buildActivity(LocationActivity.class,
                mHost.started(mRoute, LocationActivity.class)).setup().get();
        shadowOf(location).clickMenuItem(R.id.action_info);
        String[] lobby = info(location);
        // A location's own info counts only that location: 0 of its 1 service done, and its sales
        // page is empty.
        assertTrue(lobby[0], lobby[0].contains("Serviced: 0 of 1, extra 0"));
        assertEquals("[]", lobby[1]);
    }

    /**
     * Clicks scan, checks the scanner's action, and answers it with RESULT_OK and SCAN_RESULT set
     * to the code; it returns the next started intent, or null when the route only filtered.
     */
    private Intent scan(String code) {
        shadowOf(mRoute).clickMenuItem(R.id.action_scan);
        Intent scanner = shadowOf(mRoute).getNextStartedActivity();
        assertEquals("by.garvobex.scanner.rdm.SCAN", scanner.getAction());
        shadowOf(mRoute).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return shadowOf(mRoute).getNextStartedActivity();
    }

    /** The info screen the screen opened: its summary text and its sales page. */
    private String[] info(Activity from) throws Exception {
        // Builds the info screen from the intent that the given screen started, turns to page 1
        // and pumps so the sales list fills; each row becomes "family quantity".
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, mHost.started(from, InfoActivity.class))
                .setup().get();
        ((ViewPager) info.findViewById(R.id.viewPagerMain)).setCurrentItem(1);
        mHost.pump();
        ListAdapter sales = ((ListView) info.findViewById(android.R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < sales.getCount(); i++) {
            rows.add(((PdfSale) sales.getItem(i)).getPdfDescription() + " " + ((PdfSale) sales.getItem(i)).getQuantity());
        }
        // Index 0 holds the summary text and index 1 holds the sales rows as a bracketed list.
        return new String[]{((TextView) info.findViewById(R.id.textViewInfo)).getText().toString(), rows.toString()};
    }

    private static int colour(View row, int bubble) {
        // Reads the solid colour of the bubble's GradientDrawable background; any other kind of
        // background fails the cast.
        return ((GradientDrawable) row.findViewById(bubble).getBackground()).getColor().getDefaultColor();
    }

    private MapActivity openMap() throws Exception {
        // Each call builds a new map screen from the latest started intent, so the markers reflect
        // the search text at that moment.
        shadowOf(mRoute).clickMenuItem(R.id.action_map);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mHost.started(mRoute, MapActivity.class))
                .setup().get();
        mHost.pump();
        return map;
    }

    private void search(String text) {
        ((EditText) mRoute.findViewById(R.id.editTextSearch)).setText(text);
    }

    private ListView list() {
        return (ListView) mRoute.findViewById(R.id.listViewLocations);
    }

    /**
     * Reads the primary description of every row currently in the adapter, so the result follows
     * both the selected tab and the search text.
     */
    private String rows() {
        ListAdapter adapter = list().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((ItemViewModel) adapter.getItem(i)).getPrimaryIdentity().getDescription());
        }
        return rows.toString();
    }

    private static String markers(MapActivity map) {
        // Marker titles are read as TextView children of the first child of the map fragment's
        // view; the helper depends on that layout.
        ViewGroup markers = (ViewGroup) ((ViewGroup) map.getFragmentManager().findFragmentById(R.id.map).getView())
                .getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < markers.getChildCount(); i++) {
            titles.add(((TextView) markers.getChildAt(i)).getText().toString());
        }
        return titles.toString();
    }
}
