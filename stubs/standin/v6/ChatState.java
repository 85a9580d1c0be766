/*
 * Stand-in platform state of the chat side, in memory: users (coins, bag, sessions), rooms (who
 * is in, muted and banned users, songs, live stream) and the gift catalogue. Rooms and signed-in
 * users of V6Platform join it on first use, a user with START_COINS coins. Nothing is stored.
 */
package standin.v6;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ChatState {

	public static class User {
		public String uid;
		public String rid;
		public String name;
		public String priv = "0";
		public String session;
		public long coins;
		public long wealth;
		/** Whether the platform asks the user to bind a phone before entering a room. */
		public boolean mustBindPhone;
		/** Red packets the user has to send. */
		public int reds;
		boolean visitor;
		public final Map<String, Integer> bag = new LinkedHashMap<String, Integer>();
		/** Ids of the rooms whose anchor the user guards, and whether the user is a VIP. */
		public final Set<String> guarded = new HashSet<String>();
		/** Coins this user received as gifts, and from whom by day (day(n) to fan to coins: an anchor's fans). */
		public long received;
		public final Map<String, Map<String, Long>> fans = new LinkedHashMap<String, Map<String, Long>>();
		public boolean vip;
		/** 六豆 held, which ShopHttp exchanges for coins. */
		public long beans = START_BEANS;
		/** Props bought in the shop: prop id to days left. */
		public final Map<String, Integer> props = new LinkedHashMap<String, Integer>();
		/** Whether the user's car shows. */
		public boolean carOn;

		/** The bag as the platform sends it: gift id to count, as text. */
		JsonObject bagJson() {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, Integer> e : bag.entrySet()) {
				o.addProperty(e.getKey(), String.valueOf(e.getValue()));
			}
			return o;
		}
	}

	public static class Room {
		public String rid;
		public String anchorUid;
		/** Stream name while live, else empty. */
		public String stream = "";
		/** "1" a video show, other types sound only. */
		String videoType = "1";
		public long startTime;
		final List<ChatServer.Connection> connections = new ArrayList<ChatServer.Connection>();
		final Set<String> muted = new HashSet<String>();
		final Set<String> banned = new HashSet<String>();
		/** Songs as {uid, name, first singer, alias of who asked}. */
		public final List<String[]> songs = new ArrayList<String[]>();
		/** Sofa seats (1 to 4) as {uid, name, sofas bid}. */
		final Map<String, String[]> sofas = new LinkedHashMap<String, String[]>();
		final List<String[]> calledSongs = new ArrayList<String[]>();
		/** The gifts sent in the room, by giver's uid. */
		final Map<String, Long> given = new LinkedHashMap<String, Long>();
		long userTime = System.currentTimeMillis();
		long fansTime = System.currentTimeMillis();
		long noticeTime = System.currentTimeMillis();
	}

	public static class Gift {
		public String id;
		public String name;
		public int price;
		public String tag;
		public String tagName;
	}

	/** Coins of a platform user when it first comes to the chat side. */
	public static final long START_COINS = 100;
	/** 六豆 of a user when it first comes to the chat side. */
	public static final long START_BEANS = 5000;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	public final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	private int visitors;

	public ChatState() {
		addGift("1", "玫瑰", 1, "1", "热门");
		addGift("2", "棒棒糖", 10, "1", "热门");
		addGift("3", "跑车", 1000, "2", "豪华");
		addGift("4", "游艇", 5000, "2", "豪华");
	}

	/** The day daysAgo days before today, as the fans are kept by (yyyy-MM-dd). */
	public static String day(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).toString();
	}

	public void addGift(String id, String name, int price, String tag, String tagName) {
		Gift g = new Gift();
		g.id = id;
		g.name = name;
		g.price = price;
		g.tag = tag;
		g.tagName = tagName;
		gifts.put(id, g);
	}

	/**
	 * A signed-in user; returns it with its new session.
	 */
	public synchronized User addUser(String uid, String rid, String name, long coins) {
		User u = new User();
		u.uid = uid;
		u.rid = rid;
		u.name = name;
		u.coins = coins;
		u.session = UUID.randomUUID().toString().replace("-", "");
		users.put(uid, u);
		return u;
	}

	public synchronized Room addRoom(String rid, String anchorUid) {
		Room r = new Room();
		r.rid = rid;
		r.anchorUid = anchorUid;
		rooms.put(rid, r);
		return r;
	}

	public synchronized Room room(String rid) {
		Room room = rooms.get(rid);
		standin.v6.Room platform = room == null ? V6Platform.room(rid) : null;
		if (platform == null) {
			return room;
		}
		room = addRoom(rid, platform.uid);
		room.stream = "v" + rid; // a room of the live list is on air
		return room;
	}

	synchronized Room[] allRooms() {
		return rooms.values().toArray(new Room[0]);
	}

	/** The user uid; a platform room's anchor joins on first use, as its room does. */
	public synchronized User userByUid(String uid) {
		User u = users.get(uid);
		standin.v6.Room anchored = u == null ? AccountHttp.anchorRoom(uid) : null;
		return anchored == null ? u : addUser(uid, anchored.rid, anchored.username, START_COINS);
	}

	public synchronized User userBySession(String session) {
		if (session == null || session.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (session.equals(u.session)) {
				return u;
			}
		}
		synchronized (V6Platform.class) {
			for (standin.v6.User p : V6Platform.USERS.values()) {
				if (session.equals(p.token)) {
					User u = users.get(p.uid);
					if (u == null) {
						u = addUser(p.uid, p.uid, p.username, START_COINS);
					}
					u.session = session;
					return u;
				}
			}
		}
		return null;
	}

	synchronized User visitor() {
		User u = new User();
		visitors++;
		u.uid = String.valueOf(900000 + visitors);
		u.rid = u.uid;
		u.name = "游客" + visitors;
		u.visitor = true;
		return u;
	}
}
