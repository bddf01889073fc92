package unnamed;

import android.widget.CompoundButton;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

/**
 * Mirrors the checkbox into the track's private flag on each change.
 */
public final class PrivateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditRecordingFragment fragment;
    final Track track;

    public PrivateCheckListener(EditRecordingFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        track.setPrivate(isChecked);
    }
}
