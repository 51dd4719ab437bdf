/*
 * Picklist sort choices; the COLUMN_NAME values sort by column name, the others by product.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public enum ColumnSortOrder
{
    CODE_ASC, CODE_DESC, DESCRIPTION_ASC, DESCRIPTION_DESC, COLUMN_NAME_ASC, COLUMN_NAME_DESC
}
