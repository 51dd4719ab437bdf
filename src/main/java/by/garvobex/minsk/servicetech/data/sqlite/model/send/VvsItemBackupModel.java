/*
 * Constructs a backup variant of VvsItemBaseModel by passing all sixteen arguments through
 * unchanged and in the same order. It declares no fields or methods of its own, so all its
 * behaviour comes from the base class.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public class VvsItemBackupModel extends VvsItemBaseModel {

    /**
     * vvsUniqueId is a plain long here, not an Optional as in the vend visit models, so every item
     * must be given a concrete visit id.
     */
    public VvsItemBackupModel(int row,
                              int column,
                              Optional<String> dexId,
                              int proId,
                              int proSourceId,
                              long vvsUniqueId,
                              Optional<Integer> dexCumulative,
                              BigDecimal price,
                              int par,
                              int capacity,
                              int inventory,
                              int added,
                              int removed,
                              int spoiled,
                              boolean invFromDex,
                              boolean temporaryReplacement) {
        super(row, column, dexId, proId, proSourceId, vvsUniqueId, dexCumulative, price,
                par, capacity, inventory, added, removed, spoiled,
                invFromDex, temporaryReplacement);
    }
}
