/*
 * Replacement for the app's backend server, which cannot be had: a small working server on the JDK's HTTP
 * server (com.sun.net.httpserver) that answers every address in HttpAddress the way Utility and the beans read
 * it: {"result":true,"content":...} or {"result":false,"discrible":{"detail":"..."}} as UTF-8 JSON, form POSTs
 * to URLs ending in '?', the //x.html company pages, /wap/ and the two *_getid pages. Users, devices per
 * device_token and feedback are kept in memory; cities, stations, air boxes, news, ads, FAQ, the version and
 * the pages come from /server/airdata.txt, and every reading is computed hour by hour from its base values.
 * The console stands in for the SMS gateway: user_send_verify prints the code.
 * Run: java server.ReplacementServer PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.LongFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReplacementServer {
	private static final String[] WORDS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
	private static final int[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500}, PM25 = {0, 35, 75, 115, 150, 250, 350, 500},
			PM10 = {0, 50, 150, 250, 350, 420, 500, 600};
	private static final double[] CITY_AMP = {.3, .3, .3, .3, .3, .3}, BOX_AMP = {.3, .3, .05, .1};
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwWXYCAAL8AbvMt7vyAAAAAElFTkSuQmCC");

	private final Map<String, List<String[]>> data = new HashMap<>();
	private final Map<String, String[]> users = new HashMap<>(); // phone -> name, pwd, token
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String[]> boxes = new LinkedHashMap<>(); // productid, name, city, place, lng, lat, pm25, ch2o, temp, hum
	private final Map<String, Set<String>> bound = new HashMap<>(); // device_token -> productids
	private final List<String[]> feedback = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private ServerSocket front;

	public static ReplacementServer start(int port) throws IOException {
		ReplacementServer s = new ReplacementServer();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ReplacementServer.class.getResourceAsStream("/server/airdata.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] r = line.split("\\|", -1);
				s.data.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
			}
		}
		for (String[] b : s.rec("box")) s.boxes.put(b[1], Arrays.copyOfRange(b, 1, b.length));
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		// The JDK's server answers 400 to a request line with raw UTF-8 bytes (the app sends city=成都市
		// unencoded) or a path starting "//", so the public port is a relay that mends the line and passes it on.
		s.front = new ServerSocket(port);
		daemon(() -> {
			while (!s.front.isClosed()) {
				try {
					Socket c = s.front.accept();
					daemon(() -> s.relay(c));
				} catch (IOException e) {
				}
			}
		});
		return s;
	}

	public int getPort() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
		}
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ReplacementServer s = start(Integer.parseInt(args[0]));
		System.out.println("[server] listening on http://127.0.0.1:" + s.getPort() + "/");
	}

	/** 最后一次发给该手机号的验证码 */
	public synchronized String lastVerifyCode(String phone) {
		return codes.get(phone);
	}

	/** name, pwd, token of a registered phone, or null */
	public synchronized String[] user(String phone) {
		String[] u = users.get(phone);
		return u == null ? null : u.clone();
	}

	/** productids bound to a device_token */
	public synchronized List<String> devices(String token) {
		return new ArrayList<>(bound.getOrDefault(token, Set.of()));
	}

	/** a box's name, or null if the server does not know it */
	public synchronized String deviceName(String productid) {
		String[] b = boxes.get(productid);
		return b == null ? null : b[1];
	}

	/** feedback received, each {describe, contact} */
	public synchronized List<String[]> feedback() {
		return new ArrayList<>(feedback);
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private void relay(Socket c) {
		try (c; Socket s = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			OutputStream out = s.getOutputStream();
			StringBuilder line = new StringBuilder();
			for (int b; (b = in.read()) != -1 && b != '\n'; ) line.append(b < 0x80 ? String.valueOf((char) b) : String.format("%%%02X", b));
			// "GET //aboutus.html" would be read as a host name, so the path's slashes are collapsed too;
			// one request per connection, so only this first line needs the rewrite
			out.write((line.toString().replaceFirst(" /+", " /") + "\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> {
				try {
					in.transferTo(out);
				} catch (IOException e) {
				}
			});
			s.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
		}
	}

	private synchronized void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getRawPath(), host = x.getRequestHeaders().getFirst("Host");
		Map<String, String> p = form(x.getRequestURI().getRawQuery(), new LinkedHashMap<>());
		form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		System.out.println("[server] " + x.getRequestMethod() + " " + path + " " + p);
		String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
		x.getResponseHeaders().set("Connection", "close");
		try {
			if (path.startsWith("/img/")) send(x, 200, "image/png", PNG);
			else if (path.startsWith("/apk/") && path.equals("/apk/" + rec("version").get(0)[4])) send(x, 200, "application/vnd.android.package-archive", apk());
			else if (path.endsWith(".html") || path.startsWith("/wap") || path.endsWith("_getid")) page(x, path, p.getOrDefault("id", ""), base);
			else {
				Object content = api(path, p, base);
				if (content == null) send(x, 404, "application/json; charset=utf-8", fail("接口不存在"));
				else send(x, 200, "application/json; charset=utf-8", ("{\"result\":true,\"content\":" + json(content) + "}").getBytes(StandardCharsets.UTF_8));
			}
		} catch (Fail f) {
			send(x, 200, "application/json; charset=utf-8", fail(f.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "application/json; charset=utf-8", fail("服务器错误"));
		}
	}

	private Object api(String path, Map<String, String> p, String base) {
		String token = p.getOrDefault("device_token", ""), id = p.getOrDefault("productid", "");
		long now = System.currentTimeMillis() / 3600000;
		switch (path) {
			case "/api/pm25in/list_archive" -> {
				List<String> names = new ArrayList<>();
				for (String[] c : rec("city")) names.add(c[1]);
				return obj("cities", names);
			}
			case "/api/pm25in/city_archive" -> {
				String[] c = city(p.get("area"));
				return cityJson(c, label(now, "yyyy-MM-dd HH:00"), cityAt(c, now));
			}
			case "/api/pm25in/city_section_archive" -> {
				String[] c = city(p.get("area"));
				return series(p.get("time"), now, h -> cityAt(c, h), (l, v) -> cityJson(c, l, v));
			}
			case "/api/pm25in/city_mutiple_detail" -> {
				List<Object> out = new ArrayList<>();
				for (String a : p.getOrDefault("area", "").split("[,，|;\\s]+"))
					for (String[] c : rec("city"))
						if (c[1].equals(norm(a))) out.add(obj("content", cityJson(c, label(now, "yyyy-MM-dd HH:00"), cityAt(c, now))));
				if (out.isEmpty()) throw new Fail("暂无数据");
				return out;
			}
			case "/api/pm25in/city_map_detail" -> {
				String[] c = city(p.get("area"));
				List<Object> out = new ArrayList<>();
				for (String[] s : rec("station")) {
					if (!s[1].equals(c[1])) continue;
					double[] v = cityAt(c, now);
					for (int i = 0; i < v.length; i++) v[i] *= Double.parseDouble(s[5]);
					Map<String, Object> m = cityJson(c, s[2], v);
					m.put("location", s[3] + "," + s[4]);
					out.add(m);
				}
				if (out.isEmpty()) throw new Fail("暂无数据");
				return out;
			}
			case "/api/airbox/list_archive" -> {
				double lng = num(p.get("longitude"), Double.NaN), lat = num(p.get("latitude"), Double.NaN), radius = num(p.get("radius"), 10);
				String city = norm(p.get("city"));
				List<Object> out = new ArrayList<>();
				for (String[] b : boxes.values())
					if (Double.isNaN(lng) || Double.isNaN(lat) ? city.isEmpty() || city.equals(norm(b[2]))
							: km(lat, lng, num(b[5], 0), num(b[4], 0)) <= radius)
						out.add(boxJson(b, label(now, "yyyy-MM-dd HH:00"), boxAt(b, now)));
				return out;
			}
			case "/api/airbox/airbox_archive" -> {
				String[] b = box(id, "暂无数据");
				return boxJson(b, label(now, "yyyy-MM-dd HH:00"), boxAt(b, now));
			}
			case "/api/airbox/airbox_section_archive" -> {
				String[] b = box(id, "暂无数据");
				return series(p.get("time"), now, h -> boxAt(b, h), (l, v) -> boxJson(b, l, v));
			}
			case "/api/airbox/airbox_regist" -> {
				String[] d = rec("boxdefault").get(0), b = boxes.computeIfAbsent(req(p, "productid"), k -> new String[]{k,
						"空气盒子" + k.substring(Math.max(0, k.length() - 4)), "", "", "", "", d[1], d[2], d[3], d[4]});
				b[2] = p.getOrDefault("city", "");
				b[3] = p.getOrDefault("place", "");
				b[4] = String.valueOf(num(p.get("longitude"), 0));
				b[5] = String.valueOf(num(p.get("latitude"), 0));
				bound.computeIfAbsent(token, k -> new LinkedHashSet<>()).add(b[0]);
				return device(b, token);
			}
			case "/api/airbox/airbox_list_archive" -> {
				List<Object> out = new ArrayList<>();
				for (String b : bound.getOrDefault(token, Set.of())) out.add(device(boxes.get(b), token));
				return out;
			}
			case "/api/airbox/airbox_share_regsit" -> {
				String[] b = box(id, "设备不存在");
				bound.computeIfAbsent(token, k -> new LinkedHashSet<>()).add(b[0]);
				return device(b, token);
			}
			case "/api/airbox/airbox_update_name" -> {
				String[] b = box(id, "设备不存在");
				b[1] = req(p, "name");
				return device(b, "");
			}
			case "/api/airbox/airbox_remove" -> {
				if (!bound.getOrDefault(token, new HashSet<>()).remove(id)) throw new Fail("该设备未绑定");
				return obj();
			}
			case "/api/user/user_send_verify" -> {
				String phone = req(p, "phone"), type = p.getOrDefault("type", "");
				if (type.equals("regist") || type.equals("regsit")) {
					if (users.containsKey(phone)) throw new Fail("该手机号已注册");
				} else if (!type.equals("update")) throw new Fail("参数错误");
				else if (!users.containsKey(phone)) throw new Fail("该手机号未注册");
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(phone, code);
				System.out.println("[SMS] " + phone + " 验证码 " + code);
				return obj("verify", md5(code));
			}
			case "/api/user/user_regist" -> {
				String name = req(p, "name"), phone = req(p, "phone"), pwd = req(p, "pwd");
				if (users.containsKey(phone)) throw new Fail("该手机号已注册");
				users.put(phone, new String[]{name, pwd, UUID.randomUUID().toString().replace("-", "")});
				return obj("name", name, "token", users.get(phone)[2]);
			}
			case "/api/user/user_login" -> {
				String[] u = known(req(p, "phone"));
				if (!u[1].equals(req(p, "pwd"))) throw new Fail("密码错误");
				u[2] = UUID.randomUUID().toString().replace("-", "");
				return obj("name", u[0], "token", u[2]);
			}
			case "/api/user/user_forget" -> {
				known(req(p, "phone"))[1] = req(p, "pwd");
				return obj();
			}
			case "/api/information/editor_message_list", "/api/ad/ad_message_list" -> {
				String kind = path.contains("/ad/") ? "ad" : "news";
				return page(rec(kind), p, r -> obj("id", r[1], "title", r[2], "thumb", base + "img/" + kind + r[1] + ".png", "description", r[3]));
			}
			case "/api/faq/list_archive" -> {
				return page(rec("faq"), p, r -> obj("id", r[1], "question", r[2], "answer", r[3]));
			}
			case "/api/problem/submit" -> {
				feedback.add(new String[]{req(p, "describe"), p.getOrDefault("contact", "")});
				return obj("id", feedback.size());
			}
			case "/api/apk/version_check" -> {
				String[] v = rec("version").get(0);
				return obj("name", v[2], "thumb", base + "apk/" + v[4], "version", Integer.parseInt(v[1]), "versioname", v[3]);
			}
			default -> {
				return null;
			}
		}
	}

	private void page(HttpExchange x, String path, String id, String base) throws IOException {
		String kind = path.contains("/ad/") ? "ad" : path.contains("editor_message") ? "news" : null, name = path.replaceAll("^/|\\.html$|/$", "");
		String html = null;
		if (kind != null) {
			for (String[] r : rec(kind))
				if (r[1].equals(id)) html = html(r[2], "<img src=\"" + base + "img/" + kind + id + ".png\" width=\"100%\">" + paras(r[4]));
		} else for (String[] r : rec("page")) {
			if (!r[1].equals(name)) continue;
			StringBuilder links = new StringBuilder();
			if (name.equals("wap")) for (String[] q : rec("page"))
				if (!q[1].equals("wap")) links.append("<li><a href=\"").append(base).append(q[1]).append(".html\">").append(esc(q[2])).append("</a></li>");
			html = html(r[2], paras(r[3]) + (links.length() > 0 ? "<ul>" + links + "</ul>" : ""));
		}
		send(x, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? html("暂无数据", "") : html).getBytes(StandardCharsets.UTF_8));
	}

	// ---- data ----

	private List<String[]> rec(String kind) {
		return data.getOrDefault(kind, List.of());
	}

	private String[] city(String area) {
		for (String[] c : rec("city")) if (c[1].equals(norm(area))) return c;
		throw new Fail("暂无数据");
	}

	private String[] box(String id, String error) {
		String[] b = boxes.get(id);
		if (b == null) throw new Fail(error);
		return b;
	}

	private String[] known(String phone) {
		String[] u = users.get(phone);
		if (u == null) throw new Fail("该手机号未注册");
		return u;
	}

	private static double[] cityAt(String[] c, long h) {
		return at(c[1], c, 5, CITY_AMP, h);
	}

	private static double[] boxAt(String[] b, long h) {
		return at(b[0], b, 6, BOX_AMP, h);
	}

	/** 第h小时(自1970年起)的读数: 基准值乘以按名称错开的日波动和周波动 */
	private static double[] at(String seed, String[] r, int from, double[] amp, long h) {
		double[] v = new double[amp.length];
		for (int i = 0; i < v.length; i++) {
			double s = ((seed + i).hashCode() & 255) / 40.0;
			v[i] = Double.parseDouble(r[from + i]) * (1 + amp[i] * (Math.sin(2 * Math.PI * (h % 24) / 24 + s) + 0.5 * Math.sin(2 * Math.PI * h / 168 + s)));
		}
		return v;
	}

	/** day = the last 24 hours; week / month = daily means of the last 7 / 30 days (24-hour windows), oldest first */
	private static List<Object> series(String time, long now, LongFunction<double[]> at, BiFunction<String, double[], Object> js) {
		int days = "day".equals(time) ? 1 : "week".equals(time) ? 7 : "month".equals(time) ? 30 : 0;
		if (days == 0) throw new Fail("参数错误");
		List<Object> out = new ArrayList<>();
		if (days == 1) {
			for (long h = now - 23; h <= now; h++) out.add(js.apply(label(h, "HH:00"), at.apply(h)));
			return out;
		}
		for (int d = days - 1; d >= 0; d--) {
			long end = now - 24L * d;
			double[] m = new double[at.apply(end).length];
			for (long h = end - 23; h <= end; h++) {
				double[] v = at.apply(h);
				for (int i = 0; i < m.length; i++) m[i] += v[i] / 24;
			}
			out.add(js.apply(label(end, "MM-dd"), m));
		}
		return out;
	}

	private static Map<String, Object> cityJson(String[] c, String id, double[] v) {
		int pm25 = (int) Math.round(v[0]), pm10 = (int) Math.round(v[1]), aqi = Math.max(iaqi(PM25, pm25), iaqi(PM10, pm10));
		return obj("_id", id, "aqi", aqi, "area", c[1], "co", Math.round(v[5] * 100) / 100.0, "no2", (int) Math.round(v[4]),
				"o3", (int) Math.round(v[2]), "pm2_5", pm25, "pm10", pm10, "so2", (int) Math.round(v[3]), "quality", word(aqi),
				"rank", word(aqi), "weather", c[2], "temp", Integer.parseInt(c[3]), "wind", c[4]);
	}

	private static Map<String, Object> boxJson(String[] b, String id, double[] v) {
		int pm25 = (int) Math.round(v[0]), aqi = iaqi(PM25, pm25);
		return obj("_id", id, "productid", b[0], "aqi", aqi, "pm25", pm25, "ch2o", Math.round(v[1] * 1000) / 1000.0,
				"temp", Math.round(v[2] * 10) / 10.0, "hum", (int) Math.round(v[3]), "quality", word(aqi), "time", id,
				"locate", obj("longitude", num(b[4], 0), "latitude", num(b[5], 0), "place", b[3], "city", b[2]));
	}

	private static Map<String, Object> device(String[] b, String token) {
		return obj("productid", b[0], "device_token", token, "name", b[1],
				"locate", obj("city", b[2], "place", b[3], "longitude", num(b[4], 0), "latitude", num(b[5], 0)));
	}

	private static int iaqi(int[] bp, double c) {
		for (int i = 1; i < bp.length; i++)
			if (c <= bp[i]) return (int) Math.round(IAQI[i - 1] + (IAQI[i] - IAQI[i - 1]) * (c - bp[i - 1]) / (bp[i] - bp[i - 1]));
		return 500;
	}

	private static String word(int aqi) {
		return WORDS[aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5];
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	private static List<Object> page(List<String[]> items, Map<String, String> p, Function<String[], Object> f) {
		int size = (int) num(p.get("page_size"), 10), from = (int) num(p.get("page_index"), 0) * size;
		List<Object> out = new ArrayList<>();
		for (int i = Math.max(0, from); i < Math.min(items.size(), from + size); i++) out.add(f.apply(items.get(i)));
		return out;
	}

	// ---- helpers ----

	private static String label(long hour, String pattern) {
		return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("Asia/Shanghai")).format(Instant.ofEpochSecond(hour * 3600));
	}

	private static String norm(String s) {
		return s == null ? "" : s.trim().replaceAll("市$", "");
	}

	private static double num(String s, double d) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return d;
		}
	}

	private static String req(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isBlank()) throw new Fail("缺少参数 " + key);
		return v.trim();
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** name=value&... ; values raw or percent-encoded UTF-8, '+' = space */
	private static Map<String, String> form(String s, Map<String, String> m) {
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
		return m;
	}

	private static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else b.writeBytes(String.valueOf(c == '+' ? ' ' : c).getBytes(StandardCharsets.UTF_8));
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String json(Object o) {
		StringJoiner j;
		if (o instanceof Map<?, ?> m) {
			j = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> e : m.entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
		} else if (o instanceof List<?> l) {
			j = new StringJoiner(",", "[", "]");
			for (Object e : l) j.add(json(e));
		} else if (o instanceof Number || o instanceof Boolean) return String.valueOf(o);
		else {
			StringBuilder b = new StringBuilder("\"");
			for (char c : (o == null ? "" : o.toString()).toCharArray())
				b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			return b.append('"').toString();
		}
		return j.toString();
	}

	private static byte[] fail(String detail) {
		return ("{\"result\":false,\"discrible\":{\"detail\":" + json(detail) + "}}").getBytes(StandardCharsets.UTF_8);
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	private static String paras(String text) {
		StringBuilder b = new StringBuilder();
		for (String s : text.split("\\\\n")) b.append("<p>").append(esc(s)).append("</p>");
		return b.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 下载用的安装包: a zip with one text entry, standing in for the real APK */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			ZipEntry entry = new ZipEntry("README.txt");
			entry.setTime(0); // the same bytes on every download, whatever the clock
			z.putNextEntry(entry);
			z.write(("Stand-in package " + rec("version").get(0)[4] + " served by the replacement server.\n").getBytes(StandardCharsets.UTF_8));
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	private static class Fail extends RuntimeException {
		Fail(String detail) {
			super(detail, null, false, false);
		}
	}
}
