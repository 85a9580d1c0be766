/*
 * Loading screen that shows a non-cancelable progress dialog, waits 2000 ms, then starts
 * VideoViewLocal and finishes. The "data.Extra" string is passed through unchanged. If the
 * incoming intent has EXTRA_LOCK at all, the outgoing one gets that key with a fixed value rather
 * than the incoming one.
 */
package com.kk.xx.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Temp extends Activity {
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化对话框
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading_activity));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        playVideo();
    }

    private void playVideo() {
        // A Handler made in onCreate posts to the main thread's looper, so startNextActivity runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startNextActivity();
            }
        }, 2000);
    }

    private void startNextActivity() {
        Intent intent = new Intent();
        intent.setClass(this, VideoViewLocal.class);
        intent.putExtra("data.Extra", getIntent().getStringExtra("data.Extra"));
        String lock = getIntent().getStringExtra(VideoViewLocal.EXTRA_LOCK);
        if (lock != null) {
            intent.putExtra(VideoViewLocal.EXTRA_LOCK, "xxoo");
        }
        startActivity(intent);
        try {
            // Dismissing before finish keeps the dialog's window from outliving the activity; any
            // error there is swallowed so finish still runs.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        finish();
    }
}
