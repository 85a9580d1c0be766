/*
 * A user's profile page, hosted by PersonalActivity (args "uid", "roomRid"): the user's info, the
 * room the page was opened from (marked when it is the user's own), their pictures, and following them; on one's own page also the nickname (edited in place),
 * the phone binding (tapping it opens MsgVerifyFragmentActivity to bind a phone, or to unbind the
 * bound one) and the visibility in rooms.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.callback.FollowCallback;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.ProfileEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.MBlogPicActivity;
import cn.v6.sixrooms.ui.phone.MsgVerifyFragmentActivity;

/**
 * The fields are package-private so the MyMessage* callbacks and listeners can fill them in and
 * call back into the fragment. Most of them hold the latest server data for the page.
 */
public class MyMessageFragment extends BaseFragment implements View.OnClickListener {

	Context context;
	BaseFragmentActivity activity;
	final MyMessageHandler handler = new MyMessageHandler(this);
	final ProfileEngine engine = new ProfileEngine();
	InputMethodManager inputMethodManager;
	String uid;
	/**
	 * Stays null until the user info has arrived; the follow tap checks this and returns without
	 * acting while it is null.
	 */
	UserBean user;
	String roomRid;
	/**
	 * Set to null by resetRoom. showRoom calls equals on it, so showRoom must only run once a room
	 * reply has filled it.
	 */
	String roomId;
	EditText nickEdit;
	View nickLabel;
	View nickSave;
	boolean nickEditing;
	/**
	 * Saved when editing starts and again in updateUserInfo, so there is a nickname to go back to
	 * if a save is refused.
	 */
	String oldNick;
	String newNick;
	ImageView avatarView;
	TextView ridView;
	TextView coinView;
	TextView roomView;
	View bindLayout;
	TextView bindPhoneView;
	TextView bindActionView;
	/**
	 * Until the bind info has loaded, taps on the bind action are ignored, because bound and
	 * bindPhone would not yet be filled in.
	 */
	boolean bindInfoValid;
	boolean bound;
	String bindPhone;
	String bindTag;
	View followButton;
	TextView followText;
	View followIcon;
	boolean following;
	View genderLayout;
	TextView genderView;
	String gender;
	View picturePlaceholder;
	ImageView picture1;
	ImageView picture2;
	ImageView picture3;
	boolean noPictures;
	int picturePosition;

	public static MyMessageFragment newInstance(String uid, String roomRid) {
		MyMessageFragment fragment = new MyMessageFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		args.putString("roomRid", roomRid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_fragment_my_message, container, false);
		view.setOnClickListener(new MyMessageNoopClickListener(this));
		view.findViewById(R.id.iv_back).setOnClickListener(new MyMessagePersonalClickListener(this));
		((TextView) view.findViewById(R.id.tv_title)).setText(R.string.personal_title);
		avatarView = view.findViewById(R.id.iv_avatar);
		nickEdit = view.findViewById(R.id.et_nick);
		nickLabel = view.findViewById(R.id.tv_nick_edit);
		nickSave = view.findViewById(R.id.tv_nick_save);
		ridView = view.findViewById(R.id.tv_rid);
		coinView = view.findViewById(R.id.tv_coin);
		roomView = view.findViewById(R.id.tv_room);
		bindLayout = view.findViewById(R.id.ll_bind);
		bindPhoneView = view.findViewById(R.id.tv_bind_phone);
		bindActionView = view.findViewById(R.id.tv_bind_action);
		followButton = view.findViewById(R.id.ll_follow);
		followText = view.findViewById(R.id.tv_follow);
		followIcon = view.findViewById(R.id.iv_follow);
		genderLayout = view.findViewById(R.id.ll_gender);
		genderView = view.findViewById(R.id.tv_gender);
		picturePlaceholder = view.findViewById(R.id.tv_picture_empty);
		picture1 = view.findViewById(R.id.iv_picture1);
		picture2 = view.findViewById(R.id.iv_picture2);
		picture3 = view.findViewById(R.id.iv_picture3);
		nickEdit.setOnEditorActionListener(new MyMessageNickEditorListener(this));
		nickLabel.setOnClickListener(this);
		nickSave.setOnClickListener(this);
		bindActionView.setOnClickListener(this);
		followButton.setOnClickListener(this);
		picture1.setOnClickListener(this);
		picture2.setOnClickListener(this);
		picture3.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = (BaseFragmentActivity) getActivity();
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The arguments must exist here, which newInstance guarantees. The roomRid argument is not
		// read at this point.
		uid = getArguments().getString("uid");
		// The same check decides the layout: one's own page shows the nickname edit, binding and
		// gender rows, while another user's page shows only the follow button.
		boolean self = isSelfProfile();
		nickLabel.setVisibility(self ? View.VISIBLE : View.GONE);
		bindLayout.setVisibility(self ? View.VISIBLE : View.GONE);
		genderLayout.setVisibility(self ? View.VISIBLE : View.GONE);
		followButton.setVisibility(self ? View.GONE : View.VISIBLE);
		// showUserInfo dismisses this through dismissLoading once the user data is in.
		showLoading(this, getString(R.string.loading_data));
		engine.getUserInfo(UserManager.getToken(), uid, new MyMessageUserInfoCallback(this));
		// Posting rather than running the refresh directly makes it run after onActivityCreated
		// returns.
		handler.post(new MyMessageRefreshRunnable(this));
		engine.getPictures(uid, "1", new MyMessagePictureCallback(this));
		if (self) {
			engine.getVisibility(UserManager.getToken(), new MyMessageVisibilityCallback(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isSelfProfile()) {
			// Bind info is asked for on every resume, so coming back from
			// MsgVerifyFragmentActivity shows the binding as changed there.
			engine.getBindInfo(UserManager.getToken(), new MyMessageBindCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nickLabel) {
			// Edit mode: the current nickname is saved as oldNick, and the field becomes focusable
			// with the caret at the end. The edit label is swapped for the save button and the
			// keyboard is opened.
			nickEditing = true;
			oldNick = nickEdit.getText().toString();
			nickEdit.setFocusable(true);
			nickEdit.setFocusableInTouchMode(true);
			nickEdit.requestFocus();
			nickEdit.setSelection(nickEdit.length());
			nickLabel.setVisibility(View.GONE);
			nickSave.setVisibility(View.VISIBLE);
			inputMethodManager.showSoftInput(nickEdit, 0);
		} else if (v == nickSave) {
			// Saving goes through the editor's done action, so the save button and the keyboard's
			// done key share the same path in the editor listener.
			nickEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		} else if (v == bindActionView) {
			if (bindInfoValid) {
				Intent intent = new Intent(context, MsgVerifyFragmentActivity.class);
				// When a phone is bound the target screen unbinds it, with the number passed
				// along. Otherwise it binds a new one and gets an empty number.
				intent.putExtra("from", bound ? "unbundle" : "bundle");
				intent.putExtra("phoneNumber", bound ? bindPhone : "");
				intent.putExtra("isneedpaawd", "0");
				startActivity(intent);
			}
		} else if (v == followButton) {
			if (!UserManager.isLogin()) {
				activity.handleErrorResult("203", getString(R.string.tip_please_login), activity);
				return;
			}
			if (user == null) {
				return;
			}
			// Clicks are turned off before the request so repeated taps cannot send a second
			// follow or unfollow.
			followButton.setClickable(false);
			if (following) {
				engine.unfollow(UserManager.getToken(), UserManager.getLoginUid(), user.getRid(), new MyMessageUnfollowCallback(this));
			} else {
				engine.follow(UserManager.getToken(), UserManager.getLoginUid(), user.getRid(), new MyMessageFollowCallback(this));
			}
		} else if (v == picture1 || v == picture2 || v == picture3) {
			startActivity(new Intent(context, MBlogPicActivity.class).putExtra("uid", uid));
		}
	}

	boolean isSelfProfile() {
		// A null uid is never one's own page. Otherwise it is one's own when uid equals the
		// signed-in user's id.
		return uid != null && uid.equals(UserManager.getInstance().getId());
	}

	static void showLoading(MyMessageFragment fragment, String text) {
		fragment.activity.showLoading(text);
	}

	void dismissLoading() {
		activity.dismissLoading();
	}

	/** Keeps the user's nickname as it was shown before any edit; on another's page asks whether they are followed. */
	void updateUserInfo() {
		oldNick = user.getAlias();
		if (!isSelfProfile() && UserManager.isLogin()) {
			// The check runs only on another user's page and only when signed in. A true result
			// goes through MyMessageFollowCallback as if a follow had just succeeded; a false
			// result or an error leaves the page unchanged.
			engine.checkFollow(UserManager.getToken(), UserManager.getLoginUid(), user.getRid(), new FollowCallback() {
				@Override
				public void onFollowResult(boolean followed) {
					if (followed) {
						new MyMessageFollowCallback(MyMessageFragment.this).onFollowResult(true);
					}
				}

				@Override
				public void onCodeError(int code) {
				}

				@Override
				public void onFailed(String flag, String content) {
				}
			});
		}
	}

	void showUserInfo() {
		dismissLoading();
		nickEdit.setText(user.getAlias());
		ridView.setText(getString(R.string.personal_rid, user.getRid()));
		// A missing coin value shows as "0" rather than the text "null".
		coinView.setText(getString(R.string.personal_coin, user.getCoin6() == null ? "0" : user.getCoin6()));
		refreshAvatar();
	}

	void refreshAvatar() {
		ImageLoaderUtils.displayHead(avatarView, user.getPicuser());
	}

	void saveNick() {
		engine.saveAlias(UserManager.getToken(), newNick, new MyMessageAliasCallback(this));
	}

	void resetRoom() {
		roomId = null;
		roomView.setText(R.string.personal_room_loading);
	}

	void loadRoomInfo() {
		engine.getRoomInfo(roomRid, new MyMessageRoomCallback(this));
	}

	void showRoom() {
		// When the room's id equals the page's uid, the own-room text is shown; in both cases the
		// roomRid fills the format.
		roomView.setText(getString(roomId.equals(uid) ? R.string.personal_own_room : R.string.personal_room, roomRid));
	}

	void showRoomError() {
		roomView.setText(R.string.personal_no_room);
	}

	void showPictureEmpty() {
		picturePlaceholder.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the three picture slots taking up space while the
		// placeholder shows.
		picture1.setVisibility(View.INVISIBLE);
		picture2.setVisibility(View.INVISIBLE);
		picture3.setVisibility(View.INVISIBLE);
	}

	static void loadPicture(MyMessageFragment fragment, ImageView view, String url) {
		// Visibility is set back first, which undoes a previous showPictureEmpty for this slot.
		view.setVisibility(View.VISIBLE);
		ImageLoaderUtils.displayImage(view, url);
	}
}
