/*
 * A user's name in a chat line: drawn in the given colour without underline; a tap hands the user
 * and the name to the listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.adapter.ChatClickListener;
import cn.v6.sixrooms.bean.UserInfoBean;

public class UserNameClickSpan extends ClickableSpan {
	private final UserInfoBean user;
	private final ChatClickListener listener;
	private final int color;

	public UserNameClickSpan(Context context, UserInfoBean user, ChatClickListener listener, int colorRes) {
		this.user = user;
		this.listener = listener;
		this.color = context.getResources().getColor(colorRes);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onUserClick(user, user.getUname());
		}
	}
}
