/*
 * Receives the result of loading the recordings. An empty list or an error shows the empty state.
 * A non-empty list replaces the adapter's contents, checks for an unfinished recording and shows
 * the list.
 */
package unnamed;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.model.Track;

import java.util.List;

public final class RecordingsLoadCallback implements Callback {
    final ListOfRecordingsFragment fragment;

    public RecordingsLoadCallback(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onSuccess(Object result) {
                    // The result is cast unchecked, so it must be a List of Track, such as the one
                    // TrackListTask.compute builds.
                    List<Track> tracks = (List<Track>) result;
                    // Empty state
                    if (tracks.size() == 0) {
                        // The adapter is not cleared on this path, so it keeps whatever tracks it
                        // held before.
                        ListOfRecordingsFragment.displayEmptyState(fragment);
                    }
                    // List of recordings
                    else {
                        ListOfRecordingsFragment.getTrackAdapter(fragment).clear();
                        ListOfRecordingsFragment.getTrackAdapter(fragment).addAll(tracks);
                        ListOfRecordingsFragment.getTrackAdapter(fragment).notifyDataSetChanged();
                        ListOfRecordingsFragment.promptUnfinishedRecording(fragment, tracks);
                        ListOfRecordingsFragment.showList(fragment);
                    }
                }

                @Override
                public void onError(Exception e) {
                    ErrorMessages.reportError(e);
                    ListOfRecordingsFragment.displayEmptyState(fragment);
                }
            }
