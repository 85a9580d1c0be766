/*
 * Moves BindCallback results onto owner.activity's UI thread by posting one runnable per outcome.
 * The content and success paths both end in startVerifyActivity, which opens
 * MsgVerifyFragmentActivity for a result. An error posts RoomStartRunnable instead.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;

import cn.v6.sixrooms.engine.BindCallback;

 class PhoneVerifyCallbackImpl implements BindCallback {
	
	private final Activity activity;

	PhoneVerifyCallbackImpl(PhoneBindHelper owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	final PhoneBindHelper owner;

	/**
	 * The Intent's context is owner.activity, but the result is requested through the activity
	 * field, so that activity gets onActivityResult with request code 0.
	 */
	void startVerifyActivity(String isneedpaawd) {
		Intent intent = new Intent(owner.activity, MsgVerifyFragmentActivity.class);
		intent.putExtra("from", "bundle");
		intent.putExtra("phoneNumber", "");
		intent.putExtra("isneedpaawd", isneedpaawd);
		activity.startActivityForResult(intent, 0);
	}

	/** No phone to bind: the room goes on loading. */
	void enterRoom(String verified) {
		owner.activity.loadRoom();
	}

	@Override
	public void onContent(String msg, String phoneNumber) {
		this.owner.activity.runOnUiThread(new PhoneVerifyFinishRunnable(this));
	}

	@Override
	public void onError(int code) {
		this.owner.activity.runOnUiThread(new RoomStartRunnable(this));
	}

	@Override
	public void onSuccess(String msg, String phoneNumber,
			String isneedpaawd) {
		// Unlike onContent, which always leads to "1", success forwards the callback's own
		// isneedpaawd value.
		this.owner.activity.runOnUiThread(new PhoneVerifySuccessRunnable(this, isneedpaawd));
	}
}
