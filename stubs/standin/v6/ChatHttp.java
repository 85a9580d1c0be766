/*
 * Stand-in for the platform's HTTP scripts that the live-room SDK's engines call (chat server
 * lists, gift catalogue and bag, live info and watch address, update check, user groups, follows,
 * missions, commands, recharge orders). reply() computes each answer from the request and ChatState;
 * the billing service is not rebuilt: orders stay unpaid (billingPaid, which only a test sets).
 */
package standin.v6;

import cn.v6.sixrooms.common.Md5Utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatHttp {

	/** Version code of the newest app the stand-in offers. */
	static final int NEWEST_VERSION = 2;
	static final long SILVER_GUARD = 1000;
	static final long GOLD_GUARD = 10000;
	/** Pay options: type, money (yuan), name; a yuan buys PAY_RATE 六币. */
	static final String[][] PAY_OPTIONS = {{"alipay", "10", "支付宝"}, {"card", "20", "充值卡"}};
	static final int PAY_RATE = 100;
	/** Whether the billing service reports orders paid: never here; only a test sets it. */
	public static volatile boolean billingPaid;
	/** Orders placed: id to {uid, type, money, "given" once its coins were given}. */
	final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();
	final ChatState state;
	final ChatServer chat;

	public ChatHttp(ChatState state, ChatServer chat) {
		this.state = state;
		this.chat = chat;
	}

	static String flagged(String flag, Object content) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		if (content instanceof JsonObject || content instanceof JsonArray) {
			o.add("content", (JsonElement) content);
		} else {
			o.addProperty("content", String.valueOf(content));
		}
		return o.toString();
	}

	/**
	 * The body answering script padapi with the request's parameters, or null when padapi is not
	 * one of the chat side's.
	 */
	public String reply(String padapi, Map<String, String> p) {
		if ("coop-mobile-chatlist.php".equals(padapi) || "coop-mobile-imlist.php".equals(padapi)) {
			if (p.get("rid") != null && state.room(p.get("rid")) == null) {
				return flagged("113", "房间不存在");
			}
			JsonObject lists = new JsonObject();
			JsonArray a = new JsonArray();
			a.add(chat.getAddress());
			lists.add("a", a);
			lists.add("b", new JsonArray());
			return flagged("001", lists);
		}
		if ("coop-mobile-giftlist.php".equals(padapi)) {
			return flagged("001", giftPages());
		}
		if ("coop-mobile-giftUpdate.php".equals(padapi)) {
			String md5 = Md5Utils.md5Utf8(giftConfig());
			JsonObject update = new JsonObject();
			update.addProperty("type", md5.equals(p.get("md5")) ? "none" : "full");
			update.addProperty("down", System.getProperty("v6.base") + "coop/mobile/index.php?padapi=coop-mobile-giftConfig.php");
			update.addProperty("md5", md5);
			return flagged("001", update);
		}
		if ("coop-mobile-giftConfig.php".equals(padapi)) {
			return giftConfig();
		}
		if ("coop-mobile-liveinfo.php".equals(padapi)) {
			return liveInfo(state.room(p.get("rid")));
		}
		if ("coop-mobile-watchip.php".equals(padapi)) {
			// the repeater that serves the streams is this stand-in's own server (V6Server, /liverepeater/)
			return liveRoom(p.get("stream")) ? "<watchip>" + V6Server.sBaseUrl.replaceAll("^http://|/$", "") + "</watchip>"
					: flagged("113", "直播不存在");
		}
		if ("coop-mobile-checkUpdate.php".equals(padapi)) {
			JsonObject o = new JsonObject();
			if (ChatServer.parseInt(p.get("ver")) >= NEWEST_VERSION) {
				o.add("app", JsonNull.INSTANCE);
			} else {
				JsonObject app = new JsonObject();
				app.addProperty("ver", String.valueOf(NEWEST_VERSION));
				app.addProperty("url", "");
				app.addProperty("msg", "有新版本");
				o.add("app", app);
			}
			return o.toString();
		}
		if ("coop-mobile-command.php".equals(padapi)) {
			return p.get("msg") == null ? flagged("113", "没有内容") : flagged("001", p.get("msg"));
		}
		ChatState.User user = state.userBySession(p.get("encpass"));
		if ("coop-mobile-follow.php".equals(padapi)) {
			String uid = p.get("uid");
			if ("add".equals(p.get("act")) || "del".equals(p.get("act"))) {
				if (user == null || !user.uid.equals(uid)) {
					return flagged("203", "请先登录");
				}
				V6Platform.follow(uid, p.get("rid"), "add".equals(p.get("act")));
			}
			boolean followed = false;
			int fans = 0;
			synchronized (V6Platform.class) {
				for (Map.Entry<String, java.util.Set<String>> e : V6Platform.FOLLOWS.entrySet()) {
					boolean f = e.getValue().contains(p.get("rid"));
					fans += f ? 1 : 0;
					followed |= f && e.getKey().equals(uid);
				}
			}
			JsonObject content = new JsonObject();
			content.addProperty("isfollow", followed ? "1" : "0");
			content.addProperty("fansnum", fans);
			return flagged("001", content);
		}
		if ("coop-mobile-guardPermission.php".equals(padapi)) {
			if (user == null) {
				return flagged("203", "请先登录");
			}
			// a silver guard (kind 1) costs SILVER_GUARD coins, a gold one (kind 2) GOLD_GUARD
			JsonArray guard = new JsonArray();
			if (user.coins >= SILVER_GUARD) {
				guard.add(1);
			}
			if (user.coins >= GOLD_GUARD) {
				guard.add(2);
			}
			JsonObject content = new JsonObject();
			content.add("guard", guard);
			content.add("source", new JsonArray());
			return flagged("001", content);
		}
		if ("coop-mobile-getPropList.php".equals(padapi)) {
			if (user == null) {
				return flagged("203", "请先登录");
			}
			JsonObject content = new JsonObject();
			content.add("proplist", user.bagJson());
			return flagged("001", content);
		}
		if ("coop-mobile-getUserGroup.php".equals(padapi)) {
			if (user == null) {
				return flagged("203", "请先登录");
			}
			// The expression groups the user may use: 1 as a guard of the room, 2 as a VIP.
			JsonObject groups = new JsonObject();
			groups.add("guard", new JsonArray());
			groups.add("vip", new JsonArray());
			if (user.guarded.contains(p.get("rid"))) {
				groups.getAsJsonArray("guard").add(1);
			}
			if (user.vip) {
				groups.getAsJsonArray("vip").add(2);
			}
			return flagged("001", groups);
		}
		if ("coop-mobile-mission.php".equals(padapi)) {
			if (user == null) {
				return flagged("203", "请先登录");
			}
			JsonObject content = new JsonObject();
			content.addProperty("msg", user.name + " 完成任务");
			content.addProperty("mission", String.valueOf(p.get("mission")));
			return flagged("001", content);
		}
		if (padapi.startsWith("coop-mobile-pay")) {
			return pay(padapi, p, user);
		}
		return ShopHttp.reply(state, padapi, p, user);
	}

	/**
	 * The billing scripts, each answering {flag, content, key}: the user's balance and pay options
	 * (list), an order for one of them (its id as key), and an order's status, asked of the script of
	 * its kind (card orders of payCardstatus). An order is paid only when billingPaid; its coins are
	 * then given once and the rooms the user is in are told.
	 */
	String pay(String padapi, Map<String, String> p, ChatState.User user) {
		JsonObject o = new JsonObject();
		String key = String.valueOf(p.get("orderid"));
		String[] order = orders.get(key);
		if (user == null) {
			o.addProperty("flag", "203");
			o.addProperty("content", "请先登录");
		} else if ("coop-mobile-payInfo.php".equals(padapi)) {
			o.addProperty("flag", "001");
			o.addProperty("content", "余额 " + user.coins + " 六币");
			JsonArray list = new JsonArray();
			for (String[] option : PAY_OPTIONS) {
				JsonObject item = new JsonObject();
				item.addProperty("type", option[0]);
				item.addProperty("money", Integer.parseInt(option[1]));
				item.addProperty("content", option[2] + " " + option[1] + "元（" + Integer.parseInt(option[1]) * PAY_RATE + "六币）");
				list.add(item);
			}
			o.add("list", list);
			key = user.uid;
		} else if ("coop-mobile-payOrder.php".equals(padapi)) {
			boolean offered = false;
			for (String[] option : PAY_OPTIONS) {
				offered |= option[0].equals(p.get("type")) && option[1].equals(p.get("money"));
			}
			key = user.uid + "-" + System.nanoTime();
			if (offered) {
				orders.put(key, new String[] {user.uid, p.get("type"), p.get("money"), ""});
			}
			o.addProperty("flag", offered ? "001" : "113");
			o.addProperty("content", offered ? "订单已创建" : "没有这种充值");
		} else if (order == null || !order[0].equals(user.uid) || "coop-mobile-payCardstatus.php".equals(padapi) != "card".equals(order[1])) {
			o.addProperty("flag", "113");
			o.addProperty("content", "订单不存在");
		} else if (!billingPaid) {
			o.addProperty("flag", "002");
			o.addProperty("content", "未支付");
		} else {
			synchronized (state) {
				if (order[3].isEmpty()) {
					order[3] = "given";
					user.coins += Long.parseLong(order[2]) * PAY_RATE;
				}
			}
			chat.pushCoins(user);
			o.addProperty("flag", "001");
			o.addProperty("content", "支付成功");
		}
		o.addProperty("key", key);
		return o.toString();
	}

	JsonArray giftPages() {
		JsonArray pages = new JsonArray();
		JsonObject page = null;
		for (ChatState.Gift g : state.gifts.values()) {
			if (page == null || !g.tag.equals(page.get("tag").getAsString())) {
				page = new JsonObject();
				page.addProperty("tag", g.tag);
				page.addProperty("tagName", g.tagName);
				page.add("giftItemBeans", new JsonArray());
				pages.add(page);
			}
			JsonObject gift = new JsonObject();
			gift.addProperty("id", g.id);
			gift.addProperty("name", g.name);
			gift.addProperty("price", String.valueOf(g.price));
			gift.addProperty("tag", g.tag);
			for (String name : new String[] { "smallName", "largeName", "originalName" }) {
				gift.addProperty(name, System.getProperty("v6.base") + "pic/gift" + g.id + ".png");
			}
			page.getAsJsonArray("giftItemBeans").add(gift);
		}
		return pages;
	}

	/** The gift catalogue as the configuration file the room screen keeps. */
	String giftConfig() {
		StringBuilder xml = new StringBuilder("<gifts>\n");
		for (ChatState.Gift g : state.gifts.values()) {
			xml.append("<gift id=\"").append(g.id).append("\" name=\"").append(g.name).append("\" price=\"")
					.append(g.price).append("\" tag=\"").append(g.tag).append("\"/>\n");
		}
		return xml.append("</gifts>\n").toString();
	}

	/** Whether stream is the live stream of one of the rooms. */
	boolean liveRoom(String stream) {
		for (ChatState.Room room : state.allRooms()) {
			if (!room.stream.isEmpty() && room.stream.equals(stream)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A room's info, its anchor named alias: its picture, live state, who is in, its settings, and
	 * whom a gift may go to (giftUserConf): the room's anchor and the anchors of other rooms in it.
	 */
	String roomInfo(ChatState.Room room, String alias) {
		JsonObject info = new JsonObject();
		info.addProperty("id", room.anchorUid);
		info.addProperty("rid", room.rid);
		info.addProperty("alias", alias);
		info.addProperty("picuser", System.getProperty("v6.base") + "pic/" + room.rid + ".png");
		JsonObject live = new JsonObject();
		live.addProperty("starttime", String.valueOf(room.startTime));
		live.addProperty("allgetnum", "0");
		live.addProperty("recordtype", room.stream.isEmpty() ? "0" : "2");
		live.addProperty("videotype", room.videoType);
		live.addProperty("largepic", "");
		JsonObject users = chat.userList(room).getAsJsonObject("content");
		JsonObject wrapUsers = new JsonObject();
		wrapUsers.addProperty("num", String.valueOf(users.getAsJsonArray("all").size()));
		wrapUsers.add("allList", users.get("all"));
		wrapUsers.add("admList", users.get("adm"));
		wrapUsers.add("livList", users.get("liv"));
		JsonArray giftUsers = new JsonArray();
		JsonObject anchor = new JsonObject();
		anchor.addProperty("uid", room.anchorUid);
		anchor.addProperty("urid", room.rid);
		anchor.addProperty("uname", alias);
		giftUsers.add(anchor);
		for (JsonElement user : users.getAsJsonArray("all")) {
			String uid = user.getAsJsonObject().get("uid").getAsString();
			if (!uid.equals(room.anchorUid) && AccountHttp.anchorRoom(uid) != null) {
				giftUsers.add(user);
			}
		}
		JsonObject params = new JsonObject();
		JsonObject sofa = new JsonObject();
		synchronized (state) {
			for (Map.Entry<String, String[]> seat : room.sofas.entrySet()) {
				sofa.add(seat.getKey(), ChatServer.sofaJson(seat.getKey(), seat.getValue()[0], seat.getValue()[1]));
			}
		}
		params.add("sofa", sofa);
		params.addProperty("pubchat", "1");
		JsonObject content = new JsonObject();
		content.add("roominfoBean", info);
		content.add("liveinfoBean", live);
		content.add("wrapUserInfo", wrapUsers);
		content.add("publicRoommsgBeans", new JsonArray());
		content.add("privateRoommsgBeans", new JsonArray());
		content.add("roomParamInfoBean", params);
		content.add("giftUserConf", giftUsers);
		return flagged("001", content);
	}

	static String liveInfo(ChatState.Room room) {
		if (room == null) {
			return flagged("113", "房间不存在");
		}
		JsonObject slot = new JsonObject();
		slot.addProperty("flvtitle", room.stream);
		JsonObject slots = new JsonObject();
		slots.add("1", slot);
		JsonObject live = new JsonObject();
		live.addProperty("starttime", String.valueOf(room.startTime));
		live.addProperty("flvtitle", room.stream);
		live.add("content", slots);
		JsonObject content = new JsonObject();
		content.add("liveinfo", live);
		JsonObject o = new JsonObject();
		o.add("content", content);
		return o.toString();
	}
}
