/*
 * Where the selected gift sits in the gift chooser.
 */
package cn.v6.sixrooms.bean;

public class SelectedGiftPositionInfo {

	public GiftItemBean giftItem;
	public int typeIndex;
	public int pageIndex;
	public int pagePosition;
	public android.view.View currentSelectedView;
	public cn.v6.sixrooms.widgets.phone.GiftPageView viewHelp;
}
