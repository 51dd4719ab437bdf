/*
 * Empty class with no fields or methods, usable only as a type.
 */
package by.garvobex.minsk.servicetech.ui.product.model;

public class DividerItem {
}
