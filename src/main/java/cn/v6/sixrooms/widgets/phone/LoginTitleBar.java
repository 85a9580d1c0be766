/*
 * Title bar whose state picks which title text is visible: 0 hides both, 1 shows the login title
 * and 2 shows the register title. In the constructor the layout is inflated into the frame itself,
 * the views are looked up, the back button is wired to BackClickListener and the state is applied,
 * in that order. setTitleState changes the state later and applies it again.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * 自定义标题栏
 * 
 */
public class LoginTitleBar extends FrameLayout {
	/** 标题栏状态 */
	private int titleState = 0;
	// 0-主窗口
	// 1-登录标题栏
	// 2-注册标题栏

	private Context context;
	private LayoutInflater layoutInflater;

	private View back;
	private TextView loginText;
	private TextView registerText;
	/**
	 * Package-visible so BackClickListener can reach it. It may be null, and then back does
	 * nothing.
	 */
	LoginTitleListener listener;

	public LoginTitleBar(Context context, int carryState, LoginTitleListener listener) {
		super(context);
		this.context = context;
		this.titleState = carryState;
		this.listener = listener;
		init();
	}

	private void init() {
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.title_user_login, this);
		findViews();
		bindListeners();
		updateTitleState();
	}

	private void bindListeners() {
		back.setOnClickListener(new BackClickListener(this));
	}

	private void findViews() {
		back = findViewById(R.id.id_iv_title_back);
		loginText = findViewById(R.id.id_tv_title_user_login_login);
		registerText = findViewById(R.id.id_tv_register_username);
	}

	private void updateTitleState() {
		switch (titleState) {
		case 0:// 主窗口
			hideTitles();
			break;
		case 1:// 登录
			showLoginTitle();
			break;
		case 2:// 注册
			showRegisterTitle();
			break;
		// Unknown states leave the current title visibility as it is.
		default:
			break;
		}
	}

	private void showRegisterTitle() {
		loginText.setVisibility(View.GONE);
		registerText.setVisibility(View.VISIBLE);
	}

	private void showLoginTitle() {
		loginText.setVisibility(View.VISIBLE);
		registerText.setVisibility(View.GONE);
	}

	private void hideTitles() {
		loginText.setVisibility(View.GONE);
		registerText.setVisibility(View.GONE);
	}

	/**
	 * 更改标题栏状态，根据标题栏状态显示相应标题栏
	 * 
	 * @param state
	 *            标题栏状态
	 */
	public void setTitleState(int state) {
		titleState = state;
		updateTitleState();
	}
}
