/*
 * Counts of the gifts the signed-in user holds (typeID 1201).
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class UpdateGiftNumBean extends MessageBean {

	private ArrayList<RepertoryBean> list;

	public ArrayList<RepertoryBean> getList() {
		return list;
	}

	public UpdateGiftNumBean(ArrayList<RepertoryBean> list) {
		this.list = list;
	}
}
