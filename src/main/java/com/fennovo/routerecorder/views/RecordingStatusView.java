/*
 * Pulses an image between white and red while recording runs, driven by events on the default
 * EventBus. The view subscribes only while attached to a window. An unpaused RecordingState starts
 * an endlessly reversing color animation, and a paused state, a BooleanHolder or a TrackBundle
 * cancels it and sets a white color filter.
 */
package com.fennovo.routerecorder.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;
import unnamed.BooleanHolder;
import unnamed.RecordingState;
import unnamed.RecordingStatusColorListener;
import unnamed.TrackBundle;

public class RecordingStatusView extends ImageView {
    private ValueAnimator animator;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordingStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecordingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingStatusView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus delivers the onEventMainThread methods on the main thread, matched by event
        // type; the registration lasts until onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(RecordingState state) {
        if (state.paused) {
            resetAnimation();
        } else if (animator == null) {
            // ArgbEvaluator interpolates each color channel instead of the raw int. With 4000 ms
            // and REVERSE mode, one white-red-white cycle takes 8 seconds.
            animator = ValueAnimator.ofInt(Color.WHITE, Color.parseColor("#e51c23"));
            animator.setEvaluator(new ArgbEvaluator());
            animator.setDuration(4000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new RecordingStatusColorListener(this));
            animator.start();
        }
    }

    /**
     * Any save or discard event stops the pulse and resets the icon to white.
     */
    public void onEventMainThread(BooleanHolder discard) {
        resetAnimation();
    }

    public void onEventMainThread(TrackBundle bundle) {
        resetAnimation();
    }

    public static ValueAnimator getAnimator(RecordingStatusView view) {
        return view.animator;
    }

    /**
     * Works with no animator running too, and always leaves the white filter in place.
     */
    private void resetAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setColorFilter(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops the animator from running on after the view has left its window.
        resetAnimation();
    }
}
