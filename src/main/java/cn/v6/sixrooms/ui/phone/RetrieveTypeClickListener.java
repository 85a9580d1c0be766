/*
 * Switches RetrieveNameOrPasswordActivity between its retrieval types on each click through
 * switchRetrieveType.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

 class RetrieveTypeClickListener implements View.OnClickListener {
	RetrieveTypeClickListener(RetrieveNameOrPasswordActivity activity) {
		this.activity = activity;
	}

	final RetrieveNameOrPasswordActivity activity;

	@Override
	public void onClick(View v) {
		activity.switchRetrieveType();
	}
}
