/*
 * A dialog that shows a spinning progress bar beside a message.
 */
package cn.v6.sixrooms.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageProgressDialog extends Dialog {

	public MessageProgressDialog(Context context, String text) {
		super(context);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		// This one value, 16 dp in pixels, pads the layout on every side and also separates the
		// message from the spinner.
		int pad = ScreenUtils.dpToPx(16);
		layout.setPadding(pad, pad, pad, pad);
		// LinearLayout is horizontal by default, so the spinner added first sits on the left and
		// the message follows to its right.
		layout.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText(text);
		message.setPadding(pad, 0, 0, 0);
		layout.addView(message);
		setContentView(layout);
	}
}
