/*
 * Opens LocationActivity for locations 11 and 21 of source 1 in a started day and checks the
 * header lines, the note dialog, the list of points of sale and a row click that starts
 * PosActivity for POS 101. Back then depends on the visits: location 11 finishes at once because
 * each of its machines has a visit of the day, while location 21 first shows a warning that names
 * the unserviced machine and finishes only after it is confirmed.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.LocationActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Work a location: header, its points of sale merged with their visits, Back warns of unserviced ones. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
        mHost.logInAndStartDay();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void locationShowsItsPointsOfSaleAndWarnsOnBack() throws Exception {
        LocationActivity acme = open(11);
        ListView list = (ListView) acme.findViewById(R.id.listViewPointOfSale);
        // Location 11 has two points of sale, one row each.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Acme warehouse", ((TextView) acme.findViewById(R.id.textViewLine1)).getText().toString());
        assertEquals("Timiryazeva St 65 220035", ((TextView) acme.findViewById(R.id.textViewLine2)).getText().toString());
        // The location's note is shown in a dialog as the screen opens.
        assertEquals("Ask security for the service key", message());
        // Clicking the first row's view at position 0 opens that point of sale.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent pos = shadowOf(acme).getNextStartedActivity();
        assertEquals(PosActivity.class.getName(), pos.getComponent().getClassName());
        assertEquals(101, pos.getIntExtra(PosActivity.EXTRA_KEY_POS_ID, 0));
        // Both machines have a visit of the day from the download: Back leaves at once.
        acme.onBackPressed();
        assertTrue(acme.isFinishing());

        // Location 21 has a machine without a visit of the day, so Back asks before leaving.
        LocationActivity lobby = open(21);
        lobby.onBackPressed();
        // The warning puts the unserviced machine's name into the string resource's format.
        assertEquals(String.format(lobby.getString(R.string.activity_location_not_serviced), "Snack machine, lobby"), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pumping lets the confirmed dialog's action run before the screen is checked for
        // finishing.
        mHost.pump();
        assertTrue(lobby.isFinishing());
    }

    private LocationActivity open(int locId) throws Exception {
        // Both the location id and its source id are needed to pick the location.
        Intent intent = new Intent(mHost.app, LocationActivity.class)
                .putExtra(LocationActivity.EXTRA_KEY_LOC_ID, locId).putExtra(LocationActivity.EXTRA_KEY_LOC_SOURCE_ID, 1);
        final LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // The list is filled later than setup, so waiting for at least one row keeps the checks
        // from seeing an empty list.
        mHost.runUntil(() -> ((ListView) screen.findViewById(R.id.listViewPointOfSale)).getAdapter().getCount() > 0);
        return screen;
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
