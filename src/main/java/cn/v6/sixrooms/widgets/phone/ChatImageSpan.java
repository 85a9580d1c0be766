/*
 * An icon inside a chat line (guard badge, rank, device, gift), drawn from a drawable resource.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.style.ImageSpan;

public class ChatImageSpan extends ImageSpan {

	public ChatImageSpan(Context context, int resId) {
		super(context, resId);
	}
}
