/*
 * Drives the picklist screen end to end against the TestHost server, which is started, logged into
 * and given a started day before every test, then stopped after it. The location test opens the
 * picklist straight from an intent, waits for the summary adapter to fill, and then narrows the
 * list by choosing a product family in the spinner. The machine test reaches the picklist through
 * a point-of-sale screen's menu and tries a product change behind the admin password dialog. It
 * feeds the product picker's result back, checks both the adapter and the stored visit item, and
 * then undoes the change.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnPicklistAdapter;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfSpinnerItem;
import by.garvobex.minsk.servicetech.adapter.picklist.SummaryPicklistAdapter;
import by.garvobex.minsk.servicetech.data.entity.Product;

import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picklist for a location and for one machine, with a product change behind the admin password, and undo. */
@RunWith(RobolectricTestRunner.class)
public class PicklistJobTest {

    /**
     * Per-test harness holding the server, the app and the database helpers; it is created in
     * setUp and stopped in tearDown, so no server or data state carries over between tests.
     */
    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
        // Set before logInAndStartDay, so the day starts with product editing turned off; the
        // machine test depends on this to reach the password dialog instead of the picker.
        mHost.server.setSetting("allow_edit_product", new JsonPrimitive(false));
        mHost.logInAndStartDay();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void locationPicklistTotalsEstimateAndAddedPerProduct() throws Exception {
        // The location id and source id are passed as extras directly, so no point-of-sale screen
        // is involved in reaching this picklist.
        Intent intent = new Intent(mHost.app, PicklistActivity.class)
                .putExtra(PicklistActivity.EXTRA_KEY_LOC_ID, 11).putExtra(PicklistActivity.EXTRA_KEY_LOC_SOURCE_ID, 1);
        PicklistActivity picklist = Robolectric.buildActivity(PicklistActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) picklist.findViewById(R.id.list);
        // Rows appear only after the host runs pending work, so the test pumps until the adapter
        // holds at least one row before reading it.
        mHost.runUntil(() -> list != null && list.getAdapter().getItemCount() > 0);
        // Estimates of the schedule against the added counts of the day's visits.
        assertEquals("BonAqua still water 0.5 l 15/14, Coca-Cola 0.5 l 20/18, Doritos Nacho Cheese 40 g 4/5, "
                + "Fanta Orange 0.5 l 10/11, Lay's Classic 40 g 6/7, Mars 51 g 7/10, Pringles Original 40 g 3/6, "
                + "Snickers 50 g 9/8, Twix 55 g 6/8", summary(list));

        Spinner families = (Spinner) picklist.findViewById(R.id.spinnerPdf);
        for (int i = 0; i < families.getCount(); i++) {
            PdfSpinnerItem item = (PdfSpinnerItem) families.getItemAtPosition(i);
            // The isPresent check keeps get() from failing on spinner items that carry no family;
            // if several items matched, the last match would stay selected.
            if (item.getProductFamily().isPresent() && item.getProductFamily().get().getIdentity().getId() == 2) {
                families.setSelection(i);
            }
        }
        // Choosing a family refilters the list; waiting for exactly three rows keeps the check
        // from reading the old, longer list.
        mHost.runUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("BonAqua still water 0.5 l 15/14, Coca-Cola 0.5 l 20/18, Fanta Orange 0.5 l 10/11", summary(list));
    }

    @Test
    public void machinePicklistChangesAProductBehindTheAdminPasswordAndUndoes() throws Exception {
        // Follows the intent that point of sale 201's picklist menu item starts, so the picklist
        // gets that machine's extras rather than hand-made ones.
        PosActivity pos = mHost.openPos(201).get();
        shadowOf(pos).clickMenuItem(R.id.action_picklist);
        PicklistActivity picklist = Robolectric.buildActivity(PicklistActivity.class, shadowOf(pos).getNextStartedActivity())
                .setup().get();
        final RecyclerView list = (RecyclerView) picklist.findViewById(R.id.list);
        // For one machine the column adapter shows three rows here; row 0 is the one that is later
        // replaced.
        mHost.runUntil(() -> list != null && list.getAdapter().getItemCount() == 3);
        ColumnPicklistAdapter adapter = (ColumnPicklistAdapter) list.getAdapter();
        assertEquals("Lay's Classic 40 g", adapter.getItem(0).getProduct().getIdentity().getDescription());

        // Product editing is not allowed: a wrong admin password keeps the picker closed, 7531 opens it.
        shadowOf(picklist).clearNextStartedActivities();
        // Clearing the started-activity queue first means the null check below only sees what the
        // wrong password may have started.
        enterPassword(list, "1111");
        assertEquals(picklist.getString(R.string.activity_config_advanced_password_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picklist).getNextStartedActivity());
        enterPassword(list, "7531");
        // With the right password the picker is started; this one intent is used both to build the
        // picker and to route its result back to the picklist.
        Intent pick = shadowOf(picklist).getNextStartedActivity();
        ProductPickerActivity picker = Robolectric.buildActivity(ProductPickerActivity.class, pick).setup().get();
        ListView products = (ListView) picker.findViewById(R.id.list);
        for (int i = 0; i < products.getCount(); i++) {
            // Clicks the picker row whose product id is 1003; the result intent read from the
            // picker below comes from this click.
            if (((Product) products.getItemAtPosition(i)).getIdentity().getId() == 1003) {
                products.performItemClick(products.getChildAt(i), i, i);
            }
        }
        // Hands the picker's result to the picklist with RESULT_OK, as if the picker had finished;
        // the dialog that follows is then answered with its neutral button.
        shadowOf(picklist).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        mHost.pump();
        assertEquals("Pringles Original 40 g", adapter.getItem(0).getProduct().getIdentity().getDescription());
        // Reads the stored visit item for row 1, column 1 of machine 201, joined to its visit
        // through vvs_unique_id: product 1003, temporary_replacement 0 and the visit's virtual
        // flag 1.
        assertEquals("1003|0|1", mHost.rows("select i.pro_id, i.temporary_replacement, v.virtual from vvs_items i"
                + " join vend_visits v on v._id = i.vvs_unique_id where v.pos_id = 201 and i.row = 1 and i.column = 1"));

        // Undo restores the earlier product in the same adapter; no pump runs before the check.
        shadowOf(picklist).clickMenuItem(R.id.action_undo);
        assertEquals("Lay's Classic 40 g", adapter.getItem(0).getProduct().getIdentity().getDescription());
    }

    /**
     * Taps row 0's product cell, types the password into the first child of the dialog's custom
     * view and presses the positive button, pumping after each step so the dialog and then its
     * outcome can appear.
     */
    private void enterPassword(RecyclerView list, String password) throws Exception {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewProduct).performClick();
        mHost.pump();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mHost.pump();
    }

    /**
     * Joins every row as "description estimate/actual", separated by commas; for example, a row
     * with estimate 15 and actual 14 ends in "15/14". The cast assumes a location picklist's
     * summary adapter.
     */
    private static String summary(RecyclerView list) {
        SummaryPicklistAdapter adapter = (SummaryPicklistAdapter) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(adapter.getItem(i).getProduct().getIdentity().getDescription())
                    .append(' ').append(adapter.getItem(i).getEstimate()).append('/').append(adapter.getItem(i).getActual());
        }
        return out.toString();
    }
}
