/*
 * Stores vend visits and looks them up by bag barcode, by service date id with location id, or by
 * location id with stop sequence, returning Optional where a single visit may be missing. Saved
 * visits can be listed back through getUnsent, and VendVisitChangedEvent carries one visit to
 * listeners.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.VendVisit;

import com.google.common.base.Optional;

public interface VendVisitStorage {
    /**
     * The service date is optional, so a caller can search by barcode with or without a date.
     */
    Optional<VendVisit> loadByBagNumber(String barcode, Optional<Long> serviceDate);

    void save(VendVisit vendVisit);

    void clear();

    Iterable<VendVisit> getUnsent();

    Optional<VendVisit> loadPreviousById(int serviceDateId, int locId);

    Iterable<VendVisit> getByLocId(int locId, int stopSequence);

    Optional<VendVisit> loadById(int serviceDateId, int locId);

    Iterable<VendVisit> getAllByLocId(int locId, int stopSequence);

    class VendVisitChangedEvent {
        private final VendVisit mVendVisit;

        /**
         * Private so the event can only be built through of().
         */
        private VendVisitChangedEvent(VendVisit vendVisit) {
            mVendVisit = vendVisit;
        }

        public static VendVisitChangedEvent of(VendVisit vendVisit) {
            return new VendVisitChangedEvent(vendVisit);
        }

        public VendVisit getVendVisit() {
            return mVendVisit;
        }
    }
}
