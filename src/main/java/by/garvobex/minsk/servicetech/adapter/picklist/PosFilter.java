/*
 * Point-of-sale spinner modes: all, scheduled, or one given point of sale.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public enum  PosFilter
{
    ALL, SCHEDULED, SINGLE_POS
}
