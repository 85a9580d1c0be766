/*
 * Opens the Geetest captcha dialog from an async task: doInBackground delegates to
 * isVerificationReady, which always yields true, and onPostExecute on the UI thread passes that
 * flag with the fragment's stored gt and challenge to showGeetestDialog. The dialog reports back
 * through a GeetestResultListener that holds this task and reaches the fragment through the task's
 * field.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.geetest.gt_sdk.GtDialog;

public class GeetestVerifyTask extends AsyncTask<Void, Void, Boolean> {
    final RegisterFragment fragment;

    public GeetestVerifyTask(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    protected Boolean isVerificationReady(Void... params) {
        return true;
    }

    protected void onVerificationChecked(Boolean readyToVerify) {
        showGeetestDialog(fragment.activity, fragment.geetestGt, fragment.geetestChallenge, readyToVerify);
    }

    protected Boolean doInBackground(Void... params) {
        return isVerificationReady(params);
    }

    protected void onPostExecute(Boolean result) {
        onVerificationChecked(result);
    }

    public void showGeetestDialog(Context context, String gt, String challenge, boolean success) {
        GtDialog dialog = new GtDialog(context, gt, challenge, success);
        dialog.setGtListener(new GeetestResultListener(this));
        dialog.show();
    }
}
