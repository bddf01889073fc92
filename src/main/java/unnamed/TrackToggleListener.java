package unnamed;

import android.widget.CompoundButton;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

/**
 * Unchecking still calls addSurface first and then removeSurface, so the surface is absent
 * afterwards.
 */
public final class TrackToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Track track;
    private final int position;

    public TrackToggleListener(Track track, int position) {
        this.track = track;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditRecordingFragment.addSurface(track, position);
        if(!isChecked) {
            EditRecordingFragment.removeSurface(track, position);
        }
    }
}
