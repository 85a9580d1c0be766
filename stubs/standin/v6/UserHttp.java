/*
 * Stand-in for the platform's scripts of the room's user side (see ChatStandin): a user's card in
 * a room, an anchor's fans ranking and a room's guards, the guards' offers and opening a guard. Levels grow with the
 * square root of the coins spent (wealth) or received (an anchor's star level); replies are
 * computed from the request, ChatState and V6Platform.
 */
package standin.v6;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserHttp {

	/** The props of the gold and the silver guard, and the days a guard may be opened for. */
	static final String GOLD = "7570", SILVER = "7569";
	static final int[] DAYS = { 30, 90, 360 };
	final ChatState state;
	final ChatServer chat;

	public UserHttp(ChatState state, ChatServer chat) {
		this.state = state;
		this.chat = chat;
	}

	/** The reply to script padapi, or null for one that is not a user-side script. */
	public String reply(String padapi, Map<String, String> p) {
		ChatState.User viewer = state.userBySession(p.get("encpass"));
		if ("coop-mobile-getUserCard.php".equals(padapi)) {
			return card(viewer, String.valueOf(p.get("tuid")), p.get("rid"));
		}
		if ("coop-mobile-fansRank.php".equals(padapi)) {
			ChatState.User anchor = state.userByUid(p.get("ruid"));
			JsonObject content = new JsonObject();
			content.add("today", fans(anchor, 0));
			content.add("yesterday", fans(anchor, 1));
			return ChatHttp.flagged("001", content);
		}
		if ("coop-mobile-guardList.php".equals(padapi)) {
			return ChatHttp.flagged("001", guards(p.get("ruid")));
		}
		if ("coop-mobile-guardProps.php".equals(padapi)) {
			JsonArray props = new JsonArray();
			for (String prop : new String[] { GOLD, SILVER }) {
				JsonArray offers = new JsonArray();
				for (int days : DAYS) {
					JsonObject offer = new JsonObject();
					offer.addProperty("days", String.valueOf(days));
					offer.addProperty("price", String.valueOf(price(prop, days)));
					offers.add(offer);
				}
				JsonObject kind = new JsonObject();
				kind.addProperty("prop", prop);
				kind.add("list", offers);
				props.add(kind);
			}
			return ChatHttp.flagged("001", props);
		}
		if ("coop-mobile-openGuard.php".equals(padapi)) {
			String prop = String.valueOf(p.get("prop"));
			int days = ChatServer.parseInt(p.get("days"));
			ChatState.Room room = state.room(p.get("rid"));
			if (viewer == null) {
				return ChatHttp.flagged("203", "请先登录");
			}
			if (room == null || !(GOLD.equals(prop) || SILVER.equals(prop)) || Arrays.binarySearch(DAYS, days) < 0) {
				return ChatHttp.flagged("113", "房间或守护不存在");
			}
			synchronized (state) {
				if (viewer.coins < price(prop, days)) {
					return ChatHttp.flagged("105", "六币不足");
				}
				viewer.coins -= price(prop, days);
				viewer.wealth += price(prop, days);
				viewer.guarded.add(room.rid);
			}
			chat.guardStatus(room, viewer);
			return ChatHttp.flagged("001", (GOLD.equals(prop) ? "黄金守护" : "白银守护") + "开通成功");
		}
		return null;
	}

	String card(ChatState.User viewer, String uid, String rid) {
		ChatState.User chat = state.userByUid(uid);
		User platform = V6Platform.USERS.get(uid);
		Room anchorRoom = AccountHttp.anchorRoom(uid);
		if (chat == null && platform == null && anchorRoom == null) {
			return ChatHttp.flagged("104", "用户不存在");
		}
		String urid = anchorRoom != null ? anchorRoom.rid : chat != null ? chat.rid : uid;
		long wealth = chat != null ? chat.wealth : 0;
		long received = chat != null ? chat.received : 0;
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("urid", urid);
		o.addProperty("uname", chat != null ? chat.name : platform != null ? platform.username : anchorRoom.username);
		o.addProperty("userpic", System.getProperty("v6.base") + "pic/" + uid + ".png");
		boolean follows = false;
		if (viewer != null) {
			synchronized (V6Platform.class) {
				follows = V6Platform.FOLLOWS.containsKey(viewer.uid) && V6Platform.FOLLOWS.get(viewer.uid).contains(urid);
			}
		}
		o.addProperty("isfollow", follows ? "1" : "0");
		level(o, wealth, "wealthLevel", "coin6late", "coinstep");
		level(o, received, "anchorLevel", "wealtlate", "wealthstep");
		o.addProperty("isGodPic", 0);
		ChatState.Room room = rid == null ? null : state.room(rid);
		boolean manage = viewer != null && !viewer.uid.equals(uid) && room != null
				&& (viewer.uid.equals(room.anchorUid) || viewer.priv.matches("[789]"));
		o.addProperty("manage", manage ? "1" : "0");
		return ChatHttp.flagged("001", o);
	}

	/** A guard costs its monthly price (ChatHttp's SILVER_GUARD or GOLD_GUARD) for every 30 days. */
	static long price(String prop, int days) {
		return (GOLD.equals(prop) ? ChatHttp.GOLD_GUARD : ChatHttp.SILVER_GUARD) * days / 30;
	}

	/** Level of amount, what is still missing to the next one and the size of that step. */
	static void level(JsonObject o, long amount, String levelKey, String lateKey, String stepKey) {
		long level = level(amount);
		long next = 100 * (level + 1) * (level + 1);
		o.addProperty(levelKey, level);
		o.addProperty(lateKey, next - amount);
		o.addProperty(stepKey, next - 100 * level * level);
	}

	static long level(long amount) {
		return (long) Math.sqrt(amount / 100.0);
	}

	/** The guards of the room whose anchor is ruid, as users of its user list. */
	JsonArray guards(String ruid) {
		JsonArray list = new JsonArray();
		synchronized (state) {
			for (ChatState.Room room : state.allRooms()) {
				if (room.anchorUid.equals(ruid)) {
					for (ChatState.User u : state.users.values()) {
						if (u.guarded.contains(room.rid)) {
							list.add(ChatServer.userJson(u));
						}
					}
				}
			}
		}
		return list;
	}

	/** The anchor's fans of the day daysAgo days before today, most coins given first. */
	JsonArray fans(ChatState.User anchor, int daysAgo) {
		JsonArray list = new JsonArray();
		if (anchor == null) {
			return list;
		}
		List<Map.Entry<String, Long>> given = new ArrayList<Map.Entry<String, Long>>();
		synchronized (state) {
			if (anchor.fans.containsKey(ChatState.day(daysAgo))) {
				given.addAll(anchor.fans.get(ChatState.day(daysAgo)).entrySet());
			}
		}
		Collections.sort(given, new Comparator<Map.Entry<String, Long>>() {
			@Override
			public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
				return Long.compare(b.getValue(), a.getValue());
			}
		});
		for (Map.Entry<String, Long> e : given) {
			ChatState.User fan = state.userByUid(e.getKey());
			JsonObject f = new JsonObject();
			f.addProperty("uid", e.getKey());
			f.addProperty("uname", fan == null ? e.getKey() : fan.name);
			f.addProperty("picuser", System.getProperty("v6.base") + "pic/" + e.getKey() + ".png");
			f.addProperty("contribution", String.valueOf(e.getValue()));
			f.addProperty("money", String.valueOf(e.getValue()));
			f.addProperty("coin6rank", String.valueOf(fan == null ? 0 : level(fan.wealth)));
			list.add(f);
		}
		return list;
	}
}
