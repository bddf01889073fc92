/*
 * One cluster item, together with the pipe-delimited text form used in Cluster's items column.
 * That form is a version number 1 followed by remoteId, id, lat, lng, the URL-encoded resource and
 * a 0/1 generated flag.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class ClusterItem {
	public String resource;
	double lat;
	double lng;
	public int id;
	public String remoteId;
	public boolean remoteIdGenerated = false;

	public final String serialize() {
		try {
			// For example, remoteId "abc", id 7, lat 1.5, lng 2.0 and resource "a b" give
			// "1|abc|7|1.5|2.0|a+b|0".
			return "1" + "|" + remoteId + "|" + id + "|" + lat + "|" + lng
					+ "|" + URLEncoder.encode(resource, "UTF-8") + "|"
					+ (remoteIdGenerated ? 1 : 0);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static ClusterItem parse(String str) {

		ClusterItem ci = new ClusterItem();

		String[] parts = str.split("\\|");

		// A version other than 1 matches no case, so the item comes back with default fields.
		switch (Integer.parseInt(parts[0])) {
		case 1:
			ci.remoteId = parts[1];
			ci.id = Integer.parseInt(parts[2]);
			ci.lat = Double.parseDouble(parts[3]);
			ci.lng = Double.parseDouble(parts[4]);
			try {
				ci.resource = URLDecoder.decode(parts[5], "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			ci.remoteIdGenerated = parts[6].equalsIgnoreCase("1");
			break;
		}

		return ci;
	}
}
