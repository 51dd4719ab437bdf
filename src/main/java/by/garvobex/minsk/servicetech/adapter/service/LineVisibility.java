/*
 * Immutable pair of flags saying whether a row line shows its code and whether it shows its
 * description.
 */
package by.garvobex.minsk.servicetech.adapter.service;

public class LineVisibility {

  private final boolean mCodeVisible;
  private final boolean mDescVisible;

  public LineVisibility(boolean codeVisible, boolean descVisible) {
    mCodeVisible = codeVisible;
    mDescVisible = descVisible;
  }

  public boolean isCodeVisible() {
    return mCodeVisible;
  }

  public boolean isDescVisible() {
    return mDescVisible;
  }
}
