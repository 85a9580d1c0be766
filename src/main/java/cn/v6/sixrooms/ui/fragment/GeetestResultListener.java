/*
 * Receives the captcha outcome and dismisses loading in every case; on success it reads three
 * geetest fields from the JSON result and posts a GeetestLoginRunnable to the fragment's handler.
 */
package cn.v6.sixrooms.ui.fragment;

import com.geetest.gt_sdk.GtDialog;

import org.json.JSONObject;

class GeetestResultListener implements GtDialog.GtListener {
    final GeetestVerifyTask task;

    GeetestResultListener(GeetestVerifyTask task) {
        this.task = task;
    }

    @Override
    public void gtResult(boolean success, String result) {
        task.fragment.activity.dismissLoading();
        // A failed check stops here, reporting nothing to the fragment.
        if (success) {
            try {
                JSONObject json = new JSONObject(result);
                String challenge = json.getString("geetest_challenge");
                String validate = json.getString("geetest_validate");
                String seccode = json.getString("geetest_seccode");
                task.fragment.handler.post(new GeetestLoginRunnable(this, challenge, validate, seccode));
                return;
            } catch (Exception e) {
                task.fragment.handleError(10002, "");
                return;
            }
        }
    }

    @Override
    public void closeGt() {
    }
}
