/*
 * Forwards every click on a gift item view to its page's onItemClick, which reads the holder from
 * the view's tag.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * 礼物子项的点击监听器
 * 
 */
class GiftPageItemClickListener implements View.OnClickListener {

	final GiftPageView pageView;

	GiftPageItemClickListener(GiftPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onClick(View v) {
		pageView.onItemClick(v);
	}
}
