/*
 * Selects the branch taken in Rounding.round; NONE leaves the value unchanged.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum RoundType {
    NONE, UP, DOWN, CEILING
}
