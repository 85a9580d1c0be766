/*
 * The live room screen that V6Coop opens (extras rid, ruid). It loads the room's info, shows its
 * blurred background while loading, opens the room's chat socket and passes the socket's events
 * on: chat and data to the fragments that registered with addRoomListener, live state, guard
 * and upgrade notices to its own handler and popups. A gift's effect plays on the surface over the
 * room (GiftPlayer, by the gift's price), its floating images on the layer above (giftSendTask). In
 * landscape its gift chooser (DialogChooseGifts) sends through it, the RoomControl.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatClickListener;
import cn.v6.sixrooms.animation.GiftPlayer;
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
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.callback.RoomInfoCallback;
import cn.v6.sixrooms.common.DisplayUtils;
import cn.v6.sixrooms.common.EmoticonLoadCallback;
import cn.v6.sixrooms.common.Md5Utils;
import cn.v6.sixrooms.common.SessionKickHandler;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UrlUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.engine.GiftSendTask;
import cn.v6.sixrooms.engine.GiftUpdateEngine;
import cn.v6.sixrooms.engine.LiveRoomEngine;
import cn.v6.sixrooms.engine.ProfileEngine;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.net.HttpTask;
import cn.v6.sixrooms.room.control.RoomControl;
import cn.v6.sixrooms.socket.message.RoomMessageListener;
import cn.v6.sixrooms.ui.fragment.CommonRoomFragment;
import cn.v6.sixrooms.ui.fragment.RoomBaseFragment;
import cn.v6.sixrooms.widgets.phone.GuardStatusPopup;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomActivity extends BaseRoomActivity implements RoomMessageListener, RoomInfoCallback, ChatClickListener,
		RoomControl {

	public static final String TAG = RoomActivity.class.getSimpleName();

	Handler handler;
	String giftDownUrl;
	String giftUpdateType;
	String giftMd5;
	String giftPatchUrl;
	View animationView;
	Animation viewAnimation;
	View guardAnchor;
	GuardStatusPopup guardStatusPopup;
	RoomUpgradePopupManager upgradePopupManager;
	ImageView backgroundImageView;
	View loadingView;
	Bitmap blurredBackground;
	View backgroundLayout;
	View contentLayout;
	String currentVideoType;
	/** The room's stream address (rtmp), empty while the show is off; the screen plays it. */
	public String streamUrl;
	final LiveRoomEngine liveRoomEngine = new LiveRoomEngine(new RoomStreamListener(this));
	ArrayList<RepertoryBean> repertoryList;
	GiftPlayer giftPlayer;

	/** 0 portrait, 1 landscape. */
	public int layoutMode;
	public String pubchat;
	public boolean isPrivateChat;
	public UserInfoBean chatTarget;
	public ArrayList<UserInfoBean> chatUserList = new ArrayList<UserInfoBean>();
	/** The chat target "everyone" (uid -1). */
	public UserInfoBean allUser;
	/** True once the room info is shown. */
	public boolean isReady;
	/** The speak state the chat socket's auth key gave. */
	public int authSpeakState;

	private boolean roomInfoLoaded;
	private final List<RoomBaseFragment> roomListeners = new CopyOnWriteArrayList<RoomBaseFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen is built anew when it turns: its layout follows the orientation, portrait as declared
		switchScreenOrientation(DisplayUtils.isLandscape(this) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
		V6Coop.getInstance().roomStatus("onCreate");
		setContentView(R.layout.phone_room_activity);
		handler = new RoomMessageHandler(this);
		backgroundLayout = findViewById(R.id.room_background_layout);
		backgroundImageView = findViewById(R.id.room_background);
		contentLayout = findViewById(R.id.room_content);
		loadingView = findViewById(R.id.room_loading);
		guardAnchor = findViewById(R.id.room_guard_anchor);
		animationView = findViewById(R.id.room_animation);
		SurfaceView giftSurface = findViewById(R.id.room_gift_surface);
		giftSurface.setZOrderOnTop(true);
		giftSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		giftPlayer = new GiftPlayer(this, giftSurface.getHolder());
		giftSendTask = new GiftSendTask(this, (FrameLayout) findViewById(R.id.room_gift_layer));
		allUser = new UserInfoBean();
		allUser.setUid("-1");
		allUser.setUname(getString(R.string.room_all_user));
		chatTarget = allUser;
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.room_content, CommonRoomFragment.newInstance(rid, getIntent().getStringExtra("ruid"))).commit();
		}
		if (UserManager.getLoginUser() != null) {
			new PhoneBindHelper(this).check();
		} else {
			loadRoom();
		}
		File giftConfig = giftConfigFile();
		new GiftUpdateEngine(new RoomGiftUpdateListener(this)).checkUpdate(giftConfig.isFile() ? Md5Utils.md5OfFile(giftConfig) : "");
	}

	@Override
	protected void onDestroy() {
		closeSocket();
		giftPlayer.quit();
		liveRoomEngine.stop();
		if (guardStatusPopup != null) {
			guardStatusPopup.dismiss();
		}
		if (upgradePopupManager != null) {
			upgradePopupManager.release();
		}
		handler.removeCallbacksAndMessages(null);
		V6Coop.getInstance().roomStatus("onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		V6Coop.getInstance().roomStatus("onResume");
	}

	@Override
	protected void onPause() {
		V6Coop.getInstance().roomStatus("onPause");
		super.onPause();
	}

	public void addRoomListener(RoomBaseFragment listener) {
		roomListeners.add(listener);
	}

	public void removeRoomListener(RoomBaseFragment listener) {
		roomListeners.remove(listener);
	}

	// ---- room info (ProfileEngine, on the UI thread) ----

	@Override
	public void onRoomInfoLoaded(WrapRoomInfo roomInfo) {
		if (isFinishing()) {
			return;
		}
		boolean first = !roomInfoLoaded;
		roomInfoLoaded = true;
		RoomInfoManager.getInstance().setRoomInfo(roomInfo);
		new RoomInfoLoadRunnable(this, roomInfo).run();
		liveRoomEngine.getLiveInfo(rid);
		handler.post(new RoomShowViewRunnable(this));
		loadEmoticons(new RoomEmoticonListener(this));
		loadRepertory();
		for (RoomBaseFragment listener : roomListeners) {
			if (first) {
				listener.setResultInfo(roomInfo);
			} else {
				listener.onRoomInfoUpdate(roomInfo);
			}
		}
	}

	@Override
	public void onCodeError(int code) {
		loadingView.setVisibility(View.GONE);
		showErrorToast(code);
		for (RoomBaseFragment listener : roomListeners) {
			listener.showErrorCode(code);
		}
	}

	@Override
	public void onFailed(String flag, String content) {
		loadingView.setVisibility(View.GONE);
		handleErrorResult(flag, content, this);
	}

	@Override
	public void onExtraResult(String flag, String content) {
		onFailed(flag, content);
	}

	@Override
	public void onTextResult(String text) {
		showToast(text);
	}

	/** Called when the room info is shown by the fragment. */
	public void onRoomInfoReady() {
		isReady = true;
	}

	// ---- the room's state ----

	void resetRoomState() {
		isReady = false;
		isPrivateChat = false;
		chatTarget = allUser;
		chatUserList.clear();
		speakState = 0;
		canSpeak = true;
	}

	/** Shows the stream of the given video type: "1" a video, other types sound only with the mic seats. */
	void applyVideoType(String videoType) {
		currentVideoType = videoType == null ? "1" : videoType;
	}

	void releasePlayer() {
		for (RoomBaseFragment listener : roomListeners) {
			listener.onPlayerPause();
		}
	}

	/** The live state changed: the room's stream is asked for again (a sound-only show has no mic seat views here). */
	void showMicSeat() {
		liveRoomEngine.getLiveInfo(rid);
	}

	/** The room's stream address, empty while the show is off: the screens show its player again. */
	void playStream(String url) {
		streamUrl = url;
		for (RoomBaseFragment listener : roomListeners) {
			listener.onPlayerResume();
		}
	}

	/** Shows the room's picture again; the loading view goes once it is there. */
	void updateBackground() {
		WrapRoomInfo roomInfo = RoomInfoManager.getInstance().getRoomInfo();
		if (roomInfo != null && roomInfo.getRoominfoBean() != null) {
			ImageLoader.getInstance().displayImage(roomInfo.getRoominfoBean().getPicuser(), backgroundImageView,
					new RoomImageLoadingListener(new RoomInfoLoadRunnable(this, roomInfo)));
		}
	}

	/** Loads the room's info, once the user may enter (PhoneBindHelper). */
	void loadRoom() {
		new ProfileEngine().getRoomInfo(rid, this);
	}

	/** Loads the room's info again; the fragments get it through onRoomInfoUpdate. */
	void refresh() {
		handler.post(new RoomShowLoadingRunnable(this));
		new ProfileEngine().getRoomInfo(rid, this);
	}

	/** The signed-in user's gift bag, for the gift dialog. */
	void loadRepertory() {
		if (UserManager.getLoginUser() != null) {
			new RepertoryGiftEngine(new RoomRepertoryListener(this)).getRepertory(SessionUtils.getSession(this),
					UserManager.getLoginUser().getId());
		}
	}

	void updateRepertory(ArrayList<RepertoryBean> list) {
		repertoryList = list;
		for (RoomBaseFragment listener : roomListeners) {
			listener.onReceiveRepertory(list);
		}
	}

	/** Reads the expressions the chat shows (the keyboard's groups) off the UI thread. */
	void loadEmoticons(final EmoticonLoadCallback callback) {
		final Resources res = getResources();
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder text = new StringBuilder();
				int count = 0;
				for (int group : new int[] { R.array.expression_common, R.array.expression_guard, R.array.expression_vip }) {
					for (String name : res.getStringArray(group)) {
						text.append(count++ == 0 ? "" : ",").append(name);
					}
				}
				if (count == 0) {
					callback.onLoadFailed();
				} else {
					callback.onEmoticonLoaded(text.toString(), count);
				}
			}
		}).start();
	}

	void startGiftConfigDownload() {
		new Thread(new GiftConfigDownloadRunnable(this)).start();
	}

	/** The gift configuration kept on the device. */
	static File giftConfigFile() {
		return new File(Environment.getExternalStorageDirectory() + "/sixrooms/giftConfig.xml");
	}

	/** Downloads the new gift configuration (or its patch) to path; a download that fails its MD5 is dropped. */
	void downloadGiftConfig(String path) {
		String text = HttpTask.fetch("patch".equals(giftUpdateType) ? giftPatchUrl : giftDownUrl, null);
		if ("fail".equals(text)) {
			return;
		}
		File file = new File(path);
		try {
			OutputStream out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (giftMd5 != null && !giftMd5.equalsIgnoreCase(Md5Utils.md5OfFile(file))) {
			file.delete();
		}
	}

	// ---- chat socket ----

	/** Logs in to the room's chat once the expressions are known. */
	void loginSocket(String emoticonText, int maxTag) throws IOException {
		connectSocket(RoomInfoManager.getInstance().getRoomInfo());
	}

	/** Opens room roomInfo's chat socket (ChatSocketManager passes its events here and to the screens). */
	void connectSocket(WrapRoomInfo roomInfo) {
		if (roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		String roomRid = roomInfo.getRoominfoBean().getRid();
		chatSocket = ChatSocketManager.getInstance().connect(this, roomRid, SessionUtils.getSession(this),
				UrlUtils.buildUrl(AppConfig.API_URL, "coop-mobile-chatlist.php") + "&rid=" + roomRid);
	}

	void closeSocket() {
		if (chatSocket != null) {
			chatSocket = null;
			ChatSocketManager.getInstance().disconnect();
		}
	}

	/** A line to the chosen user: a private message while the private chat is on, else public chat (to everyone when none is chosen). */
	@Override
	public void sendChat(String msg, String roomId) {
		if (chatSocket == null) {
			return;
		}
		String to = chatTarget == null || "-1".equals(chatTarget.getUid()) ? null : chatTarget.getUid();
		if (isPrivateChat) {
			chatSocket.sendFormattedMessage(to, msg, null, null, null);
		} else {
			chatSocket.sendMessage(msg, to);
		}
	}

	public void kickUser(String uid, String rid) {
		if (chatSocket != null) {
			chatSocket.sendTextCommand("priv_kill", uid, "");
		}
	}

	public void muteUser(String uid, String rid) {
		if (chatSocket != null) {
			chatSocket.sendTextCommand("priv_stopmsg", uid, "");
		}
	}

	public void unmuteUser(String uid, String rid) {
		if (chatSocket != null) {
			chatSocket.sendTextCommand("priv_recover", uid, "");
		}
	}

	/** count red packets to the anchor roomId of this room. */
	public void sendRed(String roomId, int count) {
		if (chatSocket != null) {
			chatSocket.sendCountCommand(String.valueOf(count), Integer.parseInt(roomId));
		}
	}

	/** Bids count sofas, paid in coins, for the room's sofa seat; the seat is the user's if no one holds more. */
	public void takeSofa(String seat, String count) {
		if (chatSocket != null) {
			chatSocket.sendSofaCommand(seat, count);
		}
	}

	public void loadSongList(String rid) {
		if (chatSocket != null) {
			chatSocket.sendCommandByKey("song_showcalledlist");
		}
	}

	public void loadSubLiveList(String rid) {
		if (chatSocket != null) {
			chatSocket.sendCommandByKey("song_showlivelist");
		}
	}

	@Override
	public void openGuard() {
		super.openGuard();
		if (UserManager.getLoginUser() != null) {
			for (RoomBaseFragment listener : roomListeners) {
				listener.showGuardPage();
			}
		}
	}

	// ---- from the chat views and the player ----

	public void onVideoDisplayed() {
		loadingView.setVisibility(View.GONE);
	}

	/** A name in the chat was tapped: its user's card (a room manager may mute and kick there). */
	public void onMessageClick(String frid, String customRuid) {
		new UserInfoDialog(this).show(customRuid, frid, "1".equals(userRank));
	}

	/** A name tapped in the landscape chat (FullScreenRoomMsgAdapter): the user's card in this room. */
	@Override
	public void onUserClick(UserInfoBean user, String alias) {
		onMessageClick(rid, user.getUid());
	}

	public void onUserSpanClick(String name, String id) {
		UserInfoBean user = new UserInfoBean();
		user.setUid(id);
		user.setUname(name);
		chatTarget = user;
	}

	/** Configuration.ORIENTATION_LANDSCAPE turns the screen to landscape, anything else to portrait. */
	public void switchScreenOrientation(int orientation) {
		layoutMode = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void onScrollPositionChanged(String roomId, int last, int first) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// the bind screen (PhoneVerifyCallbackImpl): a bound phone enters the room, else the room is left
			if (resultCode == RESULT_OK) {
				loadRoom();
			} else {
				finish();
			}
		}
		if (requestCode == 9999 && resultCode == RESULT_OK) {
			// signed in (UserLoginActivity): the room's chat goes on as the user now signed in
			connectSocket(RoomInfoManager.getInstance().getRoomInfo());
		}
		for (RoomBaseFragment listener : roomListeners) {
			listener.onRoomActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		for (RoomBaseFragment listener : roomListeners) {
			if (listener.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	void onDialogConfirm(String text, String extra) {
	}

	// ---- the landscape room's gift chooser (DialogChooseGifts) ----

	@Override
	public WrapRoomInfo getRoomInfo() {
		return RoomInfoManager.getInstance().getRoomInfo();
	}

	/** The chooser's send: count gifts giftId to the user toUid of room roomId, as the gift dialog sends them. */
	@Override
	public void enterRoom(String toUid, String roomId, String giftId, int count, int fromBag) {
		if (chatSocket != null) {
			chatSocket.sendGiftCommand(toUid, roomId, giftId, String.valueOf(count));
		}
	}

	/** The chooser's anonymous send goes as the gift dialog's does. */
	@Override
	public void switchRoom(String toUid, String roomId, String giftId, int count, int fromBag) {
		enterRoom(toUid, roomId, giftId, count, fromBag);
	}

	/** The chooser closed without sending. */
	@Override
	public void leaveRoom() {
	}

	@Override
	public ArrayList<RepertoryBean> getRepertoryList() {
		return repertoryList;
	}

	/** The room only watches a live; it starts and stops none. */
	@Override
	public void startLive() {
	}

	@Override
	public void stopLive() {
	}

	// ---- chat socket events (reader thread) ----

	@Override
	public void onRoomMessage(RoommsgBean bean, boolean isRedPacket) {
	}

	@Override
	public void onPrivateMessage(RoommsgBean bean) {
	}

	@Override
	public void onVote(VoteBean bean) {
	}

	@Override
	public void onGiftItem(GiftItemBean bean) {
		GiftPlayer.dispatchByPrice(giftPlayer, bean);
	}

	/** The user's standing in this room: muted or not, its manager (priv 7 to 9, or its owner) or another user. */
	@Override
	public void onAuthKey(final AuthKeyBean bean) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				speakState = bean.getSpeakState();
				userRank = UserManager.getLoginUser() == null ? null
						: ChatSocketManager.managesRoom(bean, rid) ? "1" : "2";
			}
		});
	}

	/** A refusal from the chat server (muted, no coins, ...) is shown as it comes. */
	@Override
	public void onError(final ErrorBean bean) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(bean.getContent())) {
					showToast(bean.getContent());
				}
			}
		});
	}

	/** 205: the user signed in elsewhere; asked to, the host app signs in again and re-enters the room (SessionKickHandler). */
	@Override
	public void onFlag() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeSocket();
				dialogUtils.createConfirmDialog(0, getString(R.string.room_signed_in_elsewhere), new SessionKickHandler()).show();
			}
		});
	}

	@Override
	public void onLiveState(LiveStateBean bean) {
		handler.obtainMessage(22, bean).sendToTarget();
	}

	/** The room's users changed: the list is asked for. */
	@Override
	public void onUserListTm(String tm) {
		requestUserList();
	}

	@Override
	public void onUserInfo(WrapUserInfo userInfo) {
	}

	@Override
	public void onFansListTm(long tm) {
	}

	@Override
	public void onNotice(NoticeTmBean bean) {
	}

	@Override
	public void onChatPermission(ChatPermissionBean bean) {
	}

	@Override
	public void onSongShowLiveList(ArrayList<SubLiveListBean> list) {
	}

	@Override
	public void onSongLiveListChanged(ArrayList<SubLiveListBean> list) {
	}

	@Override
	public void onConnected() {
	}

	/** The server dropped the chat socket: it is opened again a second later. */
	@Override
	public void onDisconnected() {
		handler.postDelayed(new SocketReconnectRunnable(this), 1000);
	}

	@Override
	public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {
	}

	@Override
	public void onRed(RedBean bean) {
	}

	/** A gift from the bag was sent: the bag is read again. */
	@Override
	public void onUpdateGiftNum(UpdateGiftNumBean bean) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadRepertory();
			}
		});
	}

	/** A fly message shows as its sender's line in the room's public chat. */
	@Override
	public void onFlyText(FlyTextBean bean) {
		RoommsgBean line = new RoommsgBean();
		line.setTypeID("108");
		line.setFid(bean.getFid());
		line.setFrom(bean.getFrom());
		line.setContent(bean.getContent());
		line.setTm(bean.getTm());
		ChatSocketManager.getInstance().onRoomMessage(line, false);
	}

	@Override
	public void onSofaUpdate(SofaBean bean) {
	}

	@Override
	public void onLiveBroadcast(LiveBroadcastBean bean) {
	}

	@Override
	public void onCustomException(CustomExceptionBean bean) {
	}

	@Override
	public void onLiveMessage(LiveMessage bean) {
	}

	@Override
	public void onGiftList(GiftListBean bean) {
	}

	@Override
	public void onGuardStatus(GuardStausBean bean) {
		runOnUiThread(new RoomGuardRunnable(this, bean));
	}

	@Override
	public void onRoomUpgrade(RoomUpgradeMsg bean) {
		runOnUiThread(new RoomUpgradeRunnable(this, bean));
	}
}
