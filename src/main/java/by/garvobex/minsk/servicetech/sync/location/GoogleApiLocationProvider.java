/*
 * Keeps the newest position reported by any enabled location provider and answers position queries
 * from it. startTracking registers this listener with every enabled provider, and
 * onLocationChanged keeps only the fix with the later timestamp. getLastLocation reads that stored
 * fix or, until one has arrived, falls back to the providers' last known fixes. stopTracking
 * unregisters the listener but leaves the stored fix in place.
 */
package by.garvobex.minsk.servicetech.sync.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.common.base.Optional;

/**
 * Tracks the position through the platform's LocationManager (fused location needs Play services).
 * Without the location permission it tracks nothing and knows no position.
 */
public class GoogleApiLocationProvider implements LocationProvider, LocationListener {

    private static final String TAG = GoogleApiLocationProvider.class.getSimpleName();
    private static final long MIN_TIME_MILLIS = 60000;
    private static final float MIN_DISTANCE_METERS = 50;

    private final LocationManager mLocationManager;
    /**
     * Written by onLocationChanged on the main looper and read by whatever thread calls
     * getLastLocation, which is why it is volatile.
     */
    private volatile Location mLastLocation;

    public GoogleApiLocationProvider(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Optional<LatLng> getLastLocation() {
        // The field is read once into a local, so the null check and the conversion below use the
        // same fix even if an update lands in between.
        Location location = mLastLocation;
        if (location == null) {
            try {
                // Example: with cached fixes at time 100 from one provider and 200 from another,
                // newer keeps the 200 fix whatever the loop order; providers with no cached fix
                // return null and change nothing.
                for (String provider : mLocationManager.getProviders(true)) {
                    location = newer(location, mLocationManager.getLastKnownLocation(provider));
                }
            } catch (SecurityException e) {
                Log.w(TAG, "No location permission", e);
            }
        }
        return location == null ? Optional.<LatLng>absent()
                : Optional.of(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void startTracking() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                // Callbacks are delivered on the main looper, so the calling thread needs no
                // looper of its own; the one-minute and 50-meter constants are passed as the
                // update thresholds.
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "No location permission", e);
        }
    }

    @Override
    public void stopTracking() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = newer(mLastLocation, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Keeps a unless it is null or b is non-null with a strictly later time. With equal times the
     * stored fix stays, and two nulls give null.
     */
    private static Location newer(Location a, Location b) {
        return a == null || (b != null && b.getTime() > a.getTime()) ? b : a;
    }
}
