/*
 * Stand-in for the live-room platform's chat side (no such server can be had): a TCP chat server
 * on loopback speaking the app's socket framing (cn.v6.sixrooms.socket.core.SocketRawMessage,
 * commands listed in SocketUtils), over the in-memory rooms and users of ChatState. Every reply is
 * computed from the command and that state: sign-in and auth keys, the room's user list, public
 * and private chat passed on to the room, fly text and gifts against the sender's coins, red
 * packets (one for each redInterval a signed-in user stays in a room), notices, songs, admin
 * commands, heartbeat and quit; a user signed in again is told on its older session's connections (205).
 */
package standin.v6;

import cn.v6.sixrooms.socket.core.SocketRawMessage;
import cn.v6.sixrooms.socket.core.SocketUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ChatServer {

	/** Coins a fly message costs its sender. */
	public static final long FLY_PRICE = 50;
	/** A signed-in user gets a red packet for each redInterval ms in a room. */
	public static long redInterval = 60000;
	final ChatState state;
	private final ServerSocket server;
	private final ScheduledExecutorService redTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "standin-red");
			t.setDaemon(true);
			return t;
		}
	});

	public ChatServer(ChatState state) throws IOException {
		this.state = state;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								serve(new Connection(s));
							}
						}, "standin-chat");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "standin-chat-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/**
	 * The "host:port" entry the address lists give.
	 */
	public String getAddress() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	/**
	 * One client connection: who signed in on it, in which room, and its current auth key.
	 */
	static class Connection {
		final Socket socket;
		ChatState.User user;
		ChatState.Room room;
		String authKey;
		String session;
		long lastChat;
		ScheduledFuture<?> reds;

		Connection(Socket socket) {
			this.socket = socket;
		}

		synchronized void push(JsonObject content) {
			JsonObject envelope = new JsonObject();
			envelope.addProperty("flag", "001");
			envelope.add("content", content);
			push(envelope.toString());
		}

		synchronized void push(String json) {
			String key = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 6);
			try {
				OutputStream out = socket.getOutputStream();
				out.write((SocketRawMessage.encode("receivemessage", key, json).toLine() + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException ignored) {
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	void serve(Connection c) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				SocketRawMessage frame = SocketRawMessage.parse(line);
				if (frame == null) {
					continue;
				}
				if (!handle(c, frame.getCommand(), SocketUtils.parseForm(frame.getText()))) {
					break;
				}
			}
		} catch (IOException ignored) {
		} finally {
			leave(c);
			c.close();
		}
	}

	/** The coins a sofa costs. */
	static final int SOFA_PRICE = 100;

	static JsonObject message(int typeId) {
		JsonObject m = new JsonObject();
		m.addProperty("typeID", typeId);
		m.addProperty("tm", System.currentTimeMillis() / 1000);
		return m;
	}

	/**
	 * A 701 reply to command t: flag 001 with its content, or another flag with a text.
	 */
	static JsonObject reply(String t, String flag, Object content) {
		JsonObject m = message(701);
		JsonObject body = new JsonObject();
		body.addProperty("flag", flag);
		body.addProperty("t", t);
		if (content instanceof JsonElement) {
			body.add("content", (JsonElement) content);
		} else {
			body.addProperty("content", String.valueOf(content));
		}
		m.add("content", body);
		return m;
	}

	/**
	 * Answers one command; false ends the connection.
	 */
	boolean handle(Connection c, String command, Map<String, String> p) {
		if ("login".equals(command)) {
			login(c, p);
			return true;
		}
		if ("quit".equals(command) || "logout".equals(command)) {
			return false;
		}
		if (c.room == null || "heartbeat".equals(command)) {
			return true;
		}
		String authKey = p.get("authkey");
		if (authKey != null && !authKey.equals(c.authKey)) {
			c.push(reply(command, "104", "登录已过期，请重新进入房间"));
			return true;
		}
		if ("authkey".equals(command)) {
			sendAuthKey(c);
		} else if ("userlist".equals(command)) {
			c.push(userList(c.room));
		} else if ("fanslist".equals(command)) {
			JsonObject m = message(414);
			m.addProperty("content", c.room.fansTime);
			c.push(m);
		} else if ("msg_room".equals(command)) {
			chat(c, p);
		} else if ("msg_private".equals(command)) {
			privateChat(c, p);
		} else if ("msg_fly".equals(command) || "msg_broadcast".equals(command)) {
			notice(c, command, p);
		} else if ("prop_prop".equals(command)) {
			gift(c, p);
		} else if ("prop_getprop".equals(command)) {
			giftRank(c);
		} else if ("prop_sofa".equals(command)) {
			sofa(c, p);
		} else if ("prop_count".equals(command)) {
			redPackets(c, p);
		} else if (command.startsWith("song_")) {
			song(c, command, p);
		} else if ("priv_stopmsg".equals(command) || "priv_recover".equals(command) || "priv_kill".equals(command)) {
			admin(c, command, p);
		} else {
			c.push(reply(command, "404", "不支持的命令：" + command));
		}
		return true;
	}

	void login(Connection c, Map<String, String> p) {
		String rid = p.get("rid");
		if (rid == null) {
			// IM socket: nothing is pushed on it
			c.user = state.userBySession(p.get("authkey"));
			return;
		}
		ChatState.Room room = state.room(rid);
		if (room == null) {
			JsonObject refused = new JsonObject();
			refused.addProperty("flag", "113");
			refused.addProperty("content", "房间不存在");
			c.push(refused.toString());
			return;
		}
		ChatState.User user = state.userBySession(p.get("session"));
		if (user == null) {
			user = state.visitor();
		}
		if (room.banned.contains(user.uid)) {
			JsonObject refused = new JsonObject();
			refused.addProperty("flag", "101");
			c.push(refused.toString());
			return;
		}
		c.user = user;
		c.room = room;
		c.session = p.get("session");
		if (!user.visitor) {
			signedInElsewhere(user, c.session);
		}
		synchronized (room) {
			room.connections.add(c);
			room.userTime = System.currentTimeMillis();
		}
		sendAuthKey(c);
		if (!user.visitor && c.reds == null) {
			sendReds(c);
			c.reds = redTimer.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					synchronized (c.user) {
						c.user.reds++;
					}
					sendReds(c);
				}
			}, redInterval, redInterval, TimeUnit.MILLISECONDS);
		}
		for (int type : new int[] { 413, 414, 416 }) {
			JsonObject m = message(type);
			m.addProperty("content", type == 413 ? room.userTime : type == 414 ? room.fansTime : room.noticeTime);
			if (type == 413) {
				toRoom(room, m); // everyone in the room learns that its users changed
			} else {
				c.push(m);
			}
		}
		JsonObject welcome = message(123);
		JsonObject w = new JsonObject();
		w.addProperty("msg", "欢迎 " + user.name + " 进入房间");
		w.addProperty("prop", "");
		w.addProperty("alias", user.name);
		w.addProperty("rid", user.rid);
		w.addProperty("driver", 0);
		w.addProperty("priv", user.priv);
		w.addProperty("pngcar", "");
		welcome.add("content", w);
		toRoom(room, welcome);
	}

	void sendAuthKey(Connection c) {
		c.authKey = UUID.randomUUID().toString().substring(0, 8);
		JsonObject k = new JsonObject();
		k.addProperty("authKey", c.authKey);
		k.addProperty("priv", c.user.priv);
		k.addProperty("speakState", c.room.muted.contains(c.user.uid) ? 1 : 0);
		k.add("userInfo", new JsonObject());
		JsonObject auth = new JsonObject();
		auth.add("content", k);
		JsonObject wrapper = new JsonObject();
		wrapper.add("404", auth);
		JsonObject m = message(408);
		m.add("content", wrapper);
		c.push(m);
	}

	/** user signed in again (a new session): its connections of an older session are told so (205) and leave their rooms. */
	void signedInElsewhere(ChatState.User user, String session) {
		for (ChatState.Room room : state.allRooms()) {
			List<Connection> older = new ArrayList<Connection>();
			synchronized (room) {
				for (Connection o : room.connections) {
					if (o.user == user && !String.valueOf(session).equals(o.session)) {
						older.add(o);
					}
				}
			}
			for (Connection o : older) {
				o.push("{\"flag\":\"205\"}");
				leave(o);
				o.room = null;
			}
		}
	}

	/** The server drops user's connections, as a failing network does. */
	public void drop(ChatState.User user) {
		for (ChatState.Room room : state.allRooms()) {
			synchronized (room) {
				for (Connection c : room.connections) {
					if (c.user == user) {
						c.close();
					}
				}
			}
		}
	}

	/** The red packets the connection's user has (1302). */
	void sendReds(Connection c) {
		JsonObject m = message(1302);
		JsonObject content = new JsonObject();
		content.addProperty("currentRed", String.valueOf(c.user.reds));
		m.add("content", content);
		c.push(m);
	}

	void leave(Connection c) {
		if (c.reds != null) {
			c.reds.cancel(false);
		}
		ChatState.Room room = c.room;
		if (room == null) {
			return;
		}
		synchronized (room) {
			room.connections.remove(c);
			room.userTime = System.currentTimeMillis();
		}
		JsonObject m = message(413);
		m.addProperty("content", room.userTime);
		toRoom(room, m);
	}

	/**
	 * The anchor starts the show on stream (empty: ends it) with video type videoType; everyone in
	 * the room gets the live state (105).
	 */
	public void setLive(ChatState.Room room, String stream, String videoType) {
		synchronized (room) {
			room.stream = stream;
			room.videoType = videoType;
			room.startTime = System.currentTimeMillis() / 1000;
		}
		JsonObject m = message(105);
		m.addProperty("content", stream.isEmpty() ? 0 : 1);
		m.addProperty("videotype", videoType);
		toRoom(room, m);
	}

	/** user opened a guard of room: the room learns of it (518, content the guard's uid and name as text). */
	void guardStatus(ChatState.Room room, ChatState.User user) {
		JsonObject m = message(518);
		JsonObject guard = new JsonObject();
		guard.addProperty("uid", user.uid);
		guard.addProperty("alias", user.name);
		m.addProperty("content", guard.toString());
		toRoom(room, m);
	}

	void toRoom(ChatState.Room room, JsonObject m) {
		Connection[] all;
		synchronized (room) {
			all = room.connections.toArray(new Connection[0]);
		}
		for (Connection other : all) {
			other.push(m);
		}
	}

	Connection find(ChatState.Room room, String uid) {
		List<Connection> found = findAll(room, uid);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The user's connections to the room: one for each of its screens on the room. */
	List<Connection> findAll(ChatState.Room room, String uid) {
		List<Connection> found = new ArrayList<Connection>();
		synchronized (room) {
			for (Connection c : room.connections) {
				if (c.user.uid.equals(uid)) {
					found.add(c);
				}
			}
		}
		return found;
	}

	static JsonObject userJson(ChatState.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", Integer.parseInt(u.uid));
		o.addProperty("urid", Integer.parseInt(u.rid));
		o.addProperty("uname", u.name);
		o.addProperty("priv", u.priv);
		return o;
	}

	/**
	 * 407: everyone in the room, its admins (priv 7 to 9), its anchor when present, the guards of the room present (safe).
	 */
	JsonObject userList(ChatState.Room room) {
		JsonArray all = new JsonArray(), adm = new JsonArray(), liv = new JsonArray(), safe = new JsonArray();
		synchronized (room) {
			for (Connection c : room.connections) {
				JsonObject u = userJson(c.user);
				all.add(u);
				if (c.user.priv.matches("[789]")) {
					adm.add(u);
				}
				if (c.user.uid.equals(room.anchorUid)) {
					liv.add(u);
				}
				if (c.user.guarded.contains(room.rid)) {
					safe.add(u);
				}
			}
		}
		JsonObject m = message(407);
		m.addProperty("num", all.size());
		JsonObject content = new JsonObject();
		content.add("all", all);
		content.add("adm", adm);
		content.add("safe", safe);
		content.add("liv", liv);
		m.add("content", content);
		return m;
	}

	void chat(Connection c, Map<String, String> p) {
		long now = System.currentTimeMillis();
		if (c.room.muted.contains(c.user.uid)) {
			c.push(reply("msg_room", "203", "您已被禁言"));
			return;
		}
		if (now - c.lastChat < 1000) {
			c.push(reply("msg_room", "201", ""));
			return;
		}
		c.lastChat = now;
		Connection to = p.get("to") == null ? null : find(c.room, p.get("to"));
		JsonObject m = message(101);
		m.addProperty("fid", c.user.uid);
		m.addProperty("frid", c.user.rid);
		m.addProperty("from", c.user.name);
		m.addProperty("to", to == null ? "" : to.user.name);
		m.addProperty("toid", to == null ? "" : to.user.uid);
		m.addProperty("torid", to == null ? "" : to.user.rid);
		m.addProperty("content", p.get("content"));
		m.addProperty("priv", c.user.priv);
		m.addProperty("prop", "");
		toRoom(c.room, m);
		newAuthKeyReply(c, "msg_room");
	}

	void newAuthKeyReply(Connection c, String t) {
		c.authKey = UUID.randomUUID().toString().substring(0, 8);
		JsonObject k = new JsonObject();
		k.addProperty("authKey", c.authKey);
		c.push(reply(t, "001", k));
	}

	void privateChat(Connection c, Map<String, String> p) {
		Connection to = find(c.room, String.valueOf(p.get("to")));
		if (to == null) {
			c.push(reply("msg_private", "113", "对方不在房间"));
			return;
		}
		JsonObject m = message(107);
		m.addProperty("fid", c.user.uid);
		m.addProperty("frid", c.user.rid);
		m.addProperty("from", c.user.name);
		m.addProperty("to", to.user.uid);
		m.addProperty("tname", to.user.name);
		m.addProperty("trid", to.user.rid);
		m.addProperty("content", p.get("content"));
		to.push(m);
		if (to != c) {
			c.push(m);
		}
		newAuthKeyReply(c, "msg_private");
	}

	/**
	 * Fly text (108) to the room, for FLY_PRICE of the sender's coins (too few answer 105), or a
	 * notice (102) to every room.
	 */
	void notice(Connection c, String t, Map<String, String> p) {
		boolean fly = "msg_fly".equals(t);
		if (fly) {
			synchronized (state) {
				if (c.user.coins < FLY_PRICE) {
					c.push(reply(t, "105", ""));
					return;
				}
				c.user.coins -= FLY_PRICE;
				c.user.wealth += FLY_PRICE;
			}
			c.push(coins(c.user));
		}
		JsonObject m = message(fly ? 108 : 102);
		m.addProperty("fid", c.user.uid);
		m.addProperty("from", c.user.name);
		m.addProperty("to", "");
		m.addProperty("content", p.get("content"));
		if (fly) {
			toRoom(c.room, m);
		} else {
			for (ChatState.Room room : state.allRooms()) {
				toRoom(room, m);
			}
		}
		c.push(reply(t, "001", ""));
	}

	/**
	 * Gives num gifts of kind item to tid: the price comes off the sender's bag first, then off
	 * the sender's coins; too few coins answer 105.
	 */
	void gift(Connection c, Map<String, String> p) {
		ChatState.Gift gift = state.gifts.get(p.get("item"));
		int num = parseInt(p.get("num"));
		Connection to = find(c.room, String.valueOf(p.get("tid")));
		ChatState.User receiver = to != null ? to.user : state.userByUid(p.get("tid"));
		if (gift == null || num <= 0 || receiver == null) {
			c.push(reply("prop_prop", "113", "礼物或接收人不存在"));
			return;
		}
		ChatState.User u = c.user;
		int rankBefore;
		synchronized (state) {
			if (u.visitor) {
				c.push(reply("prop_prop", "105", ""));
				return;
			}
			int fromBag = Math.min(num, u.bag.containsKey(gift.id) ? u.bag.get(gift.id) : 0);
			long cost = (long) gift.price * (num - fromBag);
			if (cost > u.coins) {
				c.push(reply("prop_prop", "105", ""));
				return;
			}
			rankBefore = wealthRank(u.wealth);
			u.coins -= cost;
			u.wealth += cost;
			receiver.received += cost;
			if (!receiver.fans.containsKey(ChatState.day(0))) {
				receiver.fans.put(ChatState.day(0), new LinkedHashMap<String, Long>());
			}
			Map<String, Long> today = receiver.fans.get(ChatState.day(0));
			today.put(u.uid, (today.containsKey(u.uid) ? today.get(u.uid) : 0) + cost);
			if (fromBag > 0) {
				u.bag.put(gift.id, u.bag.get(gift.id) - fromBag);
			}
			c.room.given.put(u.uid, (c.room.given.containsKey(u.uid) ? c.room.given.get(u.uid) : 0) + num);
		}
		JsonObject m = message(201);
		m.addProperty("fid", Integer.parseInt(u.uid));
		m.addProperty("frid", Integer.parseInt(u.rid));
		m.addProperty("from", u.name);
		m.addProperty("to", receiver.name);
		m.addProperty("tid", Integer.parseInt(receiver.uid));
		m.addProperty("trid", Integer.parseInt(receiver.rid));
		JsonObject g = new JsonObject();
		g.addProperty("item", Integer.parseInt(gift.id));
		g.addProperty("num", num);
		g.addProperty("msg", "");
		m.add("content", g);
		toRoom(c.room, m);
		c.push(coins(u));
		JsonObject counts = message(1201);
		counts.add("content", u.bag.isEmpty() ? new JsonArray() : u.bagJson());
		c.push(counts);
		c.push(reply("prop_prop", "001", gift.id));
		int rank = wealthRank(u.wealth);
		if (rank > rankBefore) {
			JsonObject up = message(124);
			JsonObject content = new JsonObject();
			content.addProperty("alias", u.name);
			content.addProperty("rank", rank);
			content.addProperty("msgid", String.valueOf(System.nanoTime()));
			content.addProperty("rid", c.room.rid);
			content.addProperty("urid", u.rid);
			content.addProperty("type", "wealth");
			up.add("content", content);
			toRoom(c.room, up);
		}
	}

	/** The user's coins and wealth (201001). */
	static JsonObject coins(ChatState.User u) {
		JsonObject coins = message(201001);
		JsonObject wealth = new JsonObject();
		wealth.addProperty("coin6", String.valueOf(u.coins));
		wealth.addProperty("wealt", String.valueOf(u.wealth));
		coins.addProperty("content", wealth.toString());
		return coins;
	}

	/** Tells each room the user is in of the user's coins. */
	void pushCoins(ChatState.User u) {
		for (ChatState.Room room : state.allRooms()) {
			for (Connection c : findAll(room, u.uid)) {
				c.push(coins(u));
			}
		}
	}

	/** A user's wealth level: 1 at 10 000 coins spent, one more for each tenfold after. */
	static int wealthRank(long wealth) {
		return wealth < 10000 ? 0 : (int) Math.log10(wealth) - 3;
	}

	/**
	 * count of the red packets a signed-in user has, to the room (1304); a visitor has none to send.
	 */
	void redPackets(Connection c, Map<String, String> p) {
		int count = parseInt(p.get("count"));
		synchronized (c.user) {
			if (c.user.visitor || count <= 0 || count > c.user.reds) {
				c.push(reply("prop_count", "113", c.user.visitor ? "请先登录" : "红包数量不正确"));
				return;
			}
			c.user.reds -= count;
		}
		JsonObject m = message(1304);
		m.addProperty("fid", c.user.uid);
		m.addProperty("frid", c.user.rid);
		m.addProperty("from", c.user.name);
		JsonObject content = new JsonObject();
		content.addProperty("num", String.valueOf(count));
		m.add("content", content);
		toRoom(c.room, m);
	}

	/** The room's gift ranking (prop_getprop): its givers, most gifts sent in the room first. */
	void giftRank(Connection c) {
		List<Map.Entry<String, Long>> givers;
		synchronized (state) {
			givers = new ArrayList<Map.Entry<String, Long>>(new LinkedHashMap<String, Long>(c.room.given).entrySet());
		}
		givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, Long> giver : givers) {
			JsonObject row = new JsonObject();
			row.addProperty("uid", giver.getKey());
			row.addProperty("alias", state.userByUid(giver.getKey()).name);
			row.addProperty("num", String.valueOf(giver.getValue()));
			rows.add(row);
		}
		c.push(reply("prop_getprop", "001", rows));
	}

	/**
	 * num sofas, SOFA_PRICE coins each, for seat 1 to 4: the seat is the bidder's when no one holds
	 * as many; the room is told (109).
	 */
	void sofa(Connection c, Map<String, String> p) {
		String seat = String.valueOf(p.get("seat"));
		int num = parseInt(p.get("num"));
		ChatState.User u = c.user;
		synchronized (state) {
			String[] held = c.room.sofas.get(seat);
			if (u.visitor || !seat.matches("[1-4]") || num <= 0) {
				c.push(reply("prop_sofa", "113", u.visitor ? "请先登录" : "沙发或个数不正确"));
				return;
			}
			if (held != null && num <= parseInt(held[2])) {
				c.push(reply("prop_sofa", "113", "需多于" + held[2] + "个沙发"));
				return;
			}
			long cost = (long) SOFA_PRICE * num;
			if (cost > u.coins) {
				c.push(reply("prop_sofa", "105", ""));
				return;
			}
			u.coins -= cost;
			u.wealth += cost;
			c.room.sofas.put(seat, new String[] { u.uid, u.name, String.valueOf(num) });
		}
		JsonObject m = message(109);
		m.add("content", sofaJson(seat, u.uid, u.name));
		toRoom(c.room, m);
		c.push(coins(u));
	}

	/** A seat as the room sees it (SofaBean): who sits in seat num. */
	static JsonObject sofaJson(String seat, String uid, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("alias", name);
		o.addProperty("num", seat);
		return o;
	}

	void song(Connection c, String t, Map<String, String> p) {
		ChatState.Room room = c.room;
		if ("song_addcalledsong".equals(t)) {
			if (p.get("msc_name") == null) {
				c.push(reply(t, "113", "请选择歌曲"));
				return;
			}
			synchronized (room) {
				room.calledSongs.add(new String[] { c.user.uid, p.get("msc_name"), String.valueOf(p.get("msc_first")), c.user.name });
			}
			c.push(reply(t, "001", ""));
			return;
		}
		boolean called = "song_showcalledlist".equals(t);
		if (!called && !"song_showlivelist".equals(t)) {
			c.push(reply(t, "404", "不支持的命令：" + t));
			return;
		}
		JsonArray list = new JsonArray();
		synchronized (room) {
			for (String[] s : called ? room.calledSongs : room.songs) {
				JsonObject song = new JsonObject();
				song.addProperty("uid", s[0]);
				song.addProperty("msc_name", s[1]);
				song.addProperty("msc_first", s[2]);
				song.addProperty("status", 0);
				if (called) {
					song.addProperty("salias", s[3]);
				}
				list.add(song);
			}
		}
		JsonObject content = new JsonObject();
		content.add("songlist", list);
		c.push(reply(t, "001", content));
	}

	/**
	 * Mute, unmute or kick a user: only the room's anchor and admins (priv 7 to 9) may. A muted or
	 * unmuted user present gets its new speak state with a new auth key.
	 */
	void admin(Connection c, String t, Map<String, String> p) {
		ChatState.Room room = c.room;
		String uid = String.valueOf(p.get("uid"));
		if (!c.user.uid.equals(room.anchorUid) && !c.user.priv.matches("[789]")) {
			c.push(reply(t, "203", "您没有权限"));
			return;
		}
		synchronized (room) {
			if ("priv_stopmsg".equals(t)) {
				room.muted.add(uid);
			} else if ("priv_recover".equals(t)) {
				room.muted.remove(uid);
			} else {
				room.banned.add(uid);
			}
		}
		for (Connection target : findAll(room, uid)) {
			if ("priv_kill".equals(t)) {
				target.close();
			} else {
				sendAuthKey(target);
			}
		}
		c.push(reply(t, "001", uid));
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
