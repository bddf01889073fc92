/*
 * Deletes every track selected in the recordings list once the user confirms. Each track is
 * removed from the local track database, and a track that also exists on the server gets a remote
 * delete queued. The list is then reloaded and one analytics event is recorded.
 */
package unnamed;

import android.content.DialogInterface;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.routerecorder.tape.DeleteRouteTask;

final class DeleteRecordingsListener implements DialogInterface.OnClickListener {
    final RecordingsActionModeCallback holder;

    DeleteRecordingsListener(RecordingsActionModeCallback holder) {
        this.holder = holder;
    }

    @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The which argument is never read, so any dialog button wired to this
                    // listener deletes. With an empty selection nothing is deleted, but the reload
                    // and the event still happen.
                    for (Track track : holder.selectedTracks) {
                        ListOfRecordingsFragment.getTrackDatabase(holder.fragment).deleteTrack(track.getTrackId());
                        if (track.getRemoteID() != null) {
                            DeleteRouteTask deleteRouteTask = new DeleteRouteTask(track.getRemoteID());
                            ListOfRecordingsFragment.getFennovoApp(holder.fragment).getTourTaskQueue().add(deleteRouteTask);
                        }

                    }
                    // Trigger reload
                    ListOfRecordingsFragment.triggerReload(holder.fragment);
                    AnalyticsEvents.trackEvent(ListOfRecordingsFragment.getSettings(holder.fragment).getAnalyticsTracker(), "Route Recorder", "Deleted Route", "");
                }
            }
