/*
 * Checks that the SQLite storages, all on one SQLiteHelperFactory over the Robolectric
 * application, return what the login, download and send steps write. applyDownload parses GET_DATA
 * with Gson, appends it to the get_data temp storage and saves the merged result into the
 * settings, display rules, product, schedule and visit storages; the download and send tests call
 * it first. The send test stacks statistic, backup and locking proxies over the SQLite send
 * storage, sends one visit, then clears every storage.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageBackupProxy;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageLockingProxy;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageStatisticProxy;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataResult;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;

import com.google.common.collect.Iterables;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** rd_mobile.db is built from create.sql and keeps what the login, loading and visit jobs store. */
@RunWith(RobolectricTestRunner.class)
public class RouteDriverDatabaseTest {

    /**
     * Point-of-sale template: %1$d fills pos_id, loc_id and the code, so String.format(POS, 2)
     * gives point of sale 2 at location 2 with code P2. Its single quotes become double quotes
     * only once it sits inside GET_DATA, whose replace covers the whole joined string.
     */
    private static final String POS = "{'pos_id':%1$d,'pos_source_id':1,'loc_id':%1$d,'loc_source_id':1,'code':'P%1$d',"
            + "'description':'Snack','service':true,'dex_type':'N','limit_added_using_par':'N','rounding_policy':'N'}";
    /**
     * One customer with locations L1 and L2, each with one point of sale from POS. Only point of
     * sale 1 gets the CASH meter tag and the Cola item at 1.10, and the one visit is at point of
     * sale 1 with bag 007, a CASH reading of 42 and one item. The outer parentheses make replace
     * turn every single quote into JSON's double quote before Gson reads it.
     */
    private static final String GET_DATA = ("{'schedule':{'customers':[{'cus_id':1,'cus_source_id':1,'code':'C1','description':'Cafe'}],"
            + "'locations':[{'loc_id':1,'loc_source_id':1,'cus_id':1,'cus_source_id':1,'code':'L1','description':'Hall','sequence':1},"
            + "{'loc_id':2,'loc_source_id':1,'cus_id':1,'cus_source_id':1,'code':'L2','description':'Gym','sequence':2}],"
            + "'points_of_sale':[" + String.format(POS, 1) + "," + String.format(POS, 2) + "],"
            + "'vending_equipment':[{'pos_id':1,'pos_source_id':1,'veq_id':1,'veq_source_id':1,'meter_tags':[{'meter_name':'CASH'}]},"
            + "{'pos_id':2,'pos_source_id':1,'veq_id':2,'veq_source_id':1}],"
            + "'pos_items':[{'pos_id':1,'pos_source_id':1,'description':'Cola','pro_id':1,'pro_source_id':1,'price':'1.10','row':1,'column':1}]},"
            + "'product_info':{'product_families':[{'pdf_id':1,'pdf_source_id':1,'code':'F','description':'Drinks','round_type':'N'}],"
            + "'products':[{'pro_id':1,'pro_source_id':1,'code':'COLA','description':'Cola','pdf_id':1,'pdf_source_id':1,'barcodes':['4600001']}]},"
            + "'vvs':[{'pos_id':1,'pos_source_id':1,'service_time_utc':1714600000,'serviced':true,'bag_num':'007','meter_values':[{'meter_name':'CASH','meter_value':42}],"
            + "'items':[{'row':1,'column':1,'pro_id':1,'pro_source_id':1,'price':'1.10','inv':3,'added':5}]}],"
            + "'settings':{'driver_name':'Ann','refresh_rate':15,'refresh_rate_max':60,'view_fields':[{'field_name':'route_sequence','enabled':true,'sort_sequence':1}]}}")
            .replace('\'', '"');

    /**
     * ThreadEnforcer.ANY lets the storages post to the bus from the test thread without a
     * main-thread check.
     */
    private final Bus mBus = new Bus(ThreadEnforcer.ANY);
    /**
     * Every storage in these tests is built on this one factory, so what one writes the others
     * read.
     */
    private final SQLiteHelperFactory mFactory = new SQLiteHelperFactory(RuntimeEnvironment.getApplication());
    private final SettingsStorage mSettings = new DefaultSettingsStorage(mFactory, mBus);
    private final VendVisitStorage mVisits = new SQLiteVendVisitStorage(mFactory, mBus);

    @Test
    public void loginAndServiceDayAreKeptAcrossStorageInstances() {
        SQLiteLoginInfoStorage login = new SQLiteLoginInfoStorage(mBus, mFactory);
        login.save(LoginInfo.of("ann", "secret", "op", true));
        // The info is read back and its logOut copy saved, so the stored row is the logged-out
        // state.
        login.save(login.load().logOut());
        new SQLiteServiceDayStorage(mFactory, mBus).save(ServiceDay.of(new LocalDate(2024, 5, 2)).start());

        // A fresh storage instance, so the checks rest on what was stored and not on the writer's
        // own state; logging out kept the login name but dropped the password and the logged-in
        // flag.
        LoginInfo loaded = new SQLiteLoginInfoStorage(mBus, mFactory).load();
        assertEquals("ann", loaded.getLogin());
        assertNull(loaded.getPassword());
        assertFalse(loaded.isLoggedIn());
        ServiceDay day = new SQLiteServiceDayStorage(mFactory, mBus).load();
        assertEquals(new LocalDate(2024, 5, 2), day.getServiceDate());
        assertTrue(day.isStarted());
    }

    @Test
    public void downloadedDayIsAppliedAndReadBack() {
        applyDownload();

        // The first schedule item must be L1, whose sequence is 1, because only its point of sale
        // carries the CASH tag and the Cola item checked below.
        ScheduleItem hall = Iterables.get(new SQLiteScheduleStorage(mBus, mFactory).load().getItems(), 0);
        assertEquals("Cafe", hall.getLocation().getCustomer().getIdentity().getDescription());
        PointOfSale pos = Iterables.getOnlyElement(hall.getPointOfSales());
        assertEquals("CASH", Iterables.getOnlyElement(pos.getVendingEquipment().getMeterTags()));
        PosItem item = Iterables.getOnlyElement(pos.getPointOfSaleItems());
        assertEquals("COLA", item.getProduct().getIdentity().getCode());
        // The price keeps the two decimals it was sent with.
        assertEquals("1.10", item.getPrice().get().toString());
        VendVisit visit = mVisits.loadById(1, 1).get();
        assertEquals("007", visit.getBagNum().get());
        assertEquals("COLA", Iterables.getOnlyElement(visit.getVvsItems()).getProduct().getIdentity().getCode());
        assertEquals(42, (int) Iterables.getOnlyElement(visit.getMeters()).getValue().get());

        // ApplyResultTask's failure path: settings come back from the backup.
        mSettings.backup();
        // Clearing between backup and restore means the values checked next can come only from the
        // backup; 15 is the refresh_rate in GET_DATA.
        mSettings.clear();
        mSettings.restore();
        assertEquals("Ann", mSettings.load().getDriverName());
        assertEquals(15, mSettings.load().getRefreshRate());
    }

    @Test
    public void queuedVisitIsLockedSentOnceAndClearedOnLogOut() {
        applyDownload();
        SQLiteDriverNoteStorage notes = new SQLiteDriverNoteStorage(mFactory);
        // Statistic proxy over backup proxy over locking proxy over the SQLite send storage; the
        // locking proxy is given the visit and note storages so that saving a visit can lock it
        // there.
        SendDataStorage queue = new SendDataStorageStatisticProxy(new SendDataStorageBackupProxy(
                new SendDataStorageLockingProxy(new SQLiteSendDataStorage(mFactory), mVisits, notes),
                new SQLiteSendDataBackupStorage(mFactory)), new SQLiteSendDataStatisticStorage(mFactory));

        queue.save(mVisits.loadById(1, 1).get());
        // Reloaded from the visit storage to show the lock was written back, with the visit's one
        // item still attached.
        VendVisit locked = mVisits.loadById(1, 1).get();
        assertTrue(locked.isLocked());
        assertEquals(1, Iterables.size(locked.getVvsItems()));
        // getBundle opens a send session holding the queued visit; closing that session by its id
        // empties the queue and counts one service in the statistic storage.
        SendDataBundle bundle = queue.getBundle();
        assertEquals("007", Iterables.getOnlyElement(bundle.getVendVisits()).getBagNum());
        assertEquals(1, Iterables.size(Iterables.getOnlyElement(bundle.getVendVisits()).getItems()));
        queue.closeSendSession(bundle.getSendSessionId());
        assertTrue(queue.isEmpty());
        assertEquals(1, new SQLiteSendDataStatisticStorage(mFactory).get().getServicesCount());

        // LogOutHelper's clearing order.
        queue.save(locked);
        // The queue was refilled just before, so its clear, last in this order, has a visit to
        // remove rather than an already empty table.
        mVisits.clear();
        notes.clear();
        new SQLiteScheduleStorage(mBus, mFactory).clear();
        mSettings.clear();
        new DefaultDisplayRulesStorage(mBus, mFactory).clear();
        new SQLiteProductStorage(mFactory).clear();
        new SQLiteUserInfoStorage(mFactory).clear();
        queue.clear();
        assertTrue(queue.isEmpty());
        assertFalse(mVisits.loadById(1, 1).isPresent());
        assertTrue(Iterables.isEmpty(new SQLiteScheduleStorage(mBus, mFactory).load().getItems()));
    }

    /** Loader appends the response to the get_data tables; ApplyResultTask replaces the primary data with it. */
    private void applyDownload() {
        SQLiteGetDataServiceTempStorage temp = new SQLiteGetDataServiceTempStorage(mFactory);
        // The parsed response is appended to the temp tables, and load returns it as one
        // GetDataResult from which each primary storage is filled.
        temp.append(new Gson().fromJson(GET_DATA, GetDataResponse.class));
        GetDataResult result = temp.load();
        mSettings.save(result.getSettings().get());
        new DefaultDisplayRulesStorage(mBus, mFactory).save(result.getRules().get());
        new SQLiteProductStorage(mFactory).save(result.getProductInfo().getProducts());
        new SQLiteScheduleStorage(mBus, mFactory).save(result.getSchedule());
        for (VendVisit visit : result.getVendVisits()) {
            mVisits.save(visit);
        }
        mSettings.verifyRowsCount();
    }
}
