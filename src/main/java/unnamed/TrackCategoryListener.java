/*
 * Binds one checkbox to one category flag of a Track and applies each check change directly
 * through EditRecordingFragment's static helpers. The flag is fixed at construction, so every
 * checkbox needs its own listener.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

/**
 * Unchecking still calls addCategory first and then removeCategory, so the category is absent
 * afterwards.
 */
public final class TrackCategoryListener implements CompoundButton.OnCheckedChangeListener {
    private final Track track;
    private final int flag;

    public TrackCategoryListener(Track track, int flag) {
        this.track = track;
        this.flag = flag;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditRecordingFragment.addCategory(track, flag);
        if(!isChecked) {
            EditRecordingFragment.removeCategory(track, flag);
        }
    }
}
