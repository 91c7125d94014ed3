/*
 * Stand-in for the app's backend server, started in-process on 127.0.0.1 by the start command and the tests.
 * It answers the SOAP service `<base>/services/Inspector` (the request packet DES-encrypted with the app's own
 * util.DES, answered with a CommonResult), the media download `<base>/home/MIServlet/process.htm?...` and plain file
 * downloads. Its data lives in an embedded H2 database seeded by stubs/server/seed.sql; every answer is computed
 * from that data and the request, and what clients send is stored there. The JVM's HTTP proxy setting points the
 * app's own URLs (SysConfig.pelraraURL) here; getCityInfo answers this server's own URL as the city server.
 * Requests posted to the media servlet (uploads) go to the function their reqType names, with the posted body.
 * The JVM's HTTPS proxy setting points at its CONNECT listener, whose tunnels lead to its TLS port: the same answers
 * over TLS, with a certificate it makes for the HTTPS hosts the code names and a trust store holding that certificate,
 * which start() makes the JVM's trust store (javax.net.ssl.trustStore).
 */
package standin;

import cn.com.pelrara.publicinspectly.util.DES;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {
	/** A decoded request packet: function name, city code and params. */
	public static class Request {
		public final String function;
		public final String cityCode;
		public final Map<String, String> params;
		/** The body a client posts with the request (a media part), empty for SOAP calls. */
		public byte[] data = new byte[0];

		Request(String function, String cityCode, Map<String, String> params) {
			this.function = function;
			this.cityCode = cityCode;
			this.params = params;
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	/** What a function answers: errorCode, errorDesc and resultStr of a CommonResult. */
	public static class Result {
		final int code;
		final String desc;
		final String text;

		public Result(int code, String desc, String text) {
			this.code = code;
			this.desc = desc;
			this.text = text;
		}
	}

	interface Function {
		Result call(Request r) throws Exception;
	}

	/** An outside page the app reads, computed from the data and the request path and query. */
	interface Page {
		String get(String path, Map<String, String> query) throws Exception;
	}

	private final HttpServer server;
	/** SOCKS5 listener: plain sockets (the JVM's socksProxy setting) reach this machine through it. */
	private final java.net.ServerSocket socks;
	/** HTTPS: the CONNECT listener (the JVM's https.proxy setting) and the TLS server its tunnels lead to. */
	private final java.net.ServerSocket connect;
	private final com.sun.net.httpserver.HttpsServer tls;
	/** The stand-in's key and certificate (server.p12) and the trust store holding the certificate (trust.p12). */
	static final java.io.File TLS_DIR = new java.io.File("target/standin-tls");
	private final Connection db;
	private final Map<String, Function> functions = new HashMap<>();
	private final Map<String, Page> pages = new LinkedHashMap<>();
	private static Backend current;

	private Backend() throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:backend" + System.nanoTime() + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
		try (Statement st = db.createStatement()) {
			for (String sql : new String(Files.readAllBytes(Paths.get("stubs/server/seed.sql")), StandardCharsets.UTF_8).split(";\\s*\n")) {
				if (sql.trim().length() > 0) {
					st.execute(sql);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		socks = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::socksLoop, "standin-socks");
		t.setDaemon(true);
		t.start();
		tls = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tlsContext()));
		tls.createContext("/", this::handle);
		tls.start();
		connect = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
		Thread c = new Thread(this::connectLoop, "standin-connect");
		c.setDaemon(true);
		c.start();
		Functions.register(this);
	}

	/**
	 * Starts the server and points the JVM's HTTP proxy (the app's network setting) at it. The setting stays after
	 * stop, so that a request still running then fails here instead of leaving this machine.
	 */
	public static synchronized Backend start() throws Exception {
		current = new Backend();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(current.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(current.connect.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", new java.io.File(TLS_DIR, "trust.p12").getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(current.socks.getLocalPort()));
		return current;
	}

	public static Backend current() {
		return current;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** This server's own base URL, given to the app as the city server. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/MobileInspectServer";
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			socks.close();
			connect.close();
		} catch (IOException e) {
			// closing the listener
		}
		try {
			db.close();
		} catch (SQLException e) {
			// closing an in-memory database
		}
	}

	void add(String name, Function f) {
		functions.put(name, f);
	}

	/**
	 * Answers SOCKS5 CONNECT requests: a connection to 127.0.0.1 goes to that port of this machine, any other host
	 * (the servers the code names) to this stand-in's HTTP port.
	 */
	private void socksLoop() {
		while (!socks.isClosed()) {
			try {
				java.net.Socket c = socks.accept();
				new Thread(() -> socksConnect(c), "standin-socks-conn").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void socksConnect(java.net.Socket c) {
		try (java.net.Socket client = c) {
			java.io.DataInputStream in = new java.io.DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			in.readByte();
			in.readFully(new byte[in.readUnsignedByte()]);
			out.write(new byte[] { 5, 0 });
			in.readFully(new byte[3]);
			int type = in.readUnsignedByte();
			String host;
			if (type == 1) {
				byte[] a = new byte[4];
				in.readFully(a);
				host = java.net.InetAddress.getByAddress(a).getHostAddress();
			} else if (type == 3) {
				byte[] name = new byte[in.readUnsignedByte()];
				in.readFully(name);
				host = new String(name, StandardCharsets.US_ASCII);
			} else {
				byte[] a = new byte[16];
				in.readFully(a);
				host = java.net.InetAddress.getByAddress(a).getHostAddress();
			}
			int port = in.readUnsignedShort();
			boolean local = host.equals("127.0.0.1") || host.equals("localhost");
			try (java.net.Socket target = new java.net.Socket(java.net.Proxy.NO_PROXY)) {
				target.connect(new InetSocketAddress("127.0.0.1", local ? port : port()));
				out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 0 });
				out.flush();
				Thread up = new Thread(() -> pipe(client, target));
				up.setDaemon(true);
				up.start();
				pipe(target, client);
			} catch (IOException e) {
				out.write(new byte[] { 5, 5, 0, 1, 0, 0, 0, 0, 0, 0 });
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/**
	 * The TLS context of the stand-in's HTTPS port. The first run makes the key and certificate with keytool (for the
	 * HTTPS host the code names, www.jft.net.cn) and the trust store holding the certificate, in TLS_DIR.
	 */
	private static synchronized javax.net.ssl.SSLContext tlsContext() throws Exception {
		char[] pass = "standin".toCharArray();
		if (!TLS_DIR.exists()) {
			java.io.File dir = Files.createTempDirectory(TLS_DIR.getAbsoluteFile().getParentFile().toPath(), "standin-tls").toFile();
			java.io.File key = new java.io.File(dir, "server.p12");
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin", "-keyalg", "EC",
					"-validity", "3650", "-dname", "CN=www.jft.net.cn", "-ext", "san=dns:www.jft.net.cn", "-keystore", key.getPath(),
					"-storetype", "PKCS12", "-storepass", "standin").inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IOException("keytool could not make the key");
			}
			java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
			try (InputStream in = new java.io.FileInputStream(key)) {
				keys.load(in, pass);
			}
			java.security.KeyStore trust = java.security.KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("standin", keys.getCertificate("standin"));
			try (OutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "trust.p12"))) {
				trust.store(out, pass);
			}
			if (!dir.renameTo(TLS_DIR)) { // another run made it first
				new java.io.File(dir, "trust.p12").delete();
				key.delete();
				dir.delete();
			}
		}
		java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
		try (InputStream in = new java.io.FileInputStream(new java.io.File(TLS_DIR, "server.p12"))) {
			keys.load(in, pass);
		}
		javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
		kmf.init(keys, pass);
		javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** Answers HTTPS proxy requests (CONNECT host:port): each tunnel leads to the stand-in's TLS port. */
	private void connectLoop() {
		while (!connect.isClosed()) {
			try {
				java.net.Socket c = connect.accept();
				new Thread(() -> tunnel(c), "standin-connect-conn").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tunnel(java.net.Socket c) {
		try (java.net.Socket client = c; java.net.Socket target = new java.net.Socket(java.net.Proxy.NO_PROXY)) {
			InputStream in = client.getInputStream();
			for (int lineEnds = 0; lineEnds < 2;) { // the request line and headers, up to the empty line
				int b = in.read();
				if (b < 0) {
					return;
				}
				lineEnds = b == '\n' ? lineEnds + 1 : b == '\r' ? lineEnds : 0;
			}
			target.connect(new InetSocketAddress("127.0.0.1", tls.getAddress().getPort()));
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			client.getOutputStream().flush();
			Thread up = new Thread(() -> pipe(client, target));
			up.setDaemon(true);
			up.start();
			pipe(target, client);
		} catch (IOException e) {
			// the client went away
		}
	}

	private static void pipe(java.net.Socket from, java.net.Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// one side closed
		}
	}

	/** Answers the outside pages whose path starts with the prefix (the proxy setting sends them here). */
	void page(String pathPrefix, Page p) {
		pages.put(pathPrefix, p);
	}

	// ------------------------------------------------------------------ data

	/** Runs a query with parameters; each row maps column labels (as the SQL gives them) to text. */
	public List<Map<String, String>> query(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			List<Map<String, String>> rows = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map<String, String> row = new LinkedHashMap<>();
					for (int c = 1; c <= md.getColumnCount(); c++) {
						String v = rs.getString(c);
						row.put(md.getColumnLabel(c), v == null ? "" : v);
					}
					rows.add(row);
				}
			}
			return rows;
		}
	}

	public int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** The bytes of the first column of the first row, or none. */
	public byte[] bytes(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getBytes(1) : new byte[0];
			}
		}
	}

	/** Runs a statement a client sends as text (execSQL_ZX) on the database. */
	public List<Map<String, String>> raw(String sql) throws SQLException {
		try (Statement st = db.createStatement()) {
			List<Map<String, String>> rows = new ArrayList<>();
			if (st.execute(sql)) {
				try (ResultSet rs = st.getResultSet()) {
					ResultSetMetaData md = rs.getMetaData();
					while (rs.next()) {
						Map<String, String> row = new LinkedHashMap<>();
						for (int c = 1; c <= md.getColumnCount(); c++) {
							String v = rs.getString(c);
							row.put(md.getColumnLabel(c).toLowerCase(), v == null ? "" : v);
						}
						rows.add(row);
					}
				}
			}
			return rows;
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (MapSearch.handles(path)) {
				MapSearch.answer(this, ex);
				return;
			}
			for (Map.Entry<String, Page> p : pages.entrySet()) {
				if (path.startsWith(p.getKey())) {
					String text = p.getValue().get(path, parseQuery(ex.getRequestURI().getRawQuery()));
					send(ex, text == null ? 404 : 200, "text/html;charset=utf-8", (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			if (path.endsWith("/services/Inspector")) {
				soap(ex);
			} else if (path.endsWith("/statuses/upload.xml") || path.endsWith("/api/t/add")) {
				weibo(ex, path);
			} else if (path.endsWith("/home/MIServlet/process.htm") && "POST".equals(ex.getRequestMethod())) {
				post(ex);
			} else {
				file(ex, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void soap(HttpExchange ex) throws Exception {
		Document env = parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
		String packet = new DES(1).decrypt(byLocalName(env.getDocumentElement(), "request").getTextContent());
		Document doc = parse(packet);
		Element root = doc.getDocumentElement();
		String function = attr(root, "function");
		Map<String, String> params = new LinkedHashMap<>();
		NodeList ps = doc.getElementsByTagName("params");
		if (ps.getLength() > 0) {
			for (Node n = ps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					params.put(n.getNodeName(), n.getTextContent());
				}
			}
		}
		Request r = new Request(function, attr(root, "citycode"), params);
		Function f = functions.get(function);
		Result res = f == null ? new Result(-1, "未知的功能: " + function, "") : f.call(r);
		String text = "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>" + res.code + "</errorCode><errorDesc>"
				+ esc(res.desc) + "</errorDesc><resultStr>" + esc(res.text) + "</resultStr></commonResult>";
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><ns:processResponse xmlns:ns=\"http://inspect.example/\"><return>" + esc(text)
				+ "</return></ns:processResponse></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The weibo services the share tools post to (their own URLs, through the proxy setting): Sohu's status upload
	 * (HTTP basic sign-in, a multipart form with the URL-encoded status and an optional picture) and Tencent's t/add
	 * (a form with the OAuth 2 access token and open id). A status from a known account of weibo_account is stored in
	 * weibo_status and its id answered; any other gets 401.
	 */
	private void weibo(HttpExchange ex, String path) throws Exception {
		String body = new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
		String site;
		String user = null;
		String status = null;
		String picName = "";
		int picSize = 0;
		if (path.endsWith("/statuses/upload.xml")) {
			site = "sohu";
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			if (auth != null && auth.startsWith("Basic ")) {
				String[] up = new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
				if (up.length == 2 && !query("select 1 from weibo_account where site = ? and userName = ? and password = ?", site, up[0], up[1]).isEmpty()) {
					user = up[0];
				}
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4, part.length() - 2);
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (!name.find()) {
					continue;
				}
				if (name.group(1).equals("status")) {
					status = URLDecoder.decode(content, "UTF-8");
				} else if (name.group(1).equals("pic") && file.find()) {
					picName = file.group(1);
					picSize = content.length();
				}
			}
		} else {
			site = "qq";
			Map<String, String> form = parseQuery(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			List<Map<String, String>> account = query("select userName from weibo_account where site = ? and accessToken = ? and openId = ?",
					site, form.get("access_token"), form.get("openid"));
			if (!account.isEmpty()) {
				user = account.get(0).get("USERNAME");
			}
			status = form.get("content");
		}
		if (user == null || status == null) {
			send(ex, 401, "text/plain", "401 Unauthorized".getBytes(StandardCharsets.UTF_8));
			return;
		}
		update("insert into weibo_status (site, userName, status, picName, picSize) values (?, ?, ?, ?, ?)", site, user, status, picName, picSize);
		String id = query("select max(id) as id from weibo_status where site = ?", site).get(0).get("ID");
		if (site.equals("sohu")) {
			send(ex, 200, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><status><id>" + id + "</id><text>" + esc(status)
					+ "</text></status>").getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json;charset=utf-8", ("{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\"}}")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * A request posted to the media servlet (`process.htm?request=<DES of the query>` or the plain query): the function
	 * its reqType names, given the query and the posted body, answered with a plain commonResult.
	 */
	private void post(HttpExchange ex) throws Exception {
		Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
		if (q.containsKey("request")) {
			q = parseQuery(new DES(1).decrypt(q.get("request")));
		}
		Request r = new Request(q.get("reqType"), "", q);
		r.data = read(ex.getRequestBody());
		Function f = functions.get(r.function);
		Result res = f == null ? new Result(-1, "未知的功能: " + r.function, "") : f.call(r);
		String text = "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>" + res.code + "</errorCode><errorDesc>"
				+ esc(res.desc) + "</errorDesc><resultStr>" + esc(res.text) + "</resultStr></commonResult>";
		send(ex, 200, "text/xml;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** Files the app downloads: media by name, and any other stored file by its path. */
	private void file(HttpExchange ex, String path) throws Exception {
		String key = path;
		if (path.endsWith("/home/MIServlet/process.htm")) {
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			key = q.containsKey("request") ? parseQuery(new DES(1).decrypt(q.get("request"))).get("mediaName") : q.get("mediaName");
		}
		byte[] data = apk(key);
		try (PreparedStatement ps = db.prepareStatement("select data from files where ? like concat('%', path)")) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				if (data == null && rs.next()) {
					data = rs.getBytes(1);
				}
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[] { '0' });
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			byte[] rest = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), data.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			send(ex, 206, "application/octet-stream", rest);
		} else {
			send(ex, 200, "application/octet-stream", data);
		}
	}

	/**
	 * The app's package that the update list's apk item names: a minimal APK of the app's package at the item's version,
	 * made by aapt (the build's tool) from a manifest alone; where the item's url names a zip, that APK zipped as
	 * publicinspect.apk. The same path with .apk is the APK itself (the share text's download link). Null for other paths.
	 */
	private byte[] apk(String path) throws Exception {
		for (Map<String, String> item : query("select version, url from update_item where type = 'apk'")) {
			String stem = item.get("URL").replaceAll("\\.[a-z]+$", "");
			if (!path.endsWith(stem + ".apk") && !path.endsWith(stem + ".zip")) {
				continue;
			}
			java.io.File dir = Files.createTempDirectory("standin-apk").toFile();
			java.io.File manifest = new java.io.File(dir, "AndroidManifest.xml");
			java.io.File apk = new java.io.File(dir, "app.apk");
			Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"cn.com.pelrara.publicinspectly\""
					+ " android:versionName=\"" + esc(item.get("VERSION")) + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
			Process p = new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
					"-F", apk.getPath()).inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IOException("aapt could not make the package");
			}
			byte[] data = Files.readAllBytes(apk.toPath());
			apk.delete();
			manifest.delete();
			dir.delete();
			if (path.endsWith(".apk")) {
				return data;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
				java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("publicinspect.apk");
				entry.setTime(0); // the same bytes on each request, so that a ranged download can resume
				zip.putNextEntry(entry);
				zip.write(data);
			}
			return out.toByteArray();
		}
		return null;
	}

	static Map<String, String> parseQuery(String q) throws IOException {
		Map<String, String> m = new LinkedHashMap<>();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static Element byLocalName(Element e, String name) {
		NodeList all = e.getElementsByTagNameNS("*", name);
		return (Element) all.item(0);
	}

	private static String attr(Element root, String tag) {
		NodeList l = root.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : ((Element) l.item(0)).getAttribute("name");
	}

	/** XML-escapes text. */
	public static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Rows as `<rows><row id='n'><COL>v</COL>…</row></rows>`, the shape the app's SAX handlers read. */
	public static String rows(List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><rows>");
		int i = 0;
		for (Map<String, String> row : rows) {
			sb.append("<row id='").append(++i).append("'>");
			for (Map.Entry<String, String> c : row.entrySet()) {
				sb.append('<').append(c.getKey()).append('>').append(esc(c.getValue())).append("</").append(c.getKey()).append('>');
			}
			sb.append("</row>");
		}
		return sb.append("</rows>").toString();
	}
}
