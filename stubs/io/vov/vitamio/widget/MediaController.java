// Stand-in for Vitamio's MediaController (the app's modified copy; Vitamio is not served): a panel in its own popup
// window at the bottom of the video (so its taps don't reach the player's gestures), with play/pause, the seek bar and
// times, and the buttons that call the player's hooks: previous, next, screenshot, play settings, subtitle, float
// window, DLNA and lock. Shown for 3 s at a time.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.xx.player.PlayDlanCallBack;
import com.kk.xx.player.PlayMenuCallBack;
import com.kk.xx.player.PlayNextCallBack;
import com.kk.xx.player.PlayPreCallBack;
import com.kk.xx.player.PlayScaleCallBack;
import com.kk.xx.player.PlayShotCallBack;
import com.kk.xx.player.PlaySubTitleCallBack;
import com.kk.xx.player.R;

import io.vov.vitamio.utils.StringUtils;

public class MediaController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final int TIMEOUT = 3000;
    private static final int[] HOOK_BUTTONS = { R.id.mediacontroller_pre, R.id.mediacontroller_next,
            R.id.mediacontroller_shot, R.id.mediacontroller_menu, R.id.mediacontroller_subtitle,
            R.id.mediacontroller_scale, R.id.mediacontroller_dlan };

    private final PopupWindow mWindow;
    private final Handler mHandler = new Handler();
    private VideoView mPlayer;
    private final View mProgressLayout;
    private final SeekBar mProgress;
    private final TextView mCurrentTime, mEndTime;
    private final ImageButton mPauseButton;
    private final Button mLockButton;
    private boolean mShowing, mDragging, mLocked;

    private PlayPreCallBack mPlayPreCallBack;
    private PlayNextCallBack mPlayNextCallBack;
    private PlayShotCallBack mPlayShotCallBack;
    private PlayMenuCallBack mPlayMenuCallBack;
    private PlaySubTitleCallBack mPlaySubTitleCallBack;
    private PlayScaleCallBack mPlayScaleCallBack;
    private PlayDlanCallBack mPlayDlanCallBack;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mShowing)
                mHandler.postDelayed(this, 1000);
        }
    };

    public MediaController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mediacontroller, this);
        mProgressLayout = findViewById(R.id.mediacontroller_progress_layout);
        mProgress = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        mProgress.setOnSeekBarChangeListener(this);
        mCurrentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        mEndTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        mPauseButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        mPauseButton.setOnClickListener(this);
        mLockButton = (Button) findViewById(R.id.mediacontroller_lock);
        mLockButton.setOnClickListener(this);
        for (int id : HOOK_BUTTONS)
            findViewById(id).setOnClickListener(this);
        mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes the VideoView itself as both anchor and player, unlike Vitamio, whose public
     * setAnchorView(View) accepts any view and whose player is set separately through
     * setMediaPlayer.
     */
    void setAnchorView(VideoView player) {
        mPlayer = player;
    }

    public void setPlayPreCallBack(PlayPreCallBack callBack) {
        mPlayPreCallBack = callBack;
    }

    public void setPlayNextCallBack(PlayNextCallBack callBack) {
        mPlayNextCallBack = callBack;
    }

    public void setPlayShotCallBack(PlayShotCallBack callBack) {
        mPlayShotCallBack = callBack;
    }

    public void setPlayMenuCallBack(PlayMenuCallBack callBack) {
        mPlayMenuCallBack = callBack;
    }

    public void setPlaySubTitleCallBack(PlaySubTitleCallBack callBack) {
        mPlaySubTitleCallBack = callBack;
    }

    public void setPlayScaleCallBack(PlayScaleCallBack callBack) {
        mPlayScaleCallBack = callBack;
    }

    public void setPlayDlanCallBack(PlayDlanCallBack callBack) {
        mPlayDlanCallBack = callBack;
    }

    public void show() {
        show(TIMEOUT);
    }

    private void show(int timeout) {
        if (!mShowing && mPlayer != null && mPlayer.getWindowToken() != null) {
            mWindow.showAtLocation(mPlayer.getRootView(), Gravity.BOTTOM, 0, 0);
            mShowing = true;
        }
        updatePausePlay();
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.post(mUpdateRunnable);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, timeout);
    }

    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mUpdateRunnable);
        if (mShowing)
            mWindow.dismiss();
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Locked, the panel holds only the unlock button, and the player ignores seek, volume and brightness gestures. */
    public void setLock() {
        setLocked(true);
    }

    public boolean isLock() {
        return mLocked;
    }

    private void setLocked(boolean locked) {
        mLocked = locked;
        int visibility = locked ? View.GONE : View.VISIBLE;
        mProgressLayout.setVisibility(visibility);
        mPauseButton.setVisibility(visibility);
        for (int id : HOOK_BUTTONS)
            findViewById(id).setVisibility(visibility);
        mLockButton.setText(locked ? R.string.mediacontroller_unlock : R.string.mediacontroller_lock);
    }

    public void doPauseResume() {
        if (mPlayer.isPlaying())
            mPlayer.pause();
        else
            mPlayer.start();
        updatePausePlay();
    }

    private void updatePausePlay() {
        mPauseButton.setImageResource(mPlayer != null && mPlayer.isPlaying() ? R.drawable.mediacontroller_pause
                : R.drawable.mediacontroller_play);
    }

    private void setProgress() {
        if (mPlayer == null || mDragging)
            return;
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0)
            mProgress.setProgress((int) (1000L * position / duration));
        mCurrentTime.setText(StringUtils.generateTime(position));
        mEndTime.setText(StringUtils.generateTime(Math.max(duration, 0)));
        updatePausePlay();
    }

    @Override
    public void onClick(View v) {
        show();
        int id = v.getId();
        if (id == R.id.mediacontroller_play_pause)
            doPauseResume();
        else if (id == R.id.mediacontroller_lock)
            setLocked(!mLocked);
        else if (id == R.id.mediacontroller_pre && mPlayPreCallBack != null)
            mPlayPreCallBack.doPlayPre();
        else if (id == R.id.mediacontroller_next && mPlayNextCallBack != null)
            mPlayNextCallBack.doPlayNext();
        else if (id == R.id.mediacontroller_shot && mPlayShotCallBack != null)
            mPlayShotCallBack.doClickShot();
        else if (id == R.id.mediacontroller_menu && mPlayMenuCallBack != null)
            mPlayMenuCallBack.doClickMenu();
        else if (id == R.id.mediacontroller_subtitle && mPlaySubTitleCallBack != null)
            mPlaySubTitleCallBack.doClickSubtitle();
        else if (id == R.id.mediacontroller_scale && mPlayScaleCallBack != null)
            mPlayScaleCallBack.doPlayScale();
        else if (id == R.id.mediacontroller_dlan && mPlayDlanCallBack != null)
            mPlayDlanCallBack.playDlan();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        mDragging = true;
        show(3600000);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser || mPlayer == null)
            return;
        long position = mPlayer.getDuration() * progress / 1000L;
        mPlayer.seekTo(position);
        mCurrentTime.setText(StringUtils.generateTime(position));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        mDragging = false;
        show();
    }
}
