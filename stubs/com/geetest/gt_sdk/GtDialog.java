/*
 * Stand-in for the Geetest captcha SDK's dialog (com.geetest.gt_sdk, not served): a captcha the
 * user passes by setting a slider to the mark the dialog shows. With the server's gt and challenge,
 * OK reports success with the JSON result {geetest_challenge, geetest_validate, geetest_seccode}:
 * validate is the md5 of the challenge and the slider's value, which the server checks. A wrong
 * value or Cancel reports a failure.
 */
package com.geetest.gt_sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.SeekBar;

import cn.v6.sixrooms.common.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GtDialog {

	public interface GtListener {
		void gtResult(boolean success, String result);

		void closeGt();
	}

	/** The mark of a challenge: the slider value (0..99) that passes it. */
	public static int mark(String challenge) {
		return (challenge.hashCode() & 0x7fffffff) % 100;
	}

	private final AlertDialog.Builder builder;
	private final String challenge;
	private final boolean ready;
	private final SeekBar slider;
	private GtListener listener;
	private AlertDialog dialog;

	public GtDialog(Context context, String gt, String challenge, boolean ready) {
		this.challenge = challenge == null ? "" : challenge;
		this.ready = ready && gt != null && challenge != null;
		slider = new SeekBar(context);
		slider.setMax(99);
		builder = new AlertDialog.Builder(context).setTitle("→ " + mark(this.challenge)).setView(slider)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						submit(slider.getProgress());
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.closeGt();
						listener.gtResult(false, "");
					}
				});
	}

	public void setGtListener(GtListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog = builder.create();
		dialog.show();
	}

	void submit(int value) {
		if (!ready || value != mark(challenge)) {
			listener.gtResult(false, "");
			return;
		}
		try {
			JSONObject result = new JSONObject();
			result.put("geetest_challenge", challenge);
			String validate = Md5Utils.md5Utf8(challenge + value);
			result.put("geetest_validate", validate);
			result.put("geetest_seccode", Md5Utils.md5Utf8(validate));
			listener.gtResult(true, result.toString());
		} catch (JSONException e) {
			listener.gtResult(false, "");
		}
	}
}
