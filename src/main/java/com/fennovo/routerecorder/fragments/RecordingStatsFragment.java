/*
 * Fills five statistic views in one of two modes, decided once in onCreateView. In live mode (no
 * track id argument) the fragment takes sticky RecordingState events while started and keeps the
 * timer running unless the recording is paused. In stored mode it loads the track's points from
 * TrackDatabase, feeds them in order into a new TripStatisticsTracker and shows the result once,
 * without ever using the EventBus. Both paths write the views through showStatistics.
 */
package com.fennovo.routerecorder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.util.TripStatistics;
import com.fennovo.routerecorder.views.TimerView;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.LayoutRes;
import unnamed.IdConstants;
import unnamed.DistanceFormatter;
import unnamed.RecordingState;
import unnamed.TrackDatabase;
import unnamed.TripStatisticsTracker;

/**
 * Statistics of the running recording, or, with ViewRouteFragment.TRACK_ID_ARG in the arguments,
 * of a stored track whose points are replayed once.
 */
public class RecordingStatsFragment extends FennovoFragment {
    private TimerView durationView;
    private TextView distanceView;
    private TextView speedView;
    private TextView maxSpeedView;
    private TextView elevationView;
    /**
     * Set in onCreateView and read in onStart and onStop, so the view must be created before the
     * fragment starts.
     */
    private boolean live;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_stats, container, false);
        durationView = (TimerView) root.findViewById(IdConstants.duration);
        distanceView = (TextView) root.findViewById(IdConstants.distance);
        speedView = (TextView) root.findViewById(IdConstants.speed);
        maxSpeedView = (TextView) root.findViewById(IdConstants.maximumspeed);
        elevationView = (TextView) root.findViewById(IdConstants.elevation);

        Bundle args = getArgsOrExtras();
        // Missing arguments also count as live.
        live = args == null || !args.containsKey(ViewRouteFragment.TRACK_ID_ARG);
        if (!live) {
            List<RecordedPoint> points = TrackDatabase.getInstance(getActivity()).getTrackPoints(args.getLong(ViewRouteFragment.TRACK_ID_ARG));
            // An empty track leaves all views at their layout values.
            if (points.size() > 0) {
                // The replay tracker starts at the first point's fix time, and every point, the
                // first one included, is then added in stored order.
                TripStatisticsTracker replay = new TripStatisticsTracker(points.get(0).getLocation().getTime());
                for (RecordedPoint point : points) {
                    replay.addLocation(point.getLocation());
                }
                showStatistics(replay.getStatistics(), replay);
            }
        }
        return root;
    }

    private void showStatistics(TripStatistics statistics, TripStatisticsTracker tracker) {
        durationView.setDuration(statistics.getTotalTime());
        distanceView.setText(DistanceFormatter.formatDistance(statistics.getDistance(), settings.getCurrentUnit(), false));
        // Unlike the map tab, the current speed here gets the km/h suffix.
        speedView.setText(DistanceFormatter.formatSpeedKmh(tracker.getFilteredSpeed()) + " km/h");
        maxSpeedView.setText(DistanceFormatter.formatSpeedKmh(statistics.getMaxSpeed()) + " km/h");
        elevationView.setText(DistanceFormatter.formatDistance(statistics.getElevationGain(), settings.getCurrentUnit(), true));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stored mode never registers, so a running recording cannot overwrite the replayed
        // values.
        if (live) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * The timer ticks on its own between two states while recording runs.
     */
    public void onEventMainThread(RecordingState state) {
        // A state without statistics keeps the shown values but still starts or stops the timer
        // below.
        if (state.statistics != null) {
            showStatistics(state.statistics, state.statsTracker);
        }
        if (state.paused) {
            durationView.stop();
        } else {
            durationView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only live mode registered in onStart, so only live mode unregisters and stops the timer.
        if (live) {
            EventBus.getDefault().unregister(this);
            durationView.stop();
        }
    }
}
