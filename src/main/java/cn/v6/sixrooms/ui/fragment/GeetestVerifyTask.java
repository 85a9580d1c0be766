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
        return Boolean.valueOf(true);
    }

    protected void onVerificationChecked(Boolean readyToVerify) {
        showGeetestDialog(fragment.activity, fragment.geetestGt, fragment.geetestChallenge, readyToVerify.booleanValue());
    }

    protected Boolean doInBackground(Void... p1) {
        return isVerificationReady((Void[]) p1);
    }

    protected void onPostExecute(Boolean p1) {
        onVerificationChecked(p1);
    }

    public void showGeetestDialog(Context context, String gt, String challenge, boolean success) {
        GtDialog.GtListener listener;
        GtDialog gd = new GtDialog(context, gt, challenge, success);
        listener = new GeetestResultListener(this);
        gd.setGtListener(listener);
        gd.show();
    }
}
