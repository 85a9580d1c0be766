/*
 * Two-value flag for whether something is shown or hidden.
 */
package cn.v6.sixrooms.widgets.phone;

public enum VisibilityState {
	Visible, Invisible;
}
