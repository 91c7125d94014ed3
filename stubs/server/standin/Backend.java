/*
 * Stand-in for the app's backend server, started in-process on 127.0.0.1 by the start command and the tests.
 * It answers the SOAP service `<base>/services/Inspector` (the request packet DES-encrypted with the app's own
 * util.DES, answered with a CommonResult), the media download `<base>/home/MIServlet/process.htm?...` and plain file
 * downloads. Its data lives in an embedded H2 database seeded by stubs/server/seed.sql; every answer is computed
 * from that data and the request, and what clients send is stored there. The JVM's HTTP proxy setting points the
 * app's own URLs (SysConfig.pelraraURL) here; getCityInfo answers this server's own URL as the city server.
 * Requests posted to the media servlet (uploads) go to the function their reqType names, with the posted body.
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

	private final HttpServer server;
	private final Connection db;
	private final Map<String, Function> functions = new HashMap<>();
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
		System.setProperty("https.proxyPort", String.valueOf(current.port()));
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
		try {
			db.close();
		} catch (SQLException e) {
			// closing an in-memory database
		}
	}

	void add(String name, Function f) {
		functions.put(name, f);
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
			if (path.endsWith("/services/Inspector")) {
				soap(ex);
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
		byte[] data = null;
		try (PreparedStatement ps = db.prepareStatement("select data from files where ? like concat('%', path)")) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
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
