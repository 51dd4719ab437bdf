/*
 * Tests of a point of sale's Products screen, each run after setUp has logged in and started the
 * day. openProducts opens the screen and waits for its column list, and clicking a column opens
 * column pages whose first page page() finds in nested fragments. leaveAndReadA1 leaves the screen
 * and reads the A1 row of the newest visit from the database. The scan helper replays the
 * scanner's activity-for-result round trip with the screen's lifecycle, and texts and collect walk
 * view trees.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import by.garvobex.minsk.servicetech.activity.ColumnInfoActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorageImpl;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.fragment.ColumnEditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Scan on the Products screen, columns per machine (list, column pages, planogram, product pictures) and column info. */
@RunWith(RobolectricTestRunner.class)
public class ColumnsJobTest {

    private TestHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new TestHost().startServer();
        // Every test starts inside a started day, so the POS screens open with data loaded.
        mHost.logInAndStartDay();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void columnPageEditsAreSavedIntoTheVisitAndShowTheProductPicture() throws Exception {
        // Saved before the screen opens, so the column page asks the server for the product
        // picture.
        new ProductPictureConfigStorageImpl(mHost.app).save(ProductPictureConfig.LOAD_PICTURE);
        PosActivity pos = openProducts(201).get();
        RecyclerView columns = (RecyclerView) pos.findViewById(R.id.columnsView);
        columns.getChildAt(0).performClick();
        mHost.pump();

        // The strip's first child holds one tab per column: three here, with the second titled
        // from A2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pos.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertTrue(((TextView) tabs.getChildAt(1)).getText().toString().startsWith("A2"));
        View form = page(pos).getView();
        assertEquals("LAYS-CL-40 - Lay's Classic 40 g", ((TextView) form.findViewById(R.id.textViewProduct)).getText().toString());
        ((EditText) form.findViewById(R.id.editTextInv)).setText("4");
        ((EditText) form.findViewById(R.id.editTextAdded)).setText("9");
        final ImageView picture = (ImageView) form.findViewById(R.id.productImageView);
        // Picasso hands a loaded picture over after a short delay on its own looper: the clock moves on while waiting.
        mHost.runUntil(() -> {
            boolean shown = ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown;
        });
        // The shown picture must have come through a GetProductImage call to the stub server.
        assertTrue(mHost.server.getCalls().contains("GetProductImage"));

        // Inventory 4 and added 9 were only typed, never saved by hand; leaving the screen stores
        // them in the visit.
        assertEquals("4|9", leaveAndReadA1(pos, 201));
    }

    @Test
    public void withNoLimitPolicyTheCalculatedAddedStopsAtTheEstimate() throws Exception {
        // POS 101 without a par or capacity limit; its A1 has par 10 and estimate 6.
        mHost.helperFactory.getHelper().getWritableDatabase().execSQL(
                "update points_of_sale set limit_added_using_par = ? where pos_id = ?", new Object[]{"N", 101});
        PosActivity pos = openProducts(101).get();
        ((RecyclerView) pos.findViewById(R.id.columnsView)).getChildAt(0).performClick();
        mHost.pump();
        // Inventory 2 needs 8 to reach par, more than the estimate.
        ((EditText) page(pos).getView().findViewById(R.id.editTextInv)).setText("2");

        assertEquals("2|6", leaveAndReadA1(pos, 101));
    }

    @Test
    public void aProductPictureFromTheServerIsStoredWholeInTheDiskCache() throws Exception {
        // The cached file is deleted first, so a nonzero length can only come from this run's
        // download. Decoding it at full width 120 shows the whole picture was written.
        final File cached = new File(Environment.getExternalStorageDirectory(), "rdm/pro-1001.png");
        cached.delete();
        new ProductPictureConfigStorageImpl(mHost.app).save(ProductPictureConfig.LOAD_PICTURE);
        PosActivity pos = openProducts(201).get();
        ((RecyclerView) pos.findViewById(R.id.columnsView)).getChildAt(0).performClick();
        mHost.runUntil(() -> cached.length() > 0);
        assertEquals(120, BitmapFactory.decodeFile(cached.getPath()).getWidth());
    }

    @Test
    public void scanFiltersTheColumnListAndAnUnknownCodeOnAColumnPageReturnsToTheFilteredList() throws Exception {
        // The controller is kept because scan drives the screen's lifecycle through it.
        ActivityController<PosActivity> screen = openProducts(101);
        PosActivity pos = screen.get();
        RecyclerView columns = (RecyclerView) pos.findViewById(R.id.columnsView);
        // Scanning a code filters the list down to one column, the Mars product.
        scan(screen, "by.garvobex.lkaleda.rdm.SCAN", "4811004103033");
        mHost.runUntil(() -> columns.getChildCount() == 1);
        String mars = ((TextView) columns.getChildAt(0).findViewById(R.id.textViewProduct)).getText().toString();
        assertTrue(mars, mars.contains("Mars"));

        columns.getChildAt(0).performClick();
        mHost.pump();
        // This scan, made on a column page with a different scanner action, is of a code the test
        // expects no column to have. The wait ends when the list is shown again with the
        // no-products text as its only row; the search field keeps the code.
        scan(screen, "by.garvobex.developer.rdm.SCAN", "4811003102013");
        String none = pos.getString(R.string.layout_no_products);
        mHost.runUntil(() -> {
            RecyclerView list = (RecyclerView) pos.findViewById(R.id.columnsView);
            return list != null && list.isShown() && list.getChildAt(0) instanceof TextView
                    && none.equals(((TextView) list.getChildAt(0)).getText().toString());
        });
        assertEquals("4811003102013", pos.getEditTextSearch().getText().toString());
    }

    /**
     * The "large" qualifier selects the tablet configuration, in which the planogram button must
     * be shown.
     */
    @Test
    @Config(qualifiers = "large")
    public void planogramShowsTheMachineSectionsOnATablet() throws Exception {
        PosActivity pos = openProducts(101).get();
        View button = pos.findViewById(R.id.planogramViewButton);
        assertTrue(button.isShown());
        button.performClick();
        mHost.pump();
        final ViewGroup planogram = (ViewGroup) pos.findViewById(R.id.planogramView);
        List<String> sections = new ArrayList<>();
        // texts refills sections on every poll, so once six labels are found the list holds
        // exactly them, in layout order.
        mHost.runUntil(() -> texts(planogram, R.id.dexIdView, sections).size() == 6);
        assertEquals("[A1, A2, A3, B1, B2, B3]", sections.toString());
    }

    @Test
    public void columnInfoShowsTheProductWithItsImage() throws Exception {
        // A bare activity serves only to call ColumnInfoActivity.open; the intent that call
        // started then builds the info screen.
        Activity from = Robolectric.buildActivity(Activity.class).get();
        ColumnInfoActivity.open(from, 101, 1, 2, 1);
        ColumnInfoActivity info = Robolectric.buildActivity(ColumnInfoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Snickers 50 g", ((TextView) info.findViewById(R.id.textViewProductDescription)).getText().toString());
        assertEquals("21", ((TextView) info.findViewById(R.id.textViewDexId)).getText().toString());
        assertTrue(((BitmapDrawable) ((ImageView) info.findViewById(R.id.imageViewProduct)).getDrawable()).getBitmap().getWidth() > 0);
    }

    /** The texts of the views with this id under the view, in layout order. */
    /** Back on the Products screen saves the visit; the inventory and added of its newest A1, as "inv|added". */
    private String leaveAndReadA1(PosActivity pos, int posId) throws Exception {
        pos.onBackPressed();
        mHost.pump();
        // The newest visit for the point of sale is the one with the highest _id, and row 1 with
        // column 1 is A1. rows joins the two values with "|".
        return mHost.rows("select i.inv, i.added from vvs_items i join vend_visits v on v._id = i.vvs_unique_id"
                + " where v.pos_id = ? and i.row = 1 and i.column = 1 order by v._id desc limit 1", String.valueOf(posId));
    }

    /**
     * The list is cleared first, so repeated polls do not pile up entries.
     */
    private static List<String> texts(View view, int id, List<String> out) {
        out.clear();
        collect(view, id, out);
        return out;
    }

    /**
     * A view with the id is read as a TextView and its children are not searched; any other
     * ViewGroup is walked child by child.
     */
    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Opens the point of sale, picks Products from the menu and waits until the list exists with
     * at least three rows. The controller is returned so callers can drive the lifecycle.
     */
    private ActivityController<PosActivity> openProducts(int posId) throws Exception {
        ActivityController<PosActivity> screen = mHost.openPos(posId);
        final PosActivity pos = screen.get();
        shadowOf(pos).clickMenuItem(R.id.action_products);
        mHost.runUntil(() -> pos.findViewById(R.id.columnsView) != null
                && ((RecyclerView) pos.findViewById(R.id.columnsView)).getChildCount() >= 3);
        return screen;
    }

    /** Scan on the shown page: the scanner is on top while it reads, then its answer arrives before the screen resumes. */
    private void scan(ActivityController<PosActivity> screen, String action, String code) throws Exception {
        shadowOf(screen.get()).clickMenuItem(R.id.action_scan);
        // The scan menu item starts the scanner for a result, and its action must match what the
        // test expects.
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // Pause and stop stand for the scanner covering the screen. The result is delivered before
        // resume, the order in which the platform hands results back.
        screen.pause().stop().start();
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        screen.resume();
        mHost.pump();
    }

    /**
     * The pages sit two fragment levels down, both levels in a container with the same id: the
     * screen's fragment, then its child pager fragment. The page whose "position" argument is 0 is
     * returned; if none has it, the test fails with an AssertionError.
     */
    private static ColumnEditFragment page(PosActivity pos) {
        Fragment base = pos.getSupportFragmentManager().findFragmentById(R.id.frameLayoutContainer);
        Fragment pager = base.getChildFragmentManager().findFragmentById(R.id.frameLayoutContainer);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("position") == 0) {
                return (ColumnEditFragment) page;
            }
        }
        throw new AssertionError("no first page");
    }
}
