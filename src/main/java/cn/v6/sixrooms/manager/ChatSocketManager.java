/*
 * The room's chat socket session, one at a time: connect opens it through a RoomMessageHandler and
 * passes every event on to the room activity's listener; the screen that registered last gets what
 * it shows (chat lines, users, notices, permissions, sofa, coins, songs, gifts), and sendCommand
 * writes a command on the same socket.
 */
package cn.v6.sixrooms.manager;

import android.os.Handler;
import android.os.Looper;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveBroadcastBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;

import java.util.ArrayList;

public class ChatSocketManager implements RoomMessageListener {

	private static final ChatSocketManager INSTANCE = new ChatSocketManager();
	private volatile ChatCallback callback;
	private RoomMessageListener room;
	private RoomMessageHandler handler;
	private String rid;

	public static ChatSocketManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Closes the session open before, then opens the chat socket of room rid with the user's
	 * session (empty for a visitor) through the address list at chatUrl.
	 */
	public synchronized RoomMessageHandler connect(RoomMessageListener room, String rid, String session, String chatUrl) {
		disconnect();
		this.room = room;
		this.rid = rid;
		handler = new RoomMessageHandler(this, rid, session == null ? "" : session, chatUrl);
		return handler;
	}

	public synchronized void disconnect() {
		if (handler != null) {
			handler.disconnect();
			handler = null;
		}
	}

	/** The screen shown now gets the events, in place of the one before. */
	public void register(ChatCallback callback) {
		this.callback = callback;
	}

	/** The screen whose view goes gets no more events, unless another took them over. */
	public synchronized void unregister(ChatCallback callback) {
		if (this.callback == callback) {
			this.callback = null;
		}
	}

	/** Writes command cmd for user uid about anchor ruid of room rid, when that room's socket is open. */
	public synchronized void sendCommand(String cmd, String rid, String session, String uid, String ruid) {
		if (handler != null && rid != null && rid.equals(this.rid)) {
			handler.sendTextCommand(cmd, uid, ruid);
		}
	}

	@Override
	public void onRoomMessage(RoommsgBean bean, boolean isRedPacket) {
		room.onRoomMessage(bean, isRedPacket);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceivePublicMessage(bean, isRedPacket);
		}
	}

	@Override
	public void onPrivateMessage(RoommsgBean bean) {
		room.onPrivateMessage(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceivePrivateMessage(bean);
		}
	}

	@Override
	public void onVote(VoteBean bean) {
		room.onVote(bean);
	}

	@Override
	public void onGiftItem(GiftItemBean bean) {
		room.onGiftItem(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveGiftItem(bean);
		}
	}

	/** The signed-in user manages room rid when it is the user's own (its rid is the room's) or its privilege is a manager's (7 to 9). */
	public static boolean managesRoom(AuthKeyBean bean, String rid) {
		return UserManager.getLoginUser() != null && (rid != null && rid.equals(UserManager.getLoginUser().getRid())
				|| String.valueOf(bean.getPriv()).matches("[789]"));
	}

	@Override
	public void onAuthKey(AuthKeyBean bean) {
		room.onAuthKey(bean);
		boolean own = managesRoom(bean, rid);
		ChatCallback c = callback;
		if (c != null) {
			c.onAuthKey(bean, own);
		}
	}

	@Override
	public void onError(ErrorBean bean) {
		room.onError(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onRoomError(bean);
		}
	}

	@Override
	public void onFlag() {
		room.onFlag();
	}

	@Override
	public void onDisconnected() {
		room.onDisconnected();
	}

	@Override
	public void onLiveState(LiveStateBean bean) {
		room.onLiveState(bean);
	}

	@Override
	public void onUserListTm(String tm) {
		room.onUserListTm(tm);
	}

	/** The room's user list; the screen shows it on the UI thread. */
	@Override
	public void onUserInfo(final WrapUserInfo userInfo) {
		room.onUserInfo(userInfo);
		final ChatCallback c = callback;
		if (c != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					c.receiveAllChatList(userInfo);
				}
			});
		}
	}

	@Override
	public void onFansListTm(long tm) {
		room.onFansListTm(tm);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveFans(String.valueOf(tm));
		}
	}

	@Override
	public void onNotice(NoticeTmBean bean) {
		room.onNotice(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onNoticeTime(bean);
		}
	}

	@Override
	public void onChatPermission(ChatPermissionBean bean) {
		room.onChatPermission(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onChatPermission(bean);
		}
	}

	@Override
	public void onSongShowLiveList(ArrayList<SubLiveListBean> list) {
		room.onSongShowLiveList(list);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveLiveList(list);
		}
	}

	@Override
	public void onSongLiveListChanged(ArrayList<SubLiveListBean> list) {
		room.onSongLiveListChanged(list);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveLiveList(list);
		}
	}

	@Override
	public void onConnected() {
		room.onConnected();
		ChatCallback c = callback;
		if (c != null) {
			c.onLoadFinished();
		}
	}

	@Override
	public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {
		room.onUpdateCoinWealth(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onUpdateCoinWealth(bean);
		}
	}

	@Override
	public void onRed(RedBean bean) {
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveRed(bean);
		}
	}

	@Override
	public void onUpdateGiftNum(UpdateGiftNumBean bean) {
		room.onUpdateGiftNum(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.refreshRepertory();
		}
	}

	@Override
	public void onFlyText(FlyTextBean bean) {
		room.onFlyText(bean);
	}

	@Override
	public void onSofaUpdate(SofaBean bean) {
		room.onSofaUpdate(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveSofa(bean);
		}
	}

	@Override
	public void onLiveBroadcast(LiveBroadcastBean bean) {
		room.onLiveBroadcast(bean);
	}

	@Override
	public void onCustomException(CustomExceptionBean bean) {
		room.onCustomException(bean);
	}

	@Override
	public void onLiveMessage(LiveMessage bean) {
		room.onLiveMessage(bean);
	}

	@Override
	public void onGiftList(GiftListBean bean) {
		room.onGiftList(bean);
		ChatCallback c = callback;
		if (c != null) {
			c.onReceiveGiftList(bean);
		}
	}

	@Override
	public void onGuardStatus(GuardStausBean bean) {
		room.onGuardStatus(bean);
	}

	@Override
	public void onRoomUpgrade(RoomUpgradeMsg bean) {
		room.onRoomUpgrade(bean);
	}
}
