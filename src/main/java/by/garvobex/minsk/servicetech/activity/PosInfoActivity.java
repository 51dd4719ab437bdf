/*
 * Shows one piece of equipment's details and its location on a map. onCreate reads the equipment
 * id and source id from the launching intent, loads the record through the injected provider and
 * fills the text views. The map callback then either places a marker and reveals the directions
 * button, or warns that there are no coordinates. Tapping the button passes the coordinates to a
 * driving-directions intent, and each resume runs an access check again.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.data.entity.PosInfo;
import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.IntentUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

public class PosInfoActivity extends RdmActivity implements OnMapReadyCallback {
  /**
   * Callers put the equipment id under this key and the source id under the next one. Both are
   * read with getIntExtra, so a missing extra loads id 0.
   */
  public static final String EXTRA_KEY_POS_ID = "pos_id";
  public static final String EXTRA_KEY_POS_SOURCE_ID = "pos_source_id";

  @InjectView(R.id.textViewEquipmentType) TextView mTextViewEquipmentType;
  @InjectView(R.id.textViewMake) TextView mTextViewMake;
  @InjectView(R.id.textViewModel) TextView mTextViewModel;
  @InjectView(R.id.textViewSerialNumber) TextView mTextViewSerial;
  @InjectView(R.id.textViewKeyCode) TextView mTextViewKeyCode;
  @InjectView(R.id.textViewAddress) TextView mTextViewAddress;
  @InjectView(R.id.textViewContact) TextView mTextViewContact;
  @InjectView(R.id.textViewPhone) TextView mTextViewPhone;
  @InjectView(R.id.fab) FloatingActionButton mFabDirections;

  @Inject PosInfoProvider mPosInfoProvider;
  /**
   * Assigned once in onCreate and read later by the map callback and the button handler.
   */
  private PosInfo mPosInfo;

  @Override
  protected void setView() {
    setContentView(R.layout.activity_pos_info);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fills mPosInfoProvider. This has to happen before the load call below, which would otherwise
    // dereference null.
    Injector.getComponent().inject(this);

    MapFragment mapFragment =
        (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    // onMapReady reads mPosInfo, which is assigned a few lines further down in this method.
    mapFragment.getMapAsync(this);

    int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
    int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
    mPosInfo = mPosInfoProvider.load(posId, posSourceId);

    mTextViewEquipmentType.setText(mPosInfo.getEquipmentType());
    mTextViewMake.setText(mPosInfo.getMake());
    mTextViewModel.setText(mPosInfo.getModel());
    mTextViewSerial.setText(mPosInfo.getSerialNumber());
    mTextViewKeyCode.setText(mPosInfo.getKeyCode());
    mTextViewAddress.setText(mPosInfo.getAddress());
    mTextViewContact.setText(mPosInfo.getContact());
    mTextViewPhone.setText(mPosInfo.getPhone());
  }

  @Override
  protected void onResume() {
    super.onResume();
    AccessCheck.create(this).check();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {

    // Both coordinates must be present. If only one is present, the warning dialog is shown
    // instead.
    if (mPosInfo.getLatitude().isPresent() && mPosInfo.getLongitude().isPresent()) {
      googleMap.addMarker(new MarkerOptions().position(
          new LatLng(mPosInfo.getLatitude().get(), mPosInfo.getLongitude().get()))
          .title(mPosInfo.getAddress()));

      // Zoom level 15, centred on the same point as the marker.
      googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
          new LatLng(mPosInfo.getLatitude().get(), mPosInfo.getLongitude().get()),
          15));

      // Only this branch makes the directions button visible.
      mFabDirections.setVisibility(View.VISIBLE);
      // Turns off the map's built-in toolbar that appears when a marker is tapped.
      googleMap.getUiSettings().setMapToolbarEnabled(false);
    } else {
      showNoCoordsDialog();
    }
  }


  @OnClick(R.id.fab)
  void onDirectionsFabClick() {
    // This repeats the presence check, so the fallback of 0 passed to or() is never used here.
    if (mPosInfo.getLatitude().isPresent() && mPosInfo.getLongitude().isPresent()) {
      double latitude = mPosInfo.getLatitude().or(0D);
      double longitude = mPosInfo.getLongitude().or(0D);
      IntentUtil.openDriveTo(this, latitude, longitude);
    }
  }

  private void showNoCoordsDialog() {
    AlertDialog alertDialog = DialogUtils.showOneOptionsDialog(this,
        getString(R.string.dialog_warning_title_text),
        getString(R.string.activity_map_no_coordinates_warning),
        getString(R.string.ok), new Runnable() {
          @Override
          public void run() {
            // do nothing
          }
        }
    );

    // A touch outside the dialog does not dismiss it.
    alertDialog.setCanceledOnTouchOutside(false);
    // Returning true consumes every key. Back therefore finishes the whole activity instead of
    // only dismissing the dialog, and all other keys are swallowed.
    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          finish();
        }
        return true;
      }
    });
  }
}
