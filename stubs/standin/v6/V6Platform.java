/**
 * Stand-in for the live-room platform (see V6Server): its in-memory state, rooms, users and follows,
 * and the rules its replies follow.
 */
package standin.v6;

import cn.v6.sixrooms.common.Md5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class V6Platform {
	/** the host app's coop id and request salt, the same placeholders the app signs with */
	public static final String COOP_SRC = "YOUR_COOP_SRC";
	public static final String REQUEST_SALT = "YOUR_REQUEST_SALT";
	public static final String[] TYPES = {"u0", "u1", "u2", "u3"};
	/** the platform's own prefix of room names, which the app strips */
	public static final String NAME_PREFIX = "[6rooms]";

	public static final List<Room> ROOMS = new ArrayList<Room>();
	public static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();
	/** uid -> rids the user follows */
	public static final Map<String, Set<String>> FOLLOWS = new HashMap<String, Set<String>>();

	static {
		Random random = new Random(6);
		for (int i = 1; i <= 130; i++) {
			String name = (i % 3 == 0 ? NAME_PREFIX : "") + "Anchor " + i;
			ROOMS.add(new Room(String.valueOf(60000 + i), String.valueOf(80000 + i), name, TYPES[i % TYPES.length],
					random.nextInt(5000)));
		}
	}

	/** The request's flag is md5(coopsrc + tm + salt) of this platform's coop id and salt. */
	public static boolean checkFlag(String coopsrc, String tm, String flag) {
		return COOP_SRC.equals(coopsrc) && tm != null && Md5Utils.md5Utf8(COOP_SRC + tm + REQUEST_SALT).equals(flag);
	}

	/** Page (from 1) of the rooms of a category ("" = all), most viewers first. */
	public static synchronized List<Room> liveList(String type, int page, int limit) {
		List<Room> rooms = new ArrayList<Room>();
		for (Room room : ROOMS) {
			if (type.isEmpty() || type.equals(room.type)) {
				rooms.add(room);
			}
		}
		Collections.sort(rooms, new Comparator<Room>() {
			@Override
			public int compare(Room a, Room b) {
				return b.count != a.count ? b.count - a.count : a.rid.compareTo(b.rid);
			}
		});
		int from = Math.max(0, (page - 1) * limit);
		return from >= rooms.size() ? new ArrayList<Room>() : new ArrayList<Room>(rooms.subList(from, Math.min(rooms.size(), from + limit)));
	}

	public static synchronized Room room(String rid) {
		for (Room room : ROOMS) {
			if (room.rid.equals(rid)) {
				return room;
			}
		}
		return null;
	}

	/** Signs the host app's user coopuid in (making the user on the first sign-in) with a new token. */
	public static synchronized User signIn(String coopuid) {
		User user = null;
		for (User u : USERS.values()) {
			if (u.coopuid.equals(coopuid)) {
				user = u;
			}
		}
		if (user == null) {
			String uid = String.valueOf(10000000 + USERS.size() + 1);
			user = new User(uid, coopuid, "coop_" + uid);
			USERS.put(uid, user);
		}
		user.token = UUID.randomUUID().toString().replace("-", "");
		return user;
	}

	/** The user uid if token is its current session, else null. */
	public static synchronized User user(String uid, String token) {
		User user = uid == null ? null : USERS.get(uid);
		return user != null && token != null && token.equals(user.token) ? user : null;
	}

	public static synchronized void follow(String uid, String rid, boolean follow) {
		Set<String> rids = FOLLOWS.get(uid);
		if (rids == null) {
			FOLLOWS.put(uid, rids = new LinkedHashSet<String>());
		}
		if (follow) {
			rids.add(rid);
		} else {
			rids.remove(rid);
		}
	}

	public static synchronized List<Room> follows(String uid) {
		List<Room> rooms = new ArrayList<Room>();
		if (FOLLOWS.containsKey(uid)) {
			for (String rid : FOLLOWS.get(uid)) {
				Room room = room(rid);
				if (room != null) {
					rooms.add(room);
				}
			}
		}
		return rooms;
	}
}
