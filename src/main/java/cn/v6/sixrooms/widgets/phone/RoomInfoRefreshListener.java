/*
 * On a pull-to-refresh, reloads guard info for the current room id with the presenter's request
 * parameters, reading the popup window's fields at each call.
 */
package cn.v6.sixrooms.widgets.phone;

class RoomInfoRefreshListener implements OnRefreshCallback {
	final GuardPopupWindow window;

	RoomInfoRefreshListener(GuardPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onRefresh() {
		window.guardManager.refresh(window.wrapRoomInfo.getRoominfoBean().getId(),
				window.activity.getUid());
	}


}
