/*
 * Holder caching a chat row's content and timestamp views for reuse.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.V6TextView;

class ChatViewHolder {
	// 消息内容
	V6TextView contentText;
	// 消息的时间戳
	TextView timeText;

}
