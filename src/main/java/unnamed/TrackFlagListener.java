package unnamed;

import android.widget.CompoundButton;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

/**
 * Unchecking still calls addCategory first and then removeCategory, so the category is absent
 * afterwards.
 */
public final class TrackFlagListener implements CompoundButton.OnCheckedChangeListener {
    private final Track track;
    private final int position;

    public TrackFlagListener(Track track, int position) {
        this.track = track;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditRecordingFragment.addCategory(track, position);
        if(!isChecked) {
            EditRecordingFragment.removeCategory(track, position);
        }
    }
}
