/*
 * Robolectric tests that feed framed messages straight into a ChatSocketManager through
 * onSocketEvent, with no socket, and check which callback each frame causes. Two Recorders from
 * ChatRoomTest act as the ChatMessageHandler and the room ValueListener, and each test gets a
 * fresh manager. only() checks the call count right after receive returns, so the tests rely on
 * the manager dispatching inside onSocketEvent.
 */
package cn.v6.sixrooms.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.listener.ValueListener;
import cn.v6.sixrooms.socket.core.SocketRawMessage;
import cn.v6.sixrooms.socket.core.SocketUtils;
import cn.v6.sixrooms.socket.message.ChatMessageHandler;
import cn.v6.sixrooms.socket.message.ChatSocketManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the chat jobs rest on: the framing, the envelope flags, the kinds of 701 replies and
 * the user list parsing of ChatSocketManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

	/**
	 * Rebuilt before each test by setUp, so no recorded call or stored auth key leaks between
	 * tests.
	 */
	ChatSocketManager manager;
	ChatRoomTest.Recorder handler;
	ChatRoomTest.Recorder red;

	@Before
	public void setUp() {
		manager = new ChatSocketManager("1", "", "", "CHAT_SOCKET");
		handler = new ChatRoomTest.Recorder();
		red = new ChatRoomTest.Recorder();
		manager.setMessageHandler(handler.as(ChatMessageHandler.class));
		manager.setRoomListener(red.as(ValueListener.class));
	}

	void receive(String json) {
		// Each JSON text is wrapped in an encoded "receivemessage" frame with key "k3y", so the
		// manager decodes it on the same path as socket input.
		manager.onSocketEvent(new SocketEvent(SocketRawMessage.encode("receivemessage", "k3y", json)));
	}

	Object[] only(ChatRoomTest.Recorder r) {
		// Exactly one call must have been recorded; the call is removed, so the next check starts
		// from an empty queue.
		assertEquals(1, r.calls.size());
		return r.calls.poll();
	}

	@Test
	public void framesRoundTripMaskedWithTheirKey() {
		// Encoding and then parsing the text line keeps the command and the body bytes, and
		// decoding with the frame's key gives back the JSON, including the non-ASCII character.
		SocketRawMessage sent = SocketRawMessage.encode("receivemessage", "ab", "{\"a\":\"六\"}");
		SocketRawMessage read = SocketRawMessage.parse(sent.toLine());
		assertEquals("receivemessage", read.getCommand());
		assertEquals("{\"a\":\"六\"}", SocketUtils.decodeMessage(read.getBody(), read.getKey()));
		assertArrayEquals(sent.getBody(), read.getBody());
		// A line whose key field is empty carries plain UTF-8 JSON in Base64, which getText
		// returns as is.
		assertEquals("{\"a\":\"六\"}", SocketRawMessage.parse("x\t\t" + java.util.Base64.getEncoder()
				.encodeToString("{\"a\":\"六\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))).getText());
		// A line without the two tabs, or with a body that is not valid Base64, parses to null.
		assertNull(SocketRawMessage.parse("no tabs"));
		assertNull(SocketRawMessage.parse("a\tb\t***"));
	}

	@Test
	public void envelopeFlagsGiveErrorsOrTheFlag() {
		// Flags 101 and 102 map to fixed error texts, while 113 passes the server's content
		// through.
		receive("{\"flag\":\"101\"}");
		assertEquals("您已经被禁止进入本房间！", ((ErrorBean) only(handler)[1]).getContent());
		receive("{\"flag\":\"102\"}");
		assertEquals("房间人数已满！", ((ErrorBean) only(handler)[1]).getContent());
		receive("{\"flag\":\"113\",\"content\":\"房间不存在\"}");
		assertEquals("房间不存在", ((ErrorBean) only(handler)[1]).getContent());
		// Flag 205 is passed to onFlag rather than turned into an error.
		receive("{\"flag\":\"205\"}");
		assertEquals("onFlag", only(handler)[0]);
		// Flag 001 with typeID 124 becomes a RoomUpgradeMsg carrying the inner rid and urid.
		receive("{\"flag\":\"001\",\"content\":{\"typeID\":124,\"content\":{\"alias\":\"a\",\"rank\":3,\"rid\":\"5\",\"urid\":\"6\",\"type\":\"coin\"}}}");
		RoomUpgradeMsg upgrade = (RoomUpgradeMsg) only(handler)[1];
		assertEquals("5", upgrade.getRid());
		assertEquals("6", upgrade.getUrid());
	}

	/**
	 * Builds a typeID 701 command reply inside a 001 envelope; t names the command, and content is
	 * inserted as raw JSON, so string contents must come quoted, as in "\"9\"".
	 */
	static String reply(String flag, String t, String content) {
		return "{\"flag\":\"001\",\"content\":{\"typeID\":701,\"tm\":1,\"content\":{\"flag\":\"" + flag + "\",\"t\":\"" + t
				+ "\",\"content\":" + content + "}}}";
	}

	@Test
	public void commandRepliesByKind() {
		// A successful msg_room reply with an authKey goes to the handler as an AuthKeyBean and is
		// also kept by the manager.
		receive(reply("001", "msg_room", "{\"authKey\":\"k2\"}"));
		assertEquals("k2", ((AuthKeyBean) only(handler)[1]).getAuthKey());
		assertEquals("k2", manager.getAuthKey());
		receive(reply("001", "priv_kill", "\"9\""));
		assertEquals("踢出房间操作已成功", ((ErrorBean) only(handler)[1]).getContent());
		receive(reply("001", "song_showcalledlist", "{\"songlist\":[{\"uid\":\"1\",\"msc_name\":\"n\",\"msc_first\":\"f\",\"status\":0,\"salias\":\"s\"}]}"));
		assertEquals("onSongLiveList", only(handler)[0]);
		// Error flags map by code: 105 to the not-enough-coins text and 201 to the too-fast text,
		// while 203 uses the server's content.
		receive(reply("105", "prop_prop", "\"\""));
		assertEquals("您当前拥有的六币数量不足，请充值", ((ErrorBean) only(handler)[1]).getContent());
		receive(reply("201", "msg_room", "\"\""));
		assertEquals("发言过快，请稍后再试！", ((ErrorBean) only(handler)[1]).getContent());
		receive(reply("203", "msg_room", "\"您已被禁言\""));
		assertEquals("您已被禁言", ((ErrorBean) only(handler)[1]).getContent());
		// A prop_grab reply goes only to the room listener, as onTriple(redid, state, msg), in a
		// different order from the JSON fields; the handler gets nothing.
		receive(reply("403", "prop_grab", "{\"redid\":\"r1\",\"msg\":\"m\",\"state\":\"2\"}"));
		assertEquals(0, handler.calls.size());
		assertArrayEquals(new Object[] { "onTriple", "r1", "2", "m" }, only(red));
		// prop_grabfireworkwealth reaches the room listener as onPair(redid, msg).
		receive(reply("001", "prop_grabfireworkwealth", "{\"redid\":\"r2\",\"msg\":\"m2\"}"));
		assertArrayEquals(new Object[] { "onPair", "r2", "m2" }, only(red));
	}

	/**
	 * Builds one user entry whose urid is uid plus one, e.g. user(3, "5") gives uid 3, urid 4 and
	 * uname "u3".
	 */
	static String user(int uid, String priv) {
		return "{\"uid\":" + uid + ",\"urid\":" + (uid + 1) + ",\"uname\":\"u" + uid + "\",\"priv\":\"" + priv + "\"}";
	}

	@Test
	public void userListSplitsAdminsAndAnchors() {
		// Three users in all, two in adm (uid 2 with priv 7 and uid 4 with priv 8), none in safe
		// and uid 3 in liv.
		receive("{\"flag\":\"001\",\"content\":{\"typeID\":407,\"num\":4,\"content\":{\"all\":[" + user(1, "0") + ","
				+ user(2, "7") + "," + user(3, "5") + "],\"adm\":[" + user(2, "7") + "," + user(4, "8") + "],\"safe\":[],\"liv\":["
				+ user(3, "5") + "]}}}");
		Object[] call = only(handler);
		assertEquals("onUserInfo", call[0]);
		WrapUserInfo users = (WrapUserInfo) call[1];
		// num comes from the envelope's "num" (4), not from the size of the all list (3).
		assertEquals("4", users.getNum());
		assertEquals(3, users.getAllList().size());
		// getAllAdmList keeps both adm entries in their JSON order, while getAdmList keeps only
		// one of them.
		assertEquals("2", users.getAllAdmList().get(0).getUid());
		assertEquals("4", users.getAllAdmList().get(1).getUid());
		assertEquals(1, users.getAdmList().size());
		assertEquals(1, users.getLivList().size());
		UserInfoBean anchor = users.getLivList().get(0);
		// The anchor is the liv entry built from user(3, "5"), so its urid is "4".
		assertEquals("4", anchor.getUrid());
	}
}
