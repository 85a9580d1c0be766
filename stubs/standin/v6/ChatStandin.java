/*
 * Stand-in for the live-room platform's chat side (see ChatServer): made on first use, when
 * V6Server passes it a request for the SDK's API scripts; the chat socket server starts with it.
 */
package standin.v6;

import cn.v6.sixrooms.socket.core.SocketUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ChatStandin {

	private static ChatStandin running;
	public final ChatState state = new ChatState();
	public final ChatServer chat;
	public final ChatHttp http;
	public final AccountHttp account;
	public final UserHttp users;

	private ChatStandin() throws IOException {
		chat = new ChatServer(state);
		http = new ChatHttp(state, chat);
		account = new AccountHttp(state, http);
		users = new UserHttp(state, chat);
	}

	public static synchronized ChatStandin get() throws IOException {
		if (running == null) {
			running = new ChatStandin();
		}
		return running;
	}

	/**
	 * The reply to a request for coop/mobile/index.php: query and form body together name the
	 * script (padapi) and its parameters; null for a script the chat side doesn't know.
	 */
	public static String reply(String rawQuery, InputStream body) throws IOException {
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = body.read(buf)) > 0;) {
			form.write(buf, 0, n);
		}
		Map<String, String> params = SocketUtils.parseForm((rawQuery == null ? "" : rawQuery) + "&" + form.toString("UTF-8"));
		String reply = get().account.reply(params.get("padapi"), params);
		if (reply == null) {
			reply = get().users.reply(params.get("padapi"), params);
		}
		return reply != null ? reply : get().http.reply(params.get("padapi"), params);
	}
}
