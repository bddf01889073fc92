/*
 * Holds a reusable StringBuilder plus the track and point list that appendTrackSegment turns into
 * a GPX trk element. The caller sets track and points, clears the builder, writes the GPX header
 * and metadata around the segment, and reads the text afterwards. Settings, version name and
 * author name are kept for that caller's creator and author fields.
 */
package unnamed;

import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

import java.util.List;
import java.util.Locale;

public final class GpxWriter {

	public final String versionName;
	public final String authorName;

	public GpxWriter(FennovoSettings settings,String versionName,String authorName) {
		this.settings = settings;
		this.versionName = versionName;
		this.authorName = authorName;

		this.builder = new StringBuilder();
	}

	public final FennovoSettings settings;
	public StringBuilder builder;
	public Track track;
	public List<RecordedPoint> points;

	public void appendTrackSegment() {
		if (this.points == null) {
			return;
		}

		// With fewer than two points, no trk element is written at all.
		if (this.points.size() < 2) {
			return;
		}

		this.builder.append("<trk>");
		this.builder.append("<trkseg>");

		for (int i = 0; i < this.points.size(); i++) {

			RecordedPoint point = this.points.get(i);

			// make sure no points with latitude of 100 or 200 make their way into the GPX
			if (point.getLocation().getLatitude() == 100 || point.getLocation().getLatitude() == 200) {
				continue;
			}

			// Locale.ENGLISH keeps a '.' as the decimal separator, and %f prints six decimals, so
			// 47.5 becomes 47.500000.
			this.builder.append( String.format(Locale.ENGLISH, "<trkpt lat=\"%f\" lon=\"%f\">", point.getLocation().getLatitude(), point.getLocation().getLongitude()));

			if (point.getLocation().hasAltitude()) {
				this.builder.append("<ele>");
				this.builder.append(point.getLocation().getAltitude());
				this.builder.append("</ele>");
			}

			appendTime(point.getLocation().getTime());
			// A NaN barometric altitude writes no extensions element for that point.
			if (!Float.isNaN(point.getBarometricAltitude())) {
				this.builder.append("<extensions>");
				this.builder.append("<barometricAltitude>");
				this.builder.append(point.getBarometricAltitude());
				this.builder.append("</barometricAltitude>");
				this.builder.append("</extensions>");
			}

			this.builder.append("</trkpt>");
		}

		this.builder.append("</trkseg>");
		this.builder.append("</trk>");
	}

	public void appendTime(long time) {
		this.builder.append("<time>");
		this.builder.append(TimeFormatter.format(time));
		this.builder.append("</time>");
	}

}
