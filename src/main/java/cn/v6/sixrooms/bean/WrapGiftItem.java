/*
 * One tab of the gift catalogue.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapGiftItem {

	private String tag;
	/**
	 * tagName has a getter but no setter, so it stays null unless filled directly.
	 */
	private String tagName;
	/**
	 * The gift list is stored and returned by reference, so callers share one list with this tab.
	 */
	private ArrayList<GiftItemBean> giftItemBeans;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTagName() {
		return tagName;
	}

	public ArrayList<GiftItemBean> getGiftItemBeans() {
		return giftItemBeans;
	}

	public void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
		this.giftItemBeans = giftItemBeans;
	}
}
