/*
 * What the room's chat session hands to the room screen: chat lines, the user list, fans, chat
 * and speak permissions, notices, sofa, red packets, coins, the bag, the song list and gifts.
 * ChatManager calls it on the socket's thread.
 */
package cn.v6.sixrooms.manager;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

public interface ChatCallback {
	void onReceivePublicMessage(RoommsgBean msg, boolean isFocused);
	void onReceivePrivateMessage(RoommsgBean msg);
	void onSpeakTime(String str);
	void receiveAllChatList(WrapUserInfo userInfo);
	void onReceiveFans(String fans);
	void onChatPermission(ChatPermissionBean chatPermissionBean);
	void onAuthKey(AuthKeyBean authKeyBean, boolean isOwnRoom);
	void onNoticeTime(NoticeTmBean noticeTmBean);
	void onReceiveSofa(SofaBean sofaBean);
	void onReceiveRed(RedBean redBean);
	void onUpdateCoinWealth(UpdateCoinWealthBean wealthBean);
	void onReceiveRepertory(ArrayList<RepertoryBean> repertoryList);
	void onReceiveLiveList(List<SubLiveListBean> liveBeanData);
	void onReceiveGiftItem(GiftItemBean giftItem);
	void onReceiveGiftList(GiftListBean giftList);
	void onRoomError(ErrorBean errorBean);
	void onLoadFinished();
	void refreshRepertory();
}
