/*
 * Starts a smooth scroll to the end and flags it, so the scroll listener reports onFinish on
 * arrival.
 */
package cn.v6.sixrooms.widgets.phone;

import android.annotation.SuppressLint;
import android.view.View;

class PubChatScrollToBottomListener implements View.OnClickListener {

	final PubChatView view;

	PubChatScrollToBottomListener(PubChatView view) {
		this.view=view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		view.autoScrollEnabled=true;
		if(this.view.listener!=null){
			this.view.listener.onStart();
		}
		// Integer.MAX_VALUE places the target past any real item, whatever the list length.
		view.listView.smoothScrollToPosition(Integer.MAX_VALUE);
		
	}

}
