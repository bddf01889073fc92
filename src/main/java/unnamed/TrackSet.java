package unnamed;

import java.util.List;

/**
 * The list is kept by reference, not copied. name is written only by the constructor.
 */
public final class TrackSet {
	public List<GeocodingResult> tracks;
	private String name;

	public TrackSet(List<GeocodingResult> tracks, String name) {
		this.tracks = tracks;
		this.name = name;
	}
}
