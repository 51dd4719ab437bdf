// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API): no tiles; it keeps the camera it is
// given and shows each marker as a TextView with its title (the view's tag holds the MarkerOptions).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final LinearLayout mMarkerViews;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    GoogleMap(LinearLayout markerViews) {
        mMarkerViews = markerViews;
    }

    LinearLayout getMarkerViews() {
        return mMarkerViews;
    }

    public void addMarker(MarkerOptions options) {
        TextView view = new TextView(mMarkerViews.getContext());
        view.setText(options.getTitle());
        view.setTag(options);
        mMarkerViews.addView(view);
    }

    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** With no tiles to load, the map counts as loaded: the callback is posted to the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }
}
