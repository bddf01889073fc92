package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

public final class InclinationSelectedListener implements AdapterView.OnItemSelectedListener {
    final EditRecordingFragment fragment;
    final Track track;

    public InclinationSelectedListener(EditRecordingFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the first item stores 0; clearing the selection leaves the track unchanged.
        track.setInclination(position);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
