/*
 * Receives the index of a chosen expression.
 */
package cn.v6.sixrooms.widgets.phone;

public interface ExpressionSelectListener {
	/**
	 * 选中的下标
	 */
	public void onSelected(int i);
}
