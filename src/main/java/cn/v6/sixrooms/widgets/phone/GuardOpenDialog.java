/*
 * Opens a guard of the room's anchor (script coop-mobile-openGuard.php): a silver or a gold guard
 * for 30 days against the user's coins. A guard opened tells the callback to reload.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.engine.MessageEngine;
import cn.v6.sixrooms.engine.ResultCallback;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

public class GuardOpenDialog extends Dialog implements View.OnClickListener, ResultCallback {
	private final BaseRoomActivity activity;
	private final RoominfoBean roominfoBean;
	private final OnRefreshCallback callback;

	public GuardOpenDialog(BaseRoomActivity activity, RoominfoBean roominfoBean, OnRefreshCallback callback) {
		super(activity, R.style.ImprovedDialog);
		this.activity = activity;
		this.roominfoBean = roominfoBean;
		this.callback = callback;
		setContentView(R.layout.phone_room_open_guard_dialog);
		((TextView) findViewById(R.id.tv_guard_title)).setText("为" + roominfoBean.getAlias() + "开通守护");
		findViewById(R.id.tv_guard_silver).setOnClickListener(this);
		findViewById(R.id.tv_guard_gold).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String kind = v.getId() == R.id.tv_guard_gold ? "2" : "1";
		new MessageEngine(this).request("coop-mobile-openGuard.php", "encpass", UserManager.getToken(), "rid",
				roominfoBean.getRid(), "kind", kind);
		dismiss();
	}

	@Override
	public void onSuccess(String content) {
		activity.showToast(content);
		callback.onRefresh();
	}

	@Override
	public void onFlagError(String flag, String content) {
		activity.handleErrorResult(flag, content, activity);
	}

	@Override
	public void onError(int code) {
		activity.showErrorToast(code);
	}
}
