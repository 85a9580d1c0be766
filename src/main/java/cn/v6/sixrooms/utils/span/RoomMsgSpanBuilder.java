/*
 * Builds the text of a chat line sent by a user: the sender's name, the receiver's name when there
 * is one, and the content. Names are UserNameClickSpans that report the user to the listener. A
 * gift line puts the gift's picture where its content has "*" (a guard's badge for the guard
 * items 7569 silver and 7570 gold); red packets and votes follow the name directly.
 */
package cn.v6.sixrooms.utils.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatClickListener;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.ChatImageSpan;
import cn.v6.sixrooms.widgets.phone.UserNameClickSpan;
import cn.v6.sixrooms.widgets.phone.V6TextView;

public class RoomMsgSpanBuilder {

	public static Spannable build(RoommsgBean bean, Context context, String rid, String ownerRid,
			ChatClickListener listener) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (TextUtils.isEmpty(bean.getFrom())) {
			return builder;
		}
		String type = bean.getTypeID();
		appendName(builder, context, bean.getFid(), bean.getFrom(), bean.getFrid(), listener);
		boolean toSomeone = !TextUtils.isEmpty(bean.getTo());
		if ("201".equals(type)) {
			if (toSomeone) {
				builder.append(" 送给 ");
				appendName(builder, context, bean.getToid(), bean.getTo(), bean.getTorid(), listener);
			}
			builder.append(' ');
		} else if ("1304".equals(type) || "1305".equals(type)) {
			builder.append(' ');
		} else if (toSomeone) {
			builder.append("107".equals(type) ? " 悄悄对 " : " 对 ");
			appendName(builder, context, bean.getToid(), bean.getTo(), bean.getTorid(), listener);
			builder.append(" 说：");
		} else {
			builder.append("：");
		}
		int contentStart = builder.length();
		builder.append(bean.getContent() == null ? "" : bean.getContent());
		GiftItemBean gift = bean.getGiftItemBean();
		int star = builder.toString().indexOf('*', contentStart);
		if (gift != null && star >= 0) {
			Object icon;
			if (gift.getItem() == 7570) {
				icon = new ChatImageSpan(context, R.drawable.rooms_third_guard_gold);
			} else if (gift.getItem() == 7569) {
				icon = new ChatImageSpan(context, R.drawable.rooms_third_guard_silver);
			} else {
				icon = new V6TextView.GiftIconSpan(context, R.drawable.room_gift_icon);
			}
			builder.setSpan(icon, star, star + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	private static void appendName(SpannableStringBuilder builder, Context context, String uid, String name,
			String rid, ChatClickListener listener) {
		UserInfoBean user = new UserInfoBean();
		user.setUid(uid);
		user.setUname(name);
		user.setUrid(rid);
		int start = builder.length();
		builder.append(name);
		builder.setSpan(new UserNameClickSpan(context, user, listener, R.color.room_chat_name_color), start, builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
