/*
 * Shows and edits the note a driver keeps for one point of sale, picked by the pos id and source
 * id extras. onCreate loads the stored note. When there is none, it builds an empty one from the
 * schedule's point of sale, location and customer plus the route ids in settings, then cancels the
 * pending timer for that point of sale. Views are filled from mDriverNote on the first resume, on
 * undo and on New. onDestroy copies the typed text and exit time into the note, saves it, and
 * starts the timer again unless the note is locked.
 */
package by.garvobex.minsk.servicetech.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Schedule;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.senddata.DriverNoteLockService;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Optional;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class DriverNoteActivity extends RdmToolbarActivity {

    /**
     * Both extras default to 0 when missing, and the pair together selects the note and the
     * schedule entry.
     */
    public static final String EXTRA_KEY_POS_ID = "pos_id";
    public static final String EXTRA_KEY_POS_SOURCE_ID = "pos_source_id";

    @Inject DriverNoteStorage mDriverNoteStorage;

    @Inject ScheduleStorage mScheduleStorage;
    @Inject SendDataStorage mSendDataStorage;
    @Inject SettingsStorage mSettingsStorage;

    @InjectView(R.id.linearLayoutLinePos) LinearLayout mLinearLayoutLinePos;
    @InjectView(R.id.linearLayoutLineLoc) LinearLayout mLinearLayoutLineLoc;
    @InjectView(R.id.linearLayoutLineCus) LinearLayout mLinearLayoutLineCus;

    @InjectView(R.id.textViewNote) TextView mTextViewNote;

    @InjectView(R.id.relativeLayoutLocked) RelativeLayout mRelativeLayoutLocked;
    @InjectView(R.id.textViewLockedWarning) TextView mTextViewLockedWarning;

    /**
     * Text typed on screen reaches this model only in saveNote, so until then it still holds the
     * loaded or reset text that undo restores.
     */
    DriverNote mDriverNote;

    /**
     * Null until the menu exists; fillUiFromModel checks it because the first fill can come before
     * onCreateOptionsMenu.
     */
    private MenuItem mMenuItemUndo;

    private boolean mUiFilled;

    @Override protected void setView() {
        setContentView(R.layout.activity_driver_note);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.getComponent().inject(this);

        int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
        int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);

        // A stored note for the same id pair wins. Otherwise, for pos 12 with source 3, the
        // schedule item holding pos 12/3 gives the pos, location and customer identities, and
        // settings give the route ids.
        Optional<DriverNote> driverNoteOptional = mDriverNoteStorage.load(posId, posSourceId);
        if(driverNoteOptional.isPresent()) {
            mDriverNote = driverNoteOptional.get();
        } else {
            Schedule schedule = mScheduleStorage.load();
            ScheduleItem scheduleItem = schedule.getItemByPosId(posId, posSourceId);
            PointOfSale pos = scheduleItem.getPosById(posId, posSourceId);

            Settings settings = mSettingsStorage.load();
            mDriverNote = DriverNote.emptyOf(
                    pos.getIdentity(),
                    scheduleItem.getLocation().getIdentity(),
                    scheduleItem.getLocation().getCustomer().getIdentity(),
                    settings.getRouteId(),
                    settings.getRouteSourceId());
        }

        // Opening the note cancels the timer that startUploadTimer set when this point of sale's
        // screen was last closed.
        cancelUploadTimer();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_driver_note, menu);

        // Held so fillUiFromModel can enable or disable undo by lock state.
        mMenuItemUndo = menu.findItem(R.id.action_undo);

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Undo hides the keyboard and refills every view from mDriverNote, dropping text typed
        // since the model was loaded or reset.
        if (id == R.id.action_undo) {
            UiUtils.hideKeyboard(this);
            fillUiFromModel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void cancelUploadTimer() {
        Identity pos = mDriverNote.getPointOfSale();
        DriverNoteLockService.cancelTimer(this, pos.getId(), pos.getSourceId());
    }

    @Override protected void onResume() {
        super.onResume();

        AccessCheck
                .create(this)
                .check();

        // The field is filled from the model on the first resume only, so typed text survives a pause.
        if (!mUiFilled) {
            fillUiFromModel();
            mUiFilled = true;
        }
    }

    private void setNoteTextFromModel() {
        mTextViewNote.setText(mDriverNote.getNote());
    }

    /**
     * line must contain views with ids textViewLineLabel, textViewLineCode and
     * textViewLineDescription. The label comes from the caller, while the code and description
     * come from the identity.
     */
    private static void fillLine(LinearLayout line, String label, Identity identity) {
        TextView textViewLineLabel = ButterKnife.findById(line, R.id.textViewLineLabel);
        TextView textViewLineCode = ButterKnife.findById(line, R.id.textViewLineCode);
        TextView textViewLineDescription = ButterKnife.findById(line, R.id.textViewLineDescription);

        textViewLineLabel.setText(label);
        textViewLineCode.setText(identity.getCode());
        textViewLineDescription.setText(identity.getDescription());
    }

    @OnClick(R.id.buttonNew) void onButtonNewClick() {
        // New keeps the current note's point of sale, location, customer and route, swaps in an
        // empty note, and redraws the screen. Nothing is stored until onDestroy.
        mDriverNote = DriverNote.emptyOf(
                mDriverNote.getPointOfSale(),
                mDriverNote.getLocation(),
                mDriverNote.getCustomer(),
                mDriverNote.getRteId(),
                mDriverNote.getRteSourceId());
        fillUiFromModel();
    }

    private void fillUiFromModel() {
        // Fills in this order: the title from the point of sale description, the customer,
        // location and point of sale lines, the note text, then the lock state.
        getToolbar().setTitle(mDriverNote.getPointOfSale().getDescription());

        fillLine(mLinearLayoutLineCus,
                getString(R.string.schedule_item_cus_label),
                mDriverNote.getCustomer());
        fillLine(mLinearLayoutLineLoc,
                getString(R.string.schedule_item_loc_label),
                mDriverNote.getLocation());
        fillLine(mLinearLayoutLinePos,
                getString(R.string.list_item_pos_label),
                mDriverNote.getPointOfSale());

        setNoteTextFromModel();

        // A locked note shows the warning panel and disables both the note field and undo. An
        // unlocked one hides the panel, enables editing and focuses the note.
        if (mDriverNote.isLocked()) {
            mRelativeLayoutLocked.setVisibility(View.VISIBLE);
            mTextViewLockedWarning.setText(R.string.activity_driver_note_locked_warning);
            mTextViewNote.setEnabled(false);
            if (mMenuItemUndo != null) {
                mMenuItemUndo.setEnabled(false);
            }
        } else {
            mRelativeLayoutLocked.setVisibility(View.GONE);
            mTextViewNote.setEnabled(true);
            mTextViewNote.requestFocus();
            if (mMenuItemUndo != null) {
                mMenuItemUndo.setEnabled(true);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // The note is saved with its final text and exit time before the timer is started.
        saveNote();
        startUploadTimer();
    }

    private void saveNote() {
        // Copies the on-screen text into the model and stamps the exit time with the current time
        // before storing.
        mDriverNote.setNote(mTextViewNote.getText().toString());
        mDriverNote.setExitTime(Optional.of(DateTime.now()));
        mDriverNoteStorage.save(mDriverNote);
    }

    private void startUploadTimer() {
        Identity pos = mDriverNote.getPointOfSale();
        // A locked note gets no new timer.
        if(!mDriverNote.isLocked()) {
            DriverNoteLockService.startTimer(this, pos.getId(), pos.getSourceId());
        }
    }

}
