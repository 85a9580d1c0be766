/*
 * Sends the tapped left name's displayed text to FindUsernameAdapter.selectUsername.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

class LeftUsernameClickListener implements View.OnClickListener {
	final FindUsernameAdapter adapter;

	LeftUsernameClickListener(FindUsernameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on the listener being attached only to a TextView, as getView does.
		TextView textView = (TextView) v;
		String NameLeft = textView.getText().toString();
		adapter.selectUsername(NameLeft);
	}

}
