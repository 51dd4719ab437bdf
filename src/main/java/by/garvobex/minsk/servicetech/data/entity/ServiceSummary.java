/*
 * Immutable holder recording which operations were done at one point of sale, identified by two
 * separate ids, with one getter per value and no logic of its own.
 */
package by.garvobex.minsk.servicetech.data.entity;

/**
 * DTO-like-a-thing about summary activity to particular {@link POS}
 */
public class ServiceSummary {

    private final int posId;

    private final int posSourceId;

    /**
     * The three flags are stored independently, so any combination of serviced, collected and
     * inventoried can be represented.
     */
    private final boolean serviced;

    private final boolean collected;

    private final boolean inventoried;

    public ServiceSummary(final int posId,
                          final int posSourceId,
                          final boolean serviced,
                          final boolean collected,
                          final boolean inventoried) {
        this.posId = posId;
        this.posSourceId = posSourceId;
        this.serviced = serviced;
        this.collected = collected;
        this.inventoried = inventoried;
    }

    public int getPosId() {
        return posId;
    }

    public int getPosSourceId() {
        return posSourceId;
    }

    public boolean isServiced() {
        return serviced;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isInventoried() {
        return inventoried;
    }

}
