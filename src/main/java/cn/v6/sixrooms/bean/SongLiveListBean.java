/*
 * Song list reply (701 song_showlivelist / song_showcalledlist).
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class SongLiveListBean extends MessageBean {

	private String type;
	/**
	 * getLiveList returns the stored list itself, so changes a caller makes to it change this
	 * bean's list; it is null until set.
	 */
	private ArrayList<SubLiveListBean> liveList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}
}
