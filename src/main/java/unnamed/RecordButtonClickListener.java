/*
 * Handles a tap on the record button of the recordings list. It calls static helpers on
 * ListOfRecordingsFragment, passing the fragment it was built with.
 */
package unnamed;

import android.view.View;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;

/**
 * With no current recording state, starts a new recording; otherwise it only reloads the list.
 */
public final class RecordButtonClickListener implements View.OnClickListener {
    final ListOfRecordingsFragment fragment;

    public RecordButtonClickListener(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // A null state is the only case that starts a recording; any existing state, whatever its
        // phase, only leads to a reload.
        if (ListOfRecordingsFragment.getRecordingState(this.fragment) == null) {
            ListOfRecordingsFragment.startNewRecording(this.fragment);
        } else {
            ListOfRecordingsFragment.postReloadEvent();
        }
    }
}
