/*
 * Caches the views of one chat row so RoomMsgAdapter can rebind a recycled row without repeating
 * findViewById; the holder is stored as the row's tag.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.V6TextView;

class ChatItemHolder {
	/** 聊天信息布局 */
	V6TextView messageView;

	/** 汽车横向推动标识布局 */
	RelativeLayout carLayout;
	/** 车辆图 */
	ImageView carImage;
	/** 车辆品牌Logo */
	ImageView carLogoImage;
	/** 车辆ID */
	TextView idView;
	/** 车辆型号 */
	TextView typeView;
	/** 时间 */
	TextView timeView;
}
