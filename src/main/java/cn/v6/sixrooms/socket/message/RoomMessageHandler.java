/*
 * Turns chat-socket events into what the room screen shows and sends room commands over the same
 * socket. The constructor builds a ChatSocketManager for the chat socket, makes this object its
 * message handler and starts the address fetch. Incoming events then arrive through the
 * ChatMessageHandler methods. These either pass the bean straight to the RoomMessageListener or
 * first rebuild it as a RoommsgBean for the room message list. Every send method asks socketClient
 * for its current SocketConnection and writes a command built by SocketUtils. Send failures are
 * printed and dropped.
 */
package cn.v6.sixrooms.socket.message;

import android.text.TextUtils;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveBroadcastBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.AppSettingsUtils;
import cn.v6.sixrooms.common.ChatTextUtils;
import cn.v6.sixrooms.engine.GiftRepository;
import cn.v6.sixrooms.socket.SocketConnection;
import cn.v6.sixrooms.socket.core.SocketUtils;

public class RoomMessageHandler implements ChatMessageHandler {

	private final static String TAG = RoomMessageHandler.class.getSimpleName();
	/**
	 * Receives every event this handler forwards; it is set once in the constructor, and only
	 * onGuardStatus checks it for null.
	 */
	protected RoomMessageListener listener;
	/**
	 * Created on the first onGift call and reused for every later gift lookup.
	 */
	private GiftRepository giftRepository;
	private ChatSocketManager socketClient;
	/**
	 * Pieces used to build the red packet and vote lines; for example, a count of 5 gives 送5个红包
	 * followed by a space.
	 */
	private final String sendPrefix = "送";
	private final String redPacketSuffix = "个红包 ";
	private final String voteSuffix = "张唱战票";
	/**
	 * The socket type "CHAT_SOCKET" is fixed here, and this object is attached as handler before
	 * fetchAddresses is called. sessionKey is the signed-in user's session key (empty for a
	 * visitor) and addressUrl the URL of the room's chat address list.
	 */
	public RoomMessageHandler(RoomMessageListener listener, String roomId,String sessionKey,String addressUrl) {
		this.listener = listener;
		socketClient = new ChatSocketManager(roomId, sessionKey,addressUrl,"CHAT_SOCKET");
		socketClient.setMessageHandler(this);
		socketClient.fetchAddresses();
	}
	
	/**
	 * Checks for a missing socket and then sends nothing; the auth key is read from socketClient
	 * each time a message is sent.
	 */
	public void sendMessage(String msg, String toUid) {
		try {
			SocketConnection theSocket = socketClient.getSocket();
			if (theSocket != null) {
				theSocket.send(SocketUtils.createMessageCommand(msg, toUid,
						socketClient.getAuthKey()));
			}
			
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	/**
	 * getSocket() is used without a null check, so sending before a connection exists throws, and
	 * the catch only prints it; the same holds for every other send method that lacks a null
	 * check.
	 */
	public void sendFormattedMessage(String toUid, String msg, String type,
			String toSystem, String emotion) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createFormattedMessageCommand(toUid, msg,
							socketClient.getAuthKey(), type, toSystem, emotion));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	
	public void sendBroadcastCommand(String toRid, String msg,
			String bloodstripe, String effectid, String animationid) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createBroadcastCommand(toRid, msg, socketClient.getAuthKey(),
							bloodstripe, effectid, animationid));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Builds its command from count and itemId alone, with no auth key.
	 */
	public void sendCountCommand(String count, int itemId) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createCountCommand(count, itemId));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public void sendPagedCommand(String uid, String page, String size,
			int itemId, int flag) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createPagedCommand(
							uid, socketClient.getAuthKey(), page, size, itemId, flag));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public void sendRangeCommand(String start, String end, String password,
			int itemId, int flag) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createRangeCommand(start, socketClient.getAuthKey(), end,
							password, itemId, flag));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	public void sendTextCommand(String type, String uid, String password) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createTextCommand(type, socketClient.getAuthKey(), uid, password));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * 断开socket连接
	 */
	public void disconnect() {
		socketClient.disconnect();
	}

	/**
	 * Copies the public chat fields into a RoommsgBean, runs the content through
	 * ChatTextUtils.formatContent, and stores the numeric type id as text, so 123 becomes "123".
	 */
	@Override
	public void onPublicChat(PublicChatBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		roommsgBean.setContent(ChatTextUtils.formatContent(bean.getContent()));
		roommsgBean.setFid(bean.getFid());
		roommsgBean.setFrid(bean.getFrid());
		roommsgBean.setFrom(bean.getFrom());
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setTo(bean.getTo());
		roommsgBean.setToid(bean.getToid());
		roommsgBean.setTorid(bean.getTorid());
		roommsgBean.setTypeID(bean.getTypeId() + "");
		roommsgBean.setPriv(bean.getPriv());
		roommsgBean.setProp(bean.getProp());
		listener.onRoomMessage(roommsgBean, false);
	}

	/**
	 * Maps a private message onto RoommsgBean under different names: the recipient name goes to
	 * to, the recipient id to toid and the recipient room to torid. The content is passed
	 * unformatted, and the chat mode is always "0".
	 */
	@Override
	public void onPrivateChat(PrivateChatBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		roommsgBean.setContent(bean.getContent());
		roommsgBean.setFid(bean.getFid());
		roommsgBean.setFrid(bean.getFrid());
		roommsgBean.setFrom(bean.getFrom());
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setTo(bean.getTname());
		roommsgBean.setTypeID(bean.getTypeId() + "");
		roommsgBean.setTorid(bean.getTrid());
		roommsgBean.setToid(bean.getTo());
		roommsgBean.setChatMode("0");
		listener.onPrivateMessage(roommsgBean);
	}

	public void sendLogoutCommand() {
		try {
			socketClient.getSocket().send(
					SocketUtils.createLogoutCommand());
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Builds a welcome line only when the welcome_switch setting is on; otherwise the event is
	 * dropped.
	 */
	@Override
	public void onWelcome(WelcomeBean bean) {
		if (AppSettingsUtils.getBooleanSetting(V6Coop.mContext,
				"welcome_switch")) {
			RoommsgBean roommsgBean = new RoommsgBean();
			// Driver values 1 to 4 are copied and append the same source mark to the text; any
			// other value leaves driver unset and the mark empty, so the text is the formatted
			// message alone.
			int from = bean.getDriver();
			String fromMark = "";
			if (1 == from) {
				fromMark = "( 来自 * )";
				roommsgBean.setDriver(1);
			} else if (2 == from) {
				fromMark = "( 来自 * )";
				roommsgBean.setDriver(2);
			} else if (3 == from) {
				fromMark = "( 来自 * )";
				roommsgBean.setDriver(3);
			} else if (4 == from) {
				fromMark = "( 来自 * )";
				roommsgBean.setDriver(4);
			}
			String msg = new StringBuffer().append(bean.getMsg()).toString();
			msg = ChatTextUtils.formatContent(msg);
			roommsgBean.setContent(msg + fromMark);
			roommsgBean.setFrom(bean.getAlias());
			roommsgBean.setTm(bean.getTm());
			roommsgBean.setTypeID(bean.getTypeId() + "");
			// Badge fields are copied only when present, except prop, which is set even when it is
			// null.
			BadgeBean badgeBean = new BadgeBean();
			String pngcar = bean.getPngcar();
			if (pngcar != null) {
				badgeBean.setPngcar(pngcar);
			}

			String priv = bean.getPriv();
			if (priv != null) {
				badgeBean.setPriv(priv);
			}
			String rid = bean.getRid();
			if (rid != null) {
				badgeBean.setRid(rid);
			}
			String prop = bean.getProp();
			badgeBean.setProp(prop);
			roommsgBean.setBadgeBean(badgeBean);

			listener.onRoomMessage(roommsgBean, false);
		}
	}

	/**
	 * Nothing is shown for a null bean. For a count of 5 the line reads 送5个红包, and this is the
	 * only message here that is passed to onRoomMessage with true.
	 */
	@Override
	public void onSubRed(SubRedBean bean) {
		if (bean != null) {
			RoommsgBean roommsgBean = new RoommsgBean();
			roommsgBean.setContent(sendPrefix + bean.getContent().getNum()
					+ redPacketSuffix);
			roommsgBean.setFid(bean.getFid());
			roommsgBean.setFrid(bean.getFrid());
			roommsgBean.setFrom(bean.getFrom());
			roommsgBean.setTm(bean.getTm());
			roommsgBean.setTo("");
			roommsgBean.setTorid("");
			roommsgBean.setTypeID(bean.getTypeId() + "");
			listener.onRoomMessage(roommsgBean, true);
		}
	}

	@Override
	public void onVote(VoteBean bean) {
		listener.onVote(bean);
	}
	
	/**
	 * Same shape as onSubRed but with the vote suffix and false; for example, a count of 3 gives
	 * 送3张唱战票.
	 */
	@Override
	public void onFreeVote(FreeVoteMsgBean bean) {
		if (bean != null) {
			RoommsgBean roommsgBean = new RoommsgBean();
			roommsgBean.setContent(sendPrefix + bean.getContent().getNum()
					+ voteSuffix);
			roommsgBean.setFid(bean.getFid());
			roommsgBean.setFrid(bean.getFrid());
			roommsgBean.setFrom(bean.getFrom());
			roommsgBean.setTm(bean.getTm());
			roommsgBean.setTo("");
			roommsgBean.setTorid("");
			roommsgBean.setTypeID(bean.getTypeId() + "");
			listener.onRoomMessage(roommsgBean, false);
		}
	}

	/**
	 * Looks up the gift in GiftRepository by item id. An unknown id drops the event, unless it is
	 * 7570 or 7569, which get an empty GiftItemBean instead.
	 */
	@Override
	public void onGift(GiftBean bean) {
		if (giftRepository == null) {
			giftRepository = new GiftRepository();
		}
		GiftItemBean giftItemBean = giftRepository.getGiftById(bean.getItem() + "");
		if (giftItemBean == null) {
			if (bean.getItem() == 7570 || bean.getItem() == 7569) {
				giftItemBean = new GiftItemBean();
			}else{
				return;
			}
		}
		giftItemBean.setFid(bean.getFid());
		giftItemBean.setFrid(bean.getFrid());
		giftItemBean.setFrom(bean.getFrom());
		giftItemBean.setItem(bean.getItem());
		giftItemBean.setMsg(bean.getMsg());
		giftItemBean.setNum(bean.getNum());
		giftItemBean.setTid(bean.getTid());
		giftItemBean.setTo(bean.getTo());
		giftItemBean.setTrid(bean.getTrid());

		// With a nonzero frid, ordinary gifts are also sent to onGiftItem. Items 7570 and 7569
		// instead swap in a fresh bean that carries only frid and item, so the fields copied above
		// do not reach their room message.
		if (bean.getFrid() != 0) {
			if (bean.getItem() == 7570 || bean.getItem() == 7569) {
				giftItemBean = new GiftItemBean();
				giftItemBean.setFrid(bean.getFrid());
				giftItemBean.setItem(bean.getItem());
			} else {
				listener.onGiftItem(giftItemBean);
			}
		}
		// The text reads *name，共N个 from the gift bean. The two special ids take a fixed label and
		// the count from the incoming bean instead, so item 7570 with num 2 gives *黄金守护 2个.
		RoommsgBean roommsgBean = new RoommsgBean();
		String giftString = "*" + giftItemBean.getName() + "，共"
				+ giftItemBean.getNum() + "个";

		if (bean.getItem() == 7570 || bean.getItem() == 7569) {
			giftString = "*" + (bean.getItem() == 7570 ? "黄金守护 " : "白银守护 ")
					+ bean.getNum() + "个";
		}
		roommsgBean.setContent(giftString);

		roommsgBean.setFid(bean.getFid() + "");
		// A zero frid swaps the sender and receiver names, sets both room ids to "0" and leaves
		// toid unset; otherwise names, rooms and toid are copied as they are.
		if (bean.getFrid() == 0) {
			roommsgBean.setFrid("0");
			roommsgBean.setFrom(bean.getTo());
			roommsgBean.setTo(bean.getFrom());
			roommsgBean.setTorid("0");
		} else {
			roommsgBean.setFrid(bean.getFrid() + "");
			roommsgBean.setFrom(bean.getFrom());
			roommsgBean.setTo(bean.getTo());
			roommsgBean.setTorid(bean.getTrid() + "");
			roommsgBean.setToid(bean.getTid() + "");
		}
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setTypeID(bean.getTypeId() + "");

		roommsgBean.setGiftItemBean(giftItemBean);

		listener.onRoomMessage(roommsgBean, false);
	}

	/**
	 * Broadcasts always get the type id "-2" instead of one taken from the bean.
	 */
	@Override
	public void onBroadcast(BroadcastBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		roommsgBean.setContent(bean.getContent());
		roommsgBean.setTypeID("-2");
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setRankFlag(bean.isRankFlag());
		roommsgBean.setRank(bean.getRank());
		listener.onRoomMessage(roommsgBean, false);
	}

	/**
	 * Forwards the bean only when priv is non-empty, and sends a heartbeat right away when
	 * eventDefend is 1. The two checks are independent, and a null bean does nothing.
	 */
	@Override
	public void onAuthKey(AuthKeyBean authKeyBean) {
		if(authKeyBean != null){
			String priv = authKeyBean.getPriv();
			int eventDefend = authKeyBean.getEventDefend();
			if(!TextUtils.isEmpty(priv)){
				listener.onAuthKey(authKeyBean);
			}
			if(eventDefend == 1){
				sendHeartbeat();
			}
		}
	}

	@Override
	public void onError(ErrorBean bean) {
		listener.onError(bean);
	}

	@Override
	public void onLiveState(LiveStateBean bean) {
		listener.onLiveState(bean);
	}

	/**
	 * Only the tm value reaches the listener, converted to text.
	 */
	@Override
	public void onUserList(UserListTmBean userlist) {
		String userString = userlist.getTm() + "";
		listener.onUserListTm(userString);
	}

	@Override
	public void onUserInfo(WrapUserInfo userInfo) {
		if(userInfo != null){
			listener.onUserInfo(userInfo);
		}
		
	}

	/**
	 * Returns socketClient.getTime() as text, or an empty string when there is no socket manager.
	 */
	public String getUserListTime() {
		return socketClient != null ? socketClient.getTime() + ""  : "";
	}

	@Override
	public void onFansList(FansListTmBean fanslist) {
		listener.onFansListTm(fanslist.getTm());
	}

	@Override
	public void onFlag() {
		listener.onFlag();
	}

	@Override
	public void onNotice(NoticeTmBean notice) {
		if(notice != null){
			listener.onNotice(notice);
		}
	}

	@Override
	public void onChatPermission(ChatPermissionBean chatPermissionBean) {
		if(chatPermissionBean != null){
			listener.onChatPermission(chatPermissionBean);
		}
	}
	
	/**
	 * Asks the anchor for the song name, first sung by singer, for the user uid.
	 */
	public void sendSongRequest(String name, String singer, String uid) {
		try {
			socketClient.getSocket().send(SocketUtils.command("song_addcalledsong", "msc_name", name,
					"msc_first", singer, "uid", uid, "authkey", socketClient.getAuthKey()));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Bids num sofas for the room's sofa seat.
	 */
	public void sendSofaCommand(String seat, String num) {
		try {
			socketClient.getSocket().send(SocketUtils.command("prop_sofa", "seat", seat, "num", num,
					"authkey", socketClient.getAuthKey()));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public void sendPrivateCommand(String uid, String password) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createPrivateCommand(uid, password));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	public void sendUserListCommand(String page, String showMode) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createUserListUrgentCommand(page, showMode));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	public void sendFansListCommand(String page, String showMode) {
		try {
			socketClient.getSocket().send(SocketUtils.createFansListCommand(page, showMode));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	/**
	 * Type song_showlivelist goes to onSongShowLiveList; any other type, including null, is
	 * treated as a list change.
	 */
	@Override
	public void onSongLiveList(SongLiveListBean bean) {
		if ("song_showlivelist".equals(bean.getType())) {
			listener.onSongShowLiveList(bean.getLiveList());
		}else{
			listener.onSongLiveListChanged(bean.getLiveList());
		}
		
	}

	@Override
	public void onConnected() {
		listener.onConnected();
	}

	@Override
	public void onDisconnected() {
		listener.onDisconnected();
	}
	
	/**
	 * Sends the chat text with the fixed first argument 1; like sendTextWithFlag, it sends nothing
	 * when there is no socket.
	 */
	public void sendText(String message) {
		try {
			SocketConnection theSocket = socketClient.getSocket();
			if (theSocket != null) {
				theSocket.send(SocketUtils.createChatTextCommand(1, message));
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public void sendTextWithFlag(String message) {
		try {
			SocketConnection theSocket = socketClient.getSocket();
			if (theSocket != null) {
				theSocket.send(SocketUtils.createChatTextWithFlagCommand(1, message));
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	/**
	 * The four arguments are passed unchanged and in order to createGiftCommand.
	 */
	public void sendGiftCommand(String tid, String rid,
			String item, String num) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createGiftCommand(tid, rid, item, num));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	public void onRed(RedBean bean) {
		listener.onRed(bean);
	}

	@Override
	public void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
		listener.onUpdateCoinWealth(updateCoinWealthBean);
	}

	@Override
	public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
		listener.onUpdateGiftNum(updateGiftNumBean);
	}

	@Override
	public void onFlyText(FlyTextBean flyTextBean) {
		listener.onFlyText(flyTextBean);
	}

	/**
	 * The command is built by createFlyTextCommand from the three arguments.
	 */
	public void sendFlyTextCommand(String msg, int type,
			int itemId) {
		try {
			socketClient.getSocket().send(
					SocketUtils.createFlyTextCommand(msg, type, itemId));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
	
	@Override
	public void onSocketRoomMessage(SocketRoomMessageSofaBean content) {
		listener.onSofaUpdate(content.getContent());
	}

	/**
	 * A headline is shown only when top8 holds more than three entries: four entries are shown,
	 * while three or a null list drop the event.
	 */
	@Override
	public void onHeadline(OnHeadlineBeans headlineBeans) {
		RoommsgBean roommsgBean=new RoommsgBean();
		if(headlineBeans.getTop8()!=null&&headlineBeans.getTop8().size()>3){
			roommsgBean.setHeadlineBeans(headlineBeans);
			roommsgBean.setTypeID(headlineBeans.getTypeId()+"");
			roommsgBean.setTm(headlineBeans.getTm());
			listener.onRoomMessage(roommsgBean, false);
		}
	}	

	@Override
	public void onLiveBroadcast(LiveBroadcastBean liveBroadcastBean) {
		listener.onLiveBroadcast(liveBroadcastBean);
	}
	
	/**
	 * 发送心跳
	 */
	public void sendHeartbeat() {
		// Also called from onAuthKey. A missing socket means nothing is sent, and only
		// InterruptedException is caught here, so other send failures reach the caller.
		try {
			SocketConnection theSocket = socketClient.getSocket();
			if (theSocket != null) {
				theSocket.send(SocketUtils.createHeartbeatCommand());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same null guard and catch as sendHeartbeat, sending a command built from the given key.
	 */
	public void sendCommandByKey(String key) {
		try {
			SocketConnection theSocket = socketClient.getSocket();
			if (theSocket != null) {
				theSocket.send(SocketUtils.createKeyCommand(key));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCustomException(CustomExceptionBean customExceptionBean) {
		listener.onCustomException(customExceptionBean);
	}

	@Override
	public void onLiveMessage(LiveMessage liveMessage) {
		listener.onLiveMessage(liveMessage);
	}

	@Override
	public void onGiftList(GiftListBean giftListBean) {
		listener.onGiftList(giftListBean);
	}

	/**
	 * The only callback here that checks listener for null before forwarding.
	 */
	@Override
	public void onGuardStatus(GuardStausBean bean) {
		if (listener != null) {
			listener.onGuardStatus(bean);
		}
	}

	@Override
	public void onRoomUpgrade(RoomUpgradeMsg bean) {
		listener.onRoomUpgrade(bean);
		
	}
}
