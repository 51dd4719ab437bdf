/*
 * Immutable snapshot of one location's place in a schedule, pairing a Location and its sequence
 * number with OperationInfo for the service, collect and inventory operations; isScheduled is the
 * only derived value.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class SchedulePreview {

    private final Location mLocation;

    private final OperationInfo mServiceInfo;

    private final OperationInfo mCollectInfo;

    private final OperationInfo mInventoryInfo;

    private final int mSequence;

    public SchedulePreview(final Location location,
                           final int sequence,
                           final OperationInfo serviceInfo,
                           final OperationInfo collectInfo,
                           final OperationInfo inventoryInfo) {
        this.mLocation = location;
        this.mSequence = sequence;
        this.mServiceInfo = serviceInfo;
        this.mCollectInfo = collectInfo;
        this.mInventoryInfo = inventoryInfo;
    }

    public Location getLocation() {
        return mLocation;
    }

    public OperationInfo getServiceInfo() {
        return mServiceInfo;
    }

    public OperationInfo getCollectInfo() {
        return mCollectInfo;
    }

    public OperationInfo getInventoryInfo() {
        return mInventoryInfo;
    }

    public int getSequence() {
        return mSequence;
    }

    /**
     * Sums the three getScheduled counts and is true when the total is above zero, e.g. 0 + 2 + 0
     * gives true; a null OperationInfo here throws NullPointerException.
     */
    public boolean isScheduled() {
        return mServiceInfo.getScheduled() + mCollectInfo.getScheduled() + mInventoryInfo.getScheduled() > 0;
    }

}
