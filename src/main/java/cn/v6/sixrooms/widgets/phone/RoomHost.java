/*
 * What a room widget is shown in: its context, and the resources it draws with.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.res.Resources;

class RoomHost {
	final Context context;

	RoomHost(Context context) {
		this.context = context;
	}

	Resources getResources() {
		return context.getResources();
	}
}
