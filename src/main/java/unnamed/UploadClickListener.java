package unnamed;

import android.content.Intent;
import android.view.View;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.routerecorder.tape.UploadRouteTask;

public final class UploadClickListener implements View.OnClickListener {
    final EditRecordingFragment fragment;
    final Track track;

    public UploadClickListener(EditRecordingFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    public final void onClick(View v) {
        if (EditRecordingFragment.getSessionManager(this.fragment).isLoggedIn()) {
            // A failed validation leaves the track untouched and the screen open.
            if (!EditRecordingFragment.isValid(EditRecordingFragment.getTrack(this.fragment))) {
                EditRecordingFragment.showValidationErrors(this.fragment);
            } else {
                // Shows progress and disables the container so nothing can be edited or clicked
                // again before the activity finishes.
                EditRecordingFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
                EditRecordingFragment.getContainer(this.fragment).setEnabled(false);

                // Set and saved before queueing, so the list shows the uploading icon while the
                // track has no remote id.
                track.setUploaded(true);
                EditRecordingFragment.saveTrack(this.fragment);

                // Timing is reported only for a positive duration; zero or negative durations are
                // skipped.
                if (track.getDuration() > 0) {
                    AnalyticsEvents.trackTiming(EditRecordingFragment.getSettings(this.fragment).getAnalyticsTracker(), "Route Recorder", "Uploaded Route Duration", track.getDuration());
                }
                // Only the track id goes into the queue, after the track was saved above.
                EditRecordingFragment.getFennovoApp(this.fragment).getTourTaskQueue().add(new UploadRouteTask(track.getTrackId()));
                this.fragment.getActivity().finish();
            }
        } else {
            Intent infoIntent = new Intent(this.fragment.getActivity(), GenericActivity.class);
            // The extras choose the fragment class and layout for the generic activity and pass
            // false for the login flag.
            infoIntent.putExtra("fragment_class", InfoFragment.class.getCanonicalName());
            infoIntent.putExtra(InfoFragment.LAYOUT_ARG, LayoutRes.rr_info);
            infoIntent.putExtra(LoginFragment.standaloneExtra, false);
            this.fragment.startActivity(infoIntent);
        }
    }
}
