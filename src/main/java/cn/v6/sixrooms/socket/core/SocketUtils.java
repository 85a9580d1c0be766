/*
 * Builds the frames the client sends on the chat and IM sockets and reads the bodies the server
 * pushes (framing in SocketRawMessage).
 *
 * A client frame's command is the name of what it asks for, its body a form text; the chat server
 * answers most of them with a typeID 701 reply whose t is that same name:
 *   login      uid/rid, session or authkey, type   (first frame of every connection)
 *   authkey    addr                                (asks for a fresh auth key: 404)
 *   quit, logout, heartbeat
 *   userlist   page, mode                          (407 user list)
 *   fanslist   page, mode                          (414 fans list time)
 *   msg_room   content [, to] [, flag] [, authkey] (public chat: 101 to the room)
 *   msg_private to, content, authkey [, type, tosystem, emotion] (private chat: 107)
 *   msg_broadcast rid, content, authkey, ...       (notice to every room: 102)
 *   msg_fly    content, type, item                 (fly text: 108)
 *   prop_prop  tid, rid, item, num                 (gift: 201, 201001, 1201)
 *   priv_stopmsg, priv_recover, priv_kill: uid, password, authkey (room admin commands)
 *   priv       uid, password                       (private chat entry)
 *   song_showlivelist, song_showcalledlist, prop_getprop, ...: a command named by its key alone
 *   prop_count, list_page, list_range              (counted and paged queries)
 */
package cn.v6.sixrooms.socket.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class SocketUtils {

	/**
	 * The login text of a chat socket: the room, the session of the signed-in user (empty for a
	 * visitor) and the address list it came from.
	 */
	public static String buildAuthKey(String roomId, String sessionKey, String addressUrl) {
		return form("rid", roomId, "session", sessionKey, "url", addressUrl);
	}

	public static SocketRawMessage buildAuthRequest(String address) {
		return command("authkey", "addr", address);
	}

	public static SocketRawMessage getCloseMessage() {
		return command("quit");
	}

	public static String decodeMessage(byte[] body, String key) {
		return new SocketRawMessage("", key, body).getText();
	}

	public static SocketRawMessage createLoginCommand(String uid, String authKey, String clientType) {
		return command("login", "uid", uid, "authkey", authKey, "type", clientType);
	}

	public static SocketRawMessage createQuitCommand() {
		return command("quit");
	}

	public static SocketRawMessage createLogoutCommand() {
		return command("logout");
	}

	public static SocketRawMessage createHeartbeatCommand() {
		return command("heartbeat");
	}

	public static SocketRawMessage createMessageCommand(String msg, String toUid, String authKey) {
		return command("msg_room", "content", msg, "to", toUid, "authkey", authKey);
	}

	public static SocketRawMessage createFormattedMessageCommand(String toUid, String msg, String authKey,
			String type, String toSystem, String emotion) {
		return command("msg_private", "to", toUid, "content", msg, "authkey", authKey, "type", type,
				"tosystem", toSystem, "emotion", emotion);
	}

	public static SocketRawMessage createBroadcastCommand(String toRid, String msg, String authKey,
			String bloodstripe, String effectid, String animationid) {
		return command("msg_broadcast", "rid", toRid, "content", msg, "authkey", authKey, "bloodstripe",
				bloodstripe, "effectid", effectid, "animationid", animationid);
	}

	public static SocketRawMessage createCountCommand(String count, int itemId) {
		return command("prop_count", "count", count, "item", String.valueOf(itemId));
	}

	public static SocketRawMessage createPagedCommand(String uid, String authKey, String page, String size,
			int itemId, int flag) {
		return command("list_page", "uid", uid, "authkey", authKey, "page", page, "size", size, "item",
				String.valueOf(itemId), "flag", String.valueOf(flag));
	}

	public static SocketRawMessage createRangeCommand(String start, String authKey, String end, String password,
			int itemId, int flag) {
		return command("list_range", "start", start, "authkey", authKey, "end", end, "password", password,
				"item", String.valueOf(itemId), "flag", String.valueOf(flag));
	}

	/**
	 * type names the command, e.g. priv_stopmsg, priv_recover or priv_kill on the user uid.
	 */
	public static SocketRawMessage createTextCommand(String type, String authKey, String uid, String password) {
		return command(type, "uid", uid, "password", password, "authkey", authKey);
	}

	public static SocketRawMessage createPrivateCommand(String uid, String password) {
		return command("priv", "uid", uid, "password", password);
	}

	public static SocketRawMessage createUserListUrgentCommand(String page, String showMode) {
		return command("userlist", "page", page, "mode", showMode);
	}

	public static SocketRawMessage createFansListCommand(String page, String showMode) {
		return command("fanslist", "page", page, "mode", showMode);
	}

	public static SocketRawMessage createChatTextCommand(int type, String msg) {
		return command("msg_room", "content", msg, "type", String.valueOf(type));
	}

	public static SocketRawMessage createChatTextWithFlagCommand(int type, String msg) {
		return command("msg_room", "content", msg, "type", String.valueOf(type), "flag", "1");
	}

	/**
	 * Sends num gifts of kind item to the user tid of room rid.
	 */
	public static SocketRawMessage createGiftCommand(String tid, String rid, String item, String num) {
		return command("prop_prop", "tid", tid, "rid", rid, "item", item, "num", num);
	}

	public static SocketRawMessage createFlyTextCommand(String msg, int type, int itemId) {
		return command("msg_fly", "content", msg, "type", String.valueOf(type), "item", String.valueOf(itemId));
	}

	/**
	 * A command that is named by its key alone, such as song_showlivelist.
	 */
	public static SocketRawMessage createKeyCommand(String key) {
		return command(key);
	}

	/**
	 * A client frame: the command and its name/value pairs as form text (null values are left
	 * out); client frames carry an empty key.
	 */
	public static SocketRawMessage command(String name, String... pairs) {
		return SocketRawMessage.encode(name, "", form(pairs));
	}

	public static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static Map<String, String> parseForm(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		try {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return map;
	}
}
