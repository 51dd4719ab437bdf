/*
 * Lets callers ask whether a text filter is active and whether only scheduled items are shown.
 */
package by.garvobex.minsk.servicetech.adapter.location;

public interface ItemFilter {
  boolean isTextFilterEnabled();

  boolean showOnlyScheduled();
}
