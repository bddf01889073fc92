/*
 * Handles the recorder's stop and save callbacks for the recordings list. A stop reloads the list,
 * and a save opens the saved recording by its ID. Each callback also records its own analytics
 * event.
 */
package unnamed;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;

public final class RecordingControlListener implements TrackStopListener {
    final ListOfRecordingsFragment fragment;

    public RecordingControlListener(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
            public void onStopped() {
                ListOfRecordingsFragment.triggerReload(fragment);
                AnalyticsEvents.trackEvent(ListOfRecordingsFragment.getSettings(fragment).getAnalyticsTracker(), "Route Recorder", "Finish Recording", "Saved Restored");
            }

            @Override
            public void onTrackSaved(long trackID) {
                ListOfRecordingsFragment.openRecording(fragment, trackID);
                AnalyticsEvents.trackEvent(ListOfRecordingsFragment.getSettings(fragment).getAnalyticsTracker(), "Route Recorder", "Start Recording", "Restored");
            }
        }
