/*
 * Shows the locations passed in the intent as markers on a Google map, and when there is exactly
 * one it offers a button that starts driving directions to it. onCreate requests the map from the
 * fragment asynchronously. onMapReady stores the map and registers for the loaded callback.
 * Markers and camera are handled only in onMapLoaded. An empty list shows a warning dialog that
 * closes the screen.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.activity.transport.MapLocation;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.IntentUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collection;
import java.util.List;

public class MapActivity extends RdmActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Key for a parcelable ArrayList of MapLocation; getLocations rereads it from the intent on
     * each call.
     */
    public static final String EXTRA_KEY_LOCATIONS = "locations";
    @InjectView(R.id.fab) FloatingActionButton mFabDirections;
    private GoogleMap mGoogleMap;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_map);
    }

    @OnClick(R.id.fab)
    void onDirectionsClick() {
        // Index 0 is the only element here, because the button becomes visible only when the list
        // holds exactly one location.
        MapLocation mapLocation = getLocations().get(0);
        double lat = mapLocation.getLatitude();
        double lng = mapLocation.getLongitude();
        IntentUtil.openDriveTo(this, lat, lng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Placing markers and fitting the camera with newLatLngBounds needs a laid-out map, so
        // that work waits for onMapLoaded.
        googleMap.setOnMapLoadedCallback(this);
    }

    private List<MapLocation> getLocations() {
        return getIntent().getParcelableArrayListExtra(EXTRA_KEY_LOCATIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessCheck.create(this).check();
    }

    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
        Collection<MapLocation> locations = getLocations();
        if (locations.isEmpty()) {
            showNoCoordsDialog();
        } else {
            for (MapLocation mapLocation : locations) {
                LatLng location = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                // Every location widens the bounds, so the camera frames all markers; with one
                // location the bounds shrink to that single point.
                boundBuilder.include(location);
                mGoogleMap.addMarker(new MarkerOptions().title(mapLocation.getDescription()).position(location));
            }
            // The 10 is padding in pixels between the bounds and the map edges.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 10));
            if (locations.size() == 1) {
                mFabDirections.setVisibility(View.VISIBLE);
                // The map's own toolbar is turned off while the directions button is shown.
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            }
        }
    }

    private void showNoCoordsDialog() {
        AlertDialog openedDialog = DialogUtils.showOneOptionsDialog(MapActivity.this, getString(R.string.dialog_warning_title_text), getString(R.string.activity_map_no_coordinates_warning), getString(R.string.ok), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        // Outside taps cannot dismiss the dialog, so the user must press its button or back, and
        // both finish the activity.
        openedDialog.setCanceledOnTouchOutside(false);
        openedDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returning true consumes every key, so the dialog's default handling never runs
                // and no other key dismisses it.
                return true;
            }
        });
    }
}
