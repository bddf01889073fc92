package unnamed;

import java.util.List;

/**
 * This stores the caller's list without copying. The creation time is inherited.
 */
public final class TrackBatchRequest extends TimestampedBase {
	public List<Cluster> tracks;

	public TrackBatchRequest(List<Cluster> tracks) {
		this.tracks = tracks;
	}
}
