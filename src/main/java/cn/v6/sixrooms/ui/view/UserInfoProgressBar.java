/*
 * The level bar of the user card: a horizontal progress bar (its style comes from the layout).
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UserInfoProgressBar extends ProgressBar {

	public UserInfoProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
