/*
 * Pairs a list of geocoding results with a query string. results is public and can be reassigned;
 * query is private.
 */
package unnamed;

import java.util.List;

/**
 * The list is kept by reference, not copied. query is written only by the constructor.
 */
public final class GeocodingResponse {
	public List<GeocodingResult> results;
	private String query;

	public GeocodingResponse(List<GeocodingResult> results, String query) {
		this.results = results;
		this.query = query;
	}
}
