package by.garvobex.minsk.servicetech.data.sqlite.model;

/**
 * Stored as lower-case strings through the bimap in MachineFieldModel.
 */
public enum FieldName {
    /** Column */
    COLUMN,
    /** Cumulative vends */
    CUM_VENDS,
    /** Price */
    PRICE,
    /** Bills to stacker */
    BILLS_TO_STACKER,
    /** Tube cash */
    TUBE_CASH,
    /** Vend count */
    VEND_COUNT,
    /** Vended cash */
    VENDED_CASH,
}
