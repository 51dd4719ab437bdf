package by.garvobex.minsk.servicetech.sync.location;

import com.google.common.base.Optional;

public interface LocationProvider {

    /**
     * The newest known position, absent when none is known.
     */
    Optional<LatLng> getLastLocation();

    void startTracking();

    void stopTracking();
}
