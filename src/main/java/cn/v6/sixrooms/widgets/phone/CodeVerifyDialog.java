/*
 * Builds a title-less verification-code dialog with a code field and cancel, confirm and get-code
 * views, wiring each to small helper listeners that reach back into its package-private fields.
 * Callers register a submit listener and a get-code click listener, then call showRid to start a
 * 60-second countdown on the get-code view and show the formatted rid in the tip text. The
 * countdown runs through a handler that posts a message each second until the count reaches zero,
 * when the get-code view is enabled again.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class CodeVerifyDialog extends BaseDialog{

	TextView okButton;

	EditText codeInput;

	CodeSubmitListener listener;

	private Handler handler = new CountdownHandler(this);
	private Context context;


	public CodeVerifyDialog(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// A default ColorDrawable is transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable());

		// The layout must be set before initViews, whose findViewById calls need it.
		setContentView(R.layout.phone_dialog_code_verify);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(new SubmitClickListener(this));
		// Stays disabled until CodeTextWatcher sees six characters.
		okButton.setClickable(false);
		okButton.setEnabled(false);

		codeInput = findViewById(R.id.content);
		codeInput.requestFocus();
		codeInput.addTextChangedListener(new CodeTextWatcher(this));

		timesTip = findViewById(R.id.tv_times_tip);

		getCodeButton = findViewById(R.id.tv_getcode_btn);
		// The get-code view stays disabled until the countdown ends.
		setGetCodeEnabled(false);
	}

	//计时部分
	private TextView timesTip;
	TextView getCodeButton;

	// Shows the remaining seconds and schedules the next tick one second later
	void startCountdown(int times) {
		// Dropping any pending tick keeps a restart from running two countdowns at once.
		handler.removeMessages(1);
		String template = getContext().getResources().getString(R.string.phone_get_verify_time);
		getCodeButton.setText(String.format(template, times));

		final Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = times;
		// With times 60 the view shows 60; a second later the handler gets arg1 60, shows 59 and
		// posts again, until arg1 1 ends the count.
		handler.sendMessageDelayed(msg, 1000);
	}

	public void showRid(String rid) {
		startCountdown(60);
		Spannable span = buildRidSpan(rid);
		timesTip.setText(span);
	}

	private Spannable buildRidSpan(String rid) {
		String template = getContext().getResources().getString(R.string.micro_listpage_item_rid_format);
		String text = String.format(template, rid);

		SpannableString span = new SpannableString(text);

		// Only the character at index 3 is styled, so the formatted text must be at least four
		// characters long.
		span.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		span.setSpan(new StyleSpan(Typeface.BOLD), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// The true flag makes 19 a size in dip.
		span.setSpan(new AbsoluteSizeSpan(19, true), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return span;
	}

	public void setGetCodeClickListener(View.OnClickListener listener) {
		getCodeButton.setOnClickListener(listener);
	}

	public void setGetCodeEnabled(boolean enabled) {
		getCodeButton.setClickable(enabled);
		getCodeButton.setEnabled(enabled);
	}

	public void setOnCodeSubmitListener(CodeSubmitListener listener) {
		this.listener = listener;
	}
}
