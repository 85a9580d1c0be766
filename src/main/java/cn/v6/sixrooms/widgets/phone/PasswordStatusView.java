/*
 * The rule a new password must follow, shown under the password field while one is typed.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PasswordStatusView extends TextView {

	public PasswordStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
