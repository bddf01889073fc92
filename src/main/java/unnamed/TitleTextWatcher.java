package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennovo.routerecorder.fragments.EditRecordingFragment;
import com.fennovo.routerecorder.model.Track;

public final class TitleTextWatcher implements TextWatcher {
    final EditRecordingFragment fragment;
    final Track track;

    public TitleTextWatcher(EditRecordingFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // Both calls read the field, so track and action bar get the same text; an empty field
        // gives both an empty title.
        track.setTitle(EditRecordingFragment.getTitleField(fragment).getText().toString());
        EditRecordingFragment.getActionBar(fragment).setTitle(EditRecordingFragment.getTitleField(fragment).getText().toString());
    }
}
