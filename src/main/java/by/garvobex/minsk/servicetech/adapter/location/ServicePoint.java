/*
 * Groups one point of sale with its optional visit and service summary, so that filters, sorting
 * and view models can read all three together.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;

import com.google.common.base.Optional;

public class ServicePoint {

  private final PointOfSale mPointOfSale;
  /**
   * Absent means no visit. The filled marker is shown only when a visit is present and not
   * virtual.
   */
  private final Optional<VendVisit> mVendVisit;
  /**
   * Absent means no summary, and every operation then counts as not performed.
   */
  private final Optional<ServiceSummary> mServiceSummary;

  public ServicePoint(PointOfSale pointOfSale, Optional<VendVisit> vendVisit,
      Optional<ServiceSummary> serviceSummary) {
    this.mPointOfSale = pointOfSale;
    this.mVendVisit = vendVisit;
    this.mServiceSummary = serviceSummary;
  }

  public PointOfSale getPointOfSale() {
    return mPointOfSale;
  }

  public Optional<VendVisit> getVendVisit() {
    return mVendVisit;
  }

  public Optional<ServiceSummary> getServiceSummary() {
    return mServiceSummary;
  }

}
