/*
 * Holds the display data for one schedule row. That data is a primary identity, two labelled lines
 * that each have an identity and a LineVisibility, three OperationInfo values for collect, service
 * and inventory, an optional fill percentage and a filled-marker flag. Only the collapsed flag
 * changes after construction, through setCollapsed. Equality and hash code use the primary
 * identity alone, which is how ItemAdapter.expanded tells the expanded row apart from the others.
 */
package by.garvobex.minsk.servicetech.adapter.service;

import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;

import com.google.common.base.Optional;

public class ItemViewModel {

  /**
   * This is the only value compared in equals and hashCode; it must be non-null, because both
   * methods call methods on it.
   */
  private final Identity mPrimaryIdentity;
  private final Identity mLine1Identity;
  private final String mLine1Label;
  private final LineVisibility mLine1Visibility;
  private final Identity mLine2Identity;
  private final String mLine2Label;
  private final LineVisibility mLine2Visibility;
  private final OperationInfo mCollectInfo;
  private final OperationInfo mServiceInfo;
  private final OperationInfo mInventoryInfo;
  private final Optional<Integer> mPercentFill;
  /**
   * The only state a setter changes; ItemAdapter sets it to true on every row except the one that
   * was expanded.
   */
  private boolean mCollapsed;
  private boolean mIsShowFilledMarker;

  /**
   * Shorter form that leaves the fill percentage absent and the filled marker false.
   */
  public ItemViewModel(final Identity primaryIdentity, final Identity line1Identity,
                       final String line1Label, final LineVisibility line1Visibility,
                       final Identity line2Identity, final String line2Label,
                       final LineVisibility line2Visibility, final OperationInfo collectInfo,
                       final OperationInfo serviceInfo, final OperationInfo inventoryInfo,
                       final boolean collapsed) {
    this(primaryIdentity, line1Identity, line1Label, line1Visibility, line2Identity, line2Label,
         line2Visibility, collectInfo, serviceInfo, inventoryInfo, collapsed, Optional.<Integer> absent(),
         false);
  }

  /**
   * The pre-refill operation is stored as service info and the post-refill operation as inventory
   * info.
   */
  public ItemViewModel(final Identity primaryIdentity, final Identity line1Identity,
                       final String line1Label, final LineVisibility line1Visibility,
                       final Identity line2Identity, final String line2Label,
                       final LineVisibility line2Visibility, final OperationInfo collectOperation,
                       final OperationInfo preRefillOperation,
                       final OperationInfo postRefillOperation, final boolean collapsed,
                       final Optional<Integer> percentFill, final boolean isShowFilledMarker) {
    mPrimaryIdentity = primaryIdentity;
    mLine1Identity = line1Identity;
    mLine1Label = line1Label;
    mLine1Visibility = line1Visibility;
    mLine2Identity = line2Identity;
    mLine2Label = line2Label;
    mLine2Visibility = line2Visibility;
    mCollectInfo = collectOperation;
    mServiceInfo = preRefillOperation;
    mInventoryInfo = postRefillOperation;
    mCollapsed = collapsed;
    mPercentFill = percentFill;
    mIsShowFilledMarker = isShowFilledMarker;
  }

  public Identity getPrimaryIdentity() {
    return mPrimaryIdentity;
  }

  public Identity getLine1Identity() {
    return mLine1Identity;
  }

  public Identity getLine2Identity() {
    return mLine2Identity;
  }

  public OperationInfo getCollectInfo() {
    return mCollectInfo;
  }

  public OperationInfo getServiceInfo() {
    return mServiceInfo;
  }

  public OperationInfo getInventoryInfo() {
    return mInventoryInfo;
  }

  public boolean isCollapsed() {
    return mCollapsed;
  }

  public String getLine1Label() {
    return mLine1Label;
  }

  public String getLine2Label() {
    return mLine2Label;
  }

  public LineVisibility getLine1Visibility() {
    return mLine1Visibility;
  }

  public LineVisibility getLine2Visibility() {
    return mLine2Visibility;
  }

  public Optional<Integer> getPercentFill() {
    return mPercentFill;
  }

  public void setCollapsed(final boolean collapsed) {
    mCollapsed = collapsed;
  }

  public boolean isShowFilledMarker() {
    return mIsShowFilledMarker;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj != null && obj instanceof ItemViewModel) {
      ItemViewModel ivm = (ItemViewModel) obj;
      return ivm.mPrimaryIdentity.equals(mPrimaryIdentity);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return mPrimaryIdentity.hashCode();
  }
}
