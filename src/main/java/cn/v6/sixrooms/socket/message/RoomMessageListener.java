/*
 * The room screen's side of a RoomMessageHandler: chat lines to show and the room events the
 * handler passes on, called on the socket's reader thread.
 */
package cn.v6.sixrooms.socket.message;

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

import java.util.ArrayList;

public interface RoomMessageListener {

	/**
	 * A line for the public chat list; the flag is true for red packet lines.
	 */
	void onRoomMessage(RoommsgBean bean, boolean isRedPacket);

	void onPrivateMessage(RoommsgBean bean);

	void onVote(VoteBean bean);

	void onGiftItem(GiftItemBean bean);

	void onAuthKey(AuthKeyBean bean);

	void onError(ErrorBean bean);

	/**
	 * The server answered with flag 205.
	 */
	void onFlag();

	void onLiveState(LiveStateBean bean);

	void onUserListTm(String tm);

	void onUserInfo(WrapUserInfo userInfo);

	void onFansListTm(long tm);

	void onNotice(NoticeTmBean bean);

	void onChatPermission(ChatPermissionBean bean);

	void onSongShowLiveList(ArrayList<SubLiveListBean> list);

	void onSongLiveListChanged(ArrayList<SubLiveListBean> list);

	void onConnected();

	/** The server ended the chat socket. */
	void onDisconnected();

	void onUpdateCoinWealth(UpdateCoinWealthBean bean);

	/** The red packets the signed-in user has left to send. */
	void onRed(RedBean bean);

	void onUpdateGiftNum(UpdateGiftNumBean bean);

	void onFlyText(FlyTextBean bean);

	void onSofaUpdate(SofaBean bean);

	void onLiveBroadcast(LiveBroadcastBean bean);

	void onCustomException(CustomExceptionBean bean);

	void onLiveMessage(LiveMessage bean);

	void onGiftList(GiftListBean bean);

	void onGuardStatus(GuardStausBean bean);

	void onRoomUpgrade(RoomUpgradeMsg bean);
}
