/*
 * A guard offer.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * Names a guard prop and lists its price-and-days offers. list has no setter and is null until it
 * is filled.
 */
public class GuardPropBean {

	private String prop;
	private List<GuardPropDetailBean> list;

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public List<GuardPropDetailBean> getList() {
		return list;
	}
}
