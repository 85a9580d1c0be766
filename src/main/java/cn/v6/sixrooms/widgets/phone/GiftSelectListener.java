/*
 * Callbacks for a gift being chosen and for the selection being cleared.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.GiftItemBean;

public interface GiftSelectListener {
	public void onGiftSelected(GiftItemBean item);
	
	public void onSelectionCleared();
}
