/*
 * Pairs a set of service points with the location they belong to and hands both back as given. The
 * points are stored as the same reference passed in, with no copy, so changes made elsewhere show
 * through.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.data.entity.Location;

public class LocationDataWrapper {

  private final Iterable<ServicePoint> mServicePoints;
  private final Location mLocation;

  public LocationDataWrapper(Iterable<ServicePoint> servicePoints, Location location) {
    this.mServicePoints = servicePoints;
    this.mLocation = location;
  }

  public Iterable<ServicePoint> getServicePoints() {
    return mServicePoints;
  }

  public Location getLocation() {
    return mLocation;
  }
}
