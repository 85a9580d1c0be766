/*
 * Starts the stand-in platform's chat side once per process: ChatState, the chat socket server
 * and the HTTP scripts of ChatHttp on a loopback port, and points the app's base URL setting
 * (system property v6.base) at it.
 */
package standin.v6;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.v6.sixrooms.socket.core.SocketUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ChatStandin {

	private static ChatStandin running;
	public final ChatState state = new ChatState();
	public final ChatServer chat;
	public final ChatHttp http;
	public final String baseUrl;

	private ChatStandin() throws IOException {
		chat = new ChatServer(state);
		http = new ChatHttp(state, chat);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				String query = exchange.getRequestURI().getRawQuery();
				Map<String, String> params = SocketUtils.parseForm((query == null ? "" : query) + "&"
						+ body.toString("UTF-8"));
				String reply = http.reply(params.get("padapi"), params);
				byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("v6.base", baseUrl);
	}

	public static synchronized ChatStandin start() throws IOException {
		if (running == null) {
			running = new ChatStandin();
		}
		return running;
	}
}
