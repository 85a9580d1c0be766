/*
 * Shows upgrade popups one at a time: enqueue displays a message at once when nothing is showing
 * or waiting, and otherwise queues it. Each popup is dismissed after 5000 ms by a delayed message
 * to RoomUpgradePopupHandler. onDismiss then triggers the next queued message, so popups follow in
 * arrival order. The context must be an Activity, and enqueue must run on the main thread.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间升级弹出框管理器
 */
public class RoomUpgradePopupManager implements PopupWindow.OnDismissListener {

	static final int MSG_SHOW_NEXT = 0;
	static final int MSG_DISMISS = 1;
	/**
	 * 显示的时间(毫秒)
	 */
	private final int displayDuration = 5000;

	private Handler handler;

	private Context context;

	RoomUpgradePopup currentPopup;

	List<RoomUpgradeMsg> pendingMsgs;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context
	 */
	public RoomUpgradePopupManager(Context context) {
		this.context = context;
	}

	/**
	 * 将升级消息放入队列中
	 * 
	 * @param upgradeMsg
	 */
	public void enqueue(RoomUpgradeMsg upgradeMsg) {
		// This checks the thread's name, not its Looper; a call from any other thread throws.
		if (!"main".equals(Thread.currentThread().getName())) {
			throw new RuntimeException("not main thread!");
		}

		if (handler == null) {
			handler = new RoomUpgradePopupHandler(this);
		}
		// The message is shown immediately when the queue is empty and no popup shows; otherwise it
		// waits in the queue, behind those that a posted show-next message is about to show.
		if ((pendingMsgs == null || pendingMsgs.size() == 0)
				&& (currentPopup == null || !currentPopup.isShowing())) {
			showPopup(upgradeMsg);
		} else {
			if (pendingMsgs == null) {
				pendingMsgs = new ArrayList<RoomUpgradeMsg>();
			}

			pendingMsgs.add(upgradeMsg);
		}
	}

	private RoomUpgradePopup createPopup() {
		RoomUpgradePopup popup = new RoomUpgradePopup(context);
		popup.setOnDismissListener(this);
		return popup;
	}

	final void showPopup(RoomUpgradeMsg upgradeMsg) {
		// Activity正在结束时不显示PopupWindow
		if (((Activity) context).isFinishing()) {
			// Pending show and dismiss messages are dropped, but queued messages stay in
			// pendingMsgs.
			handler.removeCallbacksAndMessages(null);
		} else {
			currentPopup = createPopup();
			currentPopup.setUpgradeMsg(upgradeMsg);
			currentPopup.show();
			// Schedules the automatic dismiss, which the handler turns into currentPopup.dismiss.
			handler.sendEmptyMessageDelayed(MSG_DISMISS, displayDuration);
		}
	}

	/**
	 * 消失
	 */
	public void dismissCurrent() {
		if (currentPopup != null && currentPopup.isShowing()) {
			currentPopup.dismiss();
		}
	}

	/**
	 * 弹出框是否在显示
	 * 
	 * @return 是否在显示，true显示，false没显示
	 */
	public boolean isShowing() {
		return currentPopup != null ? currentPopup.isShowing() : false;
	}

	/**
	 * dismissCurrent runs while handler is still set, because onDismiss uses it; enqueue later
	 * recreates the handler lazily.
	 */
	public void release() {
		dismissCurrent();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (pendingMsgs != null) {
			pendingMsgs.clear();
			pendingMsgs = null;
		}
	}

	/**
	 * 弹出框消失事件
	 */
	@Override
	public void onDismiss() {
		currentPopup = null;
		if (pendingMsgs != null && pendingMsgs.size() > 0) {
			handler.sendEmptyMessage(MSG_SHOW_NEXT);
		}
		// Removing the timed dismiss matters after an early close through btn_del; otherwise that
		// message would close the next popup early.
		if (handler.hasMessages(MSG_DISMISS)) {
			handler.removeMessages(MSG_DISMISS);
		}
	}
}
