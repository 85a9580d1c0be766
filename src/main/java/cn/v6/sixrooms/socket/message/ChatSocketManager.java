/*
 * Manages one chat or IM socket for a room and turns the JSON messages decoded from it into typed
 * beans for a ChatMessageHandler. fetchAddresses resolves server addresses, either from the shared
 * SocketAddressManager cache or through AddressFetcher, and startSocket opens a SocketConnection.
 * onSocketEvent decodes each received body and routes it to handleMessage or handleErrorFlag,
 * depending on the response flag. handleMessage switches on typeID, builds a bean by hand or with
 * JsonUtils, and hands it to dispatchMessage, which calls the matching handler method; a few type
 * IDs go straight to the ValueListener instead. The auth key and user-list time taken from
 * messages are kept in fields for getAuthKey and getTime. The closed flag, set by disconnect,
 * stops a late startSocket from reopening the socket and silences the disconnected callback.
 */
package cn.v6.sixrooms.socket.message;

import android.os.Handler;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.AddressBean;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.FreeVoteMsgBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveBroadcastBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.LiveUserInfo;
import cn.v6.sixrooms.bean.MessageBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.AddressFetcher;
import cn.v6.sixrooms.socket.SocketConnection;
import cn.v6.sixrooms.socket.SocketEvent;
import cn.v6.sixrooms.socket.SocketListener;
import cn.v6.sixrooms.socket.core.SocketAddressManager;
import cn.v6.sixrooms.socket.core.SocketRawMessage;
import cn.v6.sixrooms.socket.core.SocketUtils;
import cn.v6.sixrooms.common.JsonUtils;
import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.listener.ValueListener;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only CHAT_SOCKET connections register this class as their listener, so onSocketEvent and
 * everything it drives run for chat sockets; an IM socket opened here gets no listener from this
 * class.
 */
public class ChatSocketManager implements SocketListener {
    private SocketConnection socket;
    /**
     * Last auth key seen in a 408 message or in a successful 701 msg_private/msg_room reply;
     * getAuthKey returns it and asks for a new one only while it is still null.
     */
    private String authKey;
    /**
     * User-list timestamp taken from the latest 413 message and exposed through getTime(); it
     * stays 0 until such a message arrives.
     */
    private long time;
    private ChatMessageHandler messageHandler;
    private ValueListener roomListener;
    /**
     * True when no connection should be live: it starts true, is cleared by the constructor and by
     * startSocket, and is set by disconnect. startSocket returns early while it is true, and
     * onSocketEvent reports a disconnected event only while it is false, so a deliberate
     * disconnect gives the handler no onDisconnected.
     */
    boolean closed = true;
    private String roomId;
    private String sessionKey;
    private String addressUrl;
    private String socketType;

    /**
     * key serves both as an input to the auth key and as the socket's session key, and addressUrl
     * is both the chat address source and an auth key input. Creating the manager marks it open,
     * so a later startSocket connects unless disconnect runs first.
     */
    public ChatSocketManager(String roomId, String key, String addressUrl,
            String socketType) {
        this.roomId = roomId;
        sessionKey = key;
        this.addressUrl = addressUrl;
        this.socketType = socketType;
        closed = false;
    }

    public void fetchAddresses() {
        SocketAddressManager addr = SocketAddressManager.getInstance();
        AddressFetcher fetch = new AddressFetcher(new AddressCallback(this));
        // IM addresses are fetched by room ID only when SocketAddressManager holds none; with
        // cached ones the socket starts at once on the calling thread. Chat addresses are fetched
        // again from addressUrl on every call, by a fetcher that was given an AddressCallback
        // wrapping this manager.
        if ("IM_SOCKET".equals(socketType)) {
        	 if(null==addr.getImAddresses()){
        		 fetch.fetchImAddress(roomId);
        	 }else{
        		 startSocket(addr.getImAddresses(),socketType);
        	 }
        } else {
            fetch.fetchChatAddress(addressUrl);
        }

    }

    /**
     * start socket from list
     * 
     * @param addressList
     */
    void startSocket(List<String> addressList, String socketType) {
        if (closed) {// disconnected before the addresses came
            return;
        }
        // The list is first stored in the shared SocketAddressManager, and one AddressBean is then
        // taken back out of it. The socketType argument chooses which store is used, while the
        // field of the same name decides the socket's type and listener further down.
        AddressBean ab = null;
        SocketAddressManager addr = SocketAddressManager.getInstance();
        if ("IM_SOCKET".equals(socketType)) {
            addr.setImAddresses(addressList);
            ab = addr.getImAddress();
        } else {
            addr.setChatAddresses(addressList);
            ab = addr.getChatAddress();
        }

        // Any previous connection is closed first, so only one SocketConnection is held.
        // disconnect sets closed to true, hence the reset on the next line; without it, a later
        // startSocket would return early and disconnected events would be hidden.
        disconnect();
        closed = false;
        socket = new SocketConnection();
        socket.setAddress(ab.getAddress());
        socket.setPort(ab.getPort());
        // The auth key is built from roomId, sessionKey and addressUrl, the same three values the
        // constructor received.
        socket.setAuthKey(SocketUtils.buildAuthKey(roomId, sessionKey,
                addressUrl));// auth
        socket.setSessionKey(sessionKey);
        socket.setSocketType(this.socketType);
        socket.setTimeout(18000);
        if ("CHAT_SOCKET".equals(this.socketType)) {
            socket.setListener(this);
        }
        socket.connect();
    }

    /**
     * The close message is sent through waitFor. The finally block then closes and drops the
     * socket even if the wait is interrupted, so socket is null afterwards in every case. Setting
     * closed first makes the resulting disconnected event silent and stops a pending startSocket.
     * With no socket, the method only sets closed.
     */
    public void disconnect() {
        closed = true;
        if (socket != null) {
            try {
                socket.waitFor(SocketUtils
                        .getCloseMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                socket.close();
                socket = null;
            }
        }

    }

    /**
     * dispatchMessage and onSocketEvent read the handler for each message, so it can be swapped at
     * any time; while it is null, connected and disconnected events are dropped along with the
     * beans.
     */
    public void setMessageHandler(ChatMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * The room listener receives 1605 to 1608 messages and some 701 replies directly; while it is
     * null, those messages are dropped.
     */
    public void setRoomListener(ValueListener listener) {
        roomListener = listener;
    }

    /**
     * Routes a bean to the single ChatMessageHandler method for its runtime class. The chain is
     * tested top to bottom and the first instanceof match wins, so if one bean type extends
     * another, the subtype must sit above it. A bean that matches no branch, such as the Changzhan
     * beans built in handleMessage unless they extend a listed type, reaches no handler. A
     * FlagBean is reported through onFlag() with no argument.
     */
    protected void dispatchMessage(MessageBean mb) {
        if (messageHandler != null) {
            if (mb instanceof RoomUpgradeMsg) {// c 124
                messageHandler.onRoomUpgrade((RoomUpgradeMsg) mb);
            } else if (mb instanceof LiveMessage) { // c 161
                messageHandler.onLiveMessage((LiveMessage) mb);
            } else if (mb instanceof OnHeadlineBeans) {// c 135
                messageHandler.onHeadline((OnHeadlineBeans) mb);
            } else if (mb instanceof PublicChatBean) {// c101
                messageHandler.onPublicChat((PublicChatBean) mb);
            } else if (mb instanceof PrivateChatBean) {// c107
                messageHandler.onPrivateChat((PrivateChatBean) mb);
            } else if (mb instanceof WelcomeBean) {// c123
                messageHandler.onWelcome((WelcomeBean) mb);
            } else if (mb instanceof SubRedBean) {// c1304
                messageHandler.onSubRed((SubRedBean) mb);
            } else if (mb instanceof RedBean) {// c1302
                messageHandler.onRed((RedBean) mb);
            } else if (mb instanceof GiftBean) {// c201
                messageHandler.onGift((GiftBean) mb);
            } else if (mb instanceof BroadcastBean) {// c102
                messageHandler.onBroadcast((BroadcastBean) mb);
            } else if (mb instanceof AuthKeyBean) {// c408/404/701
                messageHandler.onAuthKey((AuthKeyBean) mb);
            } else if (mb instanceof ErrorBean) {// c701
                messageHandler.onError((ErrorBean) mb);
            } else if (mb instanceof LiveStateBean) {// c105
                messageHandler.onLiveState((LiveStateBean) mb);
            } else if (mb instanceof WrapUserInfo) {// c407
                messageHandler.onUserInfo((WrapUserInfo) mb);
            } else if (mb instanceof UserListTmBean) {// c413
                messageHandler.onUserList((UserListTmBean) mb);
            } else if (mb instanceof FansListTmBean) {// c414
                messageHandler.onFansList((FansListTmBean) mb);
            } else if (mb instanceof NoticeTmBean) {// c416
                messageHandler.onNotice((NoticeTmBean) mb);
            } else if (mb instanceof ChatPermissionBean) {// c114
                messageHandler.onChatPermission((ChatPermissionBean) mb);
            } else if (mb instanceof SongLiveListBean) {// c701
                messageHandler.onSongLiveList((SongLiveListBean) mb);
            } else if (mb instanceof FlagBean) {// c205
                messageHandler.onFlag();
            } else if (mb instanceof UpdateCoinWealthBean) {// c201001
                messageHandler.onUpdateCoinWealth((UpdateCoinWealthBean) mb);
            } else if (mb instanceof UpdateGiftNumBean) {// c1201
                messageHandler.onUpdateGiftNum((UpdateGiftNumBean) mb);
            } else if (mb instanceof VoteBean) {// c810
                messageHandler.onVote((VoteBean) mb);
            } else if (mb instanceof FreeVoteMsgBean) {// c1305 补票
                messageHandler.onFreeVote((FreeVoteMsgBean) mb);
            } else if (mb instanceof SocketRoomMessageSofaBean) {// c109
                messageHandler.onSocketRoomMessage((SocketRoomMessageSofaBean) mb);
            } else if (mb instanceof FlyTextBean) {// c108
                messageHandler.onFlyText((FlyTextBean) mb);
            } else if (mb instanceof LiveBroadcastBean) {
                messageHandler.onLiveBroadcast((LiveBroadcastBean) mb);
            } else if (mb instanceof GiftListBean) {
                messageHandler.onGiftList((GiftListBean) mb);
            } else if (mb instanceof CustomExceptionBean) {
                messageHandler.onCustomException((CustomExceptionBean) mb);
            } else if (mb instanceof GuardStausBean) {
                messageHandler.onGuardStatus((GuardStausBean) mb);
            }

        }
    }

    /**
     * For receivemessage, the body is decoded with the message's key and parsed as JSON. Flag 001
     * sends the content object to handleMessage, and any other flag goes to handleErrorFlag. Any
     * exception from decoding, parsing or bean building, including a JSONException for a missing
     * field, is caught here and logged together with the raw text, so one bad message drops only
     * itself.
     */
    @Override
    public void onSocketEvent(SocketEvent event) {
        SocketRawMessage msg = event.getMessage();
        String command = msg.getCommand();

        if ("receivemessage".equals(command)) {
            byte[] content = msg.getBody();
            String info = SocketUtils.decodeMessage(content, msg.getKey());
            try {
                JSONObject resp = new JSONObject(info);
                String flag = resp.getString("flag");

                if ("001".equals(flag)) {
                    JSONObject contentJson = resp.getJSONObject("content");
                    if (null != contentJson) {
                        handleMessage(contentJson, flag);
                    }
                } else {
                    handleErrorFlag(resp, flag);
                }
            } catch (Exception e) {
                Logger.info("ChatSocketService", info + "==>>" + e.getMessage());
                e.printStackTrace();
            }
        } else if ("connected".equals(command) && messageHandler != null) {
            messageHandler.onConnected();
        } else if ("disconnected".equals(command) && !closed && messageHandler != null) {
            messageHandler.onDisconnected();
        }
    }

    /**
     * Builds a bean from one content object according to its typeID and dispatches it. resp is
     * either the content of the outer message or one element of a 1413 batch, and flag is only
     * passed on to nested calls. getXxx calls throw JSONException when a field is missing, which
     * abandons the message in onSocketEvent; optXxx calls fall back to defaults. Unmatched typeIDs
     * are ignored, and so are 305, 403, 415 and 1514.
     */
    private void handleMessage(JSONObject resp, String flag)
            throws JSONException {
        // The bean classes expect different shapes: some branches read only the nested content
        // (124, 301, 306, 113, 117, 518), while others map the whole object (101, 107, 109, 119,
        // 129, 1304, 1305, 108).
        int contentType = resp.getInt("typeID");
        if (contentType == 124) {// 房间升级
            // Every field here is read with opt methods, so a 124 message missing alias, rank or
            // the ids still dispatches, with empty strings and 0; only a missing content object
            // aborts it.
            JSONObject content = resp.getJSONObject("content");
            RoomUpgradeMsg upMsg = new RoomUpgradeMsg();
            upMsg.setName(content.optString("alias"));
            upMsg.setRank(content.optInt("rank"));
            upMsg.setMsgid(content.optString("msgid"));
            upMsg.setRid(content.optString("rid"));
            upMsg.setUrid(content.optString("urid"));
            upMsg.setType(content.optString("type"));
            dispatchMessage(upMsg);
        } else if (contentType == 161) {// 直播通知
            LiveMessage liveMsg = new LiveMessage();
            liveMsg.setTypeId(contentType);
            // For 161 the content is read as a plain string, not an object, and a missing tm
            // becomes 0.
            liveMsg.setTm(resp.optLong("tm"));
            liveMsg.setToUid(resp.optString("to"));
            liveMsg.setContent(resp.optString("content"));
            dispatchMessage(liveMsg);
        }else if (contentType == 301) {
            LiveBroadcastBean liveBroadcastBean = new LiveBroadcastBean();
            liveBroadcastBean.setTypeId(contentType);
            liveBroadcastBean.setTm(resp.optLong("tm"));
    		// 301 wraps the content object as the LiveUserInfo of a new LiveBroadcastBean, while
    		// 306 parses the content object into the LiveBroadcastBean itself; both carry the
    		// outer typeID and tm.
    		JSONObject contentJson = resp.getJSONObject("content");
    		liveBroadcastBean.setCurrent(JsonUtils.fromJson(contentJson.toString(), LiveUserInfo.class));
    		dispatchMessage(liveBroadcastBean);
        }else if (contentType == 305) {// 不需要处理
        } else if (contentType == 306) {// 直播间的展示通知
            LiveBroadcastBean bean = JsonUtils.fromJson(
                    resp.getJSONObject("content").toString(),
                    LiveBroadcastBean.class);
            bean.setTypeId(contentType);
            bean.setTm(resp.optLong("tm"));
            dispatchMessage(bean);
        } else if (contentType == 135) {
            // Failures in this branch are swallowed here instead of reaching the logging in
            // onSocketEvent, so a malformed 135 message disappears with no log entry.
            try {
                long tm = resp.optLong("tm");
                OnHeadlineBeans bean = JsonUtils.fromJson(
                        resp.getJSONObject("content").toString(),
                        OnHeadlineBeans.class);
                bean.setTypeId(135);
                bean.setTm(tm);
                dispatchMessage(bean);
            } catch (Exception e) {

            }
        } else if (contentType == 101) {// 大厅聊天
            // The whole message object, not just its content, is mapped onto the bean, so
            // PublicChatBean's fields follow the outer message layout; 107 and 109 below work the
            // same way.
            PublicChatBean bean = JsonUtils.fromJson(resp.toString(),
                    PublicChatBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 123) {// 欢迎
            WelcomeBean bean = new WelcomeBean();
            bean.setTypeId(contentType);
            // getLong, getString and getInt make tm, msg, prop, alias, rid and driver mandatory;
            // if any one is missing, the welcome is abandoned.
            bean.setTm(resp.getLong("tm"));
            JSONObject content = resp.getJSONObject("content");
            if (null != content) {
                bean.setMsg(content.getString("msg"));
                bean.setProp(content.getString("prop"));
                bean.setAlias(content.getString("alias"));
                bean.setRid(content.getString("rid"));
                bean.setDriver(content.getInt("driver"));

                // priv and pngcar are optional: optString with a null default lets their setters
                // be skipped, so the bean keeps its own defaults when the fields are absent.
                String priv = content.optString("priv", null);
                if (null != priv) {
                    bean.setPriv(priv);
                }
                String pngcar = content.optString("pngcar", null);
                if (pngcar != null) {
                    bean.setPngcar(pngcar);
                }
            }
            dispatchMessage(bean);
        } else if (contentType == 107) {// 私聊
            PrivateChatBean bean = JsonUtils.fromJson(resp.toString(),
                    PrivateChatBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        }else if (contentType == 109) {// sofa上榜
            Logger.debug("ChatSocketService", "socket_sofa: "+resp) ;
            SocketRoomMessageSofaBean bean = JsonUtils.fromJson(resp.toString(),
            		SocketRoomMessageSofaBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        }
        else if (contentType == 113) {// 厂战开启
            // 113 and 117 read content as text and parse that, while 119 and 129 parse the whole
            // message object.
            ChangzhanBeginBean beginBean = JsonUtils.fromJson(
                    resp.getString("content"), ChangzhanBeginBean.class);
            beginBean.setTypeId(contentType);
            dispatchMessage(beginBean);
        } else if (contentType == 117) {// 厂战结束
            ChangzhanFinishBean bean = JsonUtils.fromJson(
                    resp.getString("content"), ChangzhanFinishBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 119) {// 厂战所剩时间
            ChangzhanTimeBean bean = JsonUtils.fromJson(resp.toString(),
                    ChangzhanTimeBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 129) {// 厂战最终结果
            ChangzhanFinalUsersBean bean = JsonUtils.fromJson(resp.toString(),
                    ChangzhanFinalUsersBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 1413) {// 多条消息，逐条处理
            // Each element is handled as if it were a message of its own, recursing with the same
            // flag, so every element needs its own typeID and content, and nested 1413 batches are
            // unpacked too. An exception in one element propagates out of the loop and stops the
            // rest of the batch.
            JSONArray contents = resp.getJSONArray("content");
            if (contents != null) {
                for (int i = 0; i < contents.length(); i++) {
                    handleMessage(contents.getJSONObject(i), flag);
                }
            }
        } else if (contentType == 201) {// 礼物通知

            // Header fields (tm, fid, frid, from, to) come from the message object, while item,
            // num and msg come from its content object.
            GiftBean gift = new GiftBean();
            gift.setTypeId(contentType);
            gift.setTm(resp.getLong("tm"));
            gift.setFid(resp.getInt("fid"));
            gift.setFrid(resp.getInt("frid"));
            gift.setFrom(resp.getString("from"));
            gift.setTo(resp.getString("to"));
            JSONObject content = resp.getJSONObject("content");
            int item = content.getInt("item");
            gift.setItem(item);
            gift.setNum(content.getInt("num"));
            if (item == 430) {// 430 不读取tid/trid，直接置0
                gift.setTid(0);
                gift.setTrid(0);
            } else {
                // For every other item, tid and trid must be present; otherwise getInt throws and
                // the gift is dropped.
                gift.setTid(resp.getInt("tid"));
                gift.setTrid(resp.getInt("trid"));
            }
            gift.setMsg(content.getString("msg"));
            dispatchMessage(gift);
        } else if (contentType == 102) {// 全频道通知
            BroadcastBean bb = new BroadcastBean();
            bb.setTm(resp.getLong("tm"));
            bb.setFrom(resp.getString("from"));
            bb.setTo(resp.getString("to"));
            bb.setContent(resp.getString("content"));
            bb.setTypeId(contentType);

            // The rank is parsed out of the content text only when fmt is present and equals 1;
            // otherwise rankFlag and rank keep the bean's defaults.
            if (resp.has("fmt")) {// 财富
                if (resp.getInt("fmt") == 1) {
                    bb.setRankFlag(true);
                    bb.setRank(parseRank(bb.getContent()));
                }
            }
            dispatchMessage(bb);
        } else if (contentType == 408) {
            // The 408 reply is nested: content, then the object under key 404, then that object's
            // content, which must hold priv, authKey and userInfo.
            AuthKeyBean bean = new AuthKeyBean();
            bean.setTypeId(contentType);
            JSONObject temp = resp.getJSONObject("content");
            JSONObject authJson = temp.getJSONObject("404");
            JSONObject content = authJson.getJSONObject("content");
            bean.setPriv(content.getString("priv"));
            bean.setAuthKey(content.getString("authKey"));
            bean.setSpeakState(content.optInt("speakState"));
            // The key is stored before the userInfo checks, so it is kept even when
            // applyEventDefend throws on a missing userInfo and the AuthKeyBean is never
            // dispatched. checkInitBoxing may dispatch a CustomExceptionBean ahead of the
            // AuthKeyBean.
            authKey = bean.getAuthKey();
            /** 判断是否存在userinfo对象中是否存在InitBoxing的属性值 **/
             bean =checkInitBoxing(bean, content);
            /** 判断userinfo对象中是否存在eventDefend的属性值 **/
            bean = applyEventDefend(bean, content);
            dispatchMessage(bean);
        } else if (contentType == 701) {
            // In 701 replies, content.flag gives the result (001 or another code) and content.t
            // names the action; each combination yields a different bean or listener call. The
            // AuthKeyBean created here is dispatched only for msg_private and msg_room.
            AuthKeyBean bean = new AuthKeyBean();
            bean.setTypeId(contentType);
            long tm = resp.getLong("tm");
            bean.setTm(tm);
            JSONObject content = resp.getJSONObject("content");
            String rspFlag = content.getString("flag");
            String t = content.getString("t");

            if ("001".equals(rspFlag)) {
                if ("prop_prop".equals(t)) {// 超级烟花
                    String data = content.getString("content");
                    if (!TextUtils.isEmpty(data)) {
                        // Only the exact content 430 produces the notice; other prop_prop payloads
                        // produce nothing more, since no later branch matches prop_prop.
                        if ("430".equals(data)) {
                            ErrorBean bean2 = new ErrorBean();
                            bean2.setContent("您赠送的超级烟花将在5分钟后引爆，敬请期待！");
                            dispatchMessage(bean2);
                        }
                    }
                }

                // The bean is dispatched before the authKey field is updated, so a handler that
                // calls getAuthKey() inside onAuthKey still sees the previous key.
                if ("msg_private".equals(t) || "msg_room".equals(t)) {
                    content = content.getJSONObject("content");
                    bean.setAuthKey(content.getString("authKey"));
                    dispatchMessage(bean);
                    authKey = bean.getAuthKey();
                } else if ("priv_stopmsg".equals(t) || "priv_recover".equals(t)
                        || "priv_kill".equals(t)) {
                    // 用户房间操作
                    ErrorBean errorBean = new ErrorBean();
                    // text could stay empty only if t matched none of the three values, which the
                    // enclosing condition rules out.
                    String text = "";
                    if ("priv_stopmsg".equals(t)) {
                        text = "禁言操作已成功";
                    } else if ("priv_recover".equals(t)) {
                        text = "解除禁言操作已成功";
                    } else if ("priv_kill".equals(t)) {
                        text = "踢出房间操作已成功";
                    }
                    errorBean.setContent(text);
                    errorBean.setType(t);
                    dispatchMessage(errorBean);
                } else if ("song_showlivelist".equals(t)
                        || "song_showcalledlist".equals(t)) { // 点歌/点歌列表
                    SongLiveListBean songLiveListBean = new SongLiveListBean();
                    songLiveListBean.setTypeId(contentType);
                    songLiveListBean.setType(t);
                    ArrayList<SubLiveListBean> subLiveListBeans = new ArrayList<SubLiveListBean>();
                    songLiveListBean.setLiveList(subLiveListBeans);
                    // songlist sits inside a further content object. Every entry needs uid,
                    // msc_name, msc_first and status, plus salias for song_showcalledlist, and a
                    // missing field in any entry drops the whole list.
                    JSONArray array = content.getJSONObject("content")
                            .getJSONArray("songlist");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject songObj = array.getJSONObject(i);
                            SubLiveListBean liveBean = new SubLiveListBean();
                            liveBean.setUid(songObj.getString("uid"));
                            liveBean.setMscName(songObj.getString("msc_name"));
                            liveBean.setMscFirst(songObj.getString("msc_first"));
                            liveBean.setStatus(songObj.getInt("status"));
                            if ("song_showcalledlist".equals(t)) {// 点歌列表展示
                                liveBean.setSalias(songObj.getString("salias"));
                            }
                            subLiveListBeans.add(liveBean);
                        }
                    }
                    dispatchMessage(songLiveListBean);
                } else if ("song_addcalledsong".equals(t)) { // 加单
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setContent("成功加入点歌队列");
                    dispatchMessage(errorBean);
                }else if ("msg_changzhanvote".equals(t)||"prop_czfinalvote".equals(t)){
                    // Both vote replies become an ErrorBean parsed from the whole 701 content
                    // object, stamped with this message's tm and typeID.
                    ErrorBean errorBean = buildErrorBean(content.toString(), contentType, tm);
                    dispatchMessage(errorBean);
                }else if ("prop_getprop".equals(t)) {
                    GiftListBean listBean = JsonUtils.fromJson(content.toString(), GiftListBean.class);
                    dispatchMessage(listBean);
                }else if ("prop_grabfireworkwealth".equals(t))
                    if (roomListener != null) {
                        JSONObject contentObj = content.getJSONObject("content");
                        String redId = contentObj.getString("redid");
                        String msg = contentObj.getString("msg");
                        roomListener.onPair(redId, msg);
                    }
            } else {
                // On failure, the ErrorBean keeps both flag and t so the handler can tell which
                // action failed. Flags 201, 105 and 406 get fixed texts, and any other flag except
                // 403 takes its text from content.content.
                ErrorBean bean2 = new ErrorBean();
                bean2.setFlag(rspFlag);
                bean2.setT(t);
                String msg = "";
                if ("201".equals(rspFlag)) {
                    msg = "发言过快，请稍后再试！";
                } else if ("105".equals(rspFlag)) {
                    msg = "您当前拥有的六币数量不足，请充值";
                } else if ("406".equals(rspFlag)) {
                    msg = "您还没有绑定手机号，绑定手机号后可以发言哦。";
                }else if ("403".equals(rspFlag)){
                    if(null!= roomListener){
                        JSONObject contentObj = content.getJSONObject("content");
                        String redId = contentObj.getString("redid");
                        String redCntent = contentObj.getString("msg");
                        String state = contentObj.getString("state");
                        roomListener.onTriple(redId,state,redCntent);
                    }
                    return;
                }else {
                    msg = content.getString("content");
                }
                bean2.setContent(msg);
                dispatchMessage(bean2);
            }
        } else if (contentType == 105) {// 直播状态切换操作
            LiveStateBean bean = new LiveStateBean();
            bean.setTypeId(contentType);
            bean.setTm(resp.getLong("tm"));
            // 105 carries the state as an integer directly in content, with videotype on the outer
            // object; both are required.
            bean.setState(resp.getInt("content"));
            bean.setVideotype(resp.getString("videotype"));
            dispatchMessage(bean);
        } else if (contentType == 404) {// 连socket
            // Unlike 408, a 404 reply is not nested, and its authKey is not saved in the authKey
            // field, so getAuthKey does not see it.
            AuthKeyBean bean = new AuthKeyBean();
            bean.setTypeId(contentType);
            JSONObject content = resp.getJSONObject("content");
            bean.setAuthKey(content.getString("authKey"));
            bean.setPriv(content.getString("priv"));
            dispatchMessage(bean);
        } else if (contentType == 413) {// 用户列表时间
            UserListTmBean tmBean = new UserListTmBean();
            tmBean.setTypeId(contentType);
            // The timestamp is the content value itself; the time field is read back from the
            // bean, so getTime() returns what the bean holds.
            tmBean.setTm(resp.getLong("content"));
            time = tmBean.getTime();
            dispatchMessage(tmBean);
        } else if (contentType == 407) { // 用户列表
            // Builds the lists from the content arrays all, adm, safe and liv, which are all
            // required. Users from all go into allList and, by identity after analyze(), into
            // allAdmList (7, 8, 9) or livList (5, 3). For example, if all holds uid 1 with
            // identity 7 and uid 2 with identity 3, and adm holds uids 1 and 4, the result is
            // admList [4], allAdmList [1, 4] and livList [2].
            WrapUserInfo wrap = new WrapUserInfo();
            wrap.setTypeId(contentType);
            wrap.setNum(resp.getInt("num") + "");
            ArrayList<UserInfoBean> allList = new ArrayList<UserInfoBean>();
            wrap.setAllList(allList);
            ArrayList<UserInfoBean> admList = new ArrayList<UserInfoBean>();
            wrap.setAdmList(admList);
            ArrayList<UserInfoBean> safeList = new ArrayList<UserInfoBean>();
            wrap.setSafeList(safeList);
            ArrayList<UserInfoBean> allAdmList = new ArrayList<UserInfoBean>();
            wrap.setAllAdmList(allAdmList);
            ArrayList<UserInfoBean> livList = new ArrayList<UserInfoBean>();
            wrap.setLivList(livList);

            JSONObject content = resp.getJSONObject("content");
            JSONArray allArray = content.getJSONArray("all");
            JSONArray admArray = content.getJSONArray("adm");
            JSONArray safeArray = content.getJSONArray("safe");
            JSONArray livArray = content.getJSONArray("liv");

            List<String> allAdmUidList = new ArrayList<String>();
            List<String> allLivUidist = new ArrayList<String>();

            if (allArray != null) {
                for (int i = 0; i < allArray.length(); i++) {
                    JSONObject tempJSONObject = allArray.getJSONObject(i);
                    UserInfoBean infoBean = new UserInfoBean();
                    String uid = String.valueOf(tempJSONObject.getInt("uid"));
                    infoBean.setUid(uid);
                    infoBean.setUrid(tempJSONObject.getInt("urid") + "");
                    infoBean.setUname(tempJSONObject.getString("uname"));
                    infoBean.setPriv(tempJSONObject.getString("priv"));
                    if (tempJSONObject.has("userpic"))
                        infoBean.setUserpic(tempJSONObject
                                .getString("userpic"));
                    infoBean.analyze();

                    // getUserIdentity is read only after analyze() has run on the fully populated
                    // bean.
                    int identity = infoBean.getUserIdentity();
                    if (identity == 7 || identity == 8 || identity == 9) {// 9为特殊管理员
                        allAdmList.add(infoBean);
                        allAdmUidList.add(uid);
                    }
                    if (identity == 5 || identity == 3) {
                        livList.add(infoBean);
                        allLivUidist.add(uid);
                    }
                    allList.add(infoBean);
                }
            }

            for (int i = 0; i < admArray.length(); i++) {
                JSONObject tempJSONObject = admArray.getJSONObject(i);
                UserInfoBean infoBean = new UserInfoBean();
                String uid = String.valueOf(tempJSONObject.getInt("uid"));
                // The check looks only at uids taken from all; allAdmUidList is not extended here,
                // so a uid listed twice in adm is added twice.
                if (!allAdmUidList.contains(uid)) {
                    infoBean.setUid(uid);
                    infoBean.setUrid(tempJSONObject.getInt("urid") + "");
                    infoBean.setUname(tempJSONObject.getString("uname"));
                    infoBean.setPriv(tempJSONObject.getString("priv"));
                    if (tempJSONObject.has("userpic"))
                        infoBean.setUserpic(tempJSONObject
                                .getString("userpic"));
                    infoBean.analyze();
                    admList.add(infoBean);
                }
            }
            // allAdmList ends up as the admins found in all followed by the adm-only extras, while
            // admList holds only the extras.
            allAdmList.addAll(admList);
            for (int i = 0; i < livArray.length(); i++) {
                JSONObject tempJSONObject = livArray.getJSONObject(i);
                UserInfoBean infoBean = new UserInfoBean();
                String uid = String.valueOf(tempJSONObject.getInt("uid"));
                // A liv entry whose uid already came from all is skipped; the others are appended
                // to livList after the users found in all.
                if (!allLivUidist.contains(uid)) {
                    infoBean.setUid(uid);
                    infoBean.setUrid(tempJSONObject.getInt("urid") + "");
                    infoBean.setUname(tempJSONObject.getString("uname"));
                    infoBean.setPriv(tempJSONObject.getString("priv"));
                    if (tempJSONObject.has("userpic"))
                        infoBean.setUserpic(tempJSONObject
                                .getString("userpic"));
                    infoBean.analyze();
                    livList.add(infoBean);
                }
            }

            // safe entries are not checked against the other lists and, unlike the others, must
            // also carry a flag string.
            if (safeArray != null) {
                for (int i = 0; i < safeArray.length(); i++) {
                    JSONObject tempJSONObject = safeArray.getJSONObject(i);
                    UserInfoBean infoBean = new UserInfoBean();
                    infoBean.setUid(tempJSONObject.getInt("uid") + "");
                    infoBean.setUrid(tempJSONObject.getInt("urid") + "");
                    infoBean.setUname(tempJSONObject.getString("uname"));
                    infoBean.setPriv(tempJSONObject.getString("priv"));
                    infoBean.setFlag(tempJSONObject.getString("flag"));
                    if (tempJSONObject.has("userpic"))
                        infoBean.setUserpic(tempJSONObject
                                .getString("userpic"));
                    infoBean.analyze();
                    safeList.add(infoBean);
                }
            }
            dispatchMessage(wrap);
        } else if (contentType == 414) {// 粉丝列表时间
            FansListTmBean bean = new FansListTmBean();
            bean.setTypeId(contentType);
            bean.setTm(resp.getLong("content"));
            dispatchMessage(bean);
        } else if (contentType == 415) {
        } else if (contentType == 416) {// 公告时间
            NoticeTmBean bean = new NoticeTmBean();
            bean.setTypeId(contentType);
            bean.setTm(resp.getLong("content"));
            dispatchMessage(bean);
        } else if (contentType == 114) {
            // 聊天开关
            ChatPermissionBean bean = new ChatPermissionBean();
            bean.setTypeId(contentType);
            bean.setTm(resp.getLong("tm"));
            // The permission value comes from content.value, and tm comes from the outer object.
            bean.setChatType(resp.getJSONObject("content").getInt("value"));
            dispatchMessage(bean);
        } else if (contentType == 201001) {// 更新个人财富和六币
            // content is taken as text and parsed into UpdateCoinWealthBean; no typeID is set on
            // this bean.
            String result = resp.getString("content");
            UpdateCoinWealthBean uBean = JsonUtils.fromJson(result,
                    UpdateCoinWealthBean.class);
            dispatchMessage(uBean);
        } else if (contentType == 1201) {// 更新个礼物数量
            String result = resp.toString();
            ArrayList<RepertoryBean> list = new ArrayList<RepertoryBean>();
            // The test looks at the whole message text, so any [ or ] anywhere leaves the list
            // empty. Otherwise the content object is split by hand between its first { and first
            // }, then on commas and colons, with quotes stripped. For example, content
            // {"12":"3","45":"6"} yields RepertoryBeans (12, 3) and (45, 6).
            if (!result.contains("[") || !result.contains("]")) {// 没有礼物时直接给个空LIST就行
                String content = resp.getJSONObject("content").toString();
                String substring = content.substring(
                        content.indexOf("{") + 1, content.indexOf("}"));
                String[] str = substring.split(",");
                for (int i = 0; i < str.length; i++) {
                    String[] data = str[i].split(":");
                    // item is the text between the first and last double quote of the key part;
                    // num is the value part with every double quote removed.
                    String item = data[0].substring(data[0].indexOf("\"") + 1,
                            data[0].lastIndexOf("\""));// item后面的值
                    String num = data[1].replace("\"", "");// 数量
                    RepertoryBean rBean = new RepertoryBean(item, num);
                    list.add(rBean);
                }
            }
            dispatchMessage(new UpdateGiftNumBean(list));
        } else if (contentType == 810) {
            JSONObject content = resp.getJSONObject("content");
            VoteBean bean = new VoteBean();
            bean.setTypeId(contentType);
            bean.setTm(resp.getLong("tm"));
            // votenum is read from the outer object, while votetop, giftnum and gifttop come from
            // content.
            bean.setVotenum(JsonUtils.getInt(resp, "votenum"));
            bean.setVotetop(JsonUtils.getInt(content, "votetop"));
            bean.setGiftnum(JsonUtils.getInt(content, "giftnum"));
            bean.setGifttop(JsonUtils.getInt(content, "gifttop"));
            dispatchMessage(bean);
        } else if (contentType == 1304) {// 红包通知
            SubRedBean bean = JsonUtils.fromJson(resp.toString(),
                    SubRedBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 1302) {// 用户的红包数
            // The RedBean is dispatched without a typeID, as are the beans built for 201001, 1201,
            // 518 and 108.
            dispatchMessage(JsonUtils.fromJson(resp.getJSONObject("content").toString(), RedBean.class));
        } else if (contentType == 1305) {// 开启免费补票通知
            FreeVoteMsgBean bean = JsonUtils.fromJson(resp.toString(),
                    FreeVoteMsgBean.class);
            bean.setTypeId(contentType);
            dispatchMessage(bean);
        } else if (contentType == 1306) {// 厂战状态:开启、押注、倒计时
            // content is passed as text to buildChangzhanStatus, which parses it and stamps typeID
            // 1306.
            String content = resp.getString("content");
            ChangzhanStatusBean bean = buildChangzhanStatus(contentType,
                    content);
            dispatchMessage(bean);

        } else if (contentType == 518) {
            // 房间守护关系
            String content = resp.getString("content");
            GuardStausBean bean = JsonUtils.fromJson(content,
                    GuardStausBean.class);
            dispatchMessage(bean);
        } else if (contentType == 108) {
            // 飞屏
            FlyTextBean flyBean = JsonUtils.fromJson(
                    resp.toString(), FlyTextBean.class);
            dispatchMessage(flyBean);
        } else if (contentType == 403 || contentType == 1514) {

        } else if (contentType == 1605) {
            // 1605 to 1608 bypass the handler and go to the room listener; with no listener, the
            // message is ignored without content being read.
            if (roomListener != null) {
                // Each element of the content array is read as a string in order, and the full
                // array goes to onArray.
                JSONArray array = resp.getJSONArray("content");
                int len = array.length();
                String[] ids = new String[len];
                for (int i = 0; i < len; i++) {
                    ids[i] = array.getString(i);
                }
                roomListener.onArray(ids);
            }
        } else if (contentType == 1606) {
            if (roomListener != null) {
                JSONObject obj = resp.getJSONObject("content");
                roomListener.onText(obj.getString("redid"));
            }
        } else if (contentType == 1607) {
            if (roomListener != null) {
                // ids and seconds are parallel arrays: index i of each comes from the same content
                // element, from its id and second fields.
                JSONArray array = resp.getJSONArray("content");
                int len = array.length();
                String[] ids = new String[len];
                String[] seconds = new String[len];
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ids[i] = obj.getString("id");
                    seconds[i] = obj.getString("second");
                }
                roomListener.onArrays(ids, seconds);

            }
        }else if (contentType == 1608) {
            if (roomListener != null) {
                // Works like 1607, but the second array holds each element's redid.
                JSONArray array = resp.getJSONArray("content");
                int len = array.length();
                String[] ids = new String[len];
                String[] redIds = new String[len];
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ids[i] = obj.getString("id");
                    redIds[i] = obj.getString("redid");
                }
                roomListener.onArraysUpdated(ids,redIds);

            }
        }

    }

    /**
     * Handles any top-level flag other than 001. 205 becomes a FlagBean, reported through onFlag.
     * Every other flag becomes an ErrorBean carrying the flag, with fixed text for 101 and 102,
     * the message's content string for 113, and no content for the rest.
     */
    private void handleErrorFlag(JSONObject resp, String flag)
            throws JSONException {
        if ("205".equals(flag)) {
            FlagBean fb = new FlagBean();
            fb.setFlag("205");
            dispatchMessage(fb);
        } else {
            ErrorBean eb = new ErrorBean();
            eb.setFlag(flag);
            if ("101".equals(flag)) {// 禁止进入房间
                eb.setContent("您已经被禁止进入本房间！");
            } else if ("102".equals(flag)) {// 房间人数已满
                eb.setContent("房间人数已满！");
            } else if ("113".equals(flag)) {
                eb.setContent(resp.getString("content"));
            }
            dispatchMessage(eb);
        }
    }

    /**
     * Extracts the number between the text rich and the first '> in the content. For example,
     * ...class='rich12'>... puts start at rich and start+4 at the 1, and end at the quote before
     * >, giving 12. Returns 0 when rich is absent or parsing fails, for instance when '> comes
     * before rich or the text between is not a number.
     */
    private int parseRank(String content) {
        int ret = 0;
        try {
            if (content.contains("rich")) {
                int start = content.indexOf("rich");
                int end = content.indexOf("'>");
                String ranks = content.substring(start + 4, end);
                ret = Integer.parseInt(ranks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 1306厂战状态:开启、押注、倒计时
     * 
     * @param contentType
     * @param content
     * @return ChangzhanStatusBean
     */
    private ChangzhanStatusBean buildChangzhanStatus(int contentType,
            String content) {
        // setTypeId runs after parsing, so the bean carries the given type regardless of what the
        // parsed content held.
        ChangzhanStatusBean bean = JsonUtils.fromJson(content,
                ChangzhanStatusBean.class);
        bean.setTypeId(contentType);
        return bean;
    }

    /**
     * 解析为ErrorBean并设置时间和类型
     * 
     * @param content
     * @param contentType
     * @param tm
     * @return ErrorBean
     */
    private ErrorBean buildErrorBean(String content, int contentType, long tm) {
        // tm and typeID are set after parsing and so replace whatever the parsed content supplied
        // for them.
        ErrorBean bean2 = JsonUtils.fromJson(content, ErrorBean.class);
        bean2.setTm(tm);
        bean2.setTypeId(contentType);
        return bean2;
    }

    /***
     * 判断是否存在userinfo对象中是否存在initBoxing的属性值
     * 
     * @param bean
     * @param content
     * @return AuthKeyBean
     */
    private AuthKeyBean checkInitBoxing(AuthKeyBean bean, JSONObject content) {
        // Only validates and returns the bean unchanged. When present, initBoxing is read as a
        // string and run through Gson's JsonParser, and the isJsonArray result is discarded. Any
        // failure, including a missing userInfo, is dispatched as a CustomExceptionBean tagged
        // socket_debug that carries the whole content text and the exception, and handling of the
        // 408 message continues.
        try {
            JSONObject userInfo = content.getJSONObject("userInfo");
            if (userInfo.has("initBoxing")) {
                /** 可能会导致格式化错误 **/
                String jsonArraySt = userInfo.getString("initBoxing");
                new JsonParser().parse(jsonArraySt).isJsonArray();
            }
        } catch (Exception e) {
        	CustomExceptionBean bean2 = new CustomExceptionBean();
            bean2.setData(content.toString());
            bean2.setTag("socket_debug");
            bean2.setE(e);
            dispatchMessage(bean2);
        }

        return bean;
    }

    /****
     * 读取userinfo对象中的eventDefend属性值
     * 
     * @param bean
     * @param content
     * @return AuthKeyBean
     * @throws JSONException
     */
    private AuthKeyBean applyEventDefend(AuthKeyBean bean, JSONObject content)
            throws JSONException {
        // A missing userInfo throws JSONException out through handleMessage, so the 408
        // AuthKeyBean is not dispatched; a missing eventDefend leaves the bean's default in place.
        JSONObject userInfo = content.getJSONObject("userInfo");
        if (userInfo.has("eventDefend")) {
            bean.setEventDefend(userInfo.getInt("eventDefend"));
        }
        return bean;
    }

    /**
     * Null before startSocket has run and after disconnect.
     */
    public SocketConnection getSocket() {
        return socket;
    }

    
    /**
     * Returns the cached key. When none is known yet but a socket exists, it first posts an
     * AuthKeyTask on a Handler bound to the calling thread's Looper, so that thread must have one.
     * It then sends an auth request built from the socket's address URL through waitFor. authKey
     * is set only when a 408 or 701 reply is handled, so the returned value may still be null.
     */
    public String getAuthKey() {
        if (authKey == null && socket != null) {
        	 new Handler().post(new AuthKeyTask(this));
            try {
                socket.waitFor(SocketUtils
                        .buildAuthRequest(socket.getAddressUrl()));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return authKey;
    }

    public long getTime() {
        return time;
    }
}
