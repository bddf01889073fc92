/*
 * Static helpers for reading MotionEvent action and pointer data. The action parts are decoded
 * directly from getAction(). Pointer queries go to a PointerInfo implementation chosen once by API
 * level.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

public final class MotionEventCompat {
    /**
     * Set once in the static initializer and shared by every call.
     */
    static PointerInfo delegate;

    static {
        // The multi-pointer accessors of MotionEvent exist from API level 5, which is ECLAIR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            delegate = new MotionEventPointerAccessor();
        } else {
            delegate = new PreEclairPointerCompat();
        }
    }

    public static int getActionMasked(MotionEvent e) {
        // Keeps the low byte. For action 0x0105 this gives 5, ACTION_POINTER_DOWN.
        return e.getAction() & 255;
    }

    public static int getActionIndex(MotionEvent e) {
        // The bits 0xFF00 shifted right by 8 give the pointer index, e.g. 0x0105 gives index 1.
        return (e.getAction() & 65280) >> 8;
    }

    public static int getPointerId(MotionEvent e, int index) {
        return delegate.getPointerId(e, index);
    }

    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return delegate.findPointerIndex(event, pointerId);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return delegate.getPointerX(event, pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return delegate.getPointerY(event, pointerIndex);
    }

    public static int getPointerCount(MotionEvent e) {
        return delegate.getPointerCount(e);
    }
}
