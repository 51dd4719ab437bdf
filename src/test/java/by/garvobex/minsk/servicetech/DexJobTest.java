package by.garvobex.minsk.servicetech;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.activity.DexActivity;
import by.garvobex.minsk.servicetech.activity.DexSettingsActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteVendVisitStorage;
import by.garvobex.vendmax.hh.SerialCommDiscoveryManager;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import stubs.dexdevice.BleDexAdapter;
import stubs.dexdevice.DexMachine;

/**
 * DEX device settings and DEX read: a bonded SPP adapter, or an advertising BLE one, is chosen and the
 * machine's audit reaches the visit.
 */
@RunWith(RobolectricTestRunner.class)
public class DexJobTest {

    private static final String EXCEPTIONS = "SELECT type, data FROM send_data_exceptions WHERE pos_id = 101";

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
    public void dexReadThroughTheChosenAdapterUpdatesTheVisit() throws Exception {
        PosActivity pos = readDex(serverDex());

        assertEquals(pos.getString(R.string.dialog_dex_successful), latestDialogMessage());
        // Column 11: 1240 at the last visit, 1246 now; 10 were left, so 6 vended and 6 added up to par 10.
        VvsItem column11 = loadVisit().getVvsItems().iterator().next();
        assertEquals(Integer.valueOf(1246), column11.getDexCumulative().get());
        assertEquals(Integer.valueOf(6), column11.getAdded().get());
        assertEquals(Integer.valueOf(4), column11.getInventory().get());
        assertEquals("", mHost.rows(EXCEPTIONS));
    }

    @Test
    public void dexReadOverABleAdapterUpdatesTheVisit() throws Exception {
        PosActivity pos = readDexOverBle(false);

        assertEquals(pos.getString(R.string.dialog_dex_successful), latestDialogMessage());
        assertEquals(Integer.valueOf(1246), loadVisit().getVvsItems().iterator().next().getDexCumulative().get());
    }

    /** The special adapter is found by its service and name, and its one characteristic carries both directions. */
    @Test
    public void dexReadOverTheSpecialBleAdapter() throws Exception {
        PosActivity pos = readDexOverBle(true);

        assertEquals(pos.getString(R.string.dialog_dex_successful), latestDialogMessage());
    }

    @Test
    public void dexMissingAPlanogramColumnQueuesAPosException() throws Exception {
        readDex(serverDex().replace("PA1*23*120\r\nPA2*1539*184680*6*720\r\n", ""));

        assertTrue(latestDialogMessage(), latestDialogMessage().contains("Could not match one or more column"));
        assertEquals("POG-DEX mismatch|23", mHost.rows(EXCEPTIONS));
    }

    /** An adapter that passes on the machine's first DLE ACK0 with a long pause between its two bytes: the read goes on. */
    @Test
    public void aSlowFirstAcknowledgementStillReadsTheDex() throws Exception {
        PosActivity pos = readDex(serverDex(), link -> new FilterOutputStream(link) {
            private boolean mFirst = true;

            @Override
            public void write(int b) throws IOException {
                super.write(b);
                if (mFirst) {
                    mFirst = false;
                    flush();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        });

        assertEquals(pos.getString(R.string.dialog_dex_successful), latestDialogMessage());
    }

    /**
     * Every data block arrives spoiled, so the loop pauses to try again with the other NAK; Back in that pause ends
     * it: nothing more is sent to the machine.
     */
    @Test
    public void backDuringTheAlternateNakPauseEndsTheTransfer() throws Exception {
        final AtomicInteger received = new AtomicInteger();
        chooseAdapter(serverDex(), machineIn -> new FilterInputStream(machineIn) {
            @Override
            public int read() throws IOException {
                received.incrementAndGet();
                return in.read();
            }
        }, link -> new FilterOutputStream(link) {
            private int mLast = -1;
            private boolean mSpoil;

            @Override
            public void write(int b) throws IOException {
                // The byte after DLE STX, the first of a data block, has its case flipped.
                super.write(mSpoil ? b ^ 0x20 : b);
                mSpoil = mLast == 0x10 && b == 0x02;
                mLast = b;
            }
        });
        DexActivity dex = Robolectric.buildActivity(DexActivity.class).setup().get();
        TextView log = dex.findViewById(R.id.textViewLog);
        mHost.runUntil(() -> log.getText().toString().contains("Trying again using alternate nak"));
        dex.onBackPressed();
        // What the machine still had to read, the last NAK, is read; the pause ends 3 s after its status.
        Thread.sleep(500);
        int sent = received.get();
        Thread.sleep(3500);
        assertEquals(sent, received.get());
    }

    /** Back while a retry waits closes the screen: no new session starts behind it. */
    @Test
    public void backDuringAPendingRetryStartsNoSession() throws Exception {
        // No adapter is chosen, so every attempt fails at once.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DexActivity dex = Robolectric.buildActivity(DexActivity.class).setup().get();
        mHost.pump();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dex.getString(R.string.dialog_dex_failed_text), latestDialogMessage());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dex.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(failed, ShadowDialog.getLatestDialog());
    }

    /** The bonded SPP adapter is chosen in DEX settings and the machine behind it sends the given file to the form. */
    private PosActivity readDex(String file) throws Exception {
        return readDex(file, link -> link);
    }

    /** As above, with what the machine sends passing through the adapter's link. */
    private PosActivity readDex(String file, UnaryOperator<OutputStream> adapterLink) throws Exception {
        chooseAdapter(file, machineIn -> machineIn, adapterLink);
        return dexFromTheForm();
    }

    /** The bonded SPP adapter is chosen in DEX settings; the machine behind it reads and sends through the given links. */
    private void chooseAdapter(String file, UnaryOperator<InputStream> machineLink, UnaryOperator<OutputStream> adapterLink)
            throws Exception {
        BluetoothDevice adapter = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(adapter).setName("Blu-dex 01");
        shadowOf(adapter).setUuids(new ParcelUuid[] { new ParcelUuid(SerialCommDiscoveryManager.SERIAL_SERVICE_UUID) });
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(adapter));
        DexSettingsActivity settings = Robolectric.buildActivity(DexSettingsActivity.class).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.list)).performItemClick(0);
        BluetoothSocket socket = adapter.createRfcommSocketToServiceRecord(SerialCommDiscoveryManager.SERIAL_SERVICE_UUID);
        new DexMachine(machineLink.apply(shadowOf(socket).getOutputStreamSink()),
                adapterLink.apply(shadowOf(socket).getInputStreamFeeder()), file.getBytes(UTF_8)).start();
    }

    /**
     * A BLE adapter advertises; DEX settings lists it once and it is chosen. Connecting to it gives the stand-in's GATT
     * service, and DEX from the form reads the server's file through it.
     */
    private PosActivity readDexOverBle(boolean special) throws Exception {
        BleDexAdapter ble = new BleDexAdapter(special, serverDex().getBytes(UTF_8));
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice adapter = bluetooth.getRemoteDevice("00:11:22:AA:BB:DD");
        shadowOf(adapter).setName(ble.name());
        shadowOf(adapter).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(ble.service());
            shadowOf(gatt).allowCharacteristicNotification(ble.notifyCharacteristic());
            shadowOf(gatt).setGattCallback(ble.wrap(shadowOf(gatt).getGattCallback()));
            shadowOf(gatt).notifyConnection(adapter.getAddress());
        });
        DexSettingsActivity settings = Robolectric.buildActivity(DexSettingsActivity.class).setup().get();
        // The scan reports every advertisement heard; here the adapter's, twice.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(bluetooth).getLeScanCallbacks()) {
            callback.onLeScan(adapter, -60, ble.advertisement());
            callback.onLeScan(adapter, -60, ble.advertisement());
        }
        ListView list = settings.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        return dexFromTheForm();
    }

    /**
     * On POS 101 New starts today's visit (the last one, downloaded, is locked) and DEX reads the machine behind the
     * chosen adapter.
     */
    private PosActivity dexFromTheForm() throws Exception {
        ActivityController<PosActivity> posScreen = Robolectric.buildActivity(PosActivity.class,
                new Intent(mHost.app, PosActivity.class).putExtra(PosActivity.EXTRA_KEY_POS_ID, 101)
                        .putExtra(PosActivity.EXTRA_KEY_POS_SOURCE_ID, 1)).setup();
        PosActivity pos = posScreen.get();
        mHost.runUntil(() -> pos.findViewById(R.id.buttonNew) != null);
        // Visits are ordered by their creation second: today's must come after the downloaded one.
        Thread.sleep(1000);
        pos.findViewById(R.id.buttonNew).performClick();
        Menu menu = ((ActionMenuView) pos.findViewById(R.id.actionMenuBottom)).getMenu();
        mHost.runUntil(() -> menu.findItem(R.id.action_dex).isEnabled());
        menu.performIdentifierAction(R.id.action_dex, 0);
        ShadowActivity.IntentForResult request = shadowOf(pos).getNextStartedActivityForResult();
        posScreen.pause().stop();
        DexActivity dex = Robolectric.buildActivity(DexActivity.class, request.intent).setup().get();
        shadowOf(dex).setCallingActivity(pos.getComponentName());
        mHost.runUntil(dex::isFinishing);
        posScreen.start();
        shadowOf(pos).receiveResult(request.intent, shadowOf(dex).getResultCode(), shadowOf(dex).getResultIntent());
        posScreen.resume();
        return pos;
    }

    private VendVisit loadVisit() {
        return new SQLiteVendVisitStorage(mHost.helperFactory, new Bus(ThreadEnforcer.ANY)).loadById(101, 1).get();
    }

    private static String serverDex() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/rdmserver-data/dex/pos101-nat167.dex")), UTF_8);
    }

    private static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
