/*
 * Declares the callbacks for server events on a chat socket: each method receives one parsed bean
 * for one kind of message, and onConnected reports that the connection is up. RoomMessageHandler
 * implements every method and mostly passes the bean on to its RoomMessageListener. It first
 * rebuilds chat, welcome, gift, red packet, vote, broadcast and headline events as RoommsgBean
 * entries. Extending EventListener adds no methods.
 */
package cn.v6.sixrooms.socket.message;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.GiftBean;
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

import java.util.EventListener;

public interface ChatMessageHandler extends EventListener {

	/**
	 * RoomMessageHandler forwards this bean unchanged, while onFreeVote is turned into a room
	 * message line.
	 */
	void onVote(VoteBean bean);

	void onFreeVote(FreeVoteMsgBean bean);

	void onPrivateChat(PrivateChatBean bean);

	void onChatPermission(ChatPermissionBean bean);

	void onBroadcast(BroadcastBean bean);

	void onGift(GiftBean bean);

	void onPublicChat(PublicChatBean bean);

	void onWelcome(WelcomeBean bean);

	void onSongLiveList(SongLiveListBean bean);

	/**
	 * In RoomMessageHandler this can also trigger an immediate heartbeat, depending on the bean's
	 * eventDefend value.
	 */
	void onAuthKey(AuthKeyBean authKeyBean);

	void onSubRed(SubRedBean bean);

	/** The red packets the signed-in user has left to send. */
	void onRed(RedBean bean);

	void onUserList(UserListTmBean bean);

	void onFansList(FansListTmBean bean);

	/**
	 * The server answered with flag 205; it carries nothing more.
	 */
	void onFlag();

	/**
	 * Carries no data; RoomMessageHandler relays it unchanged to its listener.
	 */
	void onConnected();

	/** The server ended the connection. */
	void onDisconnected();

	void onError(ErrorBean bean);

	void onLiveState(LiveStateBean bean);

	void onUserInfo(WrapUserInfo userInfo);

	void onNotice(NoticeTmBean bean);

	void onFlyText(FlyTextBean flyTextBean);

	void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean);

	void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean);

	void onSocketRoomMessage(SocketRoomMessageSofaBean content);
	/**
	 * 头条消息
	 * @param headlineBeans
	 */
	void onHeadline(OnHeadlineBeans headlineBeans);

	void onLiveBroadcast(LiveBroadcastBean liveBroadcastBean);
	void onCustomException(CustomExceptionBean customExceptionBean);
	void onLiveMessage(LiveMessage liveMessage);

	void onGiftList(GiftListBean giftListBean);

	void onGuardStatus(GuardStausBean bean);

	void onRoomUpgrade(RoomUpgradeMsg bean);
}
