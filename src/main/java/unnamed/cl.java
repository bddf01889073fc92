package unnamed;

import android.view.MotionEvent;

/**
 * Each method forwards to the MotionEvent pointer method of the same role, with the arguments
 * unchanged.
 */
final class cl implements cm
{

    @Override
    public final int a(MotionEvent event, int i)
    {
        return event.findPointerIndex(i);
    }

    @Override
    public final int b(MotionEvent event, int i)
    {
        return event.getPointerId(i);
    }

    @Override
    public final float c(MotionEvent event, int i)
    {
        return event.getX(i);
    }

    @Override
    public final float d(MotionEvent event, int i)
    {
        return event.getY(i);
    }

    @Override
    public final int a(MotionEvent event)
    {
        return event.getPointerCount();
    }
}
