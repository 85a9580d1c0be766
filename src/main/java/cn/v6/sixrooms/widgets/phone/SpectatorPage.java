/*
 * The room's spectator page: three tabs over one list, the room's guards (30), admins (31) and
 * spectators (32), from the room's user list (updateUserList, or a pull that asks the room for it
 * again, UserInfoListener). A tapped user and the spectator count go to the listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GuardRankAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * Tabs are coded 30 (guards, tvSafe), 31 (admins, tvManager) and 32 (spectators, tvSpectator);
 * currentTab holds the code of the marked tab and starts at 32, matching tvSpectator being
 * selected in the constructor.
 */
public class SpectatorPage extends FrameLayout implements View.OnClickListener {
	final BaseRoomActivity activity;
	WrapRoomInfo roomInfo;
	private final UserSelectListener listener;
	private final UserInfoListener userInfoListener = new UserInfoListener(this);
	/**
	 * Set true by refresh and by every updateUserList; nothing in this class sets it back to
	 * false.
	 */
	boolean isRefreshing;
	int currentTab = 32;
	/**
	 * The one list given to the adapter; a tab click refills it in place and then notifies the
	 * adapter, while the three lists below only hold each tab's latest users.
	 */
	final List<UserInfoBean> displayedUsers = new ArrayList<UserInfoBean>();
	final List<UserInfoBean> managerUsers = new ArrayList<UserInfoBean>();
	final List<UserInfoBean> spectatorUsers = new ArrayList<UserInfoBean>();
	final List<UserInfoBean> safeUsers = new ArrayList<UserInfoBean>();
	final GuardRankAdapter userAdapter;
	final TextView tvSafe;
	final TextView tvManager;
	final TextView tvSpectator;
	final ReplyWeiBoListView pullToRefresh;
	private final View pageLayout;

	public SpectatorPage(Context context, WrapRoomInfo roomInfo, UserSelectListener listener) {
		super(context);
		// The context must be a BaseRoomActivity or this cast throws; getDate asks that activity
		// for the user list.
		this.activity = (BaseRoomActivity) context;
		this.roomInfo = roomInfo;
		this.listener = listener;
		LayoutInflater.from(context).inflate(R.layout.phone_room_spectator_page, this, true);
		pageLayout = findViewById(R.id.ll_spectator_page);
		tvSafe = findViewById(R.id.tv_safe);
		tvManager = findViewById(R.id.tv_manager);
		tvSpectator = findViewById(R.id.tv_spectator);
		pullToRefresh = findViewById(R.id.pullToRefresh);
		ListView list = findViewById(R.id.lv_spectator);
		userAdapter = new GuardRankAdapter(activity, displayedUsers);
		list.setAdapter(userAdapter);
		list.setOnItemClickListener(new ListItemClickListener(this));
		pullToRefresh.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		pullToRefresh.setOnFooterRefreshListener(new FooterRefreshListener(this));
		tvSafe.setOnClickListener(this);
		tvManager.setOnClickListener(this);
		tvSpectator.setOnClickListener(this);
		tvSpectator.setSelected(true);
		// When the room info already carries a user list, the tabs' lists and labels are filled at
		// once; otherwise they stay empty until updateUserList is called.
		if (roomInfo != null && roomInfo.getWrapUserInfo() != null) {
			updateUserList(roomInfo.getWrapUserInfo());
		}
	}

	/** Asks the room for its user list again. */
	public void getDate() {
		activity.requestUserList();
	}

	public void setRoomInfo(WrapRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void refresh() {
		isRefreshing = true;
		getDate();
	}

	public void updateAdminList(WrapUserInfo userInfo) {
		updateUserList(userInfo);
	}

	/** The room's user list as it came: all three tabs take it, the current one shows it. */
	public void updateUserList(WrapUserInfo userInfo) {
		// userInfo must not be null, since each getter below is called on it; a list that came as
		// null leaves that tab's previous users in place.
		isRefreshing = true;
		userInfoListener.onUserInfoUpdated(userInfo);
		if (userInfo.getAllAdmList() != null) {
			managerUsers.clear();
			managerUsers.addAll(userInfo.getAllAdmList());
		}
		if (userInfo.getAllList() != null) {
			spectatorUsers.clear();
			spectatorUsers.addAll(filterSpectators(userInfo.getAllList()));
		}
		if (userInfo.getSafeList() != null) {
			safeUsers.clear();
			safeUsers.addAll(userInfo.getSafeList());
		}
		// Guard and admin labels count the stored lists, but the spectator label shows getNum:
		// with 10 users in getAllList, two of them admins, the list holds 8 while the label shows
		// whatever getNum reports. displayedUsers is not touched here; the list on screen changes
		// only on a tab click.
		tvSafe.setText("守护" + "(" + safeUsers.size() + ")");
		tvManager.setText(" 管理员" + "(" + managerUsers.size() + ")");
		tvSpectator.setText("观众" + "(" + userInfo.getNum() + ")");
	}

	public void setSpectatorPageVisible(int visibility) {
		pageLayout.setVisibility(visibility);
	}

	void selectUser(UserInfoBean user) {
		if (listener != null) {
			listener.onUserSelected(user);
		}
	}

	void setSpectatorNum(String num) {
		if (listener != null) {
			listener.onSpectatorNumSelected(num);
		}
	}

	/** The users who are neither the room's anchor nor its admins (those have their own tab). */
	Collection<UserInfoBean> filterSpectators(ArrayList<UserInfoBean> users) {
		List<UserInfoBean> spectators = new ArrayList<UserInfoBean>();
		// Each user's analyze runs before its identity is read; identities 3, 5, 7, 8 and 9 are
		// dropped, and every other value, 4 and 6 included, is kept.
		for (UserInfoBean user : users) {
			user.analyze();
			int identity = user.getUserIdentity();
			if (identity != 3 && identity != 5 && (identity < 7 || identity > 9)) {
				spectators.add(user);
			}
		}
		return spectators;
	}

	@Override
	public void onClick(View v) {
		// Any view other than tvSafe and tvManager counts as the spectator tab.
		currentTab = v == tvSafe ? 30 : v == tvManager ? 31 : 32;
		tvSafe.setSelected(currentTab == 30);
		tvManager.setSelected(currentTab == 31);
		tvSpectator.setSelected(currentTab == 32);
		// Only the guard tab fills displayedUsers here; the admin and spectator tabs go through
		// UpdateListRunnable with a count: the room's getNum when room info and its user list
		// exist, else spectatorUsers' size as text, so 8 stored spectators give "8".
		if (currentTab == 30) {
			displayedUsers.clear();
			displayedUsers.addAll(safeUsers);
			userAdapter.notifyDataSetChanged();
		} else {
			new UpdateListRunnable(this, roomInfo != null && roomInfo.getWrapUserInfo() != null
					? roomInfo.getWrapUserInfo().getNum() : String.valueOf(spectatorUsers.size())).run();
		}
	}
}
