/*
 * Runs as a started service: onStartCommand builds the window once through showWindow, and
 * onDestroy, reached by stopSelf from the close button or the video's end, or by stopService from
 * MyWindowManager, writes the position and removes the window. mWindow, mVideoView and mPath are
 * set in showWindow, mCompleted by the completion listener, and all are read in onDestroy;
 * MyWindowManager's static flag is cleared once the window is added and set again on destroy.
 */
package com.demo.floatwindowdemo;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.kk.xx.player.R;
import com.kk.xx.player.Utils;
import com.kk.xx.player.VideoViewLocal;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

// The float window: the video plays on, from the position the player saved, in a small window over other apps
// (half the screen's width) until its close button, its end, or the player opening another video stops it.
// The position it reaches is saved back for the player.
public class FloatWindowService extends Service {

    private View mWindow;
    private VideoView mVideoView;
    private String mPath;
    private boolean mCompleted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the window already shows is ignored, so a new path does not replace the
        // playing video; a start with no path and no window stops the service. Without an aspect
        // extra the window assumes 16:9.
        if (mWindow == null && intent != null && intent.getStringExtra(MyWindowManager.EXTRA_PATH) != null) {
            mPath = intent.getStringExtra(MyWindowManager.EXTRA_PATH);
            showWindow(intent.getFloatExtra(MyWindowManager.EXTRA_ASPECT, 16f / 9));
        } else if (mWindow == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void showWindow(float aspectWH) {
        // Half the screen width, with height from the aspect: a 1080-pixel-wide screen gives 540
        // wide and, at 16:9, 540 / 1.777 = 303 tall after the int cast.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, (int) (width / aspectWH),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        mWindow = LayoutInflater.from(this).inflate(R.layout.float_window, null);
        mWindow.findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        mVideoView = mWindow.findViewById(R.id.float_video_view);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCompleted = true;
                stopSelf();
            }
        });
        mVideoView.setVideoPath(mPath);
        // Resumes from the position stored under the path's hashed key in the player's preference
        // file, or from 0 when none was stored.
        mVideoView.seekTo(getPositionPref().getLong(Utils.hashKeyForDisk(mPath), 0));
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mWindow, lp);
        MyWindowManager.sFloatServiceStop = false;
    }

    private SharedPreferences getPositionPref() {
        return getSharedPreferences(VideoViewLocal.PREF_NAME, MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWindow != null) {
            // A finished video stores 0 so its next play starts at the beginning; commit writes
            // the value before the window is removed.
            long position = mCompleted ? 0 : mVideoView.getCurrentPosition();
            getPositionPref().edit().putLong(Utils.hashKeyForDisk(mPath), position).commit();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mWindow);
        }
        MyWindowManager.sFloatServiceStop = true;
    }
}
