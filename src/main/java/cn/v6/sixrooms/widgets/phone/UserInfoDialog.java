/*
 * Shows a user's profile card in a room. The presenter loads the data and drives the loading view,
 * the content and the follow, manage, friend and level sections through the IUserInfoView
 * callbacks; the dialog only binds views and forwards clicks back to it. It opens only through
 * show(uid, rid, canMute), which resets the presenter and starts the load before displaying. Every
 * button action sends its request and then dismisses, and dismissal releases the presenter.
 * Toasts, errors and the login dialog are handed to the hosting BaseRoomActivity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.common.FortuneImageUtils;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.common.RankIconUtil;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.config.AppConfig;
import cn.v6.sixrooms.presenter.UserInfoPresenter;
import cn.v6.sixrooms.presenter.view.IUserInfoView;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.view.UserInfoProgressBar;

import java.text.DecimalFormat;

/**
 * 用户信息弹窗
 */
public class UserInfoDialog extends Dialog implements View.OnClickListener, IUserInfoView {
	private BaseRoomActivity activity;
	private View closeBtn;
	private UserInfoPresenter presenter;
	private TextView userRidText;
	private View followLayout;
	private TextView muteText;
	private TextView popupText;
	private UserInfoProgressBar starProgressBar;
	private View root;
	private View contentView;
	private ImageView headerImage;
	private TextView userName;
	private ImageView ivLevel;
	private ImageView ivNextLevel;
	private TextView tvLevelDesc;
	private UserInfoBean userInfo;
	private View loadingView;
	private TextView followText;
	private View ll_bottom;
	private View div1;
	private View div2;
	private View div3;
	private TextView friendText;
	private ImageView ivCoinLevel;
	private ImageView ivNextCoinLevel;
	private TextView tvCoinLevelDesc;

	private DecimalFormat format;
	private View starLevel;
	private View coinlevel;
	private UserInfoProgressBar coinProgressBar;

	/**
	 * The content must be set before findViews looks up views, and the presenter must exist before
	 * any listener can fire.
	 */
	public UserInfoDialog(BaseRoomActivity activity) {
		super(activity, R.style.ImprovedDialog);
		this.activity = activity;
		// 设置点dialog外面取消dialog
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_user_info);
		initPresenter();
		findViews();
		bindListeners();
	}

	private void initPresenter() {
		presenter = new UserInfoPresenter();
		presenter.attachView(this);
	}

	private void findViews() {
		root = findViewById(R.id.rl_root);
		contentView = findViewById(R.id.rl_content);
		loadingView = findViewById(R.id.progressBar);
		headerImage = findViewById(R.id.iv_header);
		closeBtn = findViewById(R.id.iv_close_btn);
		userName = findViewById(R.id.tv_user_name);
		userRidText = findViewById(R.id.tv_user_rid);
		followLayout = findViewById(R.id.rl_follow);
		followText = findViewById(R.id.tv_follow);
		muteText = findViewById(R.id.tv_mute);
		popupText = findViewById(R.id.tv_popup);
		friendText = findViewById(R.id.tv_friend);
		div1 = findViewById(R.id.div1);
		div2 = findViewById(R.id.div2);
		div3 = findViewById(R.id.div3);
		ll_bottom = findViewById(R.id.ll_bottom);
		starProgressBar = findViewById(R.id.user_level_progressBar);
		ivLevel = findViewById(R.id.iv_level);
		ivNextLevel = findViewById(R.id.iv_level_next);
		tvLevelDesc = findViewById(R.id.tv_level_desc);
		coinProgressBar = findViewById(R.id.user_coin_level_progressBar);
		ivCoinLevel = findViewById(R.id.iv_coin_level);
		ivNextCoinLevel = findViewById(R.id.iv_coin_level_next);
		tvCoinLevelDesc = findViewById(R.id.tv_coin_level_desc);
		starLevel = findViewById(R.id.rl_star_level_info);
		coinlevel = findViewById(R.id.rl_coin_level_info);
		// Groups digits by thousands, so 1234567 shows as 1,234,567 in the remaining-amount texts.
		format = new DecimalFormat("###,###");
	}

	private void bindListeners() {
		closeBtn.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		muteText.setOnClickListener(this);
		popupText.setOnClickListener(this);
		// A click on the root view dismisses the dialog just like the close button.
		root.setOnClickListener(this);
		friendText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_btn:
		case R.id.rl_root:
			dismiss();
			break;
		case R.id.rl_follow:
			// Toggles from the loaded follow flag: "1" sends an unfollow and anything else sends a
			// follow. This needs onUserInfoLoaded to have set userInfo first.
			presenter.setFollow(!(userInfo.getIsfollow().equals("1")));
			dismiss();
			break;
		case R.id.tv_mute:
			// The action is chosen from the label that showManageButtons set, so that label text
			// and this check must stay in step.
			if ("禁言".equals(muteText.getText().toString())) {
				presenter.mute();
			} else {
				presenter.cancelMute();
			}
			dismiss();
			break;
		case R.id.tv_popup:
			presenter.kick();
			dismiss();
			break;

		case R.id.tv_friend:
			presenter.onFriendClick();
			dismiss();
			break;

		default:
			break;
		}
	}

	public void show(String uid, String rid, boolean canMute) {
		// Resets, then loads, then shows; this is the only path that displays the dialog.
		presenter.reset();
		presenter.loadUserInfo(uid, rid, canMute);
		super.show();
	}

	/**
	 * Overridden to do nothing, so a call without user ids never opens the card.
	 */
	@Override
	@Deprecated
	public void show() {
		// 须通过 show(uid, rid, canMute) 显示
	}

	@Override
	public void onUserInfoLoaded(UserInfoBean userInfo) {
		// Kept so the follow click can read its follow flag.
		this.userInfo = userInfo;
		loadHeader();

		userName.setText(this.userInfo.getUname());
		userRidText.setText("(" + this.userInfo.getUrid() + ")");
		bindStarLevel(userInfo);
		bindCoinLevel(userInfo);
	}

	private void bindCoinLevel(UserInfoBean userInfo) {
		FortuneImageUtils.showFortuneLevelIfFlag(userInfo.getUid(), userInfo.getWealthLevel(), ivCoinLevel, userInfo.getIsGodPic() == 1);
		// When isGodPic is 1, the next-level icon is hidden but keeps its space, and the current
		// icon is drawn with that flag passed in.
		if (userInfo.getIsGodPic() == 1) {
			ivNextCoinLevel.setVisibility(View.INVISIBLE);
		} else {
			ivNextCoinLevel.setVisibility(View.VISIBLE);
			FortuneImageUtils.showFortuneLevelIfFlag(userInfo.getUid(), userInfo.getWealthLevel() + 1, ivNextCoinLevel, false);
		}
		tvCoinLevelDesc.setText("还差" + format.format(userInfo.getCoin6late()) + "六币");
		// Skipped when the step is 0, so there is no division by zero. Progress is the part of the
		// step already covered: a step of 1000 with 250 still to go and a max of 100 gives 750 *
		// 100 / 1000 = 75.
		if (userInfo.getCoinstep() != 0){
			coinProgressBar.setProgress((int) ((userInfo.getCoinstep() - userInfo.getCoin6late()) * coinProgressBar.getMax() / userInfo.getCoinstep()));
		}
	}

	private void bindStarLevel(UserInfoBean userInfo) {
		int bgResId = RankIconUtil.getRankIcon(userInfo.getAnchorLevel());
		ivLevel.setImageResource(bgResId);

		bgResId = RankIconUtil.getRankIcon(userInfo.getAnchorLevel() + 1);
		ivNextLevel.setImageResource(bgResId);

		// The star level text and bar use the wealth-late and wealth-step values, shown in 六豆.
		tvLevelDesc.setText("还差" + format.format(userInfo.getWealtlate()) + "六豆");

		if (userInfo.getWealthstep() != 0){
			// Same formula as the coin bar; a step of 400 with 100 left and a max of 100 gives 75.
			int progress = (int) ((userInfo.getWealthstep() - userInfo.getWealtlate()) * starProgressBar.getMax() / userInfo.getWealthstep());
			starProgressBar.setProgress(progress);
		}
	}

	private void loadHeader() {
		// The default picture constant shows the local placeholder instead of loading an image
		// over the network.
		if (AppConfig.DEFAULT_USER_PIC.equals(userInfo.getUserpic())) {
			headerImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
		} else {
			ImageLoaderUtils.displayRoundedHead(headerImage, userInfo.getUserpic());
		}
	}

	@Override
	public void hideContent() {
		// INVISIBLE rather than GONE keeps the card's size while it loads.
		contentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showFollowState(boolean isFollow) {
		followLayout.setVisibility(View.VISIBLE);

		if (isFollow) {
			// The selected state switches the follow button's background; the followed state shows
			// plain text with no icon.
			followLayout.setSelected(true);
			followText.setText("已关注");
			followText.setCompoundDrawables(null, null, null, null);
		} else {
			followLayout.setSelected(false);
			followText.setText("关注");

			Drawable drawable = activity.getResources().getDrawable(R.drawable.userinfo_addfriend_icon);
			// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
			// its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
			followText.setCompoundDrawablePadding(ScreenUtils.dpToPx(2.0F));
		}
	}

	@Override
	public void showManageButtons(boolean canMute) {
		if (canMute) {
			// onClick reads this label to choose between mute and cancel mute.
			muteText.setText("禁言");
		} else {
			muteText.setText("解除禁言");
		}

		div1.setVisibility(View.VISIBLE);
		div2.setVisibility(View.VISIBLE);
		muteText.setVisibility(View.VISIBLE);
		popupText.setVisibility(View.VISIBLE);

		// While the manage buttons show, the follow button takes the left-edge background;
		// hideManageButtons restores the full-width one.
		followLayout.setBackgroundResource(R.drawable.userinfo_dialog_btn_left_selecter);
	}

	@Override
	public void hideManageButtons() {
		div1.setVisibility(View.GONE);
		div2.setVisibility(View.GONE);
		muteText.setVisibility(View.GONE);
		popupText.setVisibility(View.GONE);

		followLayout.setBackgroundResource(R.drawable.userinfo_dialog_btn_selecter);
	}

	@Override
	public void showContent() {
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showBottomBar() {
		ll_bottom.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBottomBar() {
		ll_bottom.setVisibility(View.GONE);
	}

	@Override
	public void showFriendButton(boolean show) {
		Logger.info("time", "isFriend " + show);
		div3.setVisibility(View.VISIBLE);
		friendText.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideFriendButton() {
		div3.setVisibility(View.GONE);
		friendText.setVisibility(View.GONE);
	}

	@Override
	public void handleError(String code, String msg) {
		// Errors go to the activity's shared handler, with the activity passed as the context.
		activity.handleErrorResult(code, msg, activity);
	}

	@Override
	public void showLoginDialog() {
		activity.showLoginDialog();
	}

	@Override
	public void showErrorToast(int resId) {
		activity.showErrorToast(resId);
	}

	@Override
	public void showToast(String msg) {
		activity.showToast(msg);
	}

	@Override
	public void showNotice(String msg) {
		activity.showNotice(msg);
	}

	@Override
	public void dismiss() {
		// Dialog.cancel, including cancel on an outside touch, also ends here, so the presenter is
		// released on every close path.
		super.dismiss();
		presenter.release();
	}

	@Override
	public void showTip(String msg) {
		activity.showTip(msg);
	}

	@Override
	public void showStarLevelInfo() {
		starLevel.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideStarLevelInfo() {
		starLevel.setVisibility(View.GONE);
	}

	@Override
	public void showCoinLevelInfo() {
		coinlevel.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideCoinLevelInfo() {
		coinlevel.setVisibility(View.GONE);
	}

}
