/*
 * Robolectric tests that start the local platform server once per class, open RoomMessageHandler
 * connections on fresh rooms as guests or signed-in users, and check two things: chat events reach
 * the listener as beans, and sent commands change the shared room state. Listener interfaces are
 * implemented by Recorder, a dynamic proxy that queues every call; next() idles the main looper
 * while polling, so callbacks posted there get delivered. Room ids come from a static counter, so
 * each test works in its own room on the shared server. The IM address fetch and two HTTP engines
 * are checked the same way.
 */
package cn.v6.sixrooms.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.engine.RepertoryCallback;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;
import cn.v6.sixrooms.engine.RoomInfoCallback;
import cn.v6.sixrooms.socket.connect.SocketController;
import cn.v6.sixrooms.socket.core.SocketAddressManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.v6.ChatServer;
import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/**
 * The live room's chat jobs against the stand-in platform: a RoomMessageHandler opened on a room
 * receives that room's messages as beans and sends its commands; the IM socket, the engines and
 * the payment status requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

	/**
	 * Shared by every test in the class; base is the server's URL prefix and ends in a slash,
	 * since paths are appended to it directly.
	 */
	static ChatStandin standin;
	static String base;
	/**
	 * Counts rooms made by newRoom; it is never reset, so rids keep rising across the class's
	 * tests.
	 */
	static int rooms;

	/**
	 * Runs once before all tests, so users and rooms pile up in one server state; tests isolate
	 * themselves with fresh rooms and sign-ins.
	 */
	@BeforeClass
	public static void startStandin() throws Exception {
		base = V6Server.start();
		standin = ChatStandin.get();
	}

	/** Records every call made on the interface type; calls(name) waits for the next one. */
	static class Recorder implements InvocationHandler {
		/**
		 * A blocking queue lets calls made on any thread be polled from the test thread.
		 */
		final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();

		@SuppressWarnings("unchecked")
		<T> T as(Class<T> type) {
			return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, this);
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			// Object methods are answered without being recorded; equals compares by identity.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : 0;
			}
			// A call is stored as its method name followed by its arguments, e.g. onError(bean)
			// becomes ["onError", bean].
			Object[] call = new Object[1 + (args == null ? 0 : args.length)];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			calls.add(call);
			// Every recorded call answers null, so the recorded interfaces are used as callbacks
			// whose return is ignored.
			return null;
		}

		/** The first argument of the next call named name, skipping others; main looper idled meanwhile. */
		Object next(String name) throws InterruptedException {
			// The 10-second deadline is per call of next; each round idles the main looper, then
			// waits up to 20 ms for a call. Calls with other names are dropped, not requeued, so a
			// later next cannot see them.
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Object[] call = calls.poll(20, TimeUnit.MILLISECONDS);
				if (call != null && call[0].equals(name)) {
					// A call without arguments, such as onConnected, answers its own name, so the
					// caller still gets a non-null value.
					return call.length > 1 ? call[1] : name;
				}
			}
			throw new AssertionError("no " + name);
		}
	}

	/** The next room line whose content starts with prefix. */
	static RoommsgBean line(Recorder r, String prefix) throws InterruptedException {
		// Non-matching room lines are consumed; if no more onRoomMessage calls arrive, next throws
		// after its wait.
		while (true) {
			RoommsgBean line = (RoommsgBean) r.next("onRoomMessage");
			if (line.getContent().startsWith(prefix)) {
				return line;
			}
		}
	}

	/** A user signed in on the platform, as the chat side knows it. */
	static ChatState.User signIn(String coopuid, long coins) {
		// The platform sign-in yields a token, and the chat side finds its user by that token as
		// session; coins are set straight on that chat-side user.
		ChatState.User user = standin.state.userBySession(V6Platform.signIn(coopuid).token);
		user.coins = coins;
		return user;
	}

	static ChatState.Room newRoom() {
		rooms++;
		// The rid is 60000 plus the count, so the first room made in a run is "60001".
		return standin.state.room(String.valueOf(60000 + rooms));
	}

	RoomMessageHandler open(Recorder r, ChatState.Room room, ChatState.User user) throws Exception {
		// The SDK's static context is set to the Robolectric application before the handler is
		// built.
		V6Coop.mContext = RuntimeEnvironment.getApplication();
		// A guest connects with an empty session; the chat list URL carries the room's rid.
		RoomMessageHandler handler = new RoomMessageHandler(r.as(RoomMessageListener.class), room.rid,
				user == null ? "" : user.session, base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + room.rid);
		// Returns only after onConnected and then an onAuthKey with a non-null priv; any other
		// calls before them are skipped.
		r.next("onConnected");
		assertNotNull(((AuthKeyBean) r.next("onAuthKey")).getPriv());
		return handler;
	}

	@Test
	public void sessionSignsInAndQuits() throws Exception {
		ChatState.Room room = newRoom();
		Recorder first = new Recorder();
		RoomMessageHandler a = open(first, room, null);
		Recorder second = new Recorder();
		RoomMessageHandler b = open(second, room, signIn("小明", 0));
		// Waits for the welcome line for the signed-in user on the guest's side, then clears the
		// queue so an earlier onUserListTm cannot satisfy the check after b leaves.
		line(first, "欢迎 coop_");
		first.calls.clear();
		b.disconnect();
		assertTrue(Long.parseLong((String) first.next("onUserListTm")) > 0);
		a.disconnect();
	}

	@Test
	public void incomingEventsBecomeRoomLines() throws Exception {
		ChatState.Room room = newRoom();
		Recorder watcher = new Recorder();
		RoomMessageHandler a = open(watcher, room, null);
		ChatState.User user = signIn("小红", 100);
		Recorder sender = new Recorder();
		RoomMessageHandler b = open(sender, room, user);
		// The message is sent with HTML tags; the watcher's line must carry only the text, plus
		// the sender's name and rid.
		b.sendMessage("<b>你好</b>", null);
		RoommsgBean line = line(watcher, "你");
		assertEquals("你好", line.getContent());
		assertEquals(user.name, line.getFrom());
		assertEquals(user.rid, line.getFrid());
		a.disconnect();
		b.disconnect();
	}

	@Test
	public void outgoingCommandsReachTheRoom() throws Exception {
		ChatState.Room room = newRoom();
		// A song entry: anchor uid, song title, singer and an empty last field; song_showlivelist
		// below returns it.
		room.songs.add(new String[] { room.anchorUid, "月亮代表我的心", "邓丽君", "" });
		// The anchor is given coins equal to ChatServer.FLY_PRICE ahead of the sendFlyTextCommand
		// below.
		ChatState.User anchor = standin.state.addUser(room.anchorUid, room.rid, "主播", ChatServer.FLY_PRICE);
		// The fan starts with 15 coins and one of gift "1" in the bag.
		ChatState.User fan = signIn("粉丝", 15);
		fan.bag.put("1", 1);
		Recorder anchorSide = new Recorder();
		RoomMessageHandler a = open(anchorSide, room, anchor);
		Recorder fanSide = new Recorder();
		RoomMessageHandler b = open(fanSide, room, fan);

		b.sendUserListCommand("1", "0");
		WrapUserInfo users = (WrapUserInfo) fanSide.next("onUserInfo");
		// The count "2" is the anchor plus the fan, both in this new room.
		assertEquals("2", users.getNum());
		assertEquals("主播", users.getLivList().get(0).getUname());

		// Gift "2" leaves the fan with 5 coins out of 15, so it cost 10; gift "3" then fails with
		// the not-enough-coins error.
		b.sendGiftCommand(anchor.uid, room.rid, "2", "1");
		assertEquals("*棒棒糖，共1个", line(anchorSide, "*").getContent());
		assertEquals("5", ((UpdateCoinWealthBean) fanSide.next("onUpdateCoinWealth")).getCoin6());
		fanSide.next("onUpdateGiftNum");
		b.sendGiftCommand(anchor.uid, room.rid, "3", "1");
		assertEquals("您当前拥有的六币数量不足，请充值", ((ErrorBean) fanSide.next("onError")).getContent());

		b.sendFormattedMessage(anchor.uid, "悄悄话", "1", "0", "0");
		RoommsgBean whisper = (RoommsgBean) anchorSide.next("onPrivateMessage");
		assertEquals("悄悄话", whisper.getContent());
		assertEquals("主播", whisper.getTo());

		// The anchor sends the fly text, and the fan's side must receive onFlyText.
		a.sendFlyTextCommand("飞屏", 1, 0);
		fanSide.next("onFlyText");
		// The broadcast shows in the room as a line with typeID "-2".
		b.sendBroadcastCommand(room.rid, "全站通知", "", "", "");
		assertEquals("-2", line(anchorSide, "全站").getTypeID());

		b.sendCommandByKey("song_showlivelist");
		@SuppressWarnings("unchecked")
		ArrayList<SubLiveListBean> songs = (ArrayList<SubLiveListBean>) fanSide.next("onSongShowLiveList");
		assertEquals("月亮代表我的心", songs.get(0).getMscName());

		// The anchor mutes the fan and gets the success text as an ErrorBean; the fan's next
		// message is refused with the muted text.
		a.sendTextCommand("priv_stopmsg", fan.uid, "");
		assertEquals("禁言操作已成功", ((ErrorBean) anchorSide.next("onError")).getContent());
		b.sendText("还能说话吗");
		assertEquals("您已被禁言", ((ErrorBean) fanSide.next("onError")).getContent());
		a.disconnect();
		b.disconnect();
	}

	@Test
	public void imSocketFetchesItsServerList() throws Exception {
		ChatState.User user = signIn("IM", 0);
		// Building the SocketController starts the IM server list fetch; the loop idles the main
		// looper for up to 10 s until SocketAddressManager holds addresses.
		SocketController im = new SocketController(user.uid, user.session);
		long end = System.currentTimeMillis() + 10000;
		while (SocketAddressManager.getInstance().getImAddresses() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The first fetched address must be the chat server's own address.
		assertEquals(standin.chat.getAddress(), SocketAddressManager.getInstance().getImAddresses().get(0));
		im.disconnect();
	}

	@Test
	public void enginesParseThePlatformsReplies() throws Exception {
		ChatState.User user = signIn("背包", 0);
		// The bag holds two of gift "4", which the repertory engine must report as giftID "4" and
		// total "2".
		user.bag.put("4", 2);
		Recorder r = new Recorder();
		new RepertoryGiftEngine(r.as(RepertoryCallback.class)).getRepertory(user.session, user.uid);
		@SuppressWarnings("unchecked")
		ArrayList<RepertoryBean> bag = (ArrayList<RepertoryBean>) r.next("onRepertoryLoaded");
		assertEquals("4", bag.get(0).getGiftID());
		assertEquals("2", bag.get(0).getGifTotal());

		ChatState.Room room = newRoom();
		// The room's stream name is "v" plus its rid.
		room.stream = "v" + room.rid;
		new LiveRoomEngine(r.as(RoomInfoCallback.class)).getLiveInfo(room.rid);
		assertEquals(base.replace("http:", "rtmp:") + "liverepeater/v" + room.rid, r.next("onStreamInfo"));
	}
}
