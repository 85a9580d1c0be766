/*
 * Base of the room's popups: builds the content (createContentView) once, with the size,
 * animation, focus and dismiss listener given; show refreshes the room info (refreshGuardInfo),
 * runs onInit and shows the popup at the gravity given over a parent view, dimming the room by
 * dimAmount until it is dismissed.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

public abstract class BasePopupWindow extends PopupWindow {
	protected BaseRoomActivity activity;
	protected WrapRoomInfo wrapRoomInfo;
	/** The signed-in user is this room's anchor. */
	protected boolean isAnchor;
	private final float dimAmount;

	public BasePopupWindow(BaseRoomActivity activity, int width, int height, int animStyle, float dimAmount,
			WrapRoomInfo wrapRoomInfo, PopupWindow.OnDismissListener dismissListener, boolean focusable) {
		super(width, height);
		this.activity = activity;
		this.wrapRoomInfo = wrapRoomInfo;
		this.dimAmount = dimAmount;
		onPrepare();
		setContentView(createContentView());
		setFocusable(focusable);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		if (animStyle != 0) {
			setAnimationStyle(animStyle);
		}
		setOnDismissListener(dismissListener);
		initWindow();
	}

	void onPrepare() {
	}

	abstract View createContentView();

	void initWindow() {
	}

	protected void onInit() {
	}

	/** Takes the room's current info, when the room has it. */
	protected void refreshGuardInfo() {
		if (RoomInfoManager.getInstance().getWrapRoomInfo() != null) {
			wrapRoomInfo = RoomInfoManager.getInstance().getWrapRoomInfo();
		}
		isAnchor = wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null
				&& wrapRoomInfo.getRoominfoBean().getId().equals(UserManager.getLoginUid());
	}

	public void show(View parent, int gravity) {
		refreshGuardInfo();
		onInit();
		showAtLocation(parent, gravity, 0, 0);
		dim(1 - dimAmount);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		dim(1);
	}

	private void dim(float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}
}
