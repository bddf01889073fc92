/*
 * Reads per-pointer touch data from a MotionEvent: the count, the mapping between index and id,
 * and coordinates by index.
 */
package unnamed;

import android.view.MotionEvent;

interface PointerInfo {
	int getPointerCount(MotionEvent ev);

	int getPointerId(MotionEvent ev, int index);

	int findPointerIndex(MotionEvent ev, int id);

	float getPointerX(MotionEvent ev, int pointerIndex);

	float getPointerY(MotionEvent ev, int pointerIndex);
}
