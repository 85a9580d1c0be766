/*
 * Stand-in for the platform's account scripts (see ChatStandin): SMS codes, which it issues, keeps
 * as the SMS inbox of each phone (sms) and checks once; registering with a phone after a captcha
 * (GtDialog's); signing in with a name and password (and the phone's code); finding the user names
 * of a phone and resetting a password with it; binding and
 * unbinding a phone, and the check whether a user must bind one before a room; users' info,
 * nicknames, pictures and visibility; a room's info. Replies are computed from the
 * request, ChatState and V6Platform; nothing is stored.
 */
package standin.v6;

import cn.v6.sixrooms.common.Md5Utils;

import com.geetest.gt_sdk.GtDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountHttp {

	static final String PHONE = "1[358]\\d{9}";
	/** the scripts that need the user's session (encpass) */
	static final Set<String> SIGNED_IN = new HashSet<String>(Arrays.asList("coop-mobile-bindMobile.php",
			"coop-mobile-unbindMobile.php", "coop-mobile-getBindInfo.php",
			"coop-mobile-getStealth.php", "coop-mobile-setAlias.php", "coop-mobile-checkBind.php"));
	/** phone -> the last code sent to it (its inbox) */
	public static final Map<String, String> sms = new ConcurrentHashMap<String, String>();
	/** uid -> bound phone */
	final Map<String, String> phones = new ConcurrentHashMap<String, String>();
	final Map<String, String> aliases = new ConcurrentHashMap<String, String>();
	/** user name -> password of the accounts registered here */
	final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	/** password reset tickets given out -> the user name they are for */
	final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
	/** captcha challenges given out and not yet used */
	final Set<String> challenges = ConcurrentHashMap.newKeySet();
	/** uid -> "0" shown, "1" hidden in rooms */
	final Map<String, String> stealth = new ConcurrentHashMap<String, String>();
	final ChatState state;
	final ChatHttp http;
	final Random random = new Random();

	public AccountHttp(ChatState state, ChatHttp http) {
		this.state = state;
		this.http = http;
	}

	/** The reply to script padapi, or null for one that is not an account script. */
	public String reply(String padapi, Map<String, String> p) {
		if ("coop-mobile-sendSmsCode.php".equals(padapi)) {
			return sendCode(String.valueOf(p.get("mobile")));
		}
		if ("coop-mobile-getGeetest.php".equals(padapi)) {
			String challenge = Md5Utils.md5Utf8(String.valueOf(random.nextLong()));
			challenges.add(challenge);
			JsonObject content = new JsonObject();
			content.addProperty("gt", "v6-standin");
			content.addProperty("challenge", challenge);
			return ChatHttp.flagged("001", content);
		}
		if ("coop-mobile-register.php".equals(padapi)) {
			return register(p);
		}
		if ("coop-mobile-login.php".equals(padapi)) {
			return login(p);
		}
		if ("coop-mobile-findUsername.php".equals(padapi) || "coop-mobile-retrievePassword.php".equals(padapi)
				|| "coop-mobile-resetPassword.php".equals(padapi)) {
			return retrieve(padapi, p);
		}
		if ("coop-mobile-getRoomInfo.php".equals(padapi)) {
			Room room = V6Platform.room(p.get("rid"));
			if (room == null) {
				return ChatHttp.flagged("113", "房间不存在");
			}
			return http.roomInfo(state.room(room.rid), alias(room.uid, room.username));
		}
		if ("coop-mobile-getUserInfo.php".equals(padapi)) {
			ChatState.User self = state.userBySession(p.get("encpass"));
			boolean own = p.get("tuid") == null || p.get("tuid").isEmpty();
			return userInfo(own && self != null ? self.uid : String.valueOf(p.get("tuid")));
		}
		if ("coop-mobile-getPhotos.php".equals(padapi)) {
			Room room = anchorRoom(p.get("tuid"));
			if (room == null || ChatServer.parseInt(p.get("page")) > 1) {
				return ChatHttp.flagged("401", "没有照片");
			}
			JsonArray list = new JsonArray();
			for (int i = 1; i <= 2; i++) {
				JsonObject pic = new JsonObject();
				pic.addProperty("sourcepath", System.getProperty("v6.base") + "pic/" + room.rid + "-" + i + ".png");
				list.add(pic);
			}
			JsonObject content = new JsonObject();
			content.add("list", list);
			content.addProperty("total", list.size());
			return ChatHttp.flagged("001", content);
		}
		if (!SIGNED_IN.contains(padapi)) {
			return null;
		}
		ChatState.User user = state.userBySession(p.get("encpass"));
		if (user == null) {
			return ChatHttp.flagged("203", "请先登录");
		}
		String phone = String.valueOf(p.get("mobile"));
		if ("coop-mobile-bindMobile.php".equals(padapi)) {
			if (phones.containsKey(user.uid)) {
				return ChatHttp.flagged("104", "已经绑定了手机");
			}
			if (!useCode(phone, p.get("code"))) {
				return ChatHttp.flagged("002", "手机号码或验证码不正确");
			}
			phones.put(user.uid, phone);
			return ChatHttp.flagged("001", phone);
		}
		if ("coop-mobile-unbindMobile.php".equals(padapi)) {
			if (!phone.equals(phones.get(user.uid))) {
				return ChatHttp.flagged("105", "没有绑定这个手机");
			}
			if (!useCode(phone, p.get("code"))) {
				return ChatHttp.flagged("002", "验证码不正确");
			}
			phones.remove(user.uid);
			return ChatHttp.flagged("001", phone);
		}
		if ("coop-mobile-checkBind.php".equals(padapi)) {
			if (!user.mustBindPhone || phones.containsKey(user.uid)) {
				return ChatHttp.flagged("104", "无需绑定手机");
			}
			JsonObject content = new JsonObject();
			content.addProperty("msg", "请先绑定手机");
			content.addProperty("phone", "");
			content.addProperty("isneedpaawd", passwords.containsKey(user.name) ? "0" : "1");
			return ChatHttp.flagged("001", content);
		}
		if ("coop-mobile-getBindInfo.php".equals(padapi)) {
			JsonObject content = new JsonObject();
			content.addProperty("state", phones.containsKey(user.uid) ? "1" : "0");
			content.addProperty("phone", phones.containsKey(user.uid) ? phones.get(user.uid) : "");
			content.addProperty("tag", "");
			return ChatHttp.flagged("001", content);
		}
		if ("coop-mobile-getStealth.php".equals(padapi)) {
			return ChatHttp.flagged("001", stealth.containsKey(user.uid) ? stealth.get(user.uid) : "0");
		}
		String alias = String.valueOf(p.get("alias")).trim();
		if (alias.isEmpty() || alias.length() > 12) {
			return ChatHttp.flagged("002", "昵称应为1到12个字");
		}
		aliases.put(user.uid, alias);
		user.name = alias;
		return ChatHttp.flagged("001", "昵称修改成功");
	}

	String sendCode(String phone) {
		if (!phone.matches(PHONE)) {
			return ChatHttp.flagged("002", "手机号码格式不正确");
		}
		sms.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ChatHttp.flagged("001", "验证码已发送");
	}

	/** A captcha passed on a challenge given out, then the fields, then the code sent to the phone. */
	String register(Map<String, String> p) {
		String challenge = String.valueOf(p.get("geetest_challenge"));
		if (!challenges.remove(challenge)
				|| !Md5Utils.md5Utf8(challenge + GtDialog.mark(challenge)).equals(p.get("geetest_validate"))) {
			return ChatHttp.flagged("105", "验证未通过，请重试");
		}
		String username = String.valueOf(p.get("username"));
		String password = String.valueOf(p.get("password"));
		String phone = String.valueOf(p.get("mobile"));
		if (!username.matches("\\w{4,20}")) {
			return ChatHttp.flagged("101", "用户名不正确");
		}
		if (password.length() < 6 || password.length() > 20) {
			return ChatHttp.flagged("102", "密码应为6到20个字符");
		}
		if (!phone.matches(PHONE) || phones.containsValue(phone)) {
			return ChatHttp.flagged("103", "手机号码不正确或已被绑定");
		}
		User user;
		synchronized (V6Platform.class) {
			if (byName(username) != null) {
				return ChatHttp.flagged("101", "用户名已被注册");
			}
			if (!useCode(phone, p.get("code"))) {
				return ChatHttp.flagged("104", "验证码不正确");
			}
			user = new User(String.valueOf(10000000 + V6Platform.USERS.size() + 1), "", username);
			V6Platform.USERS.put(user.uid, user);
		}
		passwords.put(username, password);
		phones.put(user.uid, phone);
		JsonObject content = new JsonObject();
		content.addProperty("uid", user.uid);
		content.addProperty("msg", "注册成功");
		return ChatHttp.flagged("001", content);
	}

	/** The platform's user of that user name, or null. */
	static User byName(String username) {
		synchronized (V6Platform.class) {
			for (User u : V6Platform.USERS.values()) {
				if (u.username.equals(username)) {
					return u;
				}
			}
		}
		return null;
	}

	/**
	 * Signs a user in by name and password (set on registering or resetting): the user's info with a
	 * new session token. A user with a bound phone gives the code sent to it too: asked without one,
	 * a code goes out and 108 answers with the user's room number.
	 */
	String login(Map<String, String> p) {
		String username = String.valueOf(p.get("username"));
		User user = byName(username);
		if (user == null || !String.valueOf(p.get("password")).equals(passwords.get(username))) {
			return ChatHttp.flagged("106", "用户名或密码不正确");
		}
		JsonObject info = JsonParser.parseString(userInfo(user.uid)).getAsJsonObject().getAsJsonObject("content");
		String phone = phones.get(user.uid);
		String code = p.get("code");
		if (phone != null && (code == null || code.isEmpty())) {
			sendCode(phone);
			return ChatHttp.flagged("108", info.get("rid").getAsString());
		}
		if (phone != null && !useCode(phone, code)) {
			return ChatHttp.flagged("002", "验证码不正确");
		}
		user.token = UUID.randomUUID().toString().replace("-", "");
		info.addProperty("token", user.token);
		return ChatHttp.flagged("001", info);
	}

	/**
	 * The user names bound to a phone, by its code; a ticket to reset the password of the user a phone
	 * is bound to, by its code; a new password with that ticket.
	 */
	String retrieve(String padapi, Map<String, String> p) {
		String phone = String.valueOf(p.get("mobile"));
		String username = String.valueOf(p.get("username"));
		if ("coop-mobile-resetPassword.php".equals(padapi)) {
			String password = String.valueOf(p.get("password"));
			if (password.length() < 6 || password.length() > 20) {
				return ChatHttp.flagged("102", "密码应为6到20个字符");
			}
			if (!username.equals(tickets.remove(String.valueOf(p.get("ticket"))))) {
				return ChatHttp.flagged("106", "请重新验证手机");
			}
			passwords.put(username, password);
			return ChatHttp.flagged("001", "密码已修改");
		}
		JsonArray names = new JsonArray();
		synchronized (V6Platform.class) {
			for (User u : V6Platform.USERS.values()) {
				if (phone.equals(phones.get(u.uid)) && (padapi.endsWith("findUsername.php") || u.username.equals(username))) {
					names.add(u.username);
				}
			}
		}
		if (names.size() == 0) {
			return ChatHttp.flagged("105", "该手机没有绑定这个用户");
		}
		if (!useCode(phone, p.get("code"))) {
			return ChatHttp.flagged("002", "验证码不正确");
		}
		if (padapi.endsWith("findUsername.php")) {
			return ChatHttp.flagged("001", names);
		}
		String ticket = Md5Utils.md5Utf8(String.valueOf(random.nextLong()));
		tickets.put(ticket, username);
		return ChatHttp.flagged("001", ticket);
	}

	/** Whether code is the one last sent to phone; a right code is used up. */
	boolean useCode(String phone, String code) {
		if (code == null || !code.equals(sms.get(phone))) {
			return false;
		}
		sms.remove(phone);
		return true;
	}

	String userInfo(String uid) {
		ChatState.User chat = state.userByUid(uid);
		User platform = V6Platform.USERS.get(uid);
		Room room = anchorRoom(uid);
		if (chat == null && platform == null && room == null) {
			return ChatHttp.flagged("104", "用户不存在");
		}
		long coins = chat != null ? chat.coins : ChatState.START_COINS;
		JsonObject content = new JsonObject();
		content.addProperty("id", uid);
		content.addProperty("rid", room != null ? room.rid : uid);
		content.addProperty("alias", alias(uid, chat != null ? chat.name : platform != null ? platform.username : room.username));
		content.addProperty("picuser", System.getProperty("v6.base") + "pic/" + uid + ".png");
		content.addProperty("coin6", String.valueOf(coins));
		content.addProperty("coin6all", String.valueOf(coins));
		content.addProperty("coin6rank", String.valueOf(chat != null ? UserHttp.level(chat.wealth) : 0));
		return ChatHttp.flagged("001", content);
	}

	String alias(String uid, String name) {
		return aliases.containsKey(uid) ? aliases.get(uid) : name;
	}

	static Room anchorRoom(String uid) {
		synchronized (V6Platform.class) {
			for (Room room : V6Platform.ROOMS) {
				if (room.uid.equals(uid)) {
					return room;
				}
			}
		}
		return null;
	}
}
