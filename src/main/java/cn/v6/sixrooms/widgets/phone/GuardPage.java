/*
 * The page for opening a guard of the anchor: the anchor's name and the guard kinds the user's
 * permissions allow (PermissionManager asks the platform for them); its open button shows the
 * room's guards and their offers (GuardPopupWindow), and it closes with its close button.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.manager.PermissionManager;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

public class GuardPage extends FrameLayout implements View.OnClickListener {

	public View rootView;
	private final TextView kindsText;
	private final RoominfoBean roominfoBean;
	final GuardPageCallback callback;

	public GuardPage(Context context, RoominfoBean roominfoBean, int[] permissions, GuardPageCallback callback) {
		super(context);
		this.roominfoBean = roominfoBean;
		this.callback = callback;
		rootView = LayoutInflater.from(context).inflate(R.layout.phone_room_guard_page, this, true).findViewById(R.id.ll_guard_page);
		((TextView) findViewById(R.id.tv_guard_title)).setText("为" + roominfoBean.getAlias() + "开通守护");
		kindsText = findViewById(R.id.tv_guard_kinds);
		findViewById(R.id.iv_guard_close).setOnClickListener(this);
		findViewById(R.id.tv_guard_open).setOnClickListener(this);
		setGuardPermisssion(permissions);
	}

	/** Shows the page again with the permissions known now. */
	public void getGuardInfo() {
		rootView.setVisibility(View.VISIBLE);
		setGuardPermisssion(PermissionManager.getInstance().getGuardPermissions());
	}

	/** Kind 1 is the silver guard, 2 the gold one; null while the platform has not answered. */
	public void setGuardPermisssion(int[] permissions) {
		if (permissions == null) {
			kindsText.setText("守护信息获取中");
			return;
		}
		StringBuilder kinds = new StringBuilder();
		for (int kind : permissions) {
			kinds.append(kind == 2 ? "金色守护 " : kind == 1 ? "银色守护 " : "");
		}
		kindsText.setText(kinds.length() == 0 ? "六币不足，不能开通守护" : "可开通：" + kinds.toString().trim());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_guard_open) {
			new GuardPopupWindow((BaseRoomActivity) getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(360), 0,
					0.5f, RoomInfoManager.getInstance().getRoomInfo(), null, true).show(this, Gravity.BOTTOM);
		} else {
			rootView.setVisibility(View.GONE);
		}
	}
}
