/*
 * Runs the phone live-room screen inside RoomActivity. It binds the room layout and switches the
 * lower panel between public chat, private chat, the spectator list and a "more" grid. It also
 * slides the title, sofa and bottom bars in and out. Chat, socket, permission and follow callbacks
 * mostly store a value and post a Message or Runnable to uiHandler instead of touching views
 * directly. updateRoomInfo fills the header, builds the public chat view and sets roomInfo; until
 * roomInfo is set, nearly every click shows a loading toast. onActivityCreated must run view
 * lookup before listeners and adapters, and onDestroyView releases the managers it registered.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.MoreItemAdapter;
import cn.v6.sixrooms.adapter.PublicMenuAdapter;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.TalentFloatBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.common.CpuArchUtils;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.dialog.DialogChooseGifts;
import cn.v6.sixrooms.common.DisplayUtils;
import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.common.RoomBackgroundUtils;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.ToastUtil;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.common.FortuneLevelHelper;
import cn.v6.sixrooms.common.drawable.SelectorUtils;
import cn.v6.sixrooms.listener.ChatListListener;
import cn.v6.sixrooms.manager.ChatCallback;
import cn.v6.sixrooms.manager.ChatManager;
import cn.v6.sixrooms.manager.ChatSocketManager;
import cn.v6.sixrooms.manager.FollowManager;
import cn.v6.sixrooms.manager.PermissionManager;
import cn.v6.sixrooms.request.TimestampRequest;
import cn.v6.sixrooms.room.callback.RoomActionCallback;
import cn.v6.sixrooms.room.callback.RoomDataCallback;
import cn.v6.sixrooms.room.callback.RoomStateCallback;
import cn.v6.sixrooms.room.callback.RoomViewCallback;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.dialog.InputDialog;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.PubChatView;
import cn.v6.sixrooms.widgets.phone.GiftDialog;
import cn.v6.sixrooms.widgets.phone.GuardPage;
import cn.v6.sixrooms.widgets.phone.MusicPage;
import cn.v6.sixrooms.widgets.phone.SofaView;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 横竖屏的主页面，继承Fragment
 */
public class CommonRoomFragment extends RoomBaseFragment implements View.OnClickListener, ChatCallback,
		RoomViewCallback, RoomDataCallback, RoomActionCallback, RoomStateCallback, ChatListListener {
	/**
	 * Log tag shared by every Logger call in this class.
	 */
	public static final String TAG = CommonRoomFragment.class.getSimpleName();
	/**
	 * Disabled in initViews and enabled only at the end of updateRoomInfo, so taps on the video
	 * area do nothing until room data is bound.
	 */
	private FrameLayout videoLayout;
	private TextView menuTitle;
	private GridView menuGridView;
	private ImageView menuClose;
	private FrameLayout chatModelLayout;
	private FrameLayout moreModelLayout;
	private InputMethodManager inputMethodManager;
	private PublicMenuAdapter menuAdapter;
	/**
	 * Popup of per-user actions; showPublicMenu opens it, and the back key in onKeyDown closes it
	 * before anything else.
	 */
	RelativeLayout menuLayout;
	private RelativeLayout publicChatLayout;
	private RelativeLayout privateChatLayout;
	private RelativeLayout spectatorLayout;
	private RelativeLayout moreLayout;
	private int titleColorChecked;
	private int titleColorUnchecked;
	/**
	 * Its text is the remaining red-packet count that sendRed parses; onResume resets it to "0"
	 * and hides it for logged-out users.
	 */
	TextView redCount;
	private View sendRedView;
	MusicPage musicPage;
	private RelativeLayout musicPageLayout;
	private RelativeLayout giftPageLayout;
	private ImageView giftIcon;
	GiftDialog giftDialog;
	TextView liveRedCount;
	private ChatManager chatManager;
	private FollowManager followManager;
	private PermissionManager permissionManager;
	/**
	 * Set after the first slideInControls so showControlsFirstTime animates only once per fragment
	 * instance.
	 */
	boolean mSofaShown;
	private UserInfoBean selectedUser;
	private TextView commonChatText;
	private TextView privateChatText;
	private TextView spectatorText;
	private TextView moreText;
	private ImageView commonChatIcon;
	private ImageView privateChatIcon;
	private ImageView spectatorIcon;
	private ImageView moreIcon;
	private View topLine1;
	private View topLine2;
	private View topLine3;
	private View topLine4;
	TextView speakText;
	private RelativeLayout bottomBar;
	/**
	 * Set by pauseChatRefresh and cleared by resumeChatRefresh; while true, both refreshPublicChat
	 * and refreshPrivateChat skip their reload.
	 */
	private boolean chatRefreshPaused;
	/**
	 * Starts from the room's allgetnum in updateRoomInfo and is incremented for every public
	 * message flagged as a red packet.
	 */
	int liveRedNum;
	ImageView privateNewMsgIcon;
	GuardPage guardPage;
	private Dialog chatLengthyDialog;
	private Dialog speakOverquickDialog;
	private ImageView fullscreenIcon;
	private RelativeLayout videoShowLayout;
	private ImageView onliveIcon;
	private ImageView fullscreenBack;
	private TimestampRequest timestampRequester;
	/**
	 * Volatile because it is written from callbacks such as onAuthKey as well as lifecycle code;
	 * isOwnRoom and onRoomActivityResult only ever set it to true, while onAuthKey can also reset
	 * it to false.
	 */
	private volatile boolean isOwner;
	/**
	 * Zero stops refreshPublicChat entirely; refreshPrivateChat still reloads while fewer than 200
	 * private messages are held.
	 */
	private int speakState;
	/**
	 * When true, both slideInControls and hideControls hide the sofa without animating it.
	 */
	boolean hideSofa;
	private MoreItemAdapter moreAdapter;
	private PubChatView privateChatView;
	PubChatView publicChatView;
	SpectatorPage spectatorView;
	GridView moreGridView;
	/**
	 * While true, both chat refresh methods skip their reload, like chatRefreshPaused.
	 */
	boolean chatLocked;
	TextView attentionStatus;
	RelativeLayout followPart;
	private LinearLayout titlePart;
	SofaView sofaView;
	View affiliateTitle;
	/**
	 * Reset to 0 by slideInControls, showControls and hideControls before each animation starts.
	 */
	int animState;
	private ImageView headIcon;
	private ImageView icon;
	private TextView nameText;
	RelativeLayout mFamilyTitle;
	InputDialog inputDialog;
	public TextView spectatorNumText;
	public FansPage fansPage;
	public DialogFactory dialogFactory;
	public List<SubLiveListBean> liveBeanData;
	public FrameLayout fansPageLayout;
	public FrameLayout guardPageLayout;
	/**
	 * Assigned in onAttach by a cast, so the host activity must be a RoomActivity; layoutMode and
	 * the shared chat fields are read from it throughout.
	 */
	RoomActivity roomActivity;
	/**
	 * Room id from the fragment arguments; compared with the login user's rid to decide ownership.
	 */
	String roomRid;
	/**
	 * Room owner uid from the arguments; updateRoomInfo replaces an empty value with the owner id
	 * from room info.
	 */
	String roomUid;
	RelativeLayout titleContainer;
	RelativeLayout liveBottomContainer;
	TranslateAnimation slideInFromTop;
	TranslateAnimation slideInFromBottom;
	private TranslateAnimation slideOutToTop;
	private TranslateAnimation slideOutToBottom;
	private TextView liveName;
	private TextView roomIdText;
	private ImageView wealthRankIcon;
	AlphaAnimation blinkAnimation;
	/**
	 * Null until updateRoomInfo runs; onClick, showMusicPage, showGuardPage and the gift and guard
	 * factories all check it first.
	 */
	WrapRoomInfo roomInfo = null;
	protected long chatDelay = 10000L;
	private int gapHeight = 48;
	/**
	 * Distance in dp that the bottom bars travel in the slide-in and slide-out animations.
	 */
	private int slideDistance = 60;
	/**
	 * Delay before message 7 is sent after room info is bound; cancelAnimations removes that
	 * message if controls are shown or hidden manually first.
	 */
	private long sofaDelay = 8000L;
	/**
	 * updateRoomInfo clears and refills this same list object instead of replacing it, so any view
	 * given the reference at creation sees the new contents.
	 */
	ArrayList<RoommsgBean> publicMessages = new ArrayList<RoommsgBean>();
	/**
	 * Refilled in place by updateRoomInfo, the same way as publicMessages, and handed to the
	 * private chat view when it is first built.
	 */
	ArrayList<RoommsgBean> privateMessages = new ArrayList<RoommsgBean>();
	private boolean loaded = false;
	boolean newRed = false;
	private boolean roomReady = false;
	private boolean chatReady = false;
	private boolean viewReady = false;
	private boolean dataReady = false;
	/**
	 * Cleared whenever the spectator or more tab is tapped.
	 */
	private List<GiftItemBean> giftItems = new ArrayList<GiftItemBean>();
	/**
	 * Passed by reference into GiftDialog; RepertoryListUpdateRunnable receives new lists through
	 * onReceiveRepertory.
	 */
	ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();
	boolean roomDataBound = false;
	/**
	 * Written by each follow callback before its runnable is posted, so the runnable reads the new
	 * value; refreshSession sets it to false when logged out.
	 */
	boolean followed = false;
	/**
	 * Single handler for UI work; onDestroy removes every pending message and runnable from it.
	 */
	Handler uiHandler = new CommonRoomHandler(this);
	/**
	 * Panel modes held in chatMode; the fragment starts in PUBLIC_MODE, and applyChatMode switches
	 * on these four values.
	 */
	private final int PUBLIC_MODE = 11;
	final int PRIVATE_MODE = 12;
	private final int SPECTATOR_MODE = 13;
	private final int MORE_MODE = 14;
	int chatMode = PUBLIC_MODE;
	/**
	 * Action codes that onUserMenuAction switches on; codes 0 through 6 each have a case there.
	 */
	private final int ACTION_CHAT_COMMON = 0;
	private final int ACTION_CHAT_PRIVATE = 1;
	private final int ACTION_SHOW_PROFILE = 2;
	private final int ACTION_SEND_GIFT = 3;
	private final int ACTION_KICK = 4;
	private final int ACTION_MUTE = 5;
	private final int ACTION_UNMUTE = 6;
	private final int ACTION_RECHARGE = 7;
	private final int ACTION_MY_PROFILE = 8;
	private boolean pending = false;
	private Dialog tipDialog = null;
	
	public CommonRoomFragment() {}
	
	/**
	 * Stores both ids under the "rid" and "ruid" keys that onCreate reads back.
	 */
	public static CommonRoomFragment newInstance(String roomId, String roomUid) {
		CommonRoomFragment fragment = new CommonRoomFragment();
		Bundle bundle = new Bundle();
		bundle.putString("rid", roomId);
		bundle.putString("ruid", roomUid);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Keeps the host as RoomActivity; a host of another type fails here with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		roomActivity = (RoomActivity) activity;
	}
	
	/**
	 * Without arguments, roomRid and roomUid stay null, and isOwnRoom then leaves isOwner false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			roomRid = bundle.getString("rid");
			roomUid = bundle.getString("ruid");
		}

	}

	

	/**
	 * Only inflates the layout; view lookup waits for onActivityCreated, because getView() is not
	 * set until this method returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_activity_room_4_3, container, false);
		return view;
	}
	
	
	/**
	 * Order matters here. isOwnRoom runs before initAdapter because the menu adapter is built with
	 * isOwner. initViews must run before setListeners and the animations, since both use the views
	 * it finds. The chat connection and permission registration happen only for a logged-in user;
	 * otherwise onRoomActivityResult makes them after login.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isOwnRoom();
		initViews(); // 初始化控件
		setListeners(); // 添加listener
		initAnimations(); // 初始化动画
		//订阅
		ChatSocketManager.getInstance().register(this);
		//判断是否已经登录
		if(UserManager.getLoginUser()!=null){
			if (chatManager == null) {
				chatManager = ChatManager.getInstance();
			}
			chatManager.connect(this, UserManager.getLoginUser().getId(), SessionUtils.getSession(roomActivity));
			if(permissionManager== null){
			  permissionManager = PermissionManager.getInstance();
			}
			permissionManager.register(this);
		}
		initAdapter();// 初始化适配器
	}

	/**
	 * Unregisters and releases in a fixed order and nulls each manager, so a later connect or
	 * refreshSession fetches a fresh instance through getInstance; removeRoomListener pairs with
	 * addRoomListener in setListeners.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ChatSocketManager.getInstance().unregister(this);
		if (followManager != null) {
			followManager.release();
			followManager = null;
		}
		if (permissionManager != null) {
			permissionManager.release();
			permissionManager = null;
		}
		if (chatManager != null) {
			chatManager.disconnect();
			chatManager = null;
		}
		roomActivity.removeRoomListener(this);
	}

	private void initDialogFactory() {
		dialogFactory = new DialogFactory(roomActivity);
	}
	
	/**
	 * Only turns isOwner on when the login user's rid equals roomRid; it never turns it off.
	 */
	private void isOwnRoom() {
		if(roomRid!=null&&(UserManager.getLoginUser() != null)){
			if (roomRid.equals(UserManager.getLoginUser().getRid())) {
				this.isOwner = true;
			}
		}
	}
	
	/**
	 * Looks up every view by id from the inflated layout, then applies mode-specific sizing and
	 * header lookups through initLayoutByMode.
	 */
	private void initViews() {
		sofaView = getView().findViewById(R.id.sofaView);
		sofaView.setOnKickSofaListener(new KickSofaListener(this));
		
		// Both title colours are resolved once here, and applyChatMode swaps them between the four
		// tab labels.
		titleColorChecked = getResources().getColor(R.color.room_second_titlebar_textcolor_checked);
		titleColorUnchecked = getResources().getColor(R.color.room_second_titlebar_textcolor_unchecked);
		videoLayout = getView().findViewById(R.id.fl_video);
		videoLayout.setEnabled(false);
		titlePart = getView().findViewById(R.id.ll_titlePart);
		titleContainer = getView().findViewById(R.id.title);
		affiliateTitle = getView().findViewById(R.id.rl_title_affiliate);
		affiliateTitle.setVisibility(View.GONE);
		attentionStatus = getView().findViewById(R.id.tv_attentionStatus);
		followPart = getView().findViewById(R.id.rl_followPart);
		liveName = getView().findViewById(R.id.tv_live_name);
		roomIdText = getView().findViewById(R.id.tv_room_id);
		wealthRankIcon = getView().findViewById(R.id.iv_wealthrank);
		spectatorNumText = getView().findViewById(R.id.tv_spectator_num);
		menuTitle = getView().findViewById(R.id.public_menu_name);
		menuGridView = getView().findViewById(R.id.public_menu);
		menuLayout = getView().findViewById(R.id.public_menu_wrapper);
		menuClose = getView().findViewById(R.id.public_menu_close);
		publicChatLayout = getView().findViewById(R.id.rl_public_chat);
		privateChatLayout = getView().findViewById(R.id.rl_private_chat);
		spectatorLayout = getView().findViewById(R.id.rl_spectator);
		moreLayout = getView().findViewById(R.id.rl_more);
		chatModelLayout = getView().findViewById(R.id.user_model_chat);
		moreModelLayout = getView().findViewById(R.id.user_model_more);
		redCount = getView().findViewById(R.id.tv_red);
		redCount.setVisibility(View.VISIBLE);
		speakText = getView().findViewById(R.id.iv_speak);
		speakText.setHint(R.string.str_chat_hint);
		bottomBar = getView().findViewById(R.id.roombottom);
		sendRedView = getView().findViewById(R.id.ll_send_red);
		giftIcon = getView().findViewById(R.id.iv_gift);
		giftPageLayout = getView().findViewById(R.id.giftPage);
		musicPageLayout = getView().findViewById(R.id.musicPage);
		fansPageLayout = getView().findViewById(R.id.fansPage);
		guardPageLayout = getView().findViewById(R.id.guardPage);
		commonChatText = getView().findViewById(R.id.tv_chat_common);
		privateChatText = getView().findViewById(R.id.tv_chat_private);
		spectatorText = getView().findViewById(R.id.tv_spectator);
		moreText = getView().findViewById(R.id.tv_more);
		commonChatIcon = getView().findViewById(R.id.iv_chat_common);
		privateChatIcon = getView().findViewById(R.id.iv_chat_private);
		spectatorIcon = getView().findViewById(R.id.iv_spectator);
		moreIcon = getView().findViewById(R.id.iv_more);
		liveRedCount = getView().findViewById(R.id.tv_live_red_count);
		privateNewMsgIcon = getView().findViewById(R.id.iv_private_new_msg);
		topLine1 = getView().findViewById(R.id.top_line1);
		topLine2 = getView().findViewById(R.id.top_line2);
		topLine3 = getView().findViewById(R.id.top_line3);
		topLine4 = getView().findViewById(R.id.top_line4);
		
		// Underlines the first tab, matching chatMode's starting value PUBLIC_MODE.
		setTopLineVisible(1);

		fullscreenIcon = getView().findViewById(R.id.iv_fullscreen);
		videoShowLayout = getView().findViewById(R.id.video_show_ll);
		onliveIcon = getView().findViewById(R.id.iv_phone_onlive);
		fullscreenBack = getView().findViewById(R.id.full_screen_back);
		// Back is wired here and handled at the top of onClick before the roomInfo check, so it
		// works while room data is still loading.
		getView().findViewById(R.id.tv_back).setOnClickListener(this);
		initLayoutByMode();
	}
	
	/**
	 * Layout mode 0 shows the fullscreen button. In mode 1, the family header views,
	 * liveBottomContainer, headIcon, icon and nameText are found, and they stay null in other
	 * modes. For that reason every use of them in updateRoomInfo and in the slide and cancel
	 * methods is guarded by layoutMode == 1.
	 */
	private void initLayoutByMode() {
		if(roomActivity.layoutMode == 0){
			fullscreenIcon.setVisibility(View.VISIBLE);
		}else{
			fullscreenIcon.setVisibility(View.GONE);
		}
		if(1 == roomActivity.layoutMode){
			int screenWidth = DisplayUtils.getHalfScreenWidth(roomActivity);
			// The layout params object is edited in place; the video area takes full width, and
			// its height is the value returned for this mode.
			ViewGroup.LayoutParams videoParams = videoShowLayout.getLayoutParams();
			videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			videoParams.height = screenWidth;
			sendRedView.setVisibility(View.GONE);
			mFamilyTitle=getView().findViewById(R.id.family_title);
			liveBottomContainer = getView().findViewById(R.id.room_live_bottom);
			headIcon = getView().findViewById(R.id.iv_head);
			icon = getView().findViewById(R.id.iv_icon);
			nameText = getView().findViewById(R.id.tv_name);
			getView().findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
			followPart.setVisibility(View.GONE);
			chatModelLayout.setBackgroundColor(Color.BLACK);
		}else{
			int dialogWidth = DisplayUtils.getDialogWidth(roomActivity);
			ViewGroup.LayoutParams videoParams = videoShowLayout.getLayoutParams();
			videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			videoParams.height = dialogWidth;
			sendRedView.setVisibility(View.VISIBLE);
			followPart.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The top slides move by the view's own height: a Y value of -1 relative to itself means one
	 * full height above its rest position. The bottom slides move by a fixed slideDistance in dp
	 * instead. All four run for 250 ms with linear timing.
	 */
	private void initAnimations() {
		
		slideInFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromTop.setInterpolator(new LinearInterpolator());
		slideInFromTop.setDuration(250);
		// Only the top slide-in carries PanelAnimationListener, so its end events follow the title
		// bar, not the bottom bar.
		slideInFromTop.setAnimationListener(new PanelAnimationListener(this));
		
		slideInFromBottom = new TranslateAnimation(0.0F, 0.0F, ScreenUtils.dpToPx(slideDistance), 0.0F);
		slideInFromBottom.setInterpolator(new LinearInterpolator());
		slideInFromBottom.setDuration(250);
		
		slideOutToTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f);
		slideOutToTop.setInterpolator(new LinearInterpolator());
		slideOutToTop.setDuration(250);
		// The slide-out-to-top carries SwitchAnimationListener; showControls starts this animation
		// on affiliateTitle, and hideControls starts it on the title bar.
		slideOutToTop.setAnimationListener(new SwitchAnimationListener(this));
		
		slideOutToBottom = new TranslateAnimation(0.0F, 0.0F, 0.0F, ScreenUtils.dpToPx(slideDistance));
		slideOutToBottom.setInterpolator(new LinearInterpolator());
		slideOutToBottom.setDuration(250);
		
		// Fades from opaque to clear in 150 ms, then repeats once in reverse back to opaque, so
		// one blink lasts 300 ms.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		blinkAnimation.setRepeatCount(1);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setDuration(150);
	}
	
	
	/**
	 * The menu adapter gets isOwner at construction; onAuthKey later updates it through
	 * setRoomManager.
	 */
	private void initAdapter() {
		inputMethodManager = (InputMethodManager) roomActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		menuAdapter = new PublicMenuAdapter(roomActivity,isOwner);
		menuGridView.setAdapter(menuAdapter);
	}

	/**
	 * Registers this fragment with the activity and routes most taps to onClick; the grid and
	 * video area use their own listener classes.
	 */
	private void setListeners() {
		roomActivity.addRoomListener(this);
		fullscreenIcon.setOnClickListener(this);
		fullscreenBack.setOnClickListener(this);
		//控件初始化监听
		titlePart.setOnClickListener(this);
		publicChatLayout.setOnClickListener(this);
		privateChatLayout.setOnClickListener(this);
		spectatorLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		followPart.setOnClickListener(this);
		sendRedView.setOnClickListener(this);
		speakText.setOnClickListener(this);
		giftIcon.setOnClickListener(this);
		menuClose.setOnClickListener(this);
		menuGridView.setOnItemClickListener(new UserItemClickListener(this));
		videoLayout.setOnClickListener(new CommonRoomClickListener(this));

		if (UserManager.getLoginUser() != null) {
			sendRedView.setEnabled(true);
		}
		// Schedules message 6 sooner for richer users. For example, a coin6all of "25" sends it
		// after 1500 ms and "3" after 6000 ms. A value that Long.parseLong rejects is caught, and
		// then no message is sent.
		if(UserManager.getLoginUser()!=null){
			try {
				if(Long.parseLong(UserManager.getLoginUser().getCoin6all())>=10){
					uiHandler.sendEmptyMessageDelayed(6, 1500);
				}else{
					uiHandler.sendEmptyMessageDelayed(6, 6000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Remembers the user whose action menu is open; showUserMenu sets it before opening the menu.
	 */
	public void setSelectedUser(UserInfoBean user) {
		this.selectedUser = user;
	}
	
	final UserInfoBean getSelectedUser() {
		return selectedUser;
	}
	
	
	
	/**
	 * Binds a newly received room to the screen. Null input is ignored, and a second call
	 * refreshes the header and message lists. It reuses any chat view that already exists.
	 */
	void updateRoomInfo(WrapRoomInfo roomInfo) {
		if(roomInfo!=null){
			this.roomInfo = roomInfo;
			// 设置房间信息
			RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
			String userPicUrl = roominfoBean.getPicuser();
			String alias = roominfoBean.getAlias();
			liveName.setText(alias);
			// The head portrait, name and family icon exist only in layout mode 1; the same
			// placeholder is used while loading, for an empty URI and on failure.
			if(1 == roomActivity.layoutMode){
				ImageLoader.getInstance().displayImage(
						userPicUrl, 
						headIcon, 
						new DisplayImageOptions.Builder()
											   .showImageOnLoading(R.drawable.rooms_third_common_head_portrait)
											   .showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
											   .showImageOnFail(R.drawable.rooms_third_common_head_portrait)
											   .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
											   .bitmapConfig(Bitmap.Config.RGB_565)
											   .build());
				nameText.setText(alias);
				ImageLoader.getInstance().displayImage("http://static.example/live/family/"
						+ roominfoBean.getSpic() + ".png", icon);
			}
			String liveId = roominfoBean.getRid();
			// The room id is shown in parentheses; for example, rid 12345 displays as "(12345)".
			liveId = "(" + liveId + ")";
			roomIdText.setText(liveId);
			String wealthrankNum = roominfoBean.getWealthrank();
			// An empty wealth rank counts as 0; when the helper returns -1 for the rank, the icon
			// is made invisible instead of given a background.
			int wealthrank = 0;
			if (!TextUtils.isEmpty(wealthrankNum)) {
				wealthrank = Integer.parseInt(wealthrankNum);
			}
			int resId = FortuneLevelHelper.getFortuneLevelResource(wealthrank);
			if(resId!=-1){
				wealthRankIcon.setBackgroundResource(resId);
			}else{
				wealthRankIcon.setVisibility(View.INVISIBLE);
			}
			
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			LiveinfoBean liveinfoBean = roomInfo.getLiveinfoBean();
			if (!TextUtils.isEmpty(liveinfoBean.getStarttime())) {
				long startTime = Long.parseLong(liveinfoBean.getStarttime()) * 1000;
				format.format(new Date(startTime));
			}
			setSpectatorCount(this.roomInfo.getWrapUserInfo().getNum());

			if(UserManager.getLoginUser()!=null){
				SessionUtils.getSession(roomActivity);
			}else{
				SessionUtils.getVisitorSession(roomActivity);
			}
			
			String receivedReds = this.roomInfo.getLiveinfoBean().getAllgetnum();
			// Formats with the default locale's grouping and no decimals; for example, 12345 shows
			// as "12,345" in an English locale. An empty allgetnum keeps the current liveRedNum.
			NumberFormat countFormat = NumberFormat.getInstance();
			countFormat.setMinimumFractionDigits(0);
			countFormat.setMaximumIntegerDigits(64);
			if (!TextUtils.isEmpty(receivedReds))
				liveRedNum = Integer.parseInt(receivedReds);
			liveRedCount.setText(countFormat.format(liveRedNum));
			publicMessages.clear();
			publicMessages.addAll(roomInfo.getPublicRoommsgBeans());
			String ownerId = roominfoBean.getId();
			// Falls back to the owner id when no uid came in the arguments; refreshSession and
			// sendPrivateChatEntry then use it.
			if(TextUtils.isEmpty(roomUid)){
				roomUid = ownerId;
			}
			// The public chat view is built once and added to chatModelLayout; later calls only
			// refill publicMessages.
			if (publicChatView == null){
				initPublicChatView(roomActivity, publicMessages, ownerId, this);
				chatModelLayout.addView(publicChatView);
			}
			
			// Message 17 follows room binding after 3 s; onRoomActivityResult schedules it again
			// after login.
			uiHandler.sendEmptyMessageDelayed(17, 3000);
			
			Map<String, SofaBean> sofa = roomInfo.getRoomParamInfoBean().getSofa();
			sofaView.setSofaData(sofa);
			
			Logger.debug(TAG,"mPrivateChatItem---" + this.privateMessages);
			privateMessages.clear();
			privateMessages.addAll(roomInfo.getPrivateRoommsgBeans());
			// The private view is built here only while already in private mode; otherwise
			// applyChatMode or switchChatMode builds it on first use.
			if (chatMode == PRIVATE_MODE){
				if (privateChatView == null) {
					initPrivateChatView(roomActivity, privateMessages, ownerId, this);
					chatModelLayout.addView(privateChatView);
				}
				privateChatView.setVisibility(View.VISIBLE);
			}
			refreshPrivateChat();
			videoLayout.setEnabled(true);
			// Schedules message 7 after sofaDelay (8000 ms); cancelAnimations removes it if the
			// user shows or hides controls first.
			uiHandler.sendEmptyMessageDelayed(7, sofaDelay);

			roomActivity.pubchat = roomInfo.getRoomParamInfoBean().getPubchat();
			// The spectator page is updated only while its tab is showing, and only if the page
			// exists.
			if (chatMode == SPECTATOR_MODE)
				updateSpectatorRoom(roomInfo);
			TalentFloatBean talentFloat;
			if (1 == roomActivity.layoutMode){
				talentFloat = roomInfo.getTalentFloat();
				if (talentFloat != null) {
					String shows = talentFloat.getShow();
					if ("1".equals(shows)){
					}
				}
			}
		    String record = roomInfo.getLiveinfoBean().getRecordtype();
			// A record type of "2" shows the live icon; any other value, including null, hides it.
			if("2".equals(record)){
				onliveIcon.setVisibility(View.VISIBLE);
			}else{
				onliveIcon.setVisibility(View.GONE);
			}

			// Runs after the header, chat and sofa are bound, so the activity is told only once
			// the views hold room data.
			roomActivity.onRoomInfoReady();
			final String backgroundUrl = RoomBackgroundUtils.getBackgroundUrl(roomInfo);
			if (backgroundUrl != null)
				ImageLoader.getInstance().loadImage(backgroundUrl, new RoomBackgroundLoadingListener(this));
			
		}
		
		
	}
	
	/**
	 * The list listener is wrapped in ChatListProgressListener, and taps on chat entries go to
	 * CommonRoomUserInfoCallback.
	 */
	private void initPublicChatView(Context context, List<RoommsgBean> messages, String creator, ChatListListener listener) {
		publicChatView = new PubChatView(context, messages,creator, "PUBLIC", new ChatListProgressListener(listener));
		publicChatView.setOnChatOnlickListener(new CommonRoomUserInfoCallback(this));
	}

	/**
	 * No-op until updateRoomInfo has built the public chat view.
	 */
	public void loadMorePublicChat() {
		if (publicChatView != null) {
			publicChatView.refreshAdapter();
		}
	}
	
	/**
	 * Taps on private entries go to CommonRoomUserInfoListener, not the public view's callback.
	 */
	public void initPrivateChatView(Context context, List<RoommsgBean> messages, String ownerId, ChatListListener listener) {
		privateChatView = new PubChatView(context, messages,ownerId, "PUBLIC", new ChatListProgressListener(listener));
		privateChatView.setOnChatOnlickListener(new CommonRoomUserInfoListener(this));
		
	}
	
	public void loadMorePrivateChat() {
		if (privateChatView != null) {
			privateChatView.refreshAdapter();
		}
	}
	
	/**
	 * The spectator page gets the whole room info, and its actions come back through
	 * CommonRoomPhoneCallback.
	 */
	public void initSpectatorView(Context context, WrapRoomInfo roomInfo) {
		spectatorView = new SpectatorPage(context, roomInfo, new CommonRoomPhoneCallback(this));
	}
	
	private void updateSpectatorRoom(WrapRoomInfo roomInfo) {
		if (spectatorView != null) {
			spectatorView.setRoomInfo(roomInfo);
		}
	}
	
	/**
	 * Needs spectatorView to be built; onClick calls it only right after initSpectatorView.
	 */
	public void setSpectatorOptionVisible(int visibility) {
		spectatorView.findViewById(R.id.ll_spectator_option).setVisibility(visibility);
	}
	
	public void refreshSpectator() {
		spectatorView.refresh();
	}
	
	/**
	 * If the spectator page exists, it receives the admin and user lists; if not, only the tab's
	 * count label is updated.
	 */
	private void updateUserInfo(WrapUserInfo userInfo) {
		if(spectatorView!=null){
			spectatorView.updateAdminList(userInfo);
			spectatorView.updateUserList(userInfo);
		} else {
			setSpectatorCount(userInfo.getNum());
		}
		
	}
	

	/**
	 * Builds a four-column grid on a white background with a transparent selector. The second
	 * setVerticalSpacing call overrides the density-based one, so the dimen value is the spacing
	 * in effect. The grid uses the same dimen for left and right padding and has no bottom
	 * padding.
	 */
	public void initMoreGrid(ArrayList<MoreItemBean> moreitems) {
		moreGridView = new GridView(getActivity());
		moreGridView.setBackgroundColor(Color.WHITE);
		moreGridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		Resources resources = getResources();
		float density = resources.getDisplayMetrics().density;
		moreGridView.setVerticalSpacing((int) (density * 15.0F));
		int verticalSpace = (int) resources.getDimension(R.dimen.room_more_gridview_horizonal_edge);
		moreGridView.setVerticalSpacing(verticalSpace);
		moreGridView.setGravity(Gravity.CENTER);
		ColorDrawable transparentDrawable = new ColorDrawable(resources.getColor(android.R.color.transparent));
		moreGridView.setSelector(transparentDrawable);
		moreGridView.setNumColumns(4);
		int edge = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		int topEdge = (int) getResources().getDimension(R.dimen.room_more_gridview_top);
		int rightEdge = (int) getResources().getDimension(R.dimen.room_more_gridview_horizonal_edge);
		moreGridView.setPadding(edge, topEdge, rightEdge, 0);
		moreAdapter = new MoreItemAdapter(getActivity(), moreitems);
		moreGridView.setAdapter(moreAdapter);
	}
	
	/**
	 * Panels are created lazily, so each is null-checked; arguments go in tab order: public,
	 * private, spectator, more.
	 */
	public void setPanelVisibility(int publicChatVisibility, int privateChatVisibility, int spectatorVisibility, int moreVisibility) {
		if (spectatorView != null){
			spectatorView.setSpectatorPageVisible(spectatorVisibility);
		}
		if (moreGridView != null){
			moreGridView.setVisibility(moreVisibility);
		}
		if (publicChatView != null){
			publicChatView.setFansPageVisible(publicChatVisibility);
		}
		if (privateChatView != null){
			privateChatView.setFansPageVisible(privateChatVisibility);
		}
	}
	
	/**
	 * In layout mode 1, this hides the title bar and sofa and slides in the family header and
	 * bottom bar. Otherwise it slides in the title bar, plus the sofa unless hideSofa is set.
	 */
	final void slideInControls() {
		if (1 == roomActivity.layoutMode) {
			animState = 0;
			affiliateTitle.setVisibility(View.GONE);
			sofaView.setVisibility(View.GONE);
			titleContainer.setVisibility(View.GONE);
			mFamilyTitle.setVisibility(View.VISIBLE);
			liveBottomContainer.setVisibility(View.VISIBLE);
			mFamilyTitle.startAnimation(slideInFromTop);
			liveBottomContainer.startAnimation(slideInFromBottom);
		} else {
			animState = 0;
			affiliateTitle.setVisibility(View.GONE);
			if(hideSofa){
				sofaView.setVisibility(View.GONE);
				sofaView.clearAnimation();	
			}else{
				sofaView.setVisibility(View.VISIBLE);
				sofaView.startAnimation(slideInFromBottom);
			}
			titleContainer.setVisibility(View.VISIBLE);
			titleContainer.startAnimation(slideInFromTop);
		}
	}

	/**
	 * Only acts when the menu is hidden, so a second call while it is open changes nothing,
	 * including the title.
	 */
	public void showPublicMenu(String title) {
		if (menuLayout.getVisibility() != View.VISIBLE) {
			menuLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(roomActivity,R.anim.public_menu_in);
			menuLayout.startAnimation(animation);
			menuTitle.setText(title);
		}
	}
	
	/**
	 * Only starts the exit animation; PublicMenuCloseListener receives its end event, and this
	 * method does not change visibility itself.
	 */
	public void hidePublicMenu() {
		Animation animation = AnimationUtils.loadAnimation(roomActivity, R.anim.public_menu_out);
		animation.setAnimationListener(new PublicMenuCloseListener(this));
		menuLayout.startAnimation(animation);
	}

	/**
	 * newRed is overwritten by every message, not only red packets. The count is bumped before the
	 * message is posted, so the handler sees the new total. The handler receives the message as
	 * what 1.
	 */
	@Override
	public void onReceivePublicMessage(RoommsgBean msg, boolean isRedPacket) {
		newRed = isRedPacket;
		if(isRedPacket){
			liveRedNum++;
		}
		Message message = Message.obtain();
		message.obj = msg;
		message.what = 1;
		uiHandler.sendMessage(message);
	}
	
	/**
	 * Forwarded only for a logged-in user who sent or received the message, or when the type id is
	 * "112". Otherwise the message is dropped, as it is for logged-out users.
	 */
	@Override
	public void onReceivePrivateMessage(RoommsgBean privateMsg) {
		Message msg = Message.obtain();
		if(UserManager.getLoginUser()!=null){
			String userId = UserManager.getLoginUser().getId();
			if(userId.equals(privateMsg.getFid())||userId.equals(privateMsg.getToid())||privateMsg.getTypeID().equals("112")){
				msg.obj = privateMsg;
				msg.what = 2;
				uiHandler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * The wait text is shown by SpeakWaitRunnable on the handler.
	 */
	@Override
	public void onSpeakTime(String str) {
		uiHandler.post(new SpeakWaitRunnable(this, str));
	}

	/**
	 * The open input dialog also gets the new user lists so its target choices stay current.
	 */
	@Override
	public void receiveAllChatList(WrapUserInfo userInfo) {
		Logger.debug(TAG, "receiveAllChatList---");
		updateUserInfo(userInfo);
		if ((inputDialog != null) && inputDialog.isShowing()) {
			inputDialog.updateUserInfo(userInfo);
		}
	}
	
	/**
	 * Fan data is stored only when the fans page exists; otherwise it is dropped and message 11 is
	 * not sent.
	 */
	@Override
	public void onReceiveFans(String fans) {
		if(fansPage != null){
			fansPage.setFansData(fans);
			Message msg = Message.obtain();
			msg.what = 11;
			uiHandler.sendMessage(msg);
		}
	}
	
	/**
	 * True only in the two chat tabs; the spectator and more tabs return false.
	 */
	@Override
	public boolean isChatMode() {
		return chatMode == PUBLIC_MODE || chatMode == PRIVATE_MODE;
	}
	
	/**
	 * The bean's contents are not read; only message 15 is sent.
	 */
	@Override
	public void onChatPermission(ChatPermissionBean chatPermissionBean) {
		uiHandler.sendEmptyMessage(15);
	}
	
	/**
	 * The ownership flag is pushed to the menu adapter and room info right away; the speak state
	 * goes to the handler in arg1 of message 16.
	 */
	@Override
	public void onAuthKey(AuthKeyBean authKeyBean, boolean isOwnRoom) {
		this.isOwner = isOwnRoom;
		if(menuAdapter!=null){
			menuAdapter.setRoomManager(isOwnRoom);
		}
		if(roomInfo!=null){
			roomInfo.setRoomManager(isOwnRoom);
		}
		Message msg = Message.obtain();
		msg.arg1 = authKeyBean.getSpeakState();
		msg.what = 16;
		uiHandler.sendMessage(msg);
	}
	
	/**
	 * After the mode-specific refresh, the public list is refreshed again whatever the mode, and
	 * regardless of chatRefreshPaused or chatLocked.
	 */
	@Override
	public void refreshChat() {
		if (chatMode == PUBLIC_MODE){
			refreshPublicChat();
		}else if (chatMode == PRIVATE_MODE){
			refreshPrivateChat();
		}
		if (publicChatView != null){
			publicChatView.refreshAdapter();
		}
	}
	
	/**
	 * One TimestampRequest is created on first use and reused for every later time value.
	 */
	final void requestTimestamp(String time) {
		Logger.debug(TAG, "timestamp---" + time);
		if(timestampRequester==null){
			timestampRequester = new TimestampRequest(new TimestampRequestCallback(this));
		}
		timestampRequester.request(time);
	}
	
	/**
	 * Any running slide and pending message 7 are cancelled first so two animations never run on
	 * the same bar. In mode 1, the family header and bottom bar slide in; otherwise affiliateTitle
	 * slides out to the top.
	 */
	final void showControls() {
		cancelAnimations();
		animState = 0;
		if (1 == roomActivity.layoutMode) {
			mFamilyTitle.setVisibility(View.VISIBLE);
			liveBottomContainer.setVisibility(View.VISIBLE);
			mFamilyTitle.startAnimation(slideInFromTop);
			liveBottomContainer.startAnimation(slideInFromBottom);
		} else {
			affiliateTitle.startAnimation(slideOutToTop);
		}
	}
	
	/**
	 * Mirrors showControls: mode 1 slides the family header up and the bottom bar down. Otherwise
	 * the title bar slides up, and the sofa either slides down or, with hideSofa, is hidden at
	 * once.
	 */
	final void hideControls() {
		cancelAnimations();
		animState = 0;
		if (1 == roomActivity.layoutMode) {
			mFamilyTitle.startAnimation(slideOutToTop);
			liveBottomContainer.startAnimation(slideOutToBottom);
		} else {
			titleContainer.startAnimation(slideOutToTop);
			if (hideSofa) {
				sofaView.setVisibility(View.GONE);
				sofaView.clearAnimation();
			} else {
				sofaView.startAnimation(slideOutToBottom);
			}
		}
	}

	/**
	 * Which views are cleared depends on the layout mode, because the family header views only
	 * exist in mode 1.
	 */
	private void cancelAnimations() {
		if (uiHandler.hasMessages(7))
			uiHandler.removeMessages(7);
		if (1 == roomActivity.layoutMode) {
			mFamilyTitle.clearAnimation();
			liveBottomContainer.clearAnimation();
		} else {
			affiliateTitle.clearAnimation();
			titleContainer.clearAnimation();
			sofaView.clearAnimation();
		}
	}
	
	/**
	 * Back always works. Every other tap needs roomInfo and otherwise shows a loading toast. Tabs
	 * change only when a different tab is picked, and tapping the active tab does nothing.
	 */
	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.tv_back) {
			roomActivity.finish();
		} else {
			
			if (roomInfo == null) {
				ToastUtil.showToast(getResources().getString(R.string.roomInfo_loading));
			} else {
				int id = view.getId();
				//标题点击进入个人页面
				if (id == R.id.ll_titlePart) {
					Intent intent = new Intent(roomActivity, PersonalActivity.class);
					intent.putExtra("roomRid", this.roomRid);
					intent.putExtra("uid", roomInfo.getRoominfoBean().getId());
					startActivity(intent);
					
				} 
				// 关注
				else if (id == R.id.rl_followPart) {
			
					followRoom();
					
				}
				//公聊模式
				 else if (id == R.id.rl_public_chat) {
					// switchChatMode then finds chatMode already matching the cleared
					// isPrivateChat flag, so it makes no further change here.
					if (chatMode != PUBLIC_MODE) {
						chatMode = PUBLIC_MODE;
						applyChatMode();
						roomActivity.isPrivateChat = false;
						switchChatMode();
						bottomBar.setVisibility(View.VISIBLE);
					}

				} 
                //私聊模式
				else if (id == R.id.rl_private_chat) {

					// applyChatMode builds the private chat view on first use, since roomInfo is
					// known to be set here.
					if (chatMode != PRIVATE_MODE) {
						chatMode = PRIVATE_MODE;
						applyChatMode();
						roomActivity.isPrivateChat = true;
						switchChatMode();
						bottomBar.setVisibility(View.VISIBLE);
					}
					
				} 
                //观众列表
				else if (id == R.id.rl_spectator) {

					// The spectator page is built once, gets the current ownership flag through
					// setRoomManager, and hides its option row in layout mode 1. It is refreshed
					// each time the tab opens.
					giftItems.clear();
					if (chatMode != SPECTATOR_MODE) {
						chatMode = SPECTATOR_MODE;
						if (roomInfo != null) {
							if (spectatorView == null) {
								roomInfo.setRoomManager(isOwner);
								initSpectatorView(roomActivity, roomInfo);
								if(1==roomActivity.layoutMode){
									setSpectatorOptionVisible(View.GONE);
								}
								moreModelLayout.addView(spectatorView);
								moreModelLayout.setVisibility(View.VISIBLE);
							}
							refreshSpectator();
							applyChatMode();
						}
					}

				}
				//右侧按钮，开通守护、个人资料、商城充值
				else if (id == R.id.rl_more) {
					// The grid is built once, with two items in layout mode 1 and five otherwise,
					// and added to the same container as the spectator page; setPanelVisibility
					// decides which of them shows.
					giftItems.clear();

					if (chatMode != MORE_MODE) {
						chatMode = MORE_MODE;

						if (moreGridView == null) {
							ArrayList<MoreItemBean> moreItemBeans = 1 == roomActivity.layoutMode ? buildLandscapeMoreItems() : buildPortraitMoreItems();
							initMoreGrid(moreItemBeans);
							initMoreItemClick();
							moreModelLayout.addView(moreGridView);
							moreModelLayout.setVisibility(View.VISIBLE);
						}
						applyChatMode();
					}
					
				} 
                //发言
				else if (id == R.id.iv_speak) {

					// A logged-out user gets the login dialog. The input dialog is created once,
					// but its callback is set again before each show.
					if (UserManager.getLoginUser() == null) {
						roomActivity.showLoginDialog();
					} else {
						if (inputDialog == null) {
							inputDialog = new InputDialog(roomActivity);
						}
						inputDialog.setInputCallback(new CommonRoomPanelCallback(this));
						inputDialog.show();
					}
					
				}
				//红包按钮
				else if (id == R.id.ll_send_red) {

					if (null == UserManager.getLoginUser()) {
						roomActivity.showLoginDialog();
					} else {
						sendRed();
					}
					
				} else if (id == R.id.iv_gift) {
					
					// Mode 1 uses the shared DialogChooseGifts instance with the activity as gift
					// callback. Otherwise GiftDialog opens with empty nickname and id, unlike
					// ACTION_SEND_GIFT, which passes the selected user's.
					if (1 == roomActivity.layoutMode) {
						DialogChooseGifts.getInstance().setGiftCallback(roomActivity);
						DialogChooseGifts.getInstance().show(roomActivity.getSupportFragmentManager(), DialogChooseGifts.TAG);
					} else if (roomInfo != null)
						showGiftDialog("", "");

				} else if (id == R.id.public_menu_close) {
					// Same exit animation and listener as hidePublicMenu.
					Animation animation = AnimationUtils.loadAnimation(roomActivity, R.anim.public_menu_out);
					animation.setAnimationListener(new PublicMenuCloseListener(this));
					menuLayout.startAnimation(animation);
				} else if (id == R.id.iv_fullscreen) {
					
					// Closes the topmost open overlay first, checking input, gift, music, fans and
					// guard in that order. Only when none is open and the activity is in portrait
					// does it switch to landscape.
					if (inputDialog != null && inputDialog.isShowing()) {
						inputDialog.dismiss();
					} else if (giftDialog != null && giftDialog.isShowing()) {
						giftDialog.dismiss();
					} else if (musicPage != null && musicPage.rootView.isShown()) {
						musicPage.rootView.setVisibility(View.GONE);
					} else if (fansPage != null && fansPage.rootView.isShown()) {
						fansPage.rootView.setVisibility(View.GONE);
					} else if (guardPage != null && guardPage.isShown()) {
						guardPage.setVisibility(View.GONE);
					}else if (roomActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
						Logger.info(TAG, "竖屏切换横屏");
						roomActivity.switchScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
					}
					
				} 
			}
		}
	}
	
	/**
	 * The music page is built once with the current liveBeanData, and its title is the room alias
	 * plus a fixed suffix. Each open clears the song list adapter and asks the activity to reload
	 * the song and sub-live lists for the owner id.
	 */
	public void showMusicPage() {
		
		if (roomInfo != null) {
			final RoominfoBean roominfo = roomInfo.getRoominfoBean();
			if (roominfo != null) {
				if (musicPage == null) {
					musicPage = new MusicPage(roomActivity, liveBeanData, new CommonRoomEmptyCallback(this));

					musicPage.titleText.setText(new StringBuilder(String.valueOf(roominfo.getAlias())).append("的点歌单").toString());
					musicPageLayout.addView(musicPage);
					musicPageLayout.setVisibility(View.VISIBLE);
				}
				musicPage.getLv_song_menu().setAdapter(null);
				musicPage.rootView.setVisibility(View.VISIBLE);
				// 进行播放列表的重载播放
				if (null != roomActivity) {
					String sourceid = roominfo.getId();
					if (sourceid != null) {
						roomActivity.loadSongList(sourceid);
						roomActivity.loadSubLiveList(sourceid);
					}
				}
			}
		}
		
	}
	

	/**
	 * The first call builds and attaches the guard page. Later calls reload its guard info and
	 * show it again.
	 */
	@Override
	public void showGuardPage() {
		if (roomInfo != null) {
			if (guardPage == null) {
				if (createGuardPage()) {
					guardPageLayout.addView(guardPage);
					guardPageLayout.setVisibility(View.VISIBLE);
				}
			} else {
				guardPage.getGuardInfo();
				guardPage.setVisibility(View.VISIBLE);
			}

		} 
		
	}
	
	/**
	 * Stores the list for showMusicPage and signals the handler with message 18.
	 */
	@Override
	public void onReceiveLiveList(List<SubLiveListBean> liveBeanData) {
		this.liveBeanData = liveBeanData;
		Logger.error(TAG, "liveBeanData = " + liveBeanData.size());
		uiHandler.sendEmptyMessage(18);
	}
	
	/**
	 * createGiftDialog leaves giftDialog null when roomInfo is missing, so the second check skips
	 * showing.
	 */
	private void showGiftDialog(String nickName, String id) {
		if (null == giftDialog) {
			createGiftDialog();
		}
		if (null != giftDialog) {
			giftDialog.show();
			giftDialog.expandArrow();
			giftDialog.setNickname(nickName, id);
		}
	}

	/**
	 * Follows the activity's isPrivateChat flag and does nothing when chatMode already matches.
	 * The private view is built here only if roomInfo is available.
	 */
	@Override
	public void switchChatMode() {
				if (roomActivity.isPrivateChat) {
					if (chatMode != PRIVATE_MODE) {
						chatMode = PRIVATE_MODE;
						if (privateChatView == null) {
							if (roomInfo != null) {
								initPrivateChatView(roomActivity, privateMessages, roomInfo.getRoominfoBean().getId(), this);
								chatModelLayout.addView(privateChatView);
							}
						}
						applyChatMode();
					}
				} else {
					if (chatMode != PUBLIC_MODE) {
						chatMode = PUBLIC_MODE;
						applyChatMode();
					}
				}

	}


	
	/**
	 * Parses the visible red count and spends one packet. For example, "3" stores 2 in the chat
	 * manager and sends 1 red to the owner. "0" gives -1 and shows the "all sent" toast.
	 * Non-numeric text leaves reds at -1 and does nothing. The label itself is not changed here.
	 */
	private void sendRed() {
		if (null != roomActivity) {
			String redText = redCount.getText().toString();

			int reds = -1;
			try {
				reds = Integer.parseInt(redText);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (reds != -1) {
				if (--reds >= 0) {
					chatManager.setRedCount(reds);
					roomActivity.sendRed(roomInfo.getRoominfoBean().getId(), 1);
				} else {
					roomActivity.showToast("红包送完啦，请稍等哦~");
				}
			}
		}
	}
	
	/**
	 * Both chat actions close the menu, switch the tab and store the chat target even for
	 * logged-out users. Logged-in users then get message 20 after 300 ms; the others get the login
	 * dialog. Kick, mute and unmute need a login and act on the selected user in roomRid.
	 */
	void onUserMenuAction(UserInfoBean userInfo, int action) {
		switch (action) {
		case ACTION_CHAT_COMMON:
			
			if(menuLayout.getVisibility()==View.VISIBLE){
				menuLayout.setVisibility(View.GONE);
			}
			roomActivity.isPrivateChat = false;
			chatMode = PUBLIC_MODE;
			applyChatMode();
			roomActivity.chatTarget = userInfo;
			if (UserManager.getLoginUser() == null) {
				roomActivity.showLoginDialog();
			} else {
				uiHandler.sendEmptyMessageDelayed(20, 300);
			}
			break;
		case ACTION_CHAT_PRIVATE:
			
			if(menuLayout.getVisibility()==View.VISIBLE){
				menuLayout.setVisibility(View.GONE);
			}
			roomActivity.isPrivateChat = true;
			chatMode = PRIVATE_MODE;
			applyChatMode();
			roomActivity.chatTarget = userInfo;
			if (UserManager.getLoginUser() == null) {
				roomActivity.showLoginDialog();
			} else {
				uiHandler.sendEmptyMessageDelayed(20, 300);
			}
			break;
		case ACTION_SHOW_PROFILE:
			Intent intent = new Intent(roomActivity, PersonalActivity.class);
			intent.putExtra("uid", userInfo.getUid());
			intent.putExtra("roomRid", roomRid);
			startActivity(intent);
			break;
		case ACTION_SEND_GIFT:
			showGiftDialog(userInfo.getUname(), userInfo.getUid());
			if(menuLayout.getVisibility()==View.VISIBLE){
				menuLayout.setVisibility(View.GONE);
			}
			break;
		case ACTION_KICK:
			if (UserManager.getLoginUser() == null) {
				roomActivity.showLoginDialog();
			} else {
				roomActivity.kickUser(userInfo.getUid(), roomRid);
			}
			break;
		case ACTION_MUTE:
			if (UserManager.getLoginUser() == null) {
				roomActivity.showLoginDialog();
			} else {
				roomActivity.muteUser(userInfo.getUid(), roomRid);
			}
			break;
		case ACTION_UNMUTE:
			if (UserManager.getLoginUser() == null) {
				roomActivity.showLoginDialog();
			} else {
				roomActivity.unmuteUser(userInfo.getUid(), roomRid);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * The spectator count label is coloured together with the spectator tab text.
	 */
	private void setChatTextColors(int commonChatColor, int privateChatColor, int spectatorColor, int moreColor) {
		commonChatText.setTextColor(commonChatColor);
		privateChatText.setTextColor(privateChatColor);
		spectatorText.setTextColor(spectatorColor);
		spectatorNumText.setTextColor(spectatorColor);
		moreText.setTextColor(moreColor);
	}
	
	private void setChatIconBackgrounds(int commonChat, int privateChat, int spectator, int more) {
		commonChatIcon.setBackgroundResource(commonChat);
		privateChatIcon.setBackgroundResource(privateChat);
		spectatorIcon.setBackgroundResource(spectator);
		moreIcon.setBackgroundResource(more);
	}
	
	private void setTopLineVisible(int visibleLine) {
		switch(visibleLine){
		case 0:
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.VISIBLE);
			break;
		case 1:
			topLine1.setVisibility(View.VISIBLE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case 2:
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.VISIBLE);
			topLine3.setVisibility(View.GONE);
			topLine4.setVisibility(View.GONE);
			break;
		case 3:
			topLine1.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			topLine3.setVisibility(View.VISIBLE);
			topLine4.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each case highlights one tab and shows only its panel. The spectator and more tabs also hide
	 * the bottom input bar. Entering private mode clears the new-message dot and builds the
	 * private view if roomInfo is known.
	 */
	private void applyChatMode() {
		switch (chatMode) {
		case PUBLIC_MODE:
			setChatTextColors(titleColorChecked, titleColorUnchecked,
					titleColorUnchecked, titleColorUnchecked);
			
			setChatIconBackgrounds(
					R.drawable.rooms_third_room_public_chat,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			setTopLineVisible(1);
			setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			break;
		case PRIVATE_MODE:
			if (privateChatView == null) {
				if (roomInfo != null) {
					initPrivateChatView(roomActivity, privateMessages, roomInfo.getRoominfoBean().getId(), this);
					chatModelLayout.addView(privateChatView);
				}
			}
			setChatTextColors(titleColorUnchecked, titleColorChecked,
					titleColorUnchecked, titleColorUnchecked);
			
			setChatIconBackgrounds(
					R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			setTopLineVisible(2);
			privateNewMsgIcon.setVisibility(View.GONE);

			setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			break;
		case SPECTATOR_MODE:
			setChatTextColors(titleColorUnchecked, titleColorUnchecked,
					titleColorChecked, titleColorUnchecked);
			setChatIconBackgrounds(
					R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator,
					R.drawable.rooms_third_room_more_no);
			setTopLineVisible(3);
			setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			bottomBar.setVisibility(View.GONE);
			break;
	
			
		case MORE_MODE:
			setChatTextColors(titleColorUnchecked, titleColorUnchecked,
					titleColorUnchecked, titleColorChecked);
			setChatIconBackgrounds(
					R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more);
			setTopLineVisible(0);
			bottomBar.setVisibility(View.GONE);
			setPanelVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The follow button is disabled before the request is sent; the follow callbacks further down
	 * post runnables that act on the result.
	 */
	private void followRoom() {
		if (UserManager.getLoginUser() == null) {
			roomActivity.showLoginDialog();	
		} else {
			
			followPart.setEnabled(false);
			FollowManager.getInstance().addFollow(roomInfo.getRoominfoBean().getRid(),roomInfo.getRoominfoBean().getId(),UserManager.getLoginUser().getId(), SessionUtils.getSession(roomActivity));
		}
	}

	 /**
	  * The follow display update runs 150 ms later on the handler.
	  */
	 final void postRefresh() {
		 uiHandler.postDelayed(new CommonRoomFollowUpdater(this), 150);
	}
	

	public void handleErrorResult(String errorcode, String errormsg) {
		roomActivity.handleErrorResult(errorcode,errormsg, roomActivity);
	}

	/**
	 * Closes the gift dialog and hides the music page when the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if ((giftDialog != null) && giftDialog.isShowing()) {
			giftDialog.dismiss();
		}
		if ((musicPage != null) && musicPage.rootView.isShown()) {
			musicPage.rootView.setVisibility(View.GONE);
		}
	}

	/**
	 * Follow state is rechecked on every resume. For logged-out users, the red count is reset and
	 * hidden, and an existing chat manager reconnects.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshSession();
		if (UserManager.getLoginUser() == null) {
			if (followPart != null &&redCount!=null) {
				redCount.setText("0");
				redCount.setVisibility(View.INVISIBLE);
				if (chatManager != null) {
					chatManager.reconnect(this);
				}
			}
		}
	}
	


	/**
	 * The dialog factory and the dialog are each created once and reused, and the dialog is shown
	 * only when not already visible.
	 */
	@Override
	public void showChatLengthyDialog() {
		// 聊天长度异常
		if (dialogFactory == null)
			initDialogFactory();
		if (chatLengthyDialog == null) {
			chatLengthyDialog = dialogFactory.createTitledDialog(getResources().getString(R.string.str_chat_lengthy_hint),
					getResources().getString(R.string.str_chat_lengthy_title));
		}
		if (chatLengthyDialog != null) {
			if (!chatLengthyDialog.isShowing())
				chatLengthyDialog.show();
		}
		
	}

	/**
	 * Built lazily and reused like the lengthy-chat dialog.
	 */
	@Override
	public void showSpeakOverquickDialog() {
		// 发言过快提示
		if (null == dialogFactory)
			initDialogFactory();
		if (null == speakOverquickDialog) {
			speakOverquickDialog = dialogFactory.createTipDialog(getResources().getString(R.string.str_speak_overquick));
		}
		if (speakOverquickDialog != null) {
			if (!speakOverquickDialog.isShowing())
				speakOverquickDialog.show();
		}
		
	}
	
	/**
	 * Cancels any gift sending first, then drops every queued message and runnable so none runs
	 * against a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		if(giftDialog!=null){
			giftDialog.cancelSend();
		}
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
	/**
	 * Each call closes one overlay, trying gift, music, fans, then guard; only when none is
	 * showing does it finish the activity. The input dialog is not part of this chain.
	 */
	@Override
	public void onBack() {
		if (giftDialog != null && giftDialog.isShowing()) {
			giftDialog.dismiss();
		} else if (musicPage != null && musicPage.rootView.isShown()) {
			musicPage.rootView.setVisibility(View.GONE);
		} else if (fansPage != null && fansPage.rootView.isShown()) {
			fansPage.rootView.setVisibility(View.GONE);
		} else if(guardPage != null && guardPage.rootView.isShown()){
			guardPage.setVisibility(View.GONE);
		}else{
			if(roomActivity!=null&&!roomActivity.isFinishing()){
				roomActivity.finish();
			}
		}
	}
	
	/**
	 * Back first closes the user menu, then turns landscape back to portrait, and returns true in
	 * both cases. Any other key, or back with neither case, returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuLayout != null
					&& menuLayout.getVisibility() == View.VISIBLE) {
				hidePublicMenu();
				return true;
			}
			if (roomActivity!= null
					&& roomActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Logger.error(TAG, "KEYCODE_BACK 横屏切换到竖屏");
				roomActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * When logged in, this fragment registers for follow callbacks and checks the follow state for
	 * roomUid and roomRid. When logged out, it clears follow state and posts a display refresh.
	 */
	private void refreshSession() {
		if (UserManager.getLoginUser() != null) {
			String userId = UserManager.getLoginUser().getId();
			
			if (followManager == null)
				followManager = FollowManager.getInstance();
			followManager.register(this);
			followManager.checkFollow(roomUid, roomRid, userId);
		} else {
			followed = false;
			
			if (followManager != null)
				followManager.clear();
			postRefresh();
		}
	}
	
	/**
	 * Sends the "priv" command with room id, session, user id and owner uid; a logged-out user is
	 * sent as an empty user id.
	 */
	public void sendPrivateChatEntry() {
		String userid = "";
		String session = "";
		if (UserManager.getLoginUser() == null) {
			userid = "";
		} else {
			userid = UserManager.getLoginUser().getId();

		}
		session = SessionUtils.getSession(roomActivity);
		ChatSocketManager.getInstance().sendCommand("priv", roomRid, session, userid, roomUid);
	}

	@Override
	public void refreshRepertory() {
	}
	
	/**
	 * Coin and wealth changes are applied by CoinUpdateRunnable on the handler.
	 */
	@Override
	public void onUpdateCoinWealth(UpdateCoinWealthBean wealthBean) {
		uiHandler.post(new CoinUpdateRunnable(this, wealthBean));
	}
	
	/**
	 * The new repertory list is applied by a posted runnable rather than here.
	 */
	@Override
	public void onReceiveRepertory(ArrayList<RepertoryBean> repertoryList) {
		uiHandler.post(new RepertoryListUpdateRunnable(this, repertoryList));
	}
	
	/**
	 * Only two items in layout mode 1, with ids 0 and 7.
	 */
	private ArrayList<MoreItemBean> buildLandscapeMoreItems() {
		ArrayList<MoreItemBean> moreItemBeans = new ArrayList<MoreItemBean>();
		addMoreItem(R.drawable.rooms_third_room_fans, R.drawable.rooms_third_room_fans_pressed, -1, "粉丝榜", moreItemBeans, 0);
		addMoreItem(R.drawable.rooms_third_room_toshop, R.drawable.rooms_third_room_toshop_pressed, -1, "充值", moreItemBeans, 7);
		
		return moreItemBeans;
	}
	
	/**
	 * Returns an empty list when the fragment is detached. Otherwise it builds five items with ids
	 * 0, 1, 2, 4 and 8, which are stored in each MoreItemBean.
	 */
	private ArrayList<MoreItemBean> buildPortraitMoreItems() {
		if (getActivity() == null) {
			return new ArrayList<MoreItemBean>();
		}
		ArrayList<MoreItemBean> moreItemBeans = new ArrayList<MoreItemBean>();
	
		addMoreItem(R.drawable.rooms_third_room_fans, R.drawable.rooms_third_room_fans_pressed, -1, "粉丝榜", moreItemBeans, 0);
		addMoreItem(R.drawable.rooms_third_room_remote_song, R.drawable.rooms_third_room_remote_song_pressed, -1, "点歌", moreItemBeans, 1);
		addMoreItem(R.drawable.rooms_third_room_openguard, R.drawable.rooms_third_room_openguard_pressed, -1, "开通守护", moreItemBeans, 2);
		
		addMoreItem(R.drawable.rooms_third_room_toshop, R.drawable.rooms_third_room_toshop_pressed, -1, "商城", moreItemBeans, 4);
		addMoreItem(R.drawable.rooms_fourth_room_more_blog_normal, R.drawable.rooms_fourth_room_more_blog_pressed, -1, "我的资料", moreItemBeans, 8);
		return moreItemBeans;
	}
	
	/**
	 * Builds a state selector from the normal and pressed images; every caller here passes -1 as
	 * the selected image.
	 */
	private void addMoreItem(int imgNormal, int imgPressed, int imgSelected, String title, ArrayList<MoreItemBean> moreItemBeans, int id) {

		Drawable imgNormalDrawable = SelectorUtils.createSelector(imgNormal, imgPressed, imgSelected);

		moreItemBeans.add(new MoreItemBean(title, imgNormalDrawable, id));
	}
	
	private void initMoreItemClick() {
		moreGridView.setOnItemClickListener(new MoreMenuItemClickListener(this));
	}
	
	/**
	 * If no guard permissions are cached, a request goes out and the page is built with null
	 * permissions. onReceivePermission passes them on when they arrive. Returns false and shows a
	 * toast when roomInfo is missing.
	 */
	private boolean createGuardPage() {
		boolean created = false;
		if (roomInfo != null) {
			RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
			int[] guardPermissions = PermissionManager.getInstance().getGuardPermissions();
			if (guardPermissions == null && roominfoBean != null) {
				PermissionManager.getInstance().requestGuardPermission(UserManager.getLoginUser().getId(),
						SessionUtils.getSession(roomActivity),
						roominfoBean.getId());
			}
			guardPage = new GuardPage(roomActivity, roominfoBean, guardPermissions, new RoomErrorCallback(this));

		
			created = true;
		} else {
			roomActivity.showToast("信息获取中,请稍后");
			Logger.error(TAG, TAG + "房间信息为null.创建开通守护页面失败");
		}
		return created;
	}

	/**
	 * The dialog gets the shared repertory list, a provider for newer lists, the birthday flag as
	 * a string and this fragment's handler.
	 */
	private boolean createGiftDialog() {
		boolean created = false;
		if (roomInfo != null) {
			int isBirth = roomInfo.getIsBirth();

			giftDialog = new GiftDialog(roomActivity, roomInfo,
					repertoryList, new RepertoryListProvider(this),
					String.valueOf(isBirth), uiHandler);
			giftDialog.setContentLayout(null);
			created = true;
		} else {
			roomActivity.showToast(getString(R.string.roomInfo_loading));
		}
		return created;
	}
	
	/**
	 * Reloads only when speaking is allowed (speakState not 0) and refresh is neither paused nor
	 * locked.
	 */
	public void refreshPublicChat() {
		if (speakState != 0 && !chatRefreshPaused && !chatLocked) {
			loadMorePublicChat();
		}
	}
	
	/**
	 * For example, with speakState 0, 150 held messages reload and 250 do not; with a nonzero
	 * state any count reloads. Pause or lock blocks it in every case.
	 */
	public void refreshPrivateChat() {
		if ((privateMessages.size() < 200 || speakState != 0) && !chatRefreshPaused && !chatLocked) {
			loadMorePrivateChat();
		}
	}
	
	@Override
	public void pauseChatRefresh() {
		chatRefreshPaused = true;
	}
	
	@Override
	public void resumeChatRefresh() {
		chatRefreshPaused = false;
	}
	
	@Override
	public void setSpeakState(int state) {
		speakState = state;
	}
	
	/**
	 * Wraps the count in parentheses; for example, "128" shows as "(128)".
	 */
	public void setSpectatorCount(String count) {
		spectatorNumText.setText("(" + count + ")");
	}
	
	/**
	 * The notice time goes to the handler as message 40.
	 */
	@Override
	public void onNoticeTime(NoticeTmBean notice) {
		Message msg = Message.obtain();
		msg.obj = notice.getTime();
		msg.what = 40;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Sofa updates are dropped until sofaView exists; otherwise they go to the handler as message
	 * 10086.
	 */
	@Override
	public void onReceiveSofa(SofaBean sofaBean) {
		if (sofaView != null) {
			Message msg = uiHandler.obtainMessage();
			msg.what = 10086;
			msg.obj = sofaBean;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Stores the user first so the menu's actions act on them, then opens the menu titled with
	 * their name.
	 */
	public void showUserMenu(UserInfoBean userInfo) {
		setSelectedUser(userInfo);
		showPublicMenu(userInfo.getUname());
	}
	
	/**
	 * Rebuilds the activity's list on each call from the room's full user list, dropping its last
	 * element. In public chat it puts a "所有人" entry with uid "-1" in front. For example, [A, B, C]
	 * becomes [所有人, A, B] in public chat and [A, B] in private chat. roomInfo must be set.
	 */
	@Override
	public ArrayList<UserInfoBean> getChatUserList() {
		roomActivity.chatUserList = new ArrayList<UserInfoBean>();
		roomActivity.chatUserList.addAll(roomInfo.getWrapUserInfo().getAllList());
		
		if (roomActivity.chatUserList.size() > 0) {
			roomActivity.chatUserList.remove(roomActivity.chatUserList.size() - 1);
			
		}
		roomActivity.allUser = new UserInfoBean();
		roomActivity.allUser.setUname("所有人");
		roomActivity.allUser.setUid("-1");
		if(!roomActivity.isPrivateChat){
			roomActivity.chatUserList.add(0, roomActivity.allUser);
			
		}
		return roomActivity.chatUserList;
	}

	/**
	 * Only the guard permissions are used, and only if the guard page exists; source permissions
	 * are ignored.
	 */
	@Override
	public void onReceivePermission(int[] guardPermissions, int[] sourcePermissions) {
		Logger.debug(TAG, "mGuardPermissionGroup---" + guardPermissions);
		if (guardPage != null)
			guardPage.setGuardPermisssion(guardPermissions);
	}
	
	@Override
	public void onLoadFinished() {
	}
	
	/**
	 * Gift items go straight to the activity's send queue without using the handler.
	 */
	@Override
	public void onReceiveGiftItem(GiftItemBean giftItem) {
		roomActivity.giftSendTask.addGift(giftItem);
	}

	@Override
	public void onReceiveGiftList(GiftListBean giftList) {
		uiHandler.post(new GiftRankRunnable(this, giftList));
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Room data is applied by RoomInfoRunnable on the handler.
	 */
	@Override
	public void setResultInfo(WrapRoomInfo roomInfo) {
		Logger.debug(TAG, "setResultInfo---");
		uiHandler.post(new RoomInfoRunnable(this, roomInfo));
	}

	@Override
	public void showErrorCode(int code) {
			roomActivity.showErrorToast(code);
	}
	
	@Override
	public void onSourceId(String sourceId) {
	}
	
	/**
	 * Gestures are always off in layout mode 1; other modes defer to the base class.
	 */
	@Override
	public boolean isGestureEnabled() {
		if(1 == roomActivity.layoutMode){
			return false;
		}
		return super.isGestureEnabled();
	}

	@Override
	public void onRoomError(ErrorBean errorBean) {
	}

	/**
	 * Each follow callback stores the state before posting its runnable, so the runnable reads the
	 * new value.
	 */
	@Override
	public void onCheckFollow(boolean check) {
		this.followed = check;
		uiHandler.post(new ButtonResetRunnable(this));
	}
	
	@Override
	public void onAddFollow(boolean checked, int fansNub) {
		this.followed = checked;
		uiHandler.post(new ButtonEnableAnimateRunnable(this));
	}
	
	@Override
	public void onFollowInfo(boolean checked, String privilege,String rank) {
		this.followed = checked;
		uiHandler.post(new ResultMessageRunnable(this, privilege, rank));
	}
	
	@Override
	public void onCancelFollow(boolean check) {
		this.followed = check;
		uiHandler.post(new ButtonResetRunnable(this));
	}

	@Override
 	public void onReceiveRed(RedBean redBean) {
 		uiHandler.post(new RedTextRunnable(this, redBean));
 	}

	/**
	 * Request 9999 always schedules LoginRefreshRunnable and message 17 one second later. The rest
	 * needs a login and bound room data: it rechecks ownership and follow state, enables red
	 * packets, and updates coin text and the coin timer. It also reconnects chat and permissions
	 * as onActivityCreated does. Request 1 reopens an existing gift dialog.
	 */
	@Override
	public void onRoomActivityResult(int requestCode, int resultCode, Intent data) {
 		if (requestCode == 9999) {
 
 			uiHandler.postDelayed(new LoginRefreshRunnable(this), 1000);
 		
 			uiHandler.sendEmptyMessageDelayed(17, 1000);
 
			if (UserManager.getLoginUser() != null&&roomInfo!=null) {
 				
 				if (roomRid != null) {
 					if (UserManager.getLoginUser() != null) {
 						if (roomRid.equals(UserManager.getLoginUser().getRid())) {

 							isOwner = true;
 						}
 					}
 				}
 				refreshSession();
 				sendRedView.setEnabled(true);
				// 登录之后刷新金币
				if (null != UserManager.getLoginUser()) {
					if (null != giftDialog&&UserManager.getLoginUser().getCoin6()!=null) {
						giftDialog.setCoinText(UserManager.getLoginUser().getCoin6() + "个");
 					}

					if(Long.parseLong(UserManager.getLoginUser().getCoin6all())>=10){
 						uiHandler.sendEmptyMessageDelayed(6, 1500);
 					}else{
 						uiHandler.sendEmptyMessageDelayed(6, 6000);
 					}
 				}

				if (chatManager == null) {
					chatManager = ChatManager.getInstance();
				} 
				chatManager.connect(this, UserManager.getLoginUser().getId(), SessionUtils.getSession(roomActivity));
				if(permissionManager== null){
				  permissionManager = PermissionManager.getInstance();
				}
				permissionManager.register(this);
 			}
			
		} else if(requestCode == 1 && giftDialog!=null){
			giftDialog.show();
		}
	

	}

	/**
	 * Updated room info is applied by RoomInfoUpdateRunnable on the handler.
	 */
	@Override
	public void onRoomInfoUpdate(WrapRoomInfo roomInfo) {
		uiHandler.post(new RoomInfoUpdateRunnable(this, roomInfo));
	}

	/**
	 * Slides the controls in only on the first call.
	 */
	@Override
	public void showControlsFirstTime() {
		if (!mSofaShown) {
			slideInControls();
			mSofaShown = true;
		}
		
	}

	/**
	 * Removes whatever player fragment sits in the video area; commitAllowingStateLoss lets this
	 * run even after the activity has saved its state.
	 */
	@Override
	public void onPlayerPause() {
		Fragment player = getChildFragmentManager().findFragmentById(R.id.fl_video);
		if (player != null) {
			getChildFragmentManager().beginTransaction().remove(player).commitAllowingStateLoss();
		}
	}
	
	/** The room's stream in the video area: the native player where the CPU has it, else the hardware one. */
	@Override
	public void onPlayerResume() {
		// An empty stream URL tears the player down instead. Otherwise replace swaps out any
		// current player, so repeated calls never stack two players.
		if (TextUtils.isEmpty(roomActivity.streamUrl)) {
			onPlayerPause();
		} else {
			getChildFragmentManager().beginTransaction().replace(R.id.fl_video,
					FragmentPlayer.newInstance(roomActivity.streamUrl, !CpuArchUtils.isArmeabiV7())).commitAllowingStateLoss();
		}
	}
}
