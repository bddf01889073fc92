/*
 * Recolours a RecordingStatusView on each animation frame by applying the current animated colour
 * as a colour filter.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.fennovo.routerecorder.views.RecordingStatusView;

public final class RecordingStatusColorListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordingStatusView statusView;

    public RecordingStatusColorListener(RecordingStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value comes from the view's own animator through the static accessor, not from the
        // callback parameter, and it must be an Integer or the cast fails.
        int color = (Integer) RecordingStatusView.getAnimator(this.statusView).getAnimatedValue();
        this.statusView.setColorFilter(color);
    }
}
