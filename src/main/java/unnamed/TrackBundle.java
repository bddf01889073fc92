package unnamed;

import com.fennovo.routerecorder.model.Track;

/**
 * Plain holder for a track with its start and end place data; fields stay null until set.
 */
public final class TrackBundle {
    public Track track;
    public GeocodingResponse startPlace;
    public GeocodingResponse endPlace;
}
