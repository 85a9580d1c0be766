/*
 * Singleton dialog for picking a gift, a quantity and public or anonymous sending, then handing
 * that choice to a RoomControl. Showing it runs onCreate, which builds a loader thread.
 * onCreateView then picks a theme by orientation and sets up the window. onActivityCreated binds
 * views, starts the loader, builds the quantity popup and attaches listeners. The loader copies
 * room info from the RoomControl and requests gifts through GiftRepository, while setGiftList,
 * setRepertory and setupViewPager fill giftList and hand it to the pager adapter. selectedGift,
 * giftCount, publicMode and targetId hold the choice that sendGift reads, and the helper listener
 * classes receive this dialog to reach its package-level members.
 */
package cn.v6.sixrooms.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChooseGiftViewPageAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.SelectedGiftPositionInfo;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.DisplayUtils;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.GiftRepository;
import cn.v6.sixrooms.room.control.RoomControl;
import cn.v6.sixrooms.widgets.phone.GiftPageView;
import cn.v6.sixrooms.widgets.phone.NoShadowListView;
import cn.v6.sixrooms.widgets.phone.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialogChooseGifts extends DialogBase  {

    /**
     * Shared instance, created lazily by getInstance and cleared by reset. It is volatile so the
     * double-checked lock never hands out a half-built object.
     */
    private static volatile DialogChooseGifts instance;
    /**
     * Pager data: one WrapGiftItem per gift group, with the backpack group appended by
     * buildBagGifts. setGiftList replaces the whole list.
     */
    private ArrayList<WrapGiftItem> giftList = new ArrayList<WrapGiftItem>();
    private GiftRepository giftRequest;
    private LinearLayout dotLayout;
    private LinearLayout giftContentLayout;

    private TextView coinText;
    private TextView numberText;
    private EditText numberInput;
    private TextView numberButton;

    /**
     * Package-level so the helper listener and runnable classes can reach it.
     */
    ViewPager viewPager;
    private TabPageIndicator indicator;

    private Button sendButton;
    /**
     * Receives the send, leaveRoom and repertory calls. If it is not set before showing, the
     * loader thread skips loading entirely.
     */
    RoomControl giftCallback;
    ImageView upArrow;
    /**
     * The chosen gift with its tab (typeIndex) and page (pagePosition). Null means nothing is
     * chosen, and initData then disables the send button.
     */
    public SelectedGiftPositionInfo selectedGift;
    public static final String TAG = DialogChooseGifts.class.getSimpleName();

    public void setSelectedGift(SelectedGiftPositionInfo selectedGift) {

        this.selectedGift = selectedGift;

    }

    public boolean hasSelectedGift() {

        return selectedGift != null;
    }

    private Dialog tipDialog;
    /**
     * Loader thread: created in onCreate, started in initData and cleared in onDestroy.
     */
    private Thread updateThread;
    DialogFactory dialogHelper;


    public void setGiftCallback(RoomControl roomCallback) {
        this.giftCallback = roomCallback;
    }

    /**
     * Activity captured in onCreate; the theme, resources and every view built below depend on it.
     */
    Context context;
    WrapRoomInfo roomInfo;
    RelativeLayout sixLayout;

    RelativeLayout numberLayout;
    RelativeLayout numberInputLayout;

    TextView rechargeView;

    private View rootView;
    private View otherView;
    private NoShadowListView numberListView;
    /**
     * Quantity picker popup, built by initNumberList.
     */
    PopupWindow numberPopup;
    private TextView publicToggle;

    /**
     * Created with the dialog, so the runnables posted to it run on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Quantity to send. It starts at 1, is changed by setNumber, and is cast to int when sending.
     */
    long giftCount = 1;
    /**
     * Optional receiver id. When it is empty, sendGift uses the room's own id.
     */
    private String targetId;

    /**
     * When true, sendGift calls enterRoom; when false, it calls switchRoom. clearSelection sets it
     * back to true.
     */
    boolean publicMode = true;
    /**
     * Reused container for the backpack group, tagged "11". The same object is removed and
     * re-added on every repertory refresh.
     */
    private WrapGiftItem backpackItem;

    /**
     * Set by getInflater during onCreateView, so initWindow, computePagerHeight and
     * setNumberSelected must run after that.
     */
    boolean landscape;

    /**
     * Reset to false each time the views are set up. While it stays false, onDismiss calls
     * leaveRoom.
     */
    boolean sent;


    private ChooseGiftViewPageAdapter pagerAdapter;


    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each creating a dialog.
     */
    public static DialogChooseGifts getInstance() {
        if (instance == null) {
            synchronized (DialogChooseGifts.class) {
                if (instance == null)
                    instance = new DialogChooseGifts();
            }
        }
        return instance;
    }

    private DialogChooseGifts() {
    }

    /**
     * Chooses the indicator style by the current orientation and records the result in landscape.
     * The inflater is cloned onto a themed context so the inflated layout picks up that style.
     */
    private LayoutInflater getInflater(LayoutInflater inflater) {
        int themeId;
        if (DisplayUtils.isLandscape(context)) {
            themeId = R.style.StyledIndicatorsLandscape;
            landscape = true;
        } else {
            themeId = R.style.StyledIndicators;
            landscape = false;
        }

        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);
        return inflater.cloneInContext(themedContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If nothing marked the gift as sent, closing the dialog reports leaveRoom to the
        // RoomControl before the normal dismiss handling runs. The chooser opens anew next time,
        // its count back at 1 as its label shows.
        if (!sent && giftCallback != null) {
            giftCallback.leaveRoom();
        }
        super.onDismiss(dialog);
        reset();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context = getActivity();
        // The thread is made once per create cycle. A Thread can be started only once, so
        // onDestroy nulls it and the next onCreate builds a new one.
        if (updateThread == null) {
            updateThread = new RepertoryLoadThread(this);     // loads room info, then requests the gift list
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call sets the transparent window background. Its returned view is dropped in
        // favour of the themed layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // getInflater must run before initWindow, because it sets landscape, which initWindow
        // reads.
        rootView = getInflater(inflater).inflate(R.layout.phone_fragment_choose_gifts_layout, null);
        initWindow();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views must be bound before initData fills them and before bindListeners
        // attaches to them.
        sent = false;

        bindViews();
        initData();
        bindListeners();
    }


    @SuppressLint("NewApi")
    private void initWindow() {
        Window window = getDialog().getWindow();
        // Landscape hides the status bar. Portrait shows it again and, on one device brand from
        // Lollipop on, lays content out behind it.
        if (landscape) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.BRAND.equals("vivo") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        window.setWindowAnimations(R.style.gift_dialog_window_anim);
        // Resize mode shrinks the window above the soft keyboard so the quantity input stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews() {
        dotLayout = rootView.findViewById(R.id.id_dot_layout);
        giftContentLayout = rootView.findViewById(R.id.id_gift_content_layout);
        this.otherView = rootView.findViewById(R.id.other_view);

        coinText = rootView.findViewById(R.id.id_choose_gifts_sixb);
        numberText = rootView.findViewById(R.id.id_choose_gift_number_text);

        numberLayout = rootView.findViewById(R.id.id_choose_gift_numbers_llayout);
        numberInputLayout = rootView.findViewById(R.id.id_choose_gifts_select_numbers_input_layout);

        numberInput = rootView.findViewById(R.id.id_choose_gift_edit_number);
        numberButton = rootView.findViewById(R.id.id_choose_gift_button_number);

        viewPager = rootView.findViewById(R.id.id_chosse_gifts_viewpager);
        // The pager height is fixed here, which needs landscape and context to be set already.
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, computePagerHeight()));

        sendButton = rootView.findViewById(R.id.id_choose_gift_button_give);
        publicToggle = rootView.findViewById(R.id.id_choose_gift_public);

        indicator = rootView.findViewById(R.id.indicator);
        upArrow = rootView.findViewById(R.id.id_choose_up);
        rechargeView = rootView.findViewById(R.id.id_choose_gift_recharge);
        sixLayout = rootView.findViewById(R.id.id_choose_gifts_six_layout);


    }

    /**
     * Portrait height is 40% of the screen width plus the dot row. For example, a 1080 px wide
     * screen with a 30 px dot row gives 432 + 30 = 462 px. Landscape uses a fixed dimension.
     */
    private int computePagerHeight() {
        // 取礼物table高度和dot小圆点的高度
        int height;
        if (landscape) {
            height = (int) context.getResources().getDimension(R.dimen.choose_gift_viewpage_height_land);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth();
            float giftDotHeight = context.getResources().getDimension(R.dimen.choose_gift_viewpage_dot_height_portrait);
            height = (int) (screenWidth * 0.4f + giftDotHeight);
        }
        return height;
    }

    /**
     * Starts the loader thread, then sets the send state, the public/anonymous toggle and the
     * quantity popup while loading may still be running. Calling it twice on the same thread
     * object would throw IllegalThreadStateException.
     */
    private void initData() {
        // 开始获取礼物
        updateThread.start();

        updateSendState(hasSelectedGift());
        updatePublicMode();
        initNumberList();
    }

    private void updatePublicMode() {
        if (publicMode) {
            showPublicMode();
        } else {
            showAnonymousMode();
        }
    }

    /**
     * Shows the logged-in user's coin balance, or "0" when no one is logged in.
     */
    final void refreshCoin() {
        if (UserManager.isLogin()) {
            coinText.setText(UserManager.getUserBean().getCoin6());
        } else {

            coinText.setText(String.valueOf(0));
        }
    }

    /**
     * Runs on the loader thread after roomInfo has been set. The repository is built once and
     * reused, and each request sends the room id and the current user token.
     */
    final void requestGiftList() {
        if (giftRequest == null) {
            giftRequest = new GiftRepository(new GiftListCallback(this));
        }
        giftRequest.requestGifts(roomInfo.getRoominfoBean().getId(), UserManager.getToken());

    }


    /**
     * Rebuilds the adapter over the current giftList. It then restores the selected gift's tab and
     * page, or page 0 when nothing is selected, and posts PagerInitRunnable to run 100 ms later.
     * It touches views, so it must run on the main thread.
     */
    protected void setupViewPager() {
        pagerAdapter = new ChooseGiftViewPageAdapter(context, giftList

        );

        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        indicator.setVisibility(View.VISIBLE);

        if (hasSelectedGift()) {
            indicator.setCurrentItem(selectedGift.typeIndex);
            viewPager.setCurrentItem(selectedGift.pagePosition);
        } else {
            viewPager.setCurrentItem(0);
        }

        viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));

        handler.postDelayed(new PagerInitRunnable(this), 100);
    }

    // 加载礼物dot
    void onPageChanged(int position) {

        // Pages are found by a tag equal to their position. The GiftPageView stored under
        // id_content_layout supplies the dot count (rowCount) and the current dot (pageIndex).
        // Nothing happens if that page isn't attached yet.
        View childAt = viewPager.findViewWithTag(position);
        if (childAt != null) {
            GiftPageView data = (GiftPageView) childAt.getTag(R.id.id_content_layout);
            if (data != null) {
                drawDots(data.rowCount, data.pageIndex);
            }

        }
    }

    @SuppressLint("NewApi")
    private void drawDots(int size, int index) {
        if (dotLayout == null) {
            return;
        }
        // Old dots are always cleared first, so a group with a single page ends up with no dots at
        // all.
        dotLayout.removeAllViews();

        if (size == 1) {
            return;
        }
        // For example, size 3 and index 1 draw three 5 dp dots with only the middle one enabled,
        // which the selector drawable shows as the current one.
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(context);
            dot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_dot_selector));
            if (i == index) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F));
            // These margins are raw pixels, not dp.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            dot.setLayoutParams(layoutParams);

            dotLayout.addView(dot);
        }
    }

    // 背包礼物需要获取背包，转换为与giftList同格式的list，
    // 因为是直接给viewPager填的数据，背包礼物需要和全部礼物在同一list中
    protected void setRepertory(ArrayList<RepertoryBean> repertoryList) {

        // A passed list wins; on null, the RoomControl's stored repertory is used. If both are
        // null, the backpack group is left unchanged.
        if (repertoryList != null) {
            buildBagGifts(repertoryList);
        } else if (giftCallback != null && !(giftCallback.getRepertoryList() == null)) {
            buildBagGifts(giftCallback.getRepertoryList());
        }
    }

    private void buildBagGifts(ArrayList<RepertoryBean> repertoryList) {
        ArrayList<GiftItemBean> giftItemBeans = new ArrayList<GiftItemBean>();

        GiftItemBean giftItemBean;

        // Only entries whose gift id is in the repository's gift map are kept, each a copy tagged
        // "11" (the bag's, as its cells and sendGift read it) with its count set from the total.
        // For example, entries (A, "3") and (B, "2") with only A in the map give one bean, A, with
        // num 3. Totals must be decimal integers or parseInt throws, and giftRequest must already
        // exist.
        for (RepertoryBean repertoryBean : repertoryList) {
            String giftId = repertoryBean.getGiftID();
            int total = Integer.parseInt(repertoryBean.getGifTotal());
            if (giftRequest.getGiftMap().containsKey(giftId)) {
                giftItemBean = GiftItemBean.cloneGiftInfo(giftRequest.getGiftMap().get(giftId));
                giftItemBean.setNum(total);
                giftItemBean.setTag("11");
                giftItemBeans.add(giftItemBean);
            }
        }

        if (backpackItem == null) {
            backpackItem = new WrapGiftItem();
        }
        // Removing first keeps a single backpack group, always placed last in giftList, however
        // many refreshes happen.
        giftList.remove(backpackItem);
        backpackItem.setGiftItemBeans(giftItemBeans);
        backpackItem.setTag("11");
        giftList.add(backpackItem);
    }

    final void setGiftList(ArrayList<WrapGiftItem> wrapGiftItems) {

        // Unless the room's isBirth value is "1", the item with tag "5" and id "539" is removed
        // from every group tagged "5". The removal goes through the iterator so the list can
        // change while it is being walked.
        if (roomInfo.getIsBirth() != 1) {
            Iterator<WrapGiftItem> iterator = wrapGiftItems.iterator();
            while (iterator.hasNext()) {
                WrapGiftItem wrapGiftItem = iterator.next();
                if ("5".equals(wrapGiftItem.getTag())) {
                    Iterator<GiftItemBean> giftItemBeans = wrapGiftItem.getGiftItemBeans().iterator();
                    while (giftItemBeans.hasNext()) {
                        GiftItemBean giftItemBean = giftItemBeans.next();
                        if ("5".equals(giftItemBean.getTag()) && "539".equals(giftItemBean.getId())) {
                            giftItemBeans.remove();
                        }
                    }
                }
            }
        }
        // giftList now points at the caller's own list. A backpack group added to the old list is
        // absent until setRepertory runs again.
        giftList = wrapGiftItems;
    }

    private void initNumberList() {
        List<NumberBean> numberBeans = new ArrayList<NumberBean>();
        // Preset quantities for the popup; each NumberBean pairs a count with its display label.
        numberBeans.add(new NumberBean(1, "1个"));
        numberBeans.add(new NumberBean(5, "5个"));
        numberBeans.add(new NumberBean(10, "10个"));
        numberBeans.add(new NumberBean(20, "20个"));
        numberBeans.add(new NumberBean(50, "V(50个)"));
        numberBeans.add(new NumberBean(99, "心(99个)"));
        numberBeans.add(new NumberBean(100, "笑脸(100个)"));
        numberBeans.add(new NumberBean(300, "LOVE(300个)"));
        numberBeans.add(new NumberBean(520, "爱之箭(520个)"));
        numberBeans.add(new NumberBean(999, "比翼双飞(999个)"));
        numberBeans.add(new NumberBean(1314, "一生一世(1314个)"));
        numberBeans.add(new NumberBean(2345, "飞火流星(2345个)"));
        numberBeans.add(new NumberBean(3344, "生生世世(3344个)"));
        numberBeans.add(new NumberBean(5200, "爱的火花(5200个)"));
        numberBeans.add(new NumberBean(9999, "天长地久(9999个)"));

        numberListView = (NoShadowListView) View.inflate(context, R.layout.gift_select_number_popwindow_view, null);
        numberListView.setDivider(null);
        numberListView.setVerticalScrollBarEnabled(false);
        // The popup is 125 × 135 dp and focusable, so it takes touches and the back key while
        // open, and taps outside close it.
        numberPopup = new PopupWindow(numberListView, ScreenUtils.dpToPx(125.0F), ScreenUtils.dpToPx(135.0F), true);

        numberPopup.setOnDismissListener(new NumberPopupDismissListener(this));
        numberPopup.setOutsideTouchable(true);

        numberPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select_number_full_screen_background));
        NumberAdapter adapter = new NumberAdapter(this, numberBeans

        );

        numberListView.setAdapter(adapter
        );
    }

    /**
     * Every target gets a helper listener holding this dialog. This runs after initData because
     * numberListView is created by initNumberList.
     */
    private void bindListeners() {

        otherView.setOnClickListener(new OtherViewClickListener(this));
        // 底部选择数量按钮
        numberLayout.setOnClickListener(new NumberLayoutClickListener(this));
        // 底部选择数量弹出选择或输入后，点击check，提交数量
        numberButton.setOnClickListener(new NumberButtonClickListener(this));
        // 赠送礼物Listener
        sendButton.setOnClickListener(new SendClickListener(this));
        numberListView.setOnItemClickListener(new NumberItemClickListener(this));
        publicToggle.setOnClickListener(new PublicToggleClickListener(this));

        rechargeView.setOnTouchListener(new RechargeTouchListener(this));
    }

    /**
     * Requires a selected gift. A gift tagged "11" is sent with backpack flag 1; any other gift is
     * sent with 0.
     */
    protected void sendGift() {
        int isBackpackGift = 0;
        GiftItemBean giftItemBean = selectedGift.giftItem;
        if ("11".equals(giftItemBean.getTag())) {
            isBackpackGift = 1;
        }
        RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
        // Without room info or a RoomControl nothing is sent, but the dialog is dismissed either
        // way. Both calls receive the receiver, the room id, the gift id, the count as an int and
        // the backpack flag. For example, with no targetId and giftCount 520, both the receiver
        // and the room are roominfoBean.getId().
        if (roominfoBean != null) {
            if (giftCallback != null) {
                if (publicMode) {
                    giftCallback.enterRoom(TextUtils.isEmpty(targetId) ? roominfoBean.getId() : targetId, roominfoBean.getId(), giftItemBean.getId(), (int) giftCount, isBackpackGift);
                } else {
                    giftCallback.switchRoom(TextUtils.isEmpty(targetId) ? roominfoBean.getId() : targetId, roominfoBean.getId(), giftItemBean.getId(), (int) giftCount, isBackpackGift);
                }
            }
        }

        dismissDialog();
    }

    // 数量按钮：输入完成后关闭输入框并设置数量
    protected void onNumberInputDone() {
        // The text is read before the keyboard closes. The input row is then hidden and the gift
        // grid shown again before the count is applied.
        String text = getInputText();

        // 键盘 输入完成后，关闭输入界面
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        numberInput.requestFocus();
        im.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
        numberInputLayout.setVisibility(View.GONE);
        giftContentLayout.setVisibility(View.VISIBLE);
        setNumber(text);
    }

    /**
     * Empty text leaves the count unchanged. For example, "20" sets giftCount to 20 and the label
     * to "20个". Text other than digits makes Long.valueOf throw NumberFormatException.
     */
    void setNumber(String text) {
        if (!TextUtils.isEmpty(text)) {
            giftCount = Long.valueOf(text);
            numberText.setText(new StringBuilder(String.valueOf(String.valueOf(giftCount))).append("个").toString());
        }
    }

    /**
     * Hides the gift grid, clears and focuses the input, and forces the keyboard open;
     * NumberInputRunnable follows 300 ms later on the handler.
     */
    protected void showNumberInput() {

        giftContentLayout.setVisibility(View.GONE);
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        numberInput.requestFocus();
        numberInput.setText("");
        im.showSoftInput(numberInput, InputMethodManager.SHOW_FORCED);
        handler.postDelayed(new NumberInputRunnable(this), 300);
    }

    private String getInputText() {
        return numberInput.getText().toString().trim();
    }

    /**
     * Dismissing fires onDismiss, which calls leaveRoom while sent is false.
     */
    public void dismissDialog() {
        instance.dismiss();
    }

    private void setSendEnabled(boolean enabled) {
        if (enabled) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * In landscape the quantity area keeps its background, and only the text colour changes.
     */
    private void setNumberSelected(boolean selected) {

        if (selected) {
            if (!landscape) {
                numberLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_select_numbers_selcted));
            }
            numberText.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            if (!landscape) {
                numberLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_select_numbers_bg));
            }
            numberText.setTextColor(context.getResources().getColor(R.color.default_choose_gift_select_count_text));
        }
    }

    /**
     * The factory and the tip dialog are built once and reused, and show is skipped while the
     * dialog is already visible. AnonymousTipListener receives the button choice.
     */
    public void showTipDialog() {
        if (dialogHelper == null) {
            dialogHelper = new DialogFactory(context);
        }
        if (tipDialog == null) {
            tipDialog = dialogHelper.createDialogWithButtons(1,
                    context.getResources().getString(R.string.InfoAbout),
                    context.getResources().getString(R.string.anonym_dilog_tip_msg),
                    context.getResources().getString(R.string.phone_cancel),
                    context.getResources().getString(R.string.anonym),
                    new AnonymousTipListener(this));
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }

    }


    /**
     * Ignored after reset or before setupViewPager has made the adapter. Otherwise it rebuilds the
     * backpack group and has the adapter reload from giftList.
     */
    public void onRepertoryUpdated(ArrayList<RepertoryBean> repertoryList) {
        if (instance != null) {
            if (pagerAdapter == null) {
                return;
            }
            setRepertory(repertoryList);
            pagerAdapter.updateData();
            pagerAdapter.notifyDataSetChanged();
        }

    }

    public void setCoinText(String coin) {
        if (coinText != null) {
            coinText.setText(coin.trim());
        }
    }

    /**
     * Clears the selection, then drops the singleton so the next getInstance builds a dialog with
     * default state.
     */
    public void reset() {
        clearSelection();
        instance = null;
    }

    /**
     * Acts only when a gift is selected: it unmarks the gift's bean, forgets it and returns to
     * public mode. With nothing selected, publicMode is left as it is.
     */
    public void clearSelection() {
        if (hasSelectedGift()) {
            selectedGift.giftItem.setSelected(false);
            selectedGift = null;
            publicMode = true;
        }
    }

    final void showPublicMode() {
        publicToggle.setText("公开");
        Drawable drawable = context.getResources().getDrawable(R.drawable.choose_gifts_public_circular_normal);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        publicToggle.setCompoundDrawables(drawable, null, null, null);
        publicToggle.setBackgroundResource(R.drawable.choose_gifts_public_selector);
        publicToggle.setTextColor(context.getResources().getColor(R.color.choose_gift_public_send_full_selector));
    }

    final void showAnonymousMode() {
        publicToggle.setText("匿名");
        Drawable drawable = context.getResources().getDrawable(R.drawable.choose_gifts_anonymous_circular_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        publicToggle.setCompoundDrawables(drawable, null, null, null);
        publicToggle.setBackgroundResource(R.drawable.choose_gifts_anonymous_selector);
        publicToggle.setTextColor(context.getResources().getColor(R.color.choose_gift_anonymous_send_full_selector));
    }

    /**
     * The send button and the quantity highlight always change together.
     */
    public void updateSendState(boolean enabled) {
        setSendEnabled(enabled);
        setNumberSelected(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop thread
        try {
            // Any exception from stopping the thread is swallowed. Clearing the reference lets the
            // next onCreate make a fresh thread.
            updateThread.stop();
        } catch (Exception e) {
        }
        updateThread = null;
    }

}
