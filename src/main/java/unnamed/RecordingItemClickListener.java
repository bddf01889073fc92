/*
 * Handles taps on the recordings list. A tap on a track flagged as recording, while the fragment's
 * recording-state check passes, calls startNewRecording; every other tap opens the route view for
 * the tapped track.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.model.Track;

public final class RecordingItemClickListener implements AdapterView.OnItemClickListener {
    final ListOfRecordingsFragment fragment;

    public RecordingItemClickListener(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Track track = ListOfRecordingsFragment.getTrackAdapter(fragment).getItem(position);
                    // Both conditions are needed: a track flagged as recording still opens the
                    // route view when the state check fails.
                    if (ListOfRecordingsFragment.checkRecordingState(fragment) && track.isRecording()) {
                        ListOfRecordingsFragment.startNewRecording(fragment);
                    } else {
                        ListOfRecordingsFragment.openRouteView(fragment, ListOfRecordingsFragment.getTrackAdapter(fragment).getItem(position));
                    }
                }
            }
