/*
 * A tap on a sofa seat: a signed-in user is asked how many sofas to bid for it (the sofa input
 * dialog), and the bid goes to the room (RoomActivity.takeSofa); a visitor is asked to sign in.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.InputDialog;
import cn.v6.sixrooms.common.InputDialogListener;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.widgets.phone.SofaView;

class KickSofaListener implements SofaView.OnKickSofaListener, InputDialogListener {
	final CommonRoomFragment fragment;
	private int seat;

	KickSofaListener(CommonRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onKickSofa(int seat) {
		if (UserManager.getLoginUser() == null) {
			fragment.roomActivity.showLoginDialog();
			return;
		}
		this.seat = seat;
		InputDialog dialog = new InputDialog(fragment.roomActivity, 0, 1);
		dialog.setContentText("抢" + seat + "号沙发：出的沙发多于座上的人，即可坐上");
		dialog.setDialogListener(this);
		dialog.show();
	}

	@Override
	public boolean onConfirm(String input) {
		fragment.roomActivity.takeSofa(String.valueOf(seat), input);
		return true;
	}

	@Override
	public boolean onEmptyInput() {
		return false;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onShow() {
	}
}
