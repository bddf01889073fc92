/*
 * Posts a RecordingToggleEvent on the default event bus on each click and leaves the actual state
 * change to that event's subscribers.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.fennovo.routerecorder.fragments.RecordingFragment;

public final class RecordingPauseClickListener implements View.OnClickListener {
    final RecordingFragment fragment;

    public RecordingPauseClickListener(RecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RecordingToggleEvent());
            }
        }
