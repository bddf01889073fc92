package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

public final class DescriptionTextWatcher implements TextWatcher {
    final EditRecordingFragment fragment;
    final Track track;

    public DescriptionTextWatcher(EditRecordingFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // The description is replaced as a whole on each change, so after any keystroke the track
        // holds the field's full current text.
        track.setDescription(EditRecordingFragment.getDescriptionField(fragment).getText().toString());
    }
}
