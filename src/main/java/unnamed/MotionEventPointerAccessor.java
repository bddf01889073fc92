/*
 * The MotionEvent-backed implementation of PointerInfo. It holds no fields, so one instance can
 * serve any number of events and threads of callers.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Each method forwards to the MotionEvent pointer method of the same role, with the arguments
 * unchanged.
 */
final class MotionEventPointerAccessor implements PointerInfo
{

    @Override
    public final int findPointerIndex(MotionEvent event, int pointerId)
    {
        // Turns a pointer id into its index in this event. MotionEvent returns -1 when that
        // pointer is not in the event, so check the result before using it as an index.
        return event.findPointerIndex(pointerId);
    }

    @Override
    public final int getPointerId(MotionEvent event, int pointerIndex)
    {
        // An index runs from 0 to getPointerCount() - 1. A pointer's id stays the same across
        // events while it is down, but its index may change between events.
        return event.getPointerId(pointerIndex);
    }

    @Override
    public final float getPointerX(MotionEvent event, int pointerIndex)
    {
        return event.getX(pointerIndex);
    }

    @Override
    public final float getPointerY(MotionEvent event, int pointerIndex)
    {
        return event.getY(pointerIndex);
    }

    @Override
    public final int getPointerCount(MotionEvent event)
    {
        return event.getPointerCount();
    }
}
