/*
 * Callback pair for zoom-in and zoom-out requests from zoom buttons.
 */
package unnamed;

public interface ZoomListener {
  void onZoomIn();

  void onZoomOut();
}
