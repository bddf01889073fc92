// Stand-in for every server the app talks to, on this machine (stubs/hosts maps the host names
// to 127.0.0.1): api.maps.example (OAuth, user, routes, favorites, register, POI clusters and
// items, elevation, GPX, geocoder, pressure, route lists, web pages), the map tile hosts
// tile0-6.tiles.example and otile1.mqcdn.com, the image hosts www.routes.example and
// static.maps.example, open.mapquestapi.com (Nominatim), and over HTTPS graph.facebook.example
// (Facebook Graph /me). Answers are computed by Backend from stubs/data.
// Properties: stub.port (80), stub.https.port (443, 0 = off), stub.data (stubs/data),
// stub.wait (seconds to wait for a busy port, 120).
package com.fennovo.stubserver;

import com.fennovo.stubserver.Json.JsonObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request on loopback from one Backend. Plain HTTP goes through route, which picks a
 * handler by path, host and method. HTTPS goes through graph. start binds both listeners only
 * once, and reset puts in a fresh Backend, which handlers read through the volatile field. A
 * Backend.Fail becomes a JSON body with its own status, and any other exception becomes a 500 JSON
 * body.
 */
public final class StubServer {
	public static final String TRUST_PASSWORD = "stub-trust";
	public static final String FACEBOOK_HOST = "graph.facebook.example";
	private static HttpServer http;
	private static volatile Backend backend;
	private static String trustStore;

	public static void main(String[] args) throws Exception {
		System.out.println("stand-in server up; trust store: " + start());
	}

	/** Starts the listeners once; returns the trust store path for HTTPS clients (null without HTTPS). */
	public static synchronized String start() throws Exception {
		if (http != null)
			return trustStore;
		reset();
		http = bind(HttpServer.create(), Integer.getInteger("stub.port", 80));
		http.createContext("/", x -> serve(x, false));
		http.start();
		int httpsPort = Integer.getInteger("stub.https.port", 443);
		if (httpsPort > 0) {
			SSLContext ssl = tls();
			HttpsServer https = bind(HttpsServer.create(), httpsPort);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", x -> serve(x, true));
			https.start();
		}
		return trustStore;
	}

	/** Back to the shipped data: accounts, routes and favorites as in stubs/data; tokens dropped. */
	public static void reset() throws Exception {
		backend = new Backend(Paths.get(System.getProperty("stub.data", "stubs/data")));
	}

	/** Binds to 127.0.0.1:port, waiting while another run holds the port; the caller starts it. */
	private static <S extends HttpServer> S bind(S server, int port) throws Exception {
		// A busy port is tried again every half second until stub.wait seconds have passed, so a
		// later run can take the port once an earlier run lets it go.
		long until = System.currentTimeMillis() + 1000L * Integer.getInteger("stub.wait", 120);
		while (true) {
			try {
				server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
				break;
			} catch (BindException e) {
				if (System.currentTimeMillis() > until)
					throw e;
				Thread.sleep(500);
			}
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		return server;
	}

	/** A self-signed certificate for the Facebook host, made once by keytool in the temp folder. */
	private static SSLContext tls() throws Exception {
		Path dir = Paths.get(System.getProperty("java.io.tmpdir"), "fennovo-stub-tls");
		Path keys = dir.resolve("server.p12"), trust = dir.resolve("trust.p12");
		char[] pass = TRUST_PASSWORD.toCharArray();
		if (!Files.exists(trust)) {
			Files.createDirectories(dir);
			Path tmp = Files.createTempDirectory(dir, "new"), k = tmp.resolve("server.p12");
			Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
					"CN=" + FACEBOOK_HOST, "-ext", "SAN=dns:" + FACEBOOK_HOST, "-storetype", "PKCS12", "-keystore",
					k.toString(), "-storepass", TRUST_PASSWORD, "-keypass", TRUST_PASSWORD).inheritIO().start();
			if (p.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
			KeyStore ks = load(k, pass), ts = KeyStore.getInstance("PKCS12");
			ts.load(null, null);
			ts.setCertificateEntry("stub", ks.getCertificate("stub"));
			try (OutputStream out = Files.newOutputStream(tmp.resolve("trust.p12"))) {
				ts.store(out, pass);
			}
			Files.move(k, keys, StandardCopyOption.REPLACE_EXISTING);
			Files.move(tmp.resolve("trust.p12"), trust, StandardCopyOption.REPLACE_EXISTING);
			Files.delete(tmp);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(load(keys, pass), pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS classes set up their EC groups once; a provider added ahead of the JDK's
		// (Robolectric's Conscrypt) can't do that, so they are set up while it is set aside.
		List<Provider> all = Arrays.asList(Security.getProviders());
		for (Provider p : all)
			if (!p.getClass().getModule().isNamed())
				Security.removeProvider(p.getName());
		try {
			ssl.createSSLEngine();
		} finally {
			for (int i = 0; i < all.size(); i++)
				if (!all.get(i).getClass().getModule().isNamed())
					Security.insertProviderAt(all.get(i), i + 1);
		}
		trustStore = trust.toString();
		return ssl;
	}

	private static KeyStore load(Path f, char[] pass) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(f)) {
			ks.load(in, pass);
		}
		return ks;
	}

	// ---- HTTP ----

	static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw != null)
			for (String kv : raw.split("&"))
				if (!kv.isEmpty()) {
					int e = kv.indexOf('=');
					m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
							e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
				}
		return m;
	}

	private static void send(HttpExchange x, int status, String type, byte[] body) throws Exception {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	private static void json(HttpExchange x, int status, Object o) throws Exception {
		x.getResponseHeaders().set("Cache-Control", "no-cache");
		send(x, status, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void serve(HttpExchange x, boolean secure) {
		try {
			try {
				if (secure)
					graph(x);
				else
					route(x);
			} catch (Backend.Fail f) {
				json(x, f.status, f.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				json(x, 500, Backend.obj("error", "server_error", "message", String.valueOf(e)));
			} catch (Exception ignored) {
			}
		} finally {
			x.close();
		}
	}

	private static Matcher match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		return m.matches() ? m : null;
	}

	private static void route(HttpExchange x) throws Exception {
		String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
		String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		Map<String, String> q = params(x.getRequestURI().getRawQuery());
		byte[] raw = x.getRequestBody().readAllBytes();
		String body = new String(raw, StandardCharsets.UTF_8);
		Map<String, String> form = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith(
				"application/x-www-form-urlencoded") ? params(body) : new HashMap<>();
		String auth = x.getRequestHeaders().getFirst("Authorization");
		Backend b = backend;
		Matcher m;
		// Unlike a real tile server, every tile is one flat 256 by 256 colour taken from z, x and
		// y, so tile 0/0/0 gives red 110, green 150 and blue 100.
		if ((m = match(".*/(\\d+)/(\\d+)/(\\d+)\\.(png|jpg)", path)) != null) { // map tiles
			int z = Integer.parseInt(m.group(1)), tx = Integer.parseInt(m.group(2)), ty = Integer.parseInt(m.group(3));
			image(x, 256, 256, (110 + (tx * 47 + z * 13) % 100) << 16 | (150 + (ty * 31 + z * 7) % 90) << 8 | 100 + (tx + ty) * 19 % 80);
		} else if (path.startsWith("/media/") || host.equals("static.maps.example")) { // previews, avatars, static maps
			// Previews, avatars and static maps are flat 160 by 120 images whose colour comes from
			// the hash of the path plus the raw query, so the same URL always gets the same
			// colour.
			int h = (path + x.getRequestURI().getRawQuery()).hashCode();
			image(x, 160, 120, 0x404040 | h & 0xbfbfbf);
		} else if (path.equals("/mobile/ids.json")) {
			@SuppressWarnings("unchecked")
			JsonObject resources = (JsonObject) Json.parse(q.getOrDefault("resources", "{}"));
			json(x, 200, b.clusters(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")), Integer.parseInt(q.get("zoom")),
					Integer.parseInt(q.get("width")), Integer.parseInt(q.get("height")), resources));
		} else if (path.equals("/mobile/items.json")) {
			json(x, 200, b.items(q));
		} else if ((m = match("/export/(\\w+)/(\\w+)\\.json", path)) != null) {
			json(x, 200, b.elevation(m.group(1), m.group(2)));
		} else if ((m = match("/gpx/(\\w+)/(\\w+)\\.gpx", path)) != null) {
			x.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + m.group(2) + ".gpx");
			send(x, 200, "application/gpx+xml", b.gpx(m.group(1), m.group(2)).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/geocode") || path.endsWith("/search.php")) {
			json(x, 200, b.geocode(q.get("q")));
		} else if (path.equals("/pressure")) {
			send(x, 200, "text/plain; charset=utf-8", b.pressure(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")))
					.getBytes(StandardCharsets.UTF_8));
		} else if ((m = match("/lists/(\\w+)\\.json", path)) != null) {
			json(x, 200, b.list(m.group(1)));
		} else if (path.equals("/oauth/token") && method.equals("POST")) {
			json(x, 200, b.token(form));
		} else if ((m = match("/api/users/(\\w+)", path)) != null && method.equals("GET")) {
			JsonObject a = b.bearer(auth);
			Object user = b.user(a, m.group(1));
			SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			http.setTimeZone(TimeZone.getTimeZone("GMT"));
			// HTTP dates hold whole seconds: the modification time is cut to its second
			x.getResponseHeaders().set("Last-Modified", http.format(new Date(Backend.modified(a) / 1000 * 1000)));
			json(x, 200, user);
		} else if (path.equals("/api/favorites") && method.equals("POST")) {
			json(x, 200, b.favorite(b.bearer(auth), form.get("route_id")));
		} else if (path.equals("/api/routes") && method.equals("POST")) {
			json(x, 200, b.createRoute(b.bearer(auth), form));
		} else if ((m = match("/api/routes/(\\d+)/gpx", path)) != null && method.equals("POST")) {
			json(x, 200, b.uploadGpx(b.bearer(auth), m.group(1), body));
		} else if ((m = match("/api/routes/(\\d+)", path)) != null && method.equals("DELETE")) {
			json(x, 200, b.deleteRoute(b.bearer(auth), m.group(1)));
		} else if ((path.equals("/api/register") || path.equals("/fbregister")) && method.equals("POST")) {
			json(x, 200, b.registerFacebook(form));
		} else if (path.equals("/pages/about.html")) {
			int[] c = b.counts();
			// Only l=de gives German, and any other value or no l gives English; c[0] is shown as
			// the route count and c[1] as the hut count.
			boolean de = "de".equals(q.get("l"));
			page(x, de ? "Über Fennovo" : "About Fennovo", String.format(de ? "<p>%d Routen und %d Hütten rund um Innsbruck.</p>"
					: "<p>%d routes and %d huts around Innsbruck.</p>", c[0], c[1]));
		} else if (path.equals("/register") || path.equals("/forgot")) { // web pages the app opens in a WebView
			page(x, path.equals("/register") ? "Register" : "Forgot password", "<form method=\"post\"><input name=\"username\">"
					+ (path.equals("/register") ? "<input name=\"password\" type=\"password\">" : "") + "<button type=\"submit\">Send</button></form>");
		} else {
			json(x, 404, Backend.obj("error", "not_found"));
		}
	}

	/** Facebook Graph API: /me (any version prefix) for the access_token; other paths answer {}. */
	private static void graph(HttpExchange x) throws Exception {
		Map<String, String> q = params(x.getRequestURI().getRawQuery());
		if (x.getRequestURI().getPath().endsWith("/me"))
			json(x, 200, backend.facebookMe(q.get("access_token")));
		else
			json(x, 200, new HashMap<>());
	}

	private static void page(HttpExchange x, String title, String html) throws Exception {
		send(x, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** A PNG of one solid colour. */
	private static void image(HttpExchange x, int w, int h, int rgb) throws Exception {
		byte[] rows = new byte[h * (1 + 3 * w)];
		for (int i = 0; i < rows.length; i++) {
			int col = i % (1 + 3 * w);
			rows[i] = (byte) (col == 0 ? 0 : rgb >> (8 * (2 - (col - 1) % 3)));
		}
		Deflater d = new Deflater();
		d.setInput(rows);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished())
			z.write(buf, 0, d.deflate(buf));
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		x.getResponseHeaders().set("Cache-Control", "max-age=86400");
		send(x, 200, "image/png", png.toByteArray());
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		CRC32 crc = new CRC32();
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		crc.update(t);
		crc.update(data);
		for (long v : new long[] { data.length, -1, crc.getValue() })
			if (v == -1) {
				out.writeBytes(t);
				out.writeBytes(data);
			} else
				for (int s = 24; s >= 0; s -= 8)
					out.write((int) (v >> s));
	}
}
