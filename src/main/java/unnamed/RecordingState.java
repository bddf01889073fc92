package unnamed;

import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.util.TripStatistics;

import java.util.Collections;
import java.util.List;

public final class RecordingState {
    public boolean paused;
    public List<RecordedPoint> points;
    public TripStatistics statistics;
    public TripStatisticsTracker statsTracker;

    public final void setPoints(List<RecordedPoint> points){
        // Wraps the list instead of copying it, so subscribers cannot change it but do see points
        // the owner adds later.
        this.points = Collections.unmodifiableList(points);
    }
}
