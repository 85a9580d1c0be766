/*
 * Stand-in for the platform's shop scripts (see ChatHttp): the offers (VIP, green card, cars), a
 * purchase paid with the user's coins (too few answer 105), the props a user holds and the
 * switch of its car, and 六豆 to 六币 exchange, computed from the request and ChatState's users.
 */
package standin.v6;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class ShopHttp {

	/** Offers: prop, kind (z purple VIP, h golden VIP, g green card, car), name, then tid, price, days. */
	static final String[][] OFFERS = {
			{"7101", "z", "紫色VIP", "101", "80", "30", "102", "200", "90"},
			{"7102", "h", "黄色VIP", "111", "150", "30", "112", "400", "90"},
			{"7103", "g", "绿卡", "121", "50", "30"},
			{"7551", "car", "小跑车", "201", "1000", "365"},
			{"7894", "car", "越野车", "202", "2000", "365"},
			{"7904", "car", "敞篷车", "203", "5000", "365"}};
	/** 六豆 (w) that buy 六币 (c). */
	static final int[][] EXCHANGES = {{1000, 100}, {3000, 300}, {10000, 1000}};

	static String reply(ChatState state, String padapi, Map<String, String> p, ChatState.User user) {
		if ("coop-mobile-shopList.php".equals(padapi)) {
			return ChatHttp.flagged("001", offers(String.valueOf(p.get("type"))));
		}
		if (!padapi.startsWith("coop-mobile-shop") && !padapi.startsWith("coop-mobile-prop")
				&& !"coop-mobile-exchange.php".equals(padapi)) {
			return null;
		}
		if (user == null) {
			return ChatHttp.flagged("203", "请先登录");
		}
		synchronized (state) {
			if ("coop-mobile-shopBuy.php".equals(padapi)) {
				return buy(user, String.valueOf(p.get("prop")), String.valueOf(p.get("tid")));
			}
			if ("coop-mobile-propList.php".equals(padapi)) {
				return ChatHttp.flagged("001", props(user));
			}
			if ("coop-mobile-propCar.php".equals(padapi)) {
				boolean on = "1".equals(p.get("state"));
				if (on && car(user) == null) {
					return ChatHttp.flagged("002", "还没有座驾");
				}
				user.carOn = on;
				return ChatHttp.flagged("001", on ? "1" : "0");
			}
			return exchange(user, p.get("w"));
		}
	}

	static JsonObject offers(String type) {
		JsonObject content = new JsonObject();
		JsonArray cars = new JsonArray();
		for (String[] o : OFFERS) {
			JsonObject item = new JsonObject();
			item.addProperty("prop", o[0]);
			item.addProperty("desc", o[2] + "专属标识\n 进房欢迎\n 有效期内每天可用");
			JsonArray list = new JsonArray();
			for (int i = 3; i < o.length; i += 3) {
				JsonObject details = new JsonObject();
				details.addProperty("tid", o[i]);
				details.addProperty("c", o[i + 1]);
				details.addProperty("d", o[i + 2]);
				list.add(details);
			}
			item.add("list", list);
			if ("car".equals(type) && "car".equals(o[1])) {
				cars.add(item);
			} else if ("vip".equals(type) && ("z".equals(o[1]) || "h".equals(o[1])) || "gcard".equals(type) && "g".equals(o[1])) {
				content.add(o[1], item);
			}
		}
		if ("car".equals(type)) {
			content.add("list", cars);
		}
		return content;
	}

	/** Buys entry tid of prop: its price comes off the coins, its days add to the prop's; a VIP makes the user one. */
	static String buy(ChatState.User user, String prop, String tid) {
		for (String[] o : OFFERS) {
			for (int i = 3; i < o.length && o[0].equals(prop); i += 3) {
				if (o[i].equals(tid)) {
					long price = Long.parseLong(o[i + 1]);
					if (price > user.coins) {
						return ChatHttp.flagged("105", "六币不足，还差" + (price - user.coins) + "六币，请先充值");
					}
					user.coins -= price;
					user.wealth += price;
					Integer days = user.props.get(prop);
					user.props.put(prop, (days == null ? 0 : days) + Integer.parseInt(o[i + 2]));
					user.vip |= "z".equals(o[1]) || "h".equals(o[1]);
					return ChatHttp.flagged("001", String.valueOf(user.coins));
				}
			}
		}
		return ChatHttp.flagged("113", "商品不存在");
	}

	/** The user's first car, or null. */
	static String car(ChatState.User user) {
		for (String[] o : OFFERS) {
			if ("car".equals(o[1]) && user.props.containsKey(o[0])) {
				return o[0];
			}
		}
		return null;
	}

	static JsonArray props(ChatState.User user) {
		JsonArray list = new JsonArray();
		for (String[] o : OFFERS) {
			if (user.props.containsKey(o[0])) {
				JsonObject prop = new JsonObject();
				prop.addProperty("id", o[0]);
				prop.addProperty("name", o[2]);
				prop.addProperty("num", String.valueOf(user.props.get(o[0])));
				prop.addProperty("state", user.carOn && o[0].equals(car(user)) ? "1" : "0");
				list.add(prop);
			}
		}
		return list;
	}

	/** Without w the offers and the user's 六豆; with w the exchange of that offer. */
	static String exchange(ChatState.User user, String w) {
		if (w != null && !w.isEmpty()) {
			int[] offer = null;
			for (int[] e : EXCHANGES) {
				offer = String.valueOf(e[0]).equals(w) ? e : offer;
			}
			if (offer == null) {
				return ChatHttp.flagged("113", "没有这个兑换");
			}
			if (offer[0] > user.beans) {
				return ChatHttp.flagged("002", "六豆不足");
			}
			user.beans -= offer[0];
			user.coins += offer[1];
		}
		JsonObject content = new JsonObject();
		content.addProperty("beans", String.valueOf(user.beans));
		content.addProperty("coin6", String.valueOf(user.coins));
		JsonArray list = new JsonArray();
		for (int[] e : EXCHANGES) {
			JsonObject item = new JsonObject();
			item.addProperty("w", String.valueOf(e[0]));
			item.addProperty("c", String.valueOf(e[1]));
			list.add(item);
		}
		content.add("list", list);
		return ChatHttp.flagged("001", content);
	}
}
