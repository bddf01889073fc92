/*
 * Displays an elapsed duration as a clock string and advances it while the timer is both running
 * and on a visible window. start and stop set the running flag, and the window callbacks set the
 * visible flag. updateTicking starts or cancels ticks only when the combination of the two flags
 * changes. Ticks arrive as message 2 on a TimerHandler.
 */
package com.fennovo.routerecorder.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.TimerHandler;

public class TimerView extends TextView {

    private long duration;
    private boolean visible;
    private boolean running;
    private boolean ticking;

    private Handler tickHandler = new TimerHandler(this);

    public TimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateText();
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context) {
        this(context, null, 0);
    }

    public void setDuration(long newDuration) {
        duration = newDuration;
        updateText();
    }

    // Ticks only while the view is both visible and running; message 2 is the one-second tick.
    private void updateTicking() {
        boolean newTicking = visible && running;
        // Acting only on a change keeps repeated start calls from queuing extra tick messages.
        if (newTicking != ticking) {
            if (newTicking) {
                updateText();
                tickHandler.sendMessageDelayed(Message.obtain(tickHandler, 2), 1000);
            } else {
                tickHandler.removeMessages(2);
            }
            ticking = newTicking;
        }
    }

    public final void start() {
        running = true;
        updateTicking();
    }

    public final void stop() {
        running = false;
        updateTicking();
    }

    private synchronized void updateText() {
        // Duration is in milliseconds, and integer division drops the remainder: 59999 ms shows as
        // 00:59.
        setText(DateUtils.formatElapsedTime(duration / 1000));
    }

    // Access for TimerHandler: each tick adds one second and refreshes the text.
    public static boolean isTicking(TimerView view) {
        return view.ticking;
    }

    public static void advanceDuration(TimerView view) {
        view.duration += 1000;
    }

    public static void refreshText(TimerView view) {
        view.updateText();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view counts as not visible, so any pending tick is removed.
        visible = false;
        updateTicking();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        updateTicking();
    }

}
