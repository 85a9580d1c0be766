/*
 * The "get code" button of the SDK's phone screens. A tap asks the PhoneSendListener whether a code
 * may go out (its screen checks the fields and sends it) and then tells the PhoneSubmitListener
 * (onNext). startCountdown() blocks another send for COUNTDOWN seconds, showing the time left, and
 * tells the PhoneSubmitListener that a code is on its way (onVerifyResult(true)); when the time is up,
 * or on stop(), the button is back and the VerifyCodeListener hears onFinish. Showing or hiding it
 * tells the VerifyCodeListener too.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class PhoneVerifyView extends TextView implements View.OnClickListener, Runnable {

	public static final int COUNTDOWN = 60;
	private PhoneSendListener sendListener;
	private PhoneSubmitListener submitListener;
	private VerifyCodeListener verifyCodeListener;
	private int secondsLeft;

	public PhoneVerifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setText(R.string.phone_get_code);
	}

	public void setPhoneSendListener(PhoneSendListener listener) {
		sendListener = listener;
	}

	public void setPhoneSubmitListener(PhoneSubmitListener listener) {
		submitListener = listener;
	}

	public void setVerifyCodeListener(VerifyCodeListener listener) {
		verifyCodeListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (secondsLeft == 0 && sendListener != null && sendListener.onConfirm() && submitListener != null) {
			submitListener.onNext();
		}
	}

	public void startCountdown() {
		removeCallbacks(this);
		secondsLeft = COUNTDOWN;
		setEnabled(false);
		setText(getContext().getString(R.string.phone_verify_countdown, secondsLeft));
		postDelayed(this, 1000);
		if (submitListener != null) {
			submitListener.onVerifyResult(true);
		}
	}

	/** One second of the countdown. */
	@Override
	public void run() {
		if (--secondsLeft > 0) {
			setText(getContext().getString(R.string.phone_verify_countdown, secondsLeft));
			postDelayed(this, 1000);
		} else {
			stop();
		}
	}

	public void stop() {
		removeCallbacks(this);
		boolean counting = secondsLeft > 0 || !isEnabled();
		secondsLeft = 0;
		setEnabled(true);
		setText(R.string.phone_get_code);
		if (counting && verifyCodeListener != null) {
			verifyCodeListener.onFinish();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		boolean changed = visibility != getVisibility();
		super.setVisibility(visibility);
		if (changed && verifyCodeListener != null) {
			verifyCodeListener.onVisibilityChanged(visibility == VISIBLE);
		}
	}
}
