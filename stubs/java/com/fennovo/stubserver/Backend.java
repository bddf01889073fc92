// Stand-in for the app's backend data and rules (the outdoorish account service and the map
// service): POI clusters and items, routes with elevation and GPX, accounts, OAuth tokens,
// favorites, route upload/delete, geocoder, sea-level pressure and the fixed route lists. All
// answers are computed from stubs/data (pois.json, accounts.json); changes live in memory only.
package com.fennovo.stubserver;

import com.fennovo.stubserver.Json.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
final class Backend {
	/** An answer other than 200: HTTP status and JSON body. */
	static final class Fail extends RuntimeException {
		final int status;
		final Object body;

		Fail(int status, Object body) {
			super(Json.write(body));
			this.status = status;
			this.body = body;
		}
	}

	static final int EXPIRES_IN = 3600;
	private final List<JsonObject> pois, places, accounts, facebook;
	private final List<Object> pressure;
	private final JsonObject client;
	private final Map<String, Object[]> accessTokens = new HashMap<>(); // token -> {username, expiry ms}
	private final Map<String, String> refreshTokens = new HashMap<>(); // token -> username
	private final SecureRandom random = new SecureRandom();

	Backend(Path dir) throws Exception {
		JsonObject p = read(dir.resolve("pois.json")), a = read(dir.resolve("accounts.json"));
		pois = (List<JsonObject>) p.get("pois");
		places = (List<JsonObject>) p.get("places");
		pressure = (List<Object>) p.get("pressure");
		accounts = (List<JsonObject>) a.get("accounts");
		facebook = (List<JsonObject>) a.get("facebook");
		client = (JsonObject) a.get("client");
		long now = System.currentTimeMillis();
		for (JsonObject acct : accounts)
			acct.put("modified", now);
	}

	private static JsonObject read(Path f) throws Exception {
		return (JsonObject) Json.parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
	}

	static JsonObject obj(Object... kv) {
		JsonObject m = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static double num(Object o) {
		return o == null ? 0 : o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(o.toString());
	}

	private static String text(JsonObject poi, String key, String lang) {
		JsonObject t = (JsonObject) poi.get(key);
		if (t == null || t.isEmpty())
			return null;
		Object v = t.get(lang);
		return (String) (v != null ? v : t.containsKey("en") ? t.get("en") : t.values().iterator().next());
	}

	// ---- geometry ----

	private static List<double[]> track(JsonObject poi) {
		List<double[]> t = new ArrayList<>();
		if (poi.get("track") != null)
			for (Object o : (List<Object>) poi.get("track")) {
				List<Object> v = (List<Object>) o;
				t.add(new double[] { num(v.get(0)), num(v.get(1)), v.size() > 2 ? num(v.get(2)) : 0 });
			}
		return t;
	}

	private static boolean isRoute(JsonObject poi) {
		return poi.containsKey("track");
	}

	/** The POI's point: a route's start, else lat/lng; null for a route without points. */
	private static double[] pos(JsonObject poi) {
		if (!isRoute(poi))
			return new double[] { num(poi.get("lat")), num(poi.get("lng")), 0 };
		List<double[]> t = track(poi);
		return t.isEmpty() ? null : t.get(0);
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
	}

	/** {distance m, ascent m, descent m, north, east, south, west} of points [lat, lng, ele]. */
	private static double[] stats(List<double[]> t) {
		double[] s = { 0, 0, 0, -90, -180, 90, 180 };
		for (int i = 0; i < t.size(); i++) {
			double[] v = t.get(i);
			if (i > 0) {
				double[] u = t.get(i - 1);
				s[0] += metres(u[0], u[1], v[0], v[1]);
				s[v[2] > u[2] ? 1 : 2] += Math.abs(v[2] - u[2]);
			}
			s[3] = Math.max(s[3], v[0]);
			s[4] = Math.max(s[4], v[1]);
			s[5] = Math.min(s[5], v[0]);
			s[6] = Math.min(s[6], v[1]);
		}
		return s;
	}

	// ---- POIs: clusters, items, lists ----

	private JsonObject find(String resource, String id) {
		for (JsonObject poi : pois)
			if (poi.get("remoteid").equals(id) && (resource == null || poi.get("resource").equals(resource)))
				return poi;
		return null;
	}

	private static boolean isPublic(JsonObject poi) {
		return num(poi.get("is_private")) == 0;
	}

	/** The map service filters: category/ground bit masks, category names, distance steps, premium. */
	private static boolean passes(JsonObject poi, JsonObject f) {
		for (String key : new String[] { "category", "ground" })
			if (f.get(key) != null) {
				boolean any = false;
				try {
					int v = (int) num(poi.get(key));
					for (Object m : (List<Object>) f.get(key))
						any |= (v & (int) num(m)) == (int) num(m);
				} catch (NumberFormatException e) {
				}
				if (!any)
					return false;
			}
		if (f.get("categories") != null) {
			List<String> own = Arrays.asList(String.valueOf(poi.get("category")).split(";"));
			if (Collections.disjoint(own, (List<Object>) f.get("categories")))
				return false;
		}
		List<Object> d = (List<Object>) f.get("distance");
		// The steps sent run from the lowest chosen; whether the last is open-ended is only
		// known to the app, which checks the upper end itself.
		if (d != null && !d.isEmpty() && (!isRoute(poi)
				|| stats(track(poi))[0] < 1000 * Double.parseDouble(d.get(0).toString().replaceAll("[^0-9.]", ""))))
			return false;
		return num(f.get("is_premium")) != 1 || num(poi.get("is_premium")) == 1;
	}

	private static double[] world(double lat, double lng, double size) {
		double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
		return new double[] { (lng + 180) / 360 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size };
	}

	/** Clusters of the POIs inside the view (centre ± width/2, height/2 px at zoom), in 64 px cells. */
	synchronized List<Object> clusters(double lat, double lng, int zoom, int width, int height, JsonObject resources) {
		double size = 256 * Math.pow(2, zoom);
		double[] c = world(lat, lng, size);
		Map<String, List<JsonObject>> cells = new TreeMap<>();
		for (JsonObject poi : pois) {
			JsonObject f = (JsonObject) resources.get(poi.get("resource"));
			double[] p = pos(poi);
			if (f == null || p == null || !isPublic(poi) || !passes(poi, f))
				continue;
			double[] w = world(p[0], p[1], size);
			if (Math.abs(w[0] - c[0]) <= width / 2.0 && Math.abs(w[1] - c[1]) <= height / 2.0)
				cells.computeIfAbsent((int) (w[0] / 64) + "|" + (int) (w[1] / 64), k -> new ArrayList<>()).add(poi);
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : cells.entrySet()) {
			double sLat = 0, sLng = 0;
			List<Object> items = new ArrayList<>();
			List<double[]> points = new ArrayList<>();
			for (JsonObject poi : e.getValue()) {
				double[] p = pos(poi);
				points.add(p);
				sLat += p[0];
				sLng += p[1];
				items.add(obj("resource", poi.get("resource"), "lat", p[0], "lng", p[1], "id",
						Integer.parseInt((String) poi.get("remoteid")), "remoteid", poi.get("remoteid")));
			}
			String[] xy = e.getKey().split("\\|");
			double[] b = stats(points);
			int count = items.size();
			out.add(obj("x", xy[0], "y", xy[1], "zoom", zoom, "count", count, "lat", sLat / count, "lng", sLng / count,
					"bounds", Arrays.asList(b[3], b[4], b[5], b[6]), "items", items));
		}
		return out;
	}

	/** The POIs named in the query: &<resource>=r_<remoteid>,<id>,... */
	synchronized List<Object> items(Map<String, String> q) {
		String lang = q.getOrDefault("language", "en");
		boolean details = "1".equals(q.get("details"));
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (Arrays.asList("api_key", "language", "details").contains(e.getKey()))
				continue;
			for (String id : e.getValue().split(",")) {
				JsonObject poi = find(e.getKey(), id.startsWith("r_") ? id.substring(2) : id);
				if (poi != null)
					out.add(poiJson(poi, lang, details));
			}
		}
		return out;
	}

	private static JsonObject poiJson(JsonObject poi, String lang, boolean details) {
		String id = (String) poi.get("remoteid");
		double[] p = pos(poi);
		JsonObject o = obj("resource", poi.get("resource"), "remoteid", id, "id", Integer.parseInt(id), "lat",
				p == null ? 0 : p[0], "lng", p == null ? 0 : p[1], "title", poi.get("title"), "subtitle",
				text(poi, "subtitle", lang), "subsubtitle", String.valueOf(poi.get("category")).replace(";", " ").trim(),
				"rating", num(poi.get("rating")), "thumbnail", "http://www.routes.example/media/thumbs/" + id + ".png",
				"href", "http://www.fennovo.example/" + poi.get("resource") + "/" + id, "category", poi.get("category"),
				"is_premium", (int) num(poi.get("is_premium")), "preview_image",
				"http://www.routes.example/media/routes/preview_images/" + id + ".jpg");
		if (details)
			o.put("content", poi.get("content"));
		if (isRoute(poi)) {
			double[] s = stats(track(poi));
			List<double[]> t = track(poi);
			List<Object> vertices = new ArrayList<>();
			for (double[] v : t)
				vertices.add(Arrays.asList(v[0], v[1]));
			o.put("subsubtitle", String.format(Locale.ROOT, "%.1f km, %d m ascent", s[0] / 1000, Math.round(s[1])));
			o.putAll(obj("distance", Math.round(s[0]), "altitude", Math.round(s[1]), "ground", (int) num(poi.get("ground")),
					"end_lat", t.isEmpty() ? 0 : t.get(t.size() - 1)[0], "end_lng", t.isEmpty() ? 0 : t.get(t.size() - 1)[1],
					"vertices", vertices));
		}
		return o;
	}

	/** top: public routes by rating; family: public, free routes up to 8 km and 300 m ascent. */
	synchronized JsonObject list(String name) {
		List<JsonObject> routes = new ArrayList<>();
		for (JsonObject poi : pois) {
			double[] s = stats(track(poi));
			if (isRoute(poi) && isPublic(poi) && s[0] > 0 && (name.equals("top")
					|| name.equals("family") && s[0] <= 8000 && s[1] <= 300 && num(poi.get("is_premium")) == 0))
				routes.add(poi);
		}
		if (!name.equals("top") && !name.equals("family"))
			throw new Fail(404, obj("error", "not_found"));
		routes.sort((a, b) -> Double.compare(num(b.get("rating")), num(a.get("rating"))));
		List<Object> ids = new ArrayList<>();
		for (JsonObject poi : routes.subList(0, Math.min(5, routes.size())))
			ids.add(poi.get("remoteid"));
		return obj("tour", ids);
	}

	synchronized int[] counts() {
		int[] c = new int[2];
		for (JsonObject poi : pois)
			if (isPublic(poi))
				c[isRoute(poi) ? 0 : 1]++;
		return c;
	}

	// ---- elevation and GPX ----

	private JsonObject route(String resource, String id) {
		JsonObject poi = find(resource, id);
		if (poi == null || track(poi).size() < 2)
			throw new Fail(404, obj("error", "not_found"));
		return poi;
	}

	/** Elevation profile: samples spaced evenly by distance, range on 50 m, labels for km and miles. */
	synchronized JsonObject elevation(String resource, String id) {
		List<double[]> t = track(route(resource, id));
		double[] cum = new double[t.size()];
		double lo = 1e9, hi = -1e9;
		List<Object> vertices = new ArrayList<>();
		for (int i = 0; i < t.size(); i++) {
			double[] v = t.get(i);
			cum[i] = i == 0 ? 0 : cum[i - 1] + metres(t.get(i - 1)[0], t.get(i - 1)[1], v[0], v[1]);
			lo = Math.min(lo, v[2]);
			hi = Math.max(hi, v[2]);
			vertices.add(Arrays.asList(v[0], v[1]));
		}
		double dist = cum[cum.length - 1];
		int n = Math.max(2, Math.min(200, (int) (dist / 25) + 1));
		List<Object> ele = new ArrayList<>();
		for (int k = 0, j = 0; k < n; k++) {
			double at = dist * k / (n - 1);
			while (j < cum.length - 2 && cum[j + 1] < at)
				j++;
			double f = cum[j + 1] > cum[j] ? Math.min(1, (at - cum[j]) / (cum[j + 1] - cum[j])) : 0;
			ele.add(Math.round(t.get(j)[2] + f * (t.get(j + 1)[2] - t.get(j)[2])));
		}
		double min = Math.floor(lo / 50) * 50, max = Math.max(min + 50, Math.ceil(hi / 50) * 50);
		return obj("distance", dist, "vertices", vertices, "elevation", ele, "yrange", Arrays.asList(min, max), "labels",
				obj("km", obj("x", xLabels(dist, 1000), "y", yLabels(min, max, 1)),
						"miles", obj("x", xLabels(dist, 1609.344), "y", yLabels(min, max, 3.28084))));
	}

	private static double step(double range, double... steps) {
		for (double s : steps)
			if (range / s <= 5)
				return s;
		return steps[steps.length - 1];
	}

	private static List<Object> xLabels(double dist, double unit) {
		List<Object> l = new ArrayList<>();
		double step = step(dist / unit, 1, 2, 5, 10, 20, 50);
		for (double k = step; k * unit <= dist; k += step)
			l.add(Arrays.asList(k * unit / dist, (long) k));
		return l;
	}

	/** Labels in metres (factor 1) or feet (3.28084); the fraction is counted from min. */
	private static List<Object> yLabels(double min, double max, double factor) {
		List<Object> l = new ArrayList<>();
		double step = step((max - min) * factor, 50, 100, 200, 250, 500, 1000, 2000);
		for (double v = Math.ceil(min * factor / step) * step; v <= max * factor; v += step)
			l.add(Arrays.asList((v / factor - min) / (max - min), (long) v));
		return l;
	}

	synchronized String gpx(String resource, String id) {
		JsonObject poi = route(resource, id);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"Fennovo stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<metadata><name>")
				.append(esc(text(poi, "title", "en"))).append("</name></metadata>\n<trk><name>").append(esc(text(poi, "title", "en")))
				.append("</name><trkseg>\n");
		for (double[] v : track(poi))
			b.append(String.format(Locale.ROOT, "<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele></trkpt>\n", v[0], v[1], v[2]));
		return b.append("</trkseg></trk>\n</gpx>\n").toString();
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- geocoder, pressure ----

	/** Nominatim-style search: "lat, lon" gives the nearest places, text the places whose name holds it. */
	synchronized List<Object> geocode(String q) {
		Matcher m = Pattern.compile("\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*").matcher(q == null ? "" : q);
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject p : places)
			if (m.matches() || displayName(p).toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT)))
				hits.add(p);
		if (m.matches()) {
			double lat = Double.parseDouble(m.group(1)), lon = Double.parseDouble(m.group(2));
			hits.sort(Comparator.comparingDouble(p -> metres(lat, lon, num(p.get("lat")), num(p.get("lon")))));
		}
		List<Object> out = new ArrayList<>();
		// At most three places are returned, while Nominatim's search returns up to ten by
		// default.
		for (JsonObject p : hits.subList(0, Math.min(3, hits.size())))
			out.add(obj("lat", String.valueOf(p.get("lat")), "lon", String.valueOf(p.get("lon")), "display_name", displayName(p),
					"class", p.get("class"), "type", p.get("type"), "address", p.get("address")));
		return out;
	}

	private static String displayName(JsonObject p) {
		StringBuilder b = new StringBuilder();
		for (Object v : ((JsonObject) p.get("address")).values())
			b.append(b.length() > 0 ? ", " : "").append(v);
		return b.toString();
	}

	/** Sea-level pressure in hPa, weighted by inverse square distance to the stations. */
	synchronized String pressure(double lat, double lng) {
		double sum = 0, weights = 0;
		for (Object o : pressure) {
			List<Object> s = (List<Object>) o;
			double w = 1 / (Math.pow(metres(lat, lng, num(s.get(0)), num(s.get(1))) / 1000, 2) + 1e-6);
			sum += w * num(s.get(2));
			weights += w;
		}
		return String.format(Locale.ROOT, "%.2f", sum / weights);
	}

	// ---- accounts and tokens ----

	private JsonObject account(String key, Object value) {
		for (JsonObject a : accounts)
			if (value != null && value.equals(a.get(key)))
				return a;
		return null;
	}

	private JsonObject facebookUser(String id, String token) {
		for (JsonObject f : facebook)
			if ((id == null || id.equals(f.get("id"))) && token != null && token.equals(f.get("token")))
				return f;
		return null;
	}

	static String sha256(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
			b.append(String.format("%02x", x));
		return b.toString();
	}

	private String newToken() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		return new java.math.BigInteger(1, b).toString(16);
	}

	/** POST oauth: grants password, refresh_token and facebook_access_token for the one client. */
	synchronized JsonObject token(Map<String, String> f) throws Exception {
		if (!client.get("id").equals(f.get("client_id")) || !client.get("secret").equals(f.get("client_secret")))
			throw new Fail(400, obj("error", "invalid_client"));
		String grant = String.valueOf(f.get("grant_type")), user = null, refresh = null;
		if (grant.equals("password")) {
			JsonObject a = account("username", f.get("username"));
			if (a != null && f.get("password") != null && sha256(f.get("password")).equals(a.get("password")))
				user = f.get("username");
		} else if (grant.equals("refresh_token")) {
			user = refreshTokens.get(f.get("refresh_token"));
			refresh = user == null ? null : f.get("refresh_token");
		} else if (grant.equals("facebook_access_token")) {
			JsonObject a = account("facebook_id", f.get("facebook_id"));
			if (a != null && facebookUser(f.get("facebook_id"), f.get("facebook_access_token")) != null)
				user = (String) a.get("username");
		} else
			throw new Fail(400, obj("error", "unsupported_grant_type"));
		if (user == null)
			throw new Fail(400, obj("error", "invalid_grant"));
		String access = newToken();
		if (refresh == null)
			refreshTokens.put(refresh = newToken(), user);
		accessTokens.put(access, new Object[] { user, System.currentTimeMillis() + EXPIRES_IN * 1000L });
		return obj("access_token", access, "token_type", "bearer", "expires_in", EXPIRES_IN, "refresh_token", refresh, "scope", "read write");
	}

	/** The account of a valid "Bearer <access_token>" header, else 401 invalid_token. */
	synchronized JsonObject bearer(String header) {
		Object[] t = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7).trim()) : null;
		if (t == null || (Long) t[1] < System.currentTimeMillis())
			throw new Fail(401, obj("error", "invalid_token"));
		return account("username", t[0]);
	}

	private static void touch(JsonObject a) {
		a.put("modified", System.currentTimeMillis());
	}

	static long modified(JsonObject a) {
		return (Long) a.get("modified");
	}

	private JsonObject routeJson(JsonObject poi) {
		double[] s = stats(track(poi));
		boolean any = !track(poi).isEmpty();
		return obj("id", Integer.parseInt((String) poi.get("remoteid")), "title", text(poi, "title", "en"), "distance", Math.round(s[0]),
				"altitudeDifference", Math.round(s[1]), "altitudeDifferenceBack", Math.round(s[2]), "previewImage",
				"http://www.routes.example/media/routes/preview_images/" + poi.get("remoteid") + ".jpg", "rating",
				num(poi.get("rating")), "isPremium", num(poi.get("is_premium")) == 1, "isPrivate", !isPublic(poi),
				"north", any ? s[3] : 0, "east", any ? s[4] : 0, "south", any ? s[5] : 0, "west", any ? s[6] : 0);
	}

	/** GET user: self only; routes newest first, favorites in the account's order. */
	synchronized JsonObject user(JsonObject a, String userId) {
		if (!userId.equals("self") && !userId.equals(a.get("username")))
			throw new Fail(404, obj("error", "not_found"));
		List<Object> routes = new ArrayList<>(), favorites = new ArrayList<>();
		for (JsonObject poi : pois)
			if (a.get("username").equals(poi.get("owner")))
				routes.add(0, routeJson(poi));
		for (Object id : (List<Object>) a.get("favorites"))
			if (find(null, (String) id) != null)
				favorites.add(routeJson(find(null, (String) id)));
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		return obj("username", a.get("username"), "displayname", a.get("displayname"), "avatar_image", a.get("avatar_image"),
				"modified", iso.format(new Date(modified(a))), "routes", routes, "favorites", favorites);
	}

	/** POST favorite: toggles route_id in the account's favorites; answers the new state. */
	synchronized JsonObject favorite(JsonObject a, String routeId) {
		JsonObject poi = find(null, routeId);
		if (poi == null || !isPublic(poi) && !a.get("username").equals(poi.get("owner")))
			throw new Fail(404, obj("error", "not_found"));
		List<Object> favs = (List<Object>) a.get("favorites");
		boolean added = !favs.remove(routeId);
		if (added)
			favs.add(0, routeId);
		touch(a);
		return obj("is_in_favorites", added);
	}

	private static int bits(String codes) {
		int mask = 0;
		for (String c : codes == null ? new String[0] : codes.replaceAll("[\\[\\]\\s]", "").split(","))
			if (!c.isEmpty())
				mask |= 1 << (Integer.parseInt(c) - 1);
		return mask;
	}

	/** POST routes: a new route of the account, without points until its GPX comes. */
	synchronized JsonObject createRoute(JsonObject a, Map<String, String> f) {
		if (f.get("title") == null || f.get("title").trim().isEmpty())
			throw new Fail(400, obj("error", "title_missing"));
		int id = 3000;
		for (JsonObject poi : pois)
			id = Math.max(id, Integer.parseInt((String) poi.get("remoteid")));
		String rid = String.valueOf(id + 1);
		pois.add(obj("resource", "tour", "remoteid", rid, "owner", a.get("username"), "is_private",
				"true".equals(f.get("is_private")) ? 1 : 0, "category", String.valueOf(bits(f.get("category"))), "ground",
				bits(f.get("ground")), "grade", f.get("grade"), "is_premium", 0, "rating", 0, "title", obj("en", f.get("title")),
				"subtitle", obj("en", "Recorded with Fennovo"), "content", obj("en", f.getOrDefault("description", "")),
				"track", new ArrayList<>()));
		touch(a);
		return obj("id", rid, "title", f.get("title"), "is_private", "true".equals(f.get("is_private")));
	}

	private JsonObject own(JsonObject a, String id) {
		JsonObject poi = find("tour", id);
		if (poi == null || !a.get("username").equals(poi.get("owner")))
			throw new Fail(404, obj("error", "not_found"));
		return poi;
	}

	/** POST uploadGPX: the track points of the uploaded GPX become the route's track. */
	synchronized JsonObject uploadGpx(JsonObject a, String id, String body) {
		JsonObject poi = own(a, id);
		List<Object> t = new ArrayList<>();
		Matcher m = Pattern.compile("<trkpt([^>]*)>(.*?)</trkpt>", Pattern.DOTALL).matcher(body);
		while (m.find()) {
			Matcher lat = Pattern.compile("lat=\"([^\"]+)\"").matcher(m.group(1)), lon = Pattern.compile("lon=\"([^\"]+)\"").matcher(m.group(1)),
					ele = Pattern.compile("<ele>([^<]+)</ele>").matcher(m.group(2));
			if (lat.find() && lon.find())
				t.add(Arrays.asList(num(lat.group(1).replace(',', '.')), num(lon.group(1).replace(',', '.')),
						ele.find() ? num(ele.group(1).replace(',', '.')) : 0.0));
		}
		if (!body.contains("<gpx"))
			throw new Fail(400, obj("error", "no_gpx"));
		poi.put("track", t);
		touch(a);
		return obj("id", id, "points", t.size(), "distance", Math.round(stats(track(poi))[0]));
	}

	/** DELETE route: removes the account's route and every favorite of it. */
	synchronized JsonObject deleteRoute(JsonObject a, String id) {
		pois.remove(own(a, id));
		for (JsonObject other : accounts)
			if (((List<Object>) other.get("favorites")).remove(id))
				touch(other);
		touch(a);
		return obj("deleted", id);
	}

	/** POST register (Facebook): a new account for a Facebook identity; 400 username when it has one. */
	synchronized JsonObject registerFacebook(Map<String, String> f) {
		JsonObject fb = facebookUser(f.get("facebook_id"), f.get("facebook_access_token"));
		if (fb == null)
			throw new Fail(400, obj("error", "invalid_token"));
		if (account("facebook_id", fb.get("id")) != null)
			throw new Fail(400, obj("username", Arrays.asList("taken")));
		JsonObject a = obj("username", "fb" + fb.get("id"), "password", null, "displayname", fb.get("name"),
				"avatar_image", null, "facebook_id", fb.get("id"), "favorites", new ArrayList<>(), "modified", System.currentTimeMillis());
		accounts.add(a);
		return obj("username", a.get("username"), "displayname", a.get("displayname"));
	}

	/** Graph API /me for a Facebook access token. */
	synchronized JsonObject facebookMe(String token) {
		JsonObject fb = facebookUser(null, token);
		if (fb == null)
			throw new Fail(400, obj("error", obj("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190)));
		return obj("id", fb.get("id"), "name", fb.get("name"), "first_name", fb.get("first_name"), "last_name", fb.get("last_name"));
	}
}
