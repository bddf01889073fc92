/*
 * Pointer access for motion events that carry a single pointer. Only index 0 and id 0 are valid;
 * they map to the event's own coordinates, and the count is always 1. Other indices or ids throw
 * IndexOutOfBoundsException, except in getPointerId, which answers -1.
 */
package unnamed;

import android.view.MotionEvent;

final class PreEclairPointerCompat implements PointerInfo {

  @Override
  public final int getPointerId(MotionEvent event, int pointerIndex) {
    return pointerIndex == 0 ? 0 : -1;
  }

  @Override
  public int findPointerIndex(MotionEvent event, int pointerId) {
    if (pointerId != 0) {
      throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    } else {
      return 0;
    }
  }

  @Override
  public float getPointerX(MotionEvent event, int pointerIndex) {
    if (pointerIndex != 0) {
      throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    } else {
      return event.getX();
    }
  }

  @Override
  public float getPointerY(MotionEvent event, int pointerIndex) {
    if (pointerIndex != 0) {
      throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
    } else {
      return event.getY();
    }
  }

  @Override
  public int getPointerCount(MotionEvent event) {
    return 1;
  }
}
