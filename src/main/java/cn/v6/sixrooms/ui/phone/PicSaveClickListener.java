/*
 * Starts saving the current picture on a background PicSaveTask and shows a non-cancelable
 * progress dialog meanwhile.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.MessageProgressDialog;
import cn.v6.sixrooms.common.StorageUtils;
import cn.v6.sixrooms.common.ToastUtil;

 class PicSaveClickListener implements View.OnClickListener {
	PicSaveClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	final MBlogPicActivity activity;

	@Override
	public void onClick(View v) {
		// A dialog that is still showing means a save is in progress, so repeated taps are
		// ignored.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()){
			return;
		}
		// Without an SD card nothing starts and only a failure toast appears.
		if (StorageUtils.isSdCardAvailable()) {
			activity.progressDialog = new MessageProgressDialog(activity, activity.getString(R.string.saving_pic));
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			new Thread(new PicSaveTask(this)).start();
		} else {
			ToastUtil.showToast(activity.getString(R.string.save_failed_nosdcard));
		}
	}
}
