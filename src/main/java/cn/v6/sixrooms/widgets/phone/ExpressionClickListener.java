/*
 * Reports one fixed index to the group's selectListener on click. The listener is called without a
 * null check, so it must be set.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

class ExpressionClickListener implements View.OnClickListener {

	final ExpressionGroup group;
	private final int index;

	ExpressionClickListener(ExpressionGroup group, int index) {
		this.group = group;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		group.selectListener.onSelected(index);
	}
}
