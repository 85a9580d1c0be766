/*
 * The gift dialog's target popup: a list of the users a gift can go to; a tap hands the user to the
 * dialog's ChatPopupCallback and closes the popup, which the callback is told of too.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatUserAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.widgets.phone.ChatPopupCallback;

public class GiftPopupWindow extends PopupWindow {

	private final ListView listView;

	public GiftPopupWindow(BaseRoomActivity activity, int width, int height, boolean focusable, WrapRoomInfo roomInfo,
			final ChatPopupCallback callback) {
		// The inflated layout's root must be a ListView, because it is cast to one just below.
		super(View.inflate(activity, R.layout.phone_room_gift_popup, null), width, height, focusable);
		// A transparent background, so the popup draws nothing behind the list rows.
		setBackgroundDrawable(new ColorDrawable(0));
		listView = (ListView) getContentView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are cast to UserInfoBean, so the list must hold only those.
				callback.onUserSelected((UserInfoBean) parent.getItemAtPosition(position));
				// Closing here also fires the dismiss listener, so the callback gets
				// onUserSelected first and then onDismiss.
				dismissPopup();
			}
		});
		// It runs on every close, whether by a tap on a user or by dismissPopup from outside, so
		// the callback always learns that the popup is gone.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onDismiss();
			}
		});
	}

	public void setAdapter(ChatUserAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setFlags(boolean focusable, boolean touchable, boolean outsideTouchable, boolean clippingEnabled) {
		setFocusable(focusable);
		setTouchable(touchable);
		setOutsideTouchable(outsideTouchable);
		setClippingEnabled(clippingEnabled);
	}

	public ListView getListView() {
		return listView;
	}

	public View getPopupView() {
		return getContentView();
	}

	/**
	 * A new height takes effect the next time the popup is shown or updated.
	 */
	public void setPopupHeight(int height) {
		setHeight(height);
	}

	public int getPopupWidth() {
		return getWidth();
	}

	/**
	 * x and y offset the popup from the anchor's lower left corner.
	 */
	public void showAt(View anchor, int x, int y) {
		showAsDropDown(anchor, x, y);
	}

	public void dismissPopup() {
		dismiss();
	}
}
