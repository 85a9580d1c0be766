/*
 * Passes a click on a user in a chat message to the view's current chat click listener. Does
 * nothing when none is set.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.UserInfoListener;
import cn.v6.sixrooms.bean.UserInfoBean;

class PubChatAdapterListener implements UserInfoListener {

	final PubChatView view;

	PubChatAdapterListener(PubChatView view) {
		this.view=view;
	}

	@Override
	public void userClick(UserInfoBean userBean, String rid) {
		if(view.chatClickListener!=null){
			view.chatClickListener.onUserAction(userBean,rid);
		}
	}

}
