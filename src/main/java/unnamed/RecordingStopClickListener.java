/*
 * Posts the same RecordingToggleEvent as RecordingPauseClickListener on the default event bus on
 * each click, and subscribers decide what the toggle does.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.fennovo.routerecorder.fragments.RecordingFragment;

public final class RecordingStopClickListener implements View.OnClickListener {
    final RecordingFragment fragment;

    public RecordingStopClickListener(RecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RecordingToggleEvent());
                }
            }
