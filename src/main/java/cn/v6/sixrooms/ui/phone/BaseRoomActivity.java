/*
 * Base of the room screen: the state and services the room's dialogs, popups and adapters ask
 * their host for (speak state, dialogs, toasts, login and error handling) and the room's chat
 * socket, through which chat, song requests and list requests go out.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.ActivityStack;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.DialogCallback;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.GiftSendTask;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseRoomActivity extends FragmentActivity {

	/** Flag of a platform reply asking the user to sign in. */
	static final String FLAG_NOT_LOGGED_IN = "203";
	/** Flag of a platform reply refusing a purchase for want of coins. */
	static final String FLAG_NO_COINS = "105";

	public StatusBarStyle statusBarStyle;
	private int themeStatusBarColor;
	/** 1 when the room opens with the expression panel shown. */
	public int roomType;
	/** 1 while the user is muted in this room. */
	public int speakState;
	public boolean canSpeak = true;
	public boolean speakUnlimited;
	/** "1" room manager, "2" another user (limited as a new user while its coin rank is "0"), null for a visitor. */
	public String userRank;
	public DialogFactory dialogUtils;
	/** The room's chat socket, open while the room is. */
	public RoomMessageHandler chatSocket;
	/** The floating images of the gifts sent in the room. */
	public GiftSendTask giftSendTask;
	protected String rid;
	protected String ruid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rid = getIntent().getStringExtra("rid");
		ruid = getIntent().getStringExtra("ruid");
		dialogUtils = new DialogFactory(this);
		themeStatusBarColor = getWindow().getStatusBarColor();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderUtils.initImageLoader(getApplicationContext());
		}
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void setStatusBarStyle(StatusBarStyle style) {
		statusBarStyle = style;
		getWindow().setStatusBarColor(style == null ? themeStatusBarColor : style.color);
	}

	/**
	 * Asks to sign in: yes signs the host's user in again and opens this room anew; the other button
	 * opens the SDK's own sign-in, whose result (request code 9999) the room's fragments take.
	 */
	public void showLoginDialog() {
		dialogUtils.createConfirmDialog(0, getString(R.string.InfoAbout), getString(R.string.room_login_tip),
				getString(R.string.login_account), getString(android.R.string.ok), new DialogCallback() {
			@Override
			public void onPositive(int id) {
				V6Coop.getInstance().inRoomWithV6Login(BaseRoomActivity.this, rid, ruid, true);
				finish();
			}

			@Override
			public void onNegative(int id) {
				startActivityForResult(new Intent(BaseRoomActivity.this, UserLoginActivity.class), 9999);
			}
		}).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showNotice(String text) {
		dialogUtils.createTipDialog(text).show();
	}

	public void showTip(String text) {
		showToast(text);
	}

	public void showSpeakLimitTip() {
		showToast(getString(R.string.room_speak_limit));
	}

	public void showNewUserLimitTip() {
		showToast(getString(R.string.room_new_user_limit));
	}

	/** A platform reply's error flag: sign in for 203, else its message. */
	public void handleErrorResult(String flag, String msg, Activity activity) {
		if (FLAG_NOT_LOGGED_IN.equals(flag)) {
			showLoginDialog();
		} else {
			new DialogFactory(activity).createTipDialog(TextUtils.isEmpty(msg) ? getString(R.string.room_error_flag, flag) : msg).show();
		}
	}

	/** The toast for an engine's error code: 1006 no reply, 1007 a reply it could not read. */
	public void showErrorToast(int code) {
		showToast(getErrorMessage(code));
	}

	public String getErrorMessage(int code) {
		switch (code) {
		case 1006:
			return getString(R.string.room_error_network);
		case 1007:
			return getString(R.string.room_error_data);
		default:
			return getString(R.string.room_error_code, code);
		}
	}

	/** Public chat to the room (toUid 0 is everyone). */
	public void sendChat(String msg, String roomId) {
		if (chatSocket != null) {
			chatSocket.sendMessage(msg, null);
		}
	}

	/** A fly message: the text crosses the screen of everyone in room rid (costs coins). */
	public void sendFlyMessage(String roomId, String rid, String msg) {
		if (chatSocket != null) {
			chatSocket.sendFlyTextCommand(msg, 1, 0);
		}
	}

	public void orderSong(String name, String singer, String alias, String uid) {
		if (chatSocket != null) {
			chatSocket.sendSongRequest(name, singer, uid);
		}
	}

	public void requestUserList() {
		if (chatSocket != null) {
			chatSocket.sendUserListCommand("1", "0");
		}
	}

	/** Asks the room's chat for its gift ranking, which comes back as a GiftListBean. */
	public void requestGiftRank(String rid) {
		if (chatSocket != null) {
			chatSocket.sendCommandByKey("prop_getprop");
		}
	}

	/** The signed-in user's id (null for a visitor). */
	public String getUid() {
		return UserManager.getLoginUid();
	}

	/** Opens the room's guard page (RoomActivity), where a guard is bought; signing in comes first. */
	public void openGuard() {
		if (UserManager.getLoginUser() == null) {
			showLoginDialog();
		}
	}

	/** Relayout after the chat input closed. */
	public void refreshAfterInput() {
		getWindow().getDecorView().requestLayout();
	}
}
