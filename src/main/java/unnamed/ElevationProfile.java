/*
 * Elevation chart data built by fromJson from one JSON object. It holds the vertex coordinates,
 * the elevation values, the y range, axis labels in km and in miles, and for each vertex the
 * fraction of the total distance reached. As a VerticeProvider it lets callers reuse one Vertice
 * through fillVertice. size is -1 until fromJson has run.
 */
package unnamed;

import com.fennovo.model.Vertice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ElevationProfile implements VerticeProvider {
	private double[] xCoords;
	private double[] yCoords;
	private double distance;
	public double yRangeMin;
	public double yRangeMax;
	public int[] elevation;
	/**
	 * Fraction of the route covered at each vertex, running from 0 at the first vertex to 1.0 at
	 * the last.
	 */
	public double[] distances;
	public Label[] kmYLabels;
	public Label[] kmXLabels;
	public Label[] milesYLabels;
	public Label[] milesXLabels;

	public final Vertice getVertice(int i) {
		return new Vertice(xCoords[i], yCoords[i]);
	}

	@Override
	public final Vertice fillVertice(int i, Vertice v) {
		// xCoords fill the latitude and yCoords the longitude, so each JSON vertex pair is read as
		// latitude followed by longitude.
		v.setLatitude(xCoords[i]);
		v.setLongitude(yCoords[i]);
		return v;
	}

	@Override
	public final int size() {
		// -1 marks a profile that has not been parsed, which keeps it apart from one with zero
		// vertices.
		return xCoords != null ? xCoords.length : -1;
	}

	public static void fromJson(ElevationProfile profile, JSONObject json)
			throws JSONException {

		profile.distance = json.getDouble("distance");

		JSONArray coords = json.getJSONArray("vertices");

		profile.xCoords = new double[coords.length()];
		profile.yCoords = new double[coords.length()];

		for (int i = 0; i < coords.length(); i++) {
			JSONArray coord = coords.getJSONArray(i);
			profile.xCoords[i] = coord.getDouble(0);
			profile.yCoords[i] = coord.getDouble(1);
		}

		// yrange is read as a [min, max] pair.
		profile.yRangeMin = json.getJSONArray("yrange").getDouble(0);
		profile.yRangeMax = json.getJSONArray("yrange").getDouble(1);

		JSONArray values = json.getJSONArray("elevation");

		profile.elevation = new int[values.length()];

		for (int i = 0; i < values.length(); i++)
			profile.elevation[i] = values.getInt(i);

		JSONObject labels = json.getJSONObject("labels");

		JSONObject labelsKm = labels.getJSONObject("km");

		JSONArray labelsKmY = labelsKm.getJSONArray("y");
		profile.kmYLabels = new Label[labelsKmY.length()];
		parseLabels(profile.kmYLabels, labelsKmY);

		JSONArray labelsKmX = labelsKm.getJSONArray("x");
		profile.kmXLabels = new Label[labelsKmX.length()];
		parseLabels(profile.kmXLabels, labelsKmX);

		JSONObject labelsMiles = labels.getJSONObject("miles");

		JSONArray labelsMilesY = labelsMiles.getJSONArray("y");
		profile.milesYLabels = new Label[labelsMilesY.length()];
		parseLabels(profile.milesYLabels, labelsMilesY);

		JSONArray labelsMilesX = labelsMiles.getJSONArray("x");
		profile.milesXLabels = new Label[labelsMilesX.length()];
		parseLabels(profile.milesXLabels, labelsMilesX);

		profile.distances = new double[profile.xCoords.length];

		Vertice from = new Vertice();
		Vertice to = new Vertice();

		double distance = 0;

		// Each segment length is divided by the JSON distance, so distanceTo must give the same
		// units as that distance. Segments of 300 and 700 with a distance of 1000 give distances
		// 0, 0.3 and 1.0.
		for (int i = 0; i < profile.xCoords.length - 1; i++) {
			from = profile.fillVertice(i, from);
			to = profile.fillVertice(i + 1, to);

			profile.distances[i] = distance;
			distance += from.distanceTo(to) / profile.distance;
		}

		// The last entry is forced to exactly 1.0 whatever the sum comes to. An empty vertices
		// array makes this index -1 and throws.
		profile.distances[profile.xCoords.length - 1] = 1.0;
	}

	private static void parseLabels(Label[] array, JSONArray labelsArray)
			throws JSONException {
		// Each label is a [position, value] pair with the value read as an int. The caller sizes
		// the array to match the JSON array.
		for (int i = 0; i < array.length; i++) {
			Label label = new Label();
			JSONArray labelJson = labelsArray.getJSONArray(i);
			label.position = labelJson.getDouble(0);
			label.value = labelJson.getInt(1);
			array[i] = label;
		}
	}
}
