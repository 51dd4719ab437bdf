/*
 * Callback contract with one no-argument method that signals a change.
 */
package by.garvobex.minsk.servicetech.fragment;

public interface OnChangeListener {
    void onChange();
}
