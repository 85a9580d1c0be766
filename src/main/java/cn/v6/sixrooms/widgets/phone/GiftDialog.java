/*
 * Shows the bottom-anchored gift-sending dialog for a live room. The activity supplies the room
 * info, the backpack adapter and a Handler. onCreate binds the views and loads the gift pages from
 * GiftRepository, appending one backpack page at the end. It then builds the count and recipient
 * popups and wires the listeners. Helper listener classes in this package read and write the
 * package-private fields (selectedGift, pagePosition, isOpenMode, popupShowing, isKeyboardShown)
 * directly. onStart and onStop pair the add and remove of the global-layout listener that hides
 * the bottom area while the keyboard is up.
 */
package cn.v6.sixrooms.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatUserAdapter;
import cn.v6.sixrooms.adapter.GiftAdapter;
import cn.v6.sixrooms.adapter.GiftSelectAdapter;
import cn.v6.sixrooms.adapter.RepertoryAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.GiftRepository;
import cn.v6.sixrooms.engine.GiftSendTask;
import cn.v6.sixrooms.engine.UserInfoRequest;
import cn.v6.sixrooms.net.NetworkChecker;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.GiftPopupWindow;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 送礼物页面
 */
@SuppressLint("ClickableViewAccessibility")
public class GiftDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

	public int lastIndex = -1;

	BaseRoomActivity activity;
	private GiftSelectAdapter selectAdapter;
	GiftAdapter giftAdapter;
	String secondaryName;

	boolean isOpenMode = true; // 是否为公开模式
	PopupWindow numberPopup;

	View selectChatView;
	EditText countEdit;
	private Button closeButton;
	public RelativeLayout pageLayout;

	/** 记录当前页面索引 **/
	int pagePosition = 0;
	private Button sendButton;
	TextView anonymToggle;
	FrameLayout calcLayout;
	private ImageView giftPicture;
	private FrameLayout arrowLayout;
	TextView coinText;
	public ImageView arrowImage;
	private RelativeLayout pourTriangleLayout;
	RelativeLayout dialogLayout;// 对话框的主要部分
	private RelativeLayout shadowLayout;
	private ImageView shadowImage;
	private ListView numberListView;
	/**
	 * Every gift page shown in the page list; after a successful load the last entry is the
	 * backpack page tagged "11", added through pageItems.
	 */
	ArrayList<WrapGiftItem> giftPages = new ArrayList<>();
	/**
	 * An empty subList view at the tail of giftPages, so adding to it appends to giftPages and
	 * clearing it removes only what was added through it; it stays null when loading fails.
	 */
	private List<WrapGiftItem> pageItems;
	private StickyGridHeadersGridView giftGrid;
	private ListView giftSelectList;
	/** 背包数据 */
	private RepertoryAdapter repertoryAdapter;
	private TextView giftNameText;
	private TextView selectedGiftText;
	private TextView liveNameText;
	private Dialog anonymDialog;
	GiftItemBean selectedGift;
	private String nicknameOverride;
	private GiftSendTask sendTask;
	private DialogFactory dialogHelper;
	/** 房间信息 */
	RoominfoBean roomInfo;
	List<UserInfoBean> giftUsers;
	private FrameLayout contentLayout;
	private GiftRepository giftRepository;
	/**
	 * Only "1" keeps the tag-"5" gift with id "539"; any other value removes it during loading.
	 */
	private String filterMode = "";
	/**
	 * Set at the end of onCreate; the coin setters ignore calls before that because coinText is
	 * bound only in onCreate.
	 */
	private boolean isCreated = false;
	private InputMethodManager inputMethodManager;
	/**
	 * Written by GiftLayoutListener from the layout height, and read before a send or calculator
	 * tap to decide whether to hide the keyboard first.
	 */
	boolean isKeyboardShown = false;
	private View transparentTopView;

	static final String TAG = GiftDialog.class.getSimpleName();
	GiftPopupWindow giftPopup;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/** 礼物弹窗的显示状态 */
	boolean popupShowing;
	int screenSize;
	boolean pendingFlag;
	TextView rechargeText;
	private WrapRoomInfo wrapRoomInfo;
	private boolean isSpecialRoom;
	private UserInfoRequest userInfoRequest;
	/**
	 * Comes from the public constructor and runs the delayed calculator and send actions posted
	 * from onClick.
	 */
	private Handler handler;

	@SuppressLint("NewApi")
	private GiftDialog(Context context, WrapRoomInfo wrapRoomInfo, ArrayList<RepertoryBean> beans,
			RepertoryAdapter repertoryAdapter, String mode) {
		// The context is cast to BaseRoomActivity, so any other Context type throws
		// ClassCastException here.
		super(context, R.style.gift_dialog_window_style);
		this.activity = (BaseRoomActivity) context;
		sendTask = activity.giftSendTask;
		roomInfo = wrapRoomInfo.getRoominfoBean();
		giftUsers = wrapRoomInfo.getGiftUserConf();
		this.wrapRoomInfo = wrapRoomInfo;
		this.repertoryAdapter = repertoryAdapter;
		filterMode = mode;
		Window window = getWindow();
		// On API 21 and later the status bar is made transparent, and on devices whose brand is
		// exactly "vivo" the decor view is also laid out fullscreen and stable.
		if (Build.VERSION.SDK_INT >= 21) {
			if (Build.BRAND.equals("vivo")) {
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		window.setWindowAnimations(R.style.gift_dialog_window_anim);
		// The window spans the full width and sits at the bottom edge.
		android.view.WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
		// Adjust-resize lets the keyboard shrink the dialog layout, and that shrink is how
		// GiftLayoutListener detects the keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before loadGifts, which writes to coinText and liveNameText.
		// bindListeners must come after it, because numberListView only exists once
		// initNumberPopup has run inside loadGifts.
		setContentView(R.layout.phone_room_gift_page);
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		loadGifts(filterMode);
		bindListeners();
		isCreated = true;
		screenSize = ScreenUtils.getScreenWidth();
	}

	public GiftDialog(Context context, WrapRoomInfo wrapRoomInfo, ArrayList<RepertoryBean> beans,
			RepertoryAdapter repertoryAdapter, String mode,Handler handler) {
		// Delegates all window and data setup to the private constructor, then keeps the handler
		// used for the delayed actions.
		this(context, wrapRoomInfo, beans, repertoryAdapter, mode);
		this.handler = handler;
	}

	private void initViews() {
		pageLayout = findViewById(R.id.ll_gift_page);
		countEdit = findViewById(R.id.et_gift_count);
		sendButton = findViewById(R.id.but_send_gift);
		anonymToggle = findViewById(R.id.tv_open_or_anonym);
		coinText = findViewById(R.id.tv_coin6);
		giftGrid = findViewById(R.id.lv_gift_list);
		giftSelectList = findViewById(R.id.gift_select_ls);
		closeButton = findViewById(R.id.but_gift_close);
		giftPicture = findViewById(R.id.iv_gift_pic);
		giftNameText = findViewById(R.id.tv_gift_name);
		selectedGiftText = findViewById(R.id.tv_ist_select_gift);
		liveNameText = findViewById(R.id.tv_gift_live_name);
		arrowImage = findViewById(R.id.iv_gift_arrow);
		rechargeText = findViewById(R.id.tv_recharge);
		calcLayout = findViewById(R.id.fl_gift_calc);
		shadowImage = findViewById(R.id.iv_gift_shadow);
		arrowLayout = findViewById(R.id.fl_gift_arrow);
		dialogLayout = findViewById(R.id.rl_layout_gift_dialog);
		pourTriangleLayout = findViewById(R.id.rl_gift_pour_triangle);
		shadowLayout = findViewById(R.id.rl_gift_shadow);
		transparentTopView = findViewById(R.id.id_gift_transparent_top_view);
		selectChatView = findViewById(R.id.rl_select_chat);
	}

	/**
	 * 往6币数量
	 * 
	 * @param text
	 */
	public void setCoinText(String text) {
		// Sets the text exactly as passed, unlike updateCoin6, which appends the unit suffix.
		if (isCreated) {
			coinText.setText(text);				
		}
	}

	private void loadGifts(String mode) {
		initChatPopup();
		// Shows the cached user's coin count, or zero coins when no user is logged in.
		if (UserManager.getUserBean() != null) {
			coinText.setText(UserManager.getUserBean().getCoin6() + "个六币");
		} else {
			if (coinText != null) {
				coinText.setText("0个六币");
			}
		}
		giftAdapter = new GiftAdapter(activity);
		giftGrid.setAdapter(giftAdapter);
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
		selectAdapter = new GiftSelectAdapter(activity, giftPages);
		giftSelectList.setAdapter(selectAdapter);
		giftSelectList.setOnItemClickListener(new GiftPageClickListener(this));	
		/** 获取礼物表 ***/
		giftRepository = new GiftRepository();
		String rid = wrapRoomInfo.getRoominfoBean().getId();
		String userid = UserManager.getUserBean() == null ? "" : UserManager.getUserBean().getId();
		ArrayList<WrapGiftItem> data = giftRepository.getGiftPages(rid, userid);
		// On a null or empty result only a toast is shown; giftPages stays empty and pageItems
		// stays null, so updateRepertoryList later does nothing.
		if (data == null || data.size() == 0) {
			Toast.makeText(activity, "加载礼物资源失败", Toast.LENGTH_SHORT).show();
		} else {
			// The nested iterator removes matching gifts in place from the repository's page
			// objects.
			if (!"1".equals(mode)) {
				for (WrapGiftItem item : data) {
					if ("5".equals(item.getTag())) {
						Iterator<GiftItemBean> iterator = item.getGiftItemBeans().iterator();
						while(iterator.hasNext()){
							GiftItemBean next = iterator.next();
							if ("5".equals(next.getTag()) && "539".equals(next.getId())) {
								iterator.remove();
							}
						}
					}
				}
			}
			giftPages.clear();
			giftPages.addAll(data);
			// start and end are both the list size, so the view covers nothing yet but points at
			// the tail; with 6 pages it is subList(6, 6), and adding the backpack page makes it
			// index 6.
			int start = giftPages.size();
			int end = giftPages.size();
			pageItems = giftPages.subList(start, end);
			// 装入背包数据。
			buildRepertoryItems();
			// pagePosition is still 0 here, so the first page is bound to the grid.
			giftAdapter.setWrapGiftItem((giftPages.get(pagePosition)));
			giftAdapter.notifyDataSetChanged();
			selectAdapter.notifyDataSetChanged();
		}
		// Room ids inside the inclusive range 900000000 to 920000000 start with an empty recipient
		// name and mark isSpecialRoom. The hint is shown only when gift users exist. A non-numeric
		// id makes parseLong throw NumberFormatException.
		if(rid != null){
			long roomNumber = Long.parseLong(rid);
			if (roomNumber >= 900000000 && roomNumber <= 920000000) {
				if (giftUsers == null || giftUsers.size() == 0) {
					liveNameText.setHint("");
				} else {
					liveNameText.setHint("请选择");
				}	
				liveNameText.setText("");
				isSpecialRoom = true;
			} else {
				if(roomInfo != null){
					liveNameText.setText(roomInfo.getAlias());
				}
			}
		}
		// initChatPopup does nothing on this second call, because the popup already exists from
		// the start of this method.
		initNumberPopup();
		initChatPopup();
	}

	/**
	 * 加载背包数据
	 */
	private void buildRepertoryItems() {
		ArrayList<GiftItemBean> items = new ArrayList<GiftItemBean>();
		WrapGiftItem repertoryData = new WrapGiftItem();
		// Builds the initial backpack page from the adapter's list; entries with an empty total
		// are skipped, and ids missing from the repository's gift map are dropped.
		for (RepertoryBean bean : repertoryAdapter.getRepertoryList()) {
			String giftID = bean.getGiftID();
			if (TextUtils.isEmpty(bean.getGifTotal())) {
				continue;
			}
			// A total that is not a number makes parseInt throw NumberFormatException.
			int gifTotal = Integer.parseInt(bean.getGifTotal());
			if (giftRepository.getGiftMap().containsKey(giftID)) {
				GiftItemBean giftItem = giftRepository.getGiftMap().get(giftID);
				giftItem.setNum(gifTotal);
				items.add(giftItem);
			}
		}
		// A blank GiftItemBean is always appended after the matched items, so this page has at
		// least one entry even with an empty backpack.
		GiftItemBean baseItem = new GiftItemBean();
		items.add(baseItem);
		repertoryData.setGiftItemBeans(items);
		repertoryData.setTag("11");
		// Adding through the tail view appends the page to giftPages as its last entry.
		pageItems.add(repertoryData);
	}

	private void initNumberPopup() {
		// The fifteen preset counts, from 1 to 9999, each carry the label shown in the list.
		List<NumberBean> numbers = new ArrayList<NumberBean>();
		numbers.add(new NumberBean(1, "1个"));
		numbers.add(new NumberBean(5, "5个"));
		numbers.add(new NumberBean(10, "10个"));
		numbers.add(new NumberBean(20, "20个"));
		numbers.add(new NumberBean(50, "V(50个)"));
		numbers.add(new NumberBean(99, "心(99个)"));
		numbers.add(new NumberBean(100, "笑脸(100个)"));
		numbers.add(new NumberBean(300, "LOVE(300个)"));
		numbers.add(new NumberBean(520, "爱之箭(520个)"));
		numbers.add(new NumberBean(999, "比翼双飞(999个)"));
		numbers.add(new NumberBean(1314, "一生一世(1314个)"));
		numbers.add(new NumberBean(2345, "飞火流星(2345个)"));
		numbers.add(new NumberBean(3344, "生生世世(3344个)"));
		numbers.add(new NumberBean(5200, "爱的火花(5200个)"));
		numbers.add(new NumberBean(9999, "天长地久(9999个)"));
		numberListView = (ListView) View.inflate(activity,
				R.layout.gift_select_number_popwindow_view, null);
		numberListView.setDivider(null);
		numberListView.setVerticalScrollBarEnabled(false);
		// The popup is focusable and 123dp by 135dp, so longer lists scroll inside it.
		numberPopup = new PopupWindow(numberListView,
				ScreenUtils.dpToPx(123.0F), ScreenUtils.dpToPx(135.0F), true);
		numberPopup.setOutsideTouchable(true);
		numberPopup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.select_number_background));
		numberListView.setAdapter(new GiftNumberAdapter(this, numbers));
	}

	private void bindListeners() {
		sendButton.setOnClickListener(this);
		anonymToggle.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		calcLayout.setOnClickListener(this);
		shadowImage.setOnClickListener(this);
		countEdit.setOnClickListener(this);
		pourTriangleLayout.setOnClickListener(this);
		shadowLayout.setOnClickListener(this);
		transparentTopView.setOnClickListener(this);
		selectChatView.setOnClickListener(this);
		rechargeText.setOnTouchListener(new RechargeTouchListener(this));
		numberListView.setOnItemClickListener(new NumberItemClickListener(this));
		arrowLayout.setOnClickListener(this);
		countEdit.setOnEditorActionListener(new CountEditorActionListener(this));
		countEdit.setOnFocusChangeListener(new CountFocusChangeListener(this));
	}

	/**
	 * 显示选中的礼物
	 */
	final void showSelectedGift() {
		// Relies on selectedGift being non-null; callers assign it before calling.
		selectedGiftText.setText(activity.getResources().getString(
				R.string.str_selected_gift));
		String giftId = selectedGift.getId();
		giftNameText.setText(selectedGift.getName());
		// Recipient text is chosen in priority order: fixed labels for gift ids "99", "98" and
		// "430", then a non-empty nickname override, then the room alias unless the room is
		// special.
		if ("99".equals(giftId)) {
			liveNameText.setText("房间注册玩家");
		}else if("98".equals(giftId)){
			liveNameText.setText("主播和房管");
		}else if("430".equals(giftId)){
			liveNameText.setText("主播及房间注册玩家");
		}else if (nicknameOverride != null && !nicknameOverride.equals("")) {
			liveNameText.setText(nicknameOverride);
		} else {
			if (roomInfo != null && !isSpecialRoom) {
				String alias = roomInfo.getAlias();
				// Aliases longer than 10 characters are cut to their first 10 plus "...", so a
				// 14-character alias shows 10 characters and then "...".
				if (alias.length() > 10) {
					String s = alias.substring(0, 10);
					alias = s + "...";
				}
				liveNameText.setText(alias);
			} else if (isSpecialRoom) {
				liveNameText.setText("");
			}
		}
		giftPicture.setVisibility(View.VISIBLE);
		ImageLoaderUtils.displayGiftImage(giftPicture, selectedGift.getSmallName());
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 * @param secondary
	 */
	public void setNickname(String name, String secondary) {
		// Stored even before the views exist, so a later showSelectedGift still uses the override.
		nicknameOverride = name;
		secondaryName = secondary;
		if (liveNameText != null) {
			// Uses the same priority as showSelectedGift, but the alias is shown here without
			// truncation.
			if(selectedGift!= null && "430".equals(selectedGift.getId())){
				liveNameText.setText("主播及房间注册玩家");
			}else if(selectedGift!= null && "99".equals(selectedGift.getId())){
				liveNameText.setText("房间注册玩家");
			}else if(selectedGift!= null && "98".equals(selectedGift.getId())){
				liveNameText.setText("主播和房管");
			}else if (name != null && !name.equals("")) {
				liveNameText.setText(name);
			} else {
				if (roomInfo != null && !isSpecialRoom) {
					liveNameText.setText(roomInfo.getAlias());
				} else if (isSpecialRoom){
					liveNameText.setText("");
				}
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fl_gift_calc) { // 计算器
			if (selectedGift == null) {
				showMessage(activity.getResources().getString(R.string.str_gift_empty));
			} else {
				// The keyboard is hidden first and the action is posted 100 ms later.
				if (isKeyboardShown) {
					hideKeyboard();
				}
				handler.postDelayed(new CalcClickRunnable(this), 100);
			}
		} else if (id == R.id.but_send_gift) { // 发送按钮
			if (isKeyboardShown) {
				hideKeyboard();
			}
			handler.postDelayed(new SendGiftRunnable(this), 100);
		} else if (id == R.id.tv_open_or_anonym) { // 匿名和公开
			// Switching to public happens at once. Switching to anonymous goes through a
			// confirmation dialog, and only its positive button clears isOpenMode.
			if (isOpenMode == false) {
				isOpenMode = true;
				anonymToggle.setText("公开");
				Drawable open = activity.getResources().getDrawable(
						R.drawable.rooms_third_gift_open_dot);
				// 这一步必须要做,否则不会显示.
				open.setBounds(0, 0, open.getMinimumWidth(),
						open.getMinimumHeight());
				anonymToggle.setCompoundDrawables(open, null, null, null);
				anonymToggle.setBackgroundResource(R.drawable.send_gift_open_bg);
				anonymToggle.setTextColor(activity.getResources().getColor(
						R.color.send_gift_open_text));
			} else {
				showAnonymDialog();
			}
		} else if (id == R.id.iv_gift_shadow) {
			this.dismiss();
		} else if (id == R.id.et_gift_count) {// 点击数字键盘部分
			focusCountInput();
		} else if (id == R.id.id_gift_transparent_top_view || id == R.id.rl_gift_pour_triangle
				|| id == R.id.rl_gift_shadow) {
			this.dismiss();
		} else if (id == R.id.rl_select_chat) {
			// The popup only opens when both the popup and a non-empty gift-user list exist;
			// otherwise the tap does nothing.
			int popupHeight = 0;
			if (giftUsers == null || giftPopup == null || giftUsers.size() == 0) {
			} else {
				// More than four users cap the height at four 35dp rows plus 20dp; at density 2
				// that is 4 × 70 + 40 = 320 px.
				if (giftUsers.size() > 4) {
					popupHeight = (ScreenUtils.dpToPx(35.0F) * 4)
							+ ScreenUtils.dpToPx(20.0F);
					giftPopup.setPopupHeight(popupHeight);
				} else {
					// With four or fewer users the list's current height is used, which is 0
					// before its first layout.
					popupHeight = giftPopup.getListView().getHeight();
				}
				// A zero height would place the popup wrongly, so a pre-draw listener waits for
				// the measured height and replays this click.
				if (popupHeight == 0) {
					giftPopup.getPopupView().getViewTreeObserver().addOnPreDrawListener(new PopupPreDrawListener(this));
				}
				// Each tap flips popupShowing and either shows or dismisses the popup, so
				// consecutive taps alternate.
				popupShowing = !popupShowing;
				if (popupShowing) {
					int popupWith = giftPopup.getPopupWidth();
					// Centres the popup over the anchor: a 260 px popup over a 200 px anchor gives
					// (260 − 200) / 2 = 30, hence an x offset of −30. The negative y offset lifts
					// it above the anchor by the anchor's height, the popup's height and 5dp.
					int centerWith = (popupWith - selectChatView.getWidth()) / 2;
					giftPopup.showAt(selectChatView, -centerWith, -(selectChatView.getHeight()
							+ popupHeight + ScreenUtils.dpToPx(5.0F)));
				} else {
					giftPopup.dismissPopup();
				}				
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		// Clearing focus after hiding the keyboard also lets the count field's focus listener
		// react.
		inputMethodManager.hideSoftInputFromWindow(countEdit.getWindowToken(), 0);
		countEdit.clearFocus();
	}

	/**
	 * 让输入框获取焦点，显示数字软键盘
	 */
	private void focusCountInput() {
		// Focusability is re-enabled before requestFocus, because requestFocus fails on a view
		// that is not focusable.
		countEdit.setFocusable(true);
		countEdit.setFocusableInTouchMode(true);
		countEdit.requestFocus();
	}

	/**
	 * 显示匿名对话框
	 */
	@SuppressWarnings("unchecked")
	public void showAnonymDialog() {
		// The factory and the anonymous dialog are created lazily once and reused on later taps;
		// the show call is skipped while the dialog is already visible.
		if (dialogHelper == null) {
			dialogHelper = new DialogFactory(activity);
		}
		if (anonymDialog == null) {
			anonymDialog = dialogHelper.createDialogWithButtons(1, activity.getResources()
					.getString(R.string.InfoAbout), activity.getResources()
					.getString(R.string.anonym_dilog_tip_msg), activity
					.getResources().getString(R.string.phone_cancel), activity.getResources()
					.getString(R.string.anonym), new AnonymChoiceHandler(this));
		}
		if (!anonymDialog.isShowing()) {
			anonymDialog.show();
		}

	}

	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {

		// Requests nothing without a session id or network; the result arrives in
		// UserInfoResultHandler, which refreshes the coin text.
		if (!TextUtils.isEmpty(SessionUtils.getSessionId(V6Coop.mContext))) {
			userInfoRequest = new UserInfoRequest(new UserInfoResultHandler(this));
			if(NetworkChecker.isAvailable(activity))
				userInfoRequest.getUserInfo(SessionUtils.getSessionId(activity), "");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so normal click handling still runs.
		v.getId();
		return false;
	}

	final void handleError(String code,
			String message) {
		activity.handleErrorResult(code, message, activity);
	}

	public void setContentLayout(FrameLayout contentLayout) {
		this.contentLayout = contentLayout;
	}

	public void updateCoin6(String coinSum) {
		// Appends the unit suffix to the given sum, and only after onCreate.
		if (isCreated) {
			coinText.setText(coinSum + "个六币");
		}
	}

	public void updateRepertoryList(ArrayList<RepertoryBean> repertory) {
		// pageItems is null when the gift load failed or onCreate has not run, and the backpack is
		// then left alone.
		if (pageItems == null) {
			return;
		}
		// Clearing the tail view removes the previous backpack page from giftPages before the
		// rebuilt one is appended.
		pageItems.clear();
		ArrayList<GiftItemBean> items = new ArrayList<GiftItemBean>();
		WrapGiftItem repertoryData = new WrapGiftItem();
		/** 初始化背包数据 */
		if (giftAdapter == null) {
			return;
		}
		for (RepertoryBean bean : repertory) {
			String giftID = bean.getGiftID();
			String gifTotal = bean.getGifTotal();

			/** 都不为空，且条目数不为0 ，出现异常的时候先判断为空 */
			if (TextUtils.isEmpty(giftID) || TextUtils.isEmpty(gifTotal)) {
				continue;
			}
			int total = Integer.parseInt(gifTotal);

			GiftItemBean giftItem = giftRepository.getGiftMap().get(giftID);
			if (giftItem != null) {
				giftItem.setNum(total);
				items.add(giftItem);
			}
		}

		repertoryData.setGiftItemBeans(items);
		repertoryData.setTag("11");
		pageItems.add(repertoryData);
		// Rebinds whichever page is current, so an open backpack page shows the new counts right
		// away.
		giftAdapter.setWrapGiftItem(giftPages.get(pagePosition));
		giftAdapter.notifyDataSetChanged();
	}

	public void cancelSend() {
		if (sendTask != null) {
			try {
				// stop can throw InterruptedException, which is printed and not rethrown.
				sendTask.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void expandArrow() {
		// Refreshes the coin balance from the server whenever the arrow is turned to the expanded
		// icon.
		requestUserInfo();
		arrowImage.setBackgroundResource(R.drawable.rooms_fourth_gift_page_up_icon);
	}

	public void showMessage(String message) {
		if (dialogHelper == null) {
			dialogHelper = new DialogFactory(activity);
		}
		// A new tip dialog is created for every message, and only the factory is reused.
		Dialog tipDialog = dialogHelper.createTipDialog(message);
		tipDialog.show();
	}

	@Override
	protected void onStart() {
		// The listener is created once and added on each start; onStop removes the same instance
		// so starts and stops stay paired.
		if (layoutListener == null) {
			layoutListener = new GiftLayoutListener(this);
		}
		dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		super.onStart();
	}

	/**
	 * 显示或隐藏底部(隐藏阴影，六币显示等)
	 * 
	 * @param visibility
	 */
	protected void setBottomVisibility(int visibility) {
		shadowLayout.setVisibility(visibility);
		pourTriangleLayout.setVisibility(visibility);
		findViewById(R.id.rl_coin6).setVisibility(visibility);
	}

	public void scrollToSelected() {
		try {
			// Only when the selected page is the backpack page tagged "11" is the first gift on
			// the first page selected and the page list scrolled to the top. Any exception,
			// including a failed cast, is printed and ignored.
			Object item = selectAdapter.getItem(selectAdapter.getSelectedPosition());
			if (item != null && "11".equals(((WrapGiftItem) item).getTag())) {
				int firstGiftPosition = 0;
				View childAt = giftSelectList.getChildAt(firstGiftPosition);
				selectGift(childAt, firstGiftPosition, firstGiftPosition);
				giftSelectList.setSelection(firstGiftPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void selectGift(View view, int position, int index) {
		// The page must exist in giftPages. For a non-empty page, index must be below its size or
		// get throws IndexOutOfBoundsException; an empty page leaves selectedGift unchanged.
		pagePosition = position;
		selectAdapter.setSelectedPosition(position);
		selectAdapter.notifyDataSetChanged();
		giftAdapter.setSelectedPosition(index);
		List<GiftItemBean> giftItemBeans = giftPages.get(pagePosition)
				.getGiftItemBeans();
		if (giftItemBeans.size() != 0) {
			selectedGift = giftItemBeans.get(index);
			showSelectedGift();
		}
		// notifyDataSetInvalidated makes the grid rebuild its items for the newly bound page.
		giftAdapter.setWrapGiftItem(giftPages.get(pagePosition));
		giftGrid.setSelection(index);
		giftAdapter.notifyDataSetInvalidated();
	}

	/**
	 * 初始化聊天对象弹窗
	 */
	private void initChatPopup() {
		// Builds the recipient popup at most once, 130dp wide, backed by the room's gift-user
		// list.
		if (giftPopup == null) {
			giftPopup = new GiftPopupWindow(activity, ScreenUtils.dpToPx(130.0F),
					WindowManager.LayoutParams.WRAP_CONTENT, true, wrapRoomInfo, new ChatPopupCallback(this));
			ChatUserAdapter adapter = new ChatUserAdapter(giftUsers, activity);
			giftPopup.setAdapter(adapter);
			giftPopup.setFlags(true, true, true, true);
		}
	}

	@Override
	protected void onStop() {
		// Removes the listener added in onStart so it does not keep running while the dialog is
		// stopped.
		if (layoutListener != null) {
			dialogLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
					layoutListener);
		}
		super.onStop();
	}

}
