/*
 * User list of the room (typeID 407): all users, admins, guards, anchors, and admins of both lists.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapUserInfo extends MessageBean {

	/**
	 * num is text kept apart from the lists; nothing here checks it against the size of allList,
	 * so the two may differ.
	 */
	private String num;
	/**
	 * Each list is stored and returned by reference and is null until set; a setter replaces the
	 * whole list rather than merging, so a second setAllList call drops the first list.
	 */
	private ArrayList<UserInfoBean> allList;
	private ArrayList<UserInfoBean> admList;
	private ArrayList<UserInfoBean> safeList;
	/**
	 * allAdmList is its own field, not computed from admList, so updating one leaves the other as
	 * it was.
	 */
	private ArrayList<UserInfoBean> allAdmList;
	private ArrayList<UserInfoBean> livList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public ArrayList<UserInfoBean> getAllList() {
		return allList;
	}

	public void setAllList(ArrayList<UserInfoBean> allList) {
		this.allList = allList;
	}

	public ArrayList<UserInfoBean> getAdmList() {
		return admList;
	}

	public void setAdmList(ArrayList<UserInfoBean> admList) {
		this.admList = admList;
	}

	public ArrayList<UserInfoBean> getSafeList() {
		return safeList;
	}

	public void setSafeList(ArrayList<UserInfoBean> safeList) {
		this.safeList = safeList;
	}

	public ArrayList<UserInfoBean> getAllAdmList() {
		return allAdmList;
	}

	public void setAllAdmList(ArrayList<UserInfoBean> allAdmList) {
		this.allAdmList = allAdmList;
	}

	public ArrayList<UserInfoBean> getLivList() {
		return livList;
	}

	public void setLivList(ArrayList<UserInfoBean> livList) {
		this.livList = livList;
	}
}
