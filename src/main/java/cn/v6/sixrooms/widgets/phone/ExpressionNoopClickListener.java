/*
 * Click listener that does nothing; setting it still makes a view clickable, so clicks land with
 * no effect.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

class ExpressionNoopClickListener implements View.OnClickListener {

	final ExpressionGroup group;

	ExpressionNoopClickListener(ExpressionGroup expressiongroup) {
		this.group = expressiongroup;
	}

	@Override
	public void onClick(View view) {

	}
}
