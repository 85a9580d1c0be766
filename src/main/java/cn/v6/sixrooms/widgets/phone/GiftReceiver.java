/*
 * Takes the gifts to play (GiftPlayer) and the ticks that add red-packet effects.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.GiftItemBean;

public interface GiftReceiver {
	void addGift(GiftItemBean gift);

	void onTick();
}
