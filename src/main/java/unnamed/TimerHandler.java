/*
 * Drives a TimerView's once-per-second tick. Each handled message advances and redraws the timer,
 * then posts another message one second later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.fennovo.routerecorder.views.TimerView;

public final class TimerHandler extends Handler {
    final TimerView timerView;

    public TimerHandler(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the view stops ticking, no new message is posted, which ends the loop.
        if (TimerView.isTicking(this.timerView)) {
            TimerView.advanceDuration(this.timerView);
            TimerView.refreshText(this.timerView);
            Message msgNew = Message.obtain(this, 2);
            this.sendMessageDelayed(msgNew, 1000L);
        }
    }
}
