/*
 * Gift list reply (701 prop_getprop), Gson of the reply: the room's givers, most gifts first.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class GiftListBean extends MessageBean {

	private List<GiftListItemBean> content;

	public List<GiftListItemBean> getContent() {
		return content;
	}
}
