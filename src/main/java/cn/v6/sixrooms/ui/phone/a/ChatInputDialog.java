/*
 * Room chat input panel with an edit box, a send button, a fly-message button and an expression
 * keyboard that takes turns with the soft keyboard. initTheme picks the layout provider, and this
 * dialog acts as click and key listener for its views. show registers LayoutChangeListener and
 * rebuilds the input state from activity fields and user-group permissions; dismiss undoes both.
 * The flags expressionShown, expressionPending and keyboardShown are shared with ChatInputHandler
 * and LayoutChangeListener. Together these three decide when the expression panel appears and when
 * the dialog closes itself.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.manager.UserGroupManager;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;

/**
 * 聊天输入对话框
 */
public abstract class ChatInputDialog extends BaseInputDialog implements DialogInterface.OnKeyListener, View.OnClickListener{
	public EditText inputEdit;
	public ExpressionKeyboard expressionKeyboard;
	private TextView sendButton;
	private LayoutChangeListener layoutListener;

	ImageView expressionButton;
	protected InputThemeProvider theme;

	private View flyMsgButton;
	/** 提示对话框 **/
	Dialog loadingDialog;
	/**
	 * Optional callback; every use is null-checked.
	 */
	PanelCallback dialogListener;
	/**
	 * 点击后关闭对话框的背景
	 */
	private View inputBackground;
	/**是否显示表情键盘**/
	boolean expressionShown = false;
	/**表情点击下一步操作**/
	boolean expressionPending = false;
	/**是否显示键盘**/
	boolean keyboardShown = false;
	
	private String loadingHint;
	/**聊天默认提示文字（说点什么吧~）*/
	protected String defaultHint;
	/**
	 * Receives delayed what codes 6, 9 and 17, which ChatInputHandler handles. It is assigned
	 * after super(), so it is still null while findViews and initListeners run.
	 */
	Handler handler;
	/**根布局**/
	View rootLayout;
	
	public ChatInputDialog(BaseRoomActivity activity) {
		super(activity);
		handler = new ChatInputHandler(this);
		layoutListener = new LayoutChangeListener(this);
	
		defaultHint = activity.getResources().getString(R.string.str_chat_hint);
		loadingHint = activity.getResources().getString(R.string.str_chat_loading_data);
	}
	
	@Override
	public View createContentView() {
		// Runs during the base constructor. A subclass must assign theme inside initTheme and
		// return true; returning false falls back to COMMON_THEME.
		if(!initTheme()){
			theme = new DefaultThemeProvider(activity, DialogTheme.COMMON_THEME);
		}
		
		return theme.getContentView();
	}
	
	public boolean initTheme(){
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void findViews() {
		rootLayout = findViewById(R.id.fl_input_dialog_root);
		rootLayout.setFitsSystemWindows(true);
		// Stays INVISIBLE until LayoutChangeListener sees the window shrink for the keyboard and
		// sets it VISIBLE.
		rootLayout.setVisibility(View.INVISIBLE);
		
		inputEdit = findViewById(R.id.et_chat_info);
		expressionButton = findViewById(R.id.iv_expression);
		// Stays disabled until updateInputState enables it for a user who is allowed to speak.
		expressionButton.setEnabled(false);
		sendButton = findViewById(R.id.sendChat);
		expressionKeyboard = findViewById(R.id.rl_expression_page);
		expressionKeyboard.setBaseFragmentActivity(activity);
		inputBackground = findViewById(R.id.v_input_dialog_bg);
		flyMsgButton = findViewById(R.id.bt_fly_msg);
	}

	@Override
	public void initListeners() {
		inputEdit.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		inputBackground.setOnClickListener(this);
		flyMsgButton.setOnClickListener(this);
		setOnKeyListener(this);
		
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_fly_msg) {
			
			// A fly message needs a logged-in user and 1 to 40 characters; 41 characters triggers
			// the overlength toast. Sending itself waits for the confirmation dialog.
			if (UserManager.getLoginUser() == null) {
				activity.showLoginDialog();
				return;
			}

			String msg = inputEdit.getText().toString();

			if (TextUtils.isEmpty(msg)) {
				activity.showToast(activity.getString(R.string.str_chat_empty));
				return;
			} else if (msg.length() > 40){
				activity.showToast(activity.getString(R.string.fly_msg_overlength));
				return;
			}
			showFlyMessageDialog();
		

		}else if (id == R.id.v_input_dialog_bg) {
			dismiss();

		}else if (id == R.id.et_chat_info) { //可输入消息框
			// isInputBlocked is a hook; when it returns true, the tap is ignored completely.
			if (isInputBlocked(v)) {
				return;
			} else {

				if (UserManager.getLoginUser() == null) {
					activity.showLoginDialog();
					return;
				}

				// Tapping the edit box while the expression panel is open closes the panel and
				// resets the button icon before the soft keyboard is requested.
				if (expressionKeyboard.getVisibility() == View.VISIBLE) {
					expressionShown = false;
					expressionKeyboard.setVisibility(View.GONE);
					expressionButton
							.setBackgroundResource(theme.getExpressionDrawable());
				}

				/** 弹出键盘 **/
				inputMethodManager.showSoftInput(inputEdit, 0);
			}

		}else if (id == R.id.sendChat) {//发送消息

			if (UserManager.getLoginUser() == null) {
				activity.showLoginDialog();
				return;
			}

			// Sending is refused with a toast while the hint equals the loading string.
			if (loadingHint.equals(inputEdit.getHint().toString())) {// 类似： " 正在加载..."
				activity.showToast(loadingHint);
				return;
			}

			boolean sent = sendMessage();
			// what 17 is posted one second later whether or not the send succeeded, and leads to
			// activity.refreshAfterInput.
			handler.sendEmptyMessageDelayed(17, 1000);
			// The dialog closes after a send only when the expression panel was open and
			// sendMessage returned true.
			if (expressionShown && sent) {// 如果展开表情操作，先关闭表情并复位表情状态
				expressionShown = false;
				expressionButton.setBackgroundResource(theme.getExpressionDrawable());
				dismiss();
			}

			// 发言间隔：根据6币余额决定多久后恢复发言
			if (!activity.speakUnlimited && sent) {
				activity.canSpeak = false;
				// 如果6币余额不少于10
				if (Long.parseLong(UserManager.getLoginUser().getCoin6all())>= 10) {
					handler.sendEmptyMessageDelayed(6,1500);
				} else {
					handler.sendEmptyMessageDelayed(6,6000);
				}
			}


		}else if (id == R.id.iv_expression) {// 表情按扭
			
			// The listener is removed so repeated taps are ignored while the toggle is in
			// progress. It is attached again when the toggle ends, either directly or through what
			// 9.
			expressionButton.setOnClickListener(null);
			expressionPending = true;

			if (UserManager.getLoginUser() == null) {
				expressionPending = false;
				expressionButton.setOnClickListener(this);
				activity.showLoginDialog();
				return;
			}

			setupKeyboard();

			// The first tap turns the flag on, which opens the panel; the next tap turns it off,
			// which goes back to text input.
			expressionShown = !expressionShown; // 表情是否展开的标志（想要未展开第一次点击就让他展示）
			if (expressionShown) {
				if (dialogListener != null) {
					dialogListener.onModeChanged(InputMode.EXPRESSION_KEYBOARD);
				}
				// When the panel is GONE, the keyboard is hidden first and the panel is shown 200
				// ms later through what 9. expressionPending stays true during that gap, so
				// LayoutChangeListener does not read the closing keyboard as a reason to dismiss.
				if (View.GONE == expressionKeyboard.getVisibility()) {
					/** 隐藏键盘 **/
					inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					handler.sendEmptyMessageDelayed(9, 200);

				} else {
					expressionKeyboard.setVisibility(View.VISIBLE);
					expressionButton.setBackgroundResource(theme.getKeyboardDrawable());
					expressionButton.setOnClickListener(this);
				}

			} else {// 表情盘已展开 再次点击后展示输入键盘
				// Switches back to text: the panel is hidden, the keyboard returns, the pending
				// flag is cleared and the button is active again.
				expressionKeyboard.setVisibility(View.GONE);
				expressionButton.setBackgroundResource(theme.getExpressionDrawable());
				/** 弹出键盘 **/
				inputMethodManager.showSoftInput(inputEdit, 0);
				expressionPending = false;
				expressionButton.setOnClickListener(this);
			}
		}
		
	}
	
	/**
	 * 初始化表情键盘并设置监听
	 */
	private void setupKeyboard() {
		// For roomType 1, showPanel is called before the expressions are initialized.
		if (1 == activity.roomType) {
			expressionKeyboard.showPanel();
	
		}
		expressionKeyboard.initExpressions();
		// Fresh listener objects are set on every toggle, replacing the ones set last time.
		expressionKeyboard.setOnPermissionListener(new ExpressionPermissionListener(this));
		expressionKeyboard.setOnOperateListener(new ExpressionOperateListener(this));
	}
	
	/**
	 * 点击输入框时是否拦截处理
	 * 
	 * @param v
	 * @return 返回true时，不处理输入框点击
	 */
	public boolean isInputBlocked(View v) {
		return false;
	}

	public void setDialogListener(PanelCallback dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * 显示时，监听键盘是否显示
	 */
	@Override
	public void show() {
		if (dialogListener != null) {
			dialogListener.onShow();
		}
		// Added on every show and removed in dismiss, so each show/dismiss pair leaves at most one
		// registration.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		// Runs before super.show, so the hint, input type and permissions are already set when the
		// window appears.
		loadRoomInfo();
		super.show();
	}
	
	/**
	 * 每次打开输入框时更新
	 * 
	 */
	private void loadRoomInfo() {
		updateInputEnabled();
		
		int[] guardPermissonGroup = UserGroupManager.getInstance().getGuardPermissionGroup();
		int[] vipPermissonGroup = UserGroupManager.getInstance().getVipPermissionGroup();
		setPermissionGroups(guardPermissonGroup, vipPermissonGroup);
		// performClick goes through the edit-box branch of onClick, which closes the expression
		// panel and asks for the soft keyboard.
		inputEdit.performClick();
	}

	public void setPermissionGroups(int[] guardPermissonGroup,
			int[] vipPermissonGroup) {
		expressionKeyboard.setGuardPermissonGroup(guardPermissonGroup);
		expressionKeyboard.setVipPermissonGroup(vipPermissonGroup);
	}
	
	/**
	 * 更新输入框状态（提示用语等）
	 * 
	 */
	public void updateInputState() {
		// speakState 1 means muted: the mute hint is shown in the theme text color and the send,
		// expression and fly buttons are disabled. InputTextWatcher also wipes any text typed in
		// this state.
		if ((activity.speakState)== 1) {// 1 禁言
			activity.canSpeak = false;//不可发言
			inputEdit.setHintTextColor(activity.getResources().getColor(theme.getTextColor()));
			inputEdit.setHint(activity.getResources().getString(R.string.str_speak_state_no));
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			inputEdit.setCursorVisible(false);//禁言对光标不可见
			expressionButton.setEnabled(false);
			sendButton.setEnabled(false);
			flyMsgButton.setEnabled(false);
			inputEdit.requestFocus();
		} else { //正常情况
			activity.canSpeak = true;
			inputEdit.setHintTextColor(activity.getResources().getColor(theme.getHintColor()));
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			expressionButton.setEnabled(true);
			sendButton.setEnabled(true);
			inputEdit.requestFocus();
			inputEdit.setCursorVisible(true);
			flyMsgButton.setEnabled(true);
		}
	}
	
	/***
	 * 更新输入框提示语
	 * 根据不同身份用户进入显示不同文案
	 * 
	 */
	public void updateHint() {
		// userRank "0", "1" and "2" each choose a hint; any other value keeps the current hint,
		// but the input state is still updated.
		if ("0".equals(activity.userRank)) {
			inputEdit.setHint(defaultHint);
		} else if ("1".equals(activity.userRank)) {
			inputEdit.setHint(R.string.str_chat_hint_manager);
		} else if ("2".equals(activity.userRank)) {
			updateHintForUser();
		}
		updateInputState();
	}
	public void showExpressionPanel() {
		expressionKeyboard.showPanel();
	}

	public void hideExpressionPanel() {
		expressionKeyboard.hidePanel();
	}
	
	public void updateInputEnabled() {
		// With no login or an empty userRank, the box gets TYPE_NULL and the hint and state update
		// is skipped. The buttons then keep their earlier enabled state; the expression button
		// starts disabled.
		if (UserManager.getLoginUser() == null || TextUtils.isEmpty(activity.userRank)) {
			inputEdit.setInputType(InputType.TYPE_NULL);
		} else {
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			updateHint();
		}
	}
	
	public void refreshInput() {
		updateInputEnabled();
	}
	
	
	/**
	 * 游客跟6币=0的注册用户提示语
	 * 
	 */
	private void updateHintForUser() {
		if (UserManager.getLoginUser() == null) {// 未登录游客
			inputEdit.setHint(R.string.str_chat_hint_newuser);
		} else if ("0".equals(UserManager.getLoginUser().getCoin6rank())) {
			inputEdit.setHint(R.string.str_chat_hint_newuser);
		} else {
			inputEdit.setHint(R.string.str_chat_hint);
		}
	}
	
	@Override
	public void dismiss() {
		// Cleared so that the keyboard does not count as open on later layout passes or on the
		// next show.
		keyboardShown = false;

		if (dialogListener != null) {
			dialogListener.onHide();
		}

		if (inputEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}

		if (layoutListener != null) {
			// Removed before super.dismiss; it is added again on the next show.
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}

		super.dismiss();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The back key dismisses the dialog. Returning false still lets Dialog run its own key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键  退出dialog
			dismiss();
		}

		return false;
	}
	
	public void setHintText(String text) {
		/*
		 * 当赋值为null或者""时，editView的hint会变成默认提示文字
		 */
		if (!TextUtils.isEmpty(text)) {
			defaultHint = text;	
		}
		if (inputEdit != null) {
			inputEdit.setHint(defaultHint);
		}	
	}
	
	/**
	 * 发送默认聊天消息
	 */
	public abstract boolean sendMessage();

	public void sendFlyMessage() {
		// Does nothing when there is no current room info. Otherwise it sends the text with the
		// room's id and rid, then clears the box.
		if (activity != null
				&& RoomInfoManager.getInstance().getCurrentRoomInfo() != null) {
			String msg = inputEdit.getText().toString();
			WrapRoomInfo roomInfo = RoomInfoManager.getInstance().getCurrentRoomInfo();
			activity.sendFlyMessage(roomInfo.getRoominfoBean()
					.getId(), roomInfo.getRoominfoBean()
					.getRid(), msg);

			inputEdit.setText("");
		}
	}
	
	
	public void showFlyMessageDialog() {		
		
		// Dialog id 1000. FlyMessageListener runs sendFlyMessage when the user confirms.
		activity.dialogUtils.createMessageDialog(1000, 
						activity.getResources().getString(R.string.fly_msg_dialog_text), 
							new FlyMessageListener(this)).show();
	}
}
