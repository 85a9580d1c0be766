/*
 * A preset gift count and its label.
 */
package cn.v6.sixrooms.bean;

/**
 * Pairs a preset count with its label. The constructor fixes the count, while setLabel can replace
 * the label later.
 */
public class NumberBean {

	private int count;
	private String label;

	public int getCount() {
		return count;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public NumberBean(int count, String label) {
		this.count = count;
		this.label = label;
	}
}
