/*
 * Deletes the route shown in the route view after confirmation: it removes the route locally,
 * queues a server delete when it has a remote ID, closes the hosting activity and records an
 * analytics event.
 */
package unnamed;

import android.content.DialogInterface;

import com.fennovo.routerecorder.fragments.ViewRouteFragment;
import com.fennovo.routerecorder.tape.DeleteRouteTask;

public final class DeleteRouteClickListener implements DialogInterface.OnClickListener {
    final ViewRouteFragment fragment;

    public DeleteRouteClickListener(ViewRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onClick(DialogInterface dialog, int which) {
                    TrackDatabase.getInstance(fragment.getActivity()).deleteTrack(ViewRouteFragment.getTrack(fragment).getTrackId());
                    // Routes that were never uploaded have no remote ID and are only removed
                    // locally. The queue belongs to the application object, so the queued task
                    // outlives the activity finished below.
                    if (ViewRouteFragment.getTrack(fragment).getRemoteID() != null) {
                        DeleteRouteTask deleteRouteTask = new DeleteRouteTask(ViewRouteFragment.getTrack(fragment).getRemoteID());
                        ViewRouteFragment.getFennovoApp(fragment).getTourTaskQueue().add(deleteRouteTask);
                    }
                    fragment.getActivity().finish();
                    AnalyticsEvents.trackEvent(ViewRouteFragment.getSettings(fragment).getAnalyticsTracker(), "Route Recorder", "Deleted Route", "");
                }
            }
