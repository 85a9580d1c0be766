/*
 * Receives room data one kind at a time: each method takes a single parsed bean, list or string.
 * An implementer therefore handles auth keys, chat permission, errors, gifts, notices, messages,
 * sofa, wealth, user info, sub-live lists and repertory as separate calls.
 */
package cn.v6.sixrooms.room.callback;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

public interface RoomDataListener {

    /**
     * Success travels in isSuccess, apart from the bean itself, so the outcome is read from the
     * flag.
     */
    void onAuthKey(AuthKeyBean bean, boolean isSuccess);

    void onChatPermission(ChatPermissionBean chatPermissionBean);

    void onError(ErrorBean errorBean);

    void onGiftItem(GiftItemBean giftItemBean);

    void onGiftList(GiftListBean giftListBean);

    void onNotice(NoticeTmBean noticeTmBean);

    void onRoomMsg(RoommsgBean bean);

    /**
     * Same bean type as onRoomMsg, with an extra isConnect flag passed alongside it.
     */
    void onRoomMsgWithFlag(RoommsgBean bean, boolean isConnect);

    void onSofa(SofaBean sofaBean);

    void onCoinWealth(UpdateCoinWealthBean bean);

    void onUserInfo(WrapUserInfo data);

    void onSubLiveList(List<SubLiveListBean> reflectBean);

    /**
     * Takes an ArrayList, where onSubLiveList takes a plain List.
     */
    void onRepertoryList(ArrayList<RepertoryBean> reflectBean);

    void onMessage(String msg);

    void onWarning(String msg);

    /**
     * The only method here with no argument; it carries no data.
     */
    void onPrepared();
}
