/**
 * Stand-in for the live-room platform's HTTP side, which can't be had: a plain server on loopback over the
 * in-memory state of V6Platform. It serves the live list (checking the request's flag), the rooms'
 * pictures, the live rooms' streams (one small video file, stream.mp4 beside this file, sent over HTTP
 * as the stream repeater), the host app's sign-in and the follow list, and passes the SDK's API scripts to the chat side
 * (ChatStandin). start() points the app at it by setting the system property "v6.base" that
 * cn.v6.sixrooms.config.AppConfig reads.
 */
package standin.v6;

import cn.v6.sixrooms.socket.core.SocketUtils;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the platform's replies over HTTP on loopback, on a port the system picks, started once by
 * start(), which also sets "v6.base". handle() routes by path: "/pic/<rid>.png" draws a solid PNG,
 * a live room's repeater path sends stream.mp4, the three coop endpoints check the flag and answer
 * JSON with one of the flag codes here (page and limit default to 1 and 50, below 1 become 1), the
 * mobile API goes to ChatStandin, and anything else, or a null ChatStandin reply, gets 404; the
 * exchange is closed even when a handler throws.
 */
public class V6Server implements HttpHandler {
	public static final String FLAG_OK = "001";
	public static final String FLAG_BAD_SIGN = "203";
	public static final String FLAG_NOT_LOGGED_IN = "204";
	public static final String FLAG_BAD_REQUEST = "205";

	static String sBaseUrl;

	/** Starts the server once and returns its base URL (ending in '/'). */
	public static synchronized String start() throws IOException {
		if (sBaseUrl == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new V6Server());
			server.start();
			sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			System.setProperty("v6.base", sBaseUrl);
		}
		return sBaseUrl;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			Map<String, String> query = SocketUtils.parseForm(rawQuery == null ? "" : rawQuery);
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			String reply;
			if (path.startsWith("/pic/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", picture(path.substring(5, path.length() - 4)));
			} else if (path.startsWith("/liverepeater/") && ChatStandin.get().http.liveRoom(path.substring(14))) {
				send(exchange, 200, "video/mp4", Files.readAllBytes(Paths.get("stubs/standin/v6/stream.mp4")));
			} else if (path.equals("/coop/pub/getLiveList.php")) {
				json(exchange, liveList(query, base));
			} else if (path.equals("/coop/pub/login.php")) {
				json(exchange, login(query));
			} else if (path.equals("/coop/pub/getFollowLive.php")) {
				json(exchange, followList(query, base));
			} else if (path.equals("/coop/mobile/index.php") && (reply = ChatStandin.reply(rawQuery,
					exchange.getRequestBody())) != null) {
				send(exchange, 200, "text/plain; charset=utf-8", reply.getBytes("UTF-8"));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} finally {
			exchange.close();
		}
	}

	static Map<String, Object> liveList(Map<String, String> query, String base) {
		if (!V6Platform.checkFlag(query.get("coopsrc"), query.get("tm"), query.get("flag"))) {
			return reply(FLAG_BAD_SIGN, "flag error");
		}
		if (!"livelist".equals(query.get("act"))) {
			return reply(FLAG_BAD_REQUEST, "unknown act");
		}
		int page = number(query.get("page"), 1);
		int limit = number(query.get("limit"), 50);
		String type = query.containsKey("type") ? query.get("type") : "";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room room : V6Platform.liveList(type, page, limit)) {
			list.add(room(room, base));
		}
		Map<String, Object> reply = reply(FLAG_OK, null);
		reply.put("page", page);
		reply.put("roomList", list);
		return reply;
	}

	static Map<String, Object> login(Map<String, String> query) {
		if (!V6Platform.checkFlag(query.get("coopsrc"), query.get("tm"), query.get("flag"))) {
			return reply(FLAG_BAD_SIGN, "flag error");
		}
		String coopuid = query.get("coopuid");
		if (!"login".equals(query.get("act")) || coopuid == null || coopuid.isEmpty()) {
			return reply(FLAG_BAD_REQUEST, "no coopuid");
		}
		User user = V6Platform.signIn(coopuid);
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("uid", user.uid);
		content.put("coopuid", user.coopuid);
		content.put("username", user.username);
		content.put("token", user.token);
		return reply(FLAG_OK, content);
	}

	static Map<String, Object> followList(Map<String, String> query, String base) {
		if (!V6Platform.checkFlag(query.get("coopsrc"), query.get("tm"), query.get("flag"))) {
			return reply(FLAG_BAD_SIGN, "flag error");
		}
		User user = V6Platform.user(query.get("uid"), query.get("token"));
		if (user == null) {
			return reply(FLAG_NOT_LOGGED_IN, "not logged in");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room room : V6Platform.follows(user.uid)) {
			list.add(room(room, base));
		}
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("followList", list);
		return reply(FLAG_OK, content);
	}

	private static Map<String, Object> room(Room room, String base) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("rid", room.rid);
		item.put("uid", room.uid);
		item.put("username", room.username);
		item.put("count", room.count);
		item.put("pospic", base + "pic/" + room.rid + ".png");
		return item;
	}

	private static Map<String, Object> reply(String flag, Object content) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", flag);
		if (content != null) {
			reply.put("content", content);
		}
		return reply;
	}

	/** A room's picture: one solid colour made from its id. */
	private static byte[] picture(String rid) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((rid.hashCode() * 0x9E3779B9 >>> 24) / 255f, 0.5f, 0.8f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static int number(String value, int fallback) {
		try {
			return value == null ? fallback : Math.max(1, Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static void json(HttpExchange exchange, Map<String, Object> reply) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
