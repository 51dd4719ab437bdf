// Stand-in for com.google.android.gms.maps.MapFragment (Google Maps Android API): a platform Fragment whose view is a
// ScrollView around the GoogleMap's list of marker views.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MapFragment extends Fragment {

    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(map(inflater.getContext()).getMarkerViews());
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getView()).removeAllViews();
        super.onDestroyView();
    }

    /** Calls back on the main looper, as the real map does once it is ready. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap map = map(getActivity());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private GoogleMap map(Context context) {
        if (mMap == null) {
            LinearLayout markerViews = new LinearLayout(context);
            markerViews.setOrientation(LinearLayout.VERTICAL);
            mMap = new GoogleMap(markerViews);
        }
        return mMap;
    }
}
