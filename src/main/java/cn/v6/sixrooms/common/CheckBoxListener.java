/*
 * Receives a check box's new state; ImprovedDialog calls it on each check box click.
 */
package cn.v6.sixrooms.common;

public interface CheckBoxListener {
	
	public void onCheckedChanged(boolean isChecked);

}
