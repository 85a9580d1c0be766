/*
 * Centered popup that shows a rank icon and a user name followed by 晋升, with entry animations. A
 * RoomUpgradeMsg must be set through setUpgradeMsg before show, which binds the data, starts the
 * animations and then displays the window. dismiss clears the message and cancels the animations,
 * so a reused popup needs a new message before it can show again. Tapping btn_del dismisses it.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.common.RankIconUtil;

/**
 * 房间升级弹出框
 */
public class RoomUpgradePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * These type values from RoomUpgradeMsg select the coin or the wealth rank icon set.
	 */
	private final String wealthType = "wealth";
	private final String coinType = "coin";

	private Context context;
	private TextView messageText;
	private ImageView levelImage;
	private View backgroundView;
	private RoomUpgradeMsg upgradeMsg;
	private AnimationSet animationSet;
	private ScaleAnimation scaleAnimation;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 */
	public RoomUpgradePopup(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_room_upgrade_layout, null);
		setContentView(view);
		backgroundView = view.findViewById(R.id.rl_bg);
		view.findViewById(R.id.btn_del).setOnClickListener(this);
		levelImage = view.findViewById(R.id.iv_layer_0);
		messageText = view.findViewById(R.id.tv_message);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(false);
		// The animations are built once here and restarted on every show.
		initAnimations();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {

		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		animationSet = new AnimationSet(false);
		// The level image spins endlessly about its center, one turn every 12 seconds, while
		// fading in over 500 ms.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, AnimationSet.RELATIVE_TO_SELF, 0.5f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(12000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		alphaAnimation.setDuration(500);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(alphaAnimation);

		// The background grows from half size to full size about its center in 350 ms,
		// overshooting slightly before it settles.
		scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1,  AnimationSet.RELATIVE_TO_SELF, 0.5f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setInterpolator(new OvershootInterpolator());
		scaleAnimation.setDuration(350);
	}

	public void setUpgradeMsg(RoomUpgradeMsg upgradeMsg) {
		this.upgradeMsg = upgradeMsg;
	}

	/**
	 * 显示当前界面
	 */
	public void show() {
		bindData();
		startAnimations();
		// bindData runs first, so a missing message throws before the window appears.
		showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
	}

	private void startAnimations() {
		backgroundView.startAnimation(scaleAnimation);
		levelImage.startAnimation(animationSet);
	}

	private void bindData() {
		if (upgradeMsg == null) {
			throw new RuntimeException("请先设置RoomUpgradeMsg消息");
		}

		// 设置等级
		bindRankIcon();
		// 设置名字
		String name = upgradeMsg.getName();
		// Names longer than 10 characters are cut to 7 plus "...", so a 12-character name becomes
		// 10 characters; the colour span then covers the shortened name, dots included.
		int maxNameLen = 10;
		if (name.length() > maxNameLen) {
			name = name.substring(0, maxNameLen - 3) + "...";
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(name + "晋升");
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_upgrade_name_color)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageText.setText(builder);
	}

	private void bindRankIcon() {
		int iconResId;
		if (coinType.equals(upgradeMsg.getType())) {
			iconResId = RankIconUtil.getCoinRankIcon(upgradeMsg.getRank());
		} else if (wealthType.equals(upgradeMsg.getType())) {
			// 财富
			iconResId = RankIconUtil.getWealthRankIcon(upgradeMsg.getRank());
		} else {
			// Unknown types set no new icon on messageText.
			iconResId = 0;
		}
		if (iconResId != 0) {
			Drawable drawable = context.getResources().getDrawable(iconResId);
			if (drawable != null) {
				// setCompoundDrawables uses the drawable's bounds, so they are set to its
				// intrinsic size first; the icon is placed to the right of the text.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				messageText.setCompoundDrawables(null, null, drawable, null);
			}
		}
	}

	/**
	 * 消失
	 */
	@Override
	public void dismiss() {
		// Once the message is cleared, show throws until setUpgradeMsg is called again.
		upgradeMsg = null;
		if (animationSet != null) {
			// Cancelling stops the endless rotation so it does not keep running after the window
			// closes.
			animationSet.cancel();
		}
		if (scaleAnimation != null) {
			scaleAnimation.cancel();
		}
		super.dismiss();
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_del) {
			dismiss();

		}
	}
}
