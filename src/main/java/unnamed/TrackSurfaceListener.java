/*
 * Binds one checkbox to one surface flag of a Track and applies each check change directly through
 * EditRecordingFragment's static helpers. The flag is fixed at construction, so every checkbox
 * needs its own listener.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

/**
 * Unchecking still calls addSurface first and then removeSurface, so the surface is absent
 * afterwards.
 */
public final class TrackSurfaceListener implements CompoundButton.OnCheckedChangeListener {
    private final Track track;
    private final int flag;

    public TrackSurfaceListener(Track track, int flag) {
        this.track = track;
        this.flag = flag;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditRecordingFragment.addSurface(track, flag);
        if(!isChecked) {
            EditRecordingFragment.removeSurface(track, flag);
        }
    }
}
