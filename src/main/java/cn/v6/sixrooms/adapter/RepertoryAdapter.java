/*
 * Hands the gift dialog the gifts the user holds in the bag, read when the dialog builds its bag tab.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

public abstract class RepertoryAdapter {

	public abstract ArrayList<RepertoryBean> getRepertoryList();
}
