/*
 * Single-method callback receiving a horizontal and a vertical integer offset.
 */
package unnamed;

public interface OffsetChangeListener {
  void onOffsetChanged(int horizontalOffset, int verticalOffset);
}
