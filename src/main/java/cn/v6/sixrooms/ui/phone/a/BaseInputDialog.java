/*
 * Base dialog for room text input. The constructor turns the window into a full-width, wrap-height
 * strip that keeps the soft keyboard visible and resizes for it. It then calls the subclass hooks
 * createContentView, findViews and initListeners, in that order. show and dismiss switch the
 * activity's status bar to WHITE and restore the earlier style afterwards.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.StatusBarStyle;

/**
 * 聊天输入弹出坐基类
 * 
 */
public abstract class BaseInputDialog extends Dialog {
	protected BaseRoomActivity activity;
	/** 显示前的状态栏样式 **/
	private StatusBarStyle previousStatusBarStyle;
	protected InputMethodManager inputMethodManager;
	
	/**
	 * The three hooks run inside this constructor, before a subclass's constructor body and field
	 * initializers run, so they must not depend on subclass fields assigned there.
	 */
	public BaseInputDialog(BaseRoomActivity activity) {
		super(activity, R.style.inputDialogStyle);
		this.activity = activity;
		initWindow();
		setContentView(createContentView());
		findViews();
		initListeners();
	}

	private void initWindow() {
		/**软键盘**/
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// ALWAYS_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE shrinks the window
		// so the input row sits above the keyboard.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attributes);
	}

	@Override
	public void show() {
		// Saved on every show so that dismiss can hand the same style back to the activity.
		previousStatusBarStyle = activity.statusBarStyle;
		activity.setStatusBarStyle(StatusBarStyle.WHITE);
		super.show();
	}
	
	@Override
	public void dismiss() {
		activity.setStatusBarStyle(previousStatusBarStyle);
		super.dismiss();
	}
	
	public abstract View createContentView();

	public abstract void findViews();

	public abstract void initListeners();
}
