/*
 * Plays a local video file, or a URI from the launching intent, full screen in a Vitamio
 * VideoView, and hooks the MediaController's buttons for previous/next, screenshot, menu,
 * subtitles, scaling to a floating window and a device-list dialog. Moving to another video never
 * reuses this instance: playVideo starts the Temp activity with the new path and this activity
 * finishes. Every touch goes through dispatchTouchEvent into a GestureDetector, whose first scroll
 * of a touch picks seeking, volume or brightness; getDistanceXStep and getDistanceYStep turn pixel
 * deltas into whole steps. The playback position is stored in private preferences under a hash of
 * the path or URI, saved in onPause and restored in onResume.
 */
package com.kk.xx.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.floatwindowdemo.MyWindowManager;
import com.kk.filescanner.ScanFilter;
import com.kk.xx.brightness.BrightnessUtils;
import com.kk.xx.brightness.VolumeUtils;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistory;
import com.kk.xx.upnp.KxDeviceListDialogFragment;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

// 这个类，播放本地的视频资源
public class VideoViewLocal extends Activity {

    /**
     * Intent extra whose mere presence (any non-null value) makes the new instance lock its
     * controller; playVideo adds it when the current controller is locked, so the lock survives
     * next/previous.
     */
    public static final String EXTRA_LOCK = "extra_lock";
    /**
     * Private preferences file that holds the per-video positions and the flag that skips the
     * scale confirmation dialog.
     */
    public static final String PREF_NAME = "kk_pref";
    private static final String PREF_SCALE_KEY = "scale_show";
    /**
     * Request code that lets onActivityResult tell the overlay-permission screen apart from the
     * subtitle picker, which uses code 1.
     */
    private static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * Static, so it outlives this activity: the system brightness is read only while it is still
     * -1, and later instances keep the level set by the last brightness gesture.
     */
    private static int mCurBrightness = -1;

    private VideoView mVideoView;

    private MediaController mMediaController;

    private TextView mSubTitle;

    /**
     * Set only in path mode; in URI mode it stays null, so the next/previous lookups and doScale
     * do nothing useful.
     */
    private String mCurPlayPath; // 当前正在播放的文件路径
    /**
     * Boolean extra; when true, checkVitamioLibs lets playback go on even if Vitamio does not
     * report itself initialized, so the start does not loop back into the init activity.
     */
    private final String FROM_ME = "fromVitamioInitActivity";

    /**
     * Sorted absolute paths of the video files in the playing file's folder; next and previous are
     * found by the index of mCurPlayPath in this list.
     */
    private ArrayList<String> mPlayList = new ArrayList<String>(); // 播放列表

    private boolean mIsPlayPath = false; // 标识调用者是传的是路径还是Uri, true,为路径path,false,为uri
    /**
     * Filled by loadSubTitle or by the picker result; showSubtitle still checks that the file
     * exists before using it.
     */
    private String mSubTitlePath = null;
    /**
     * Built lazily on first use and then reused for every later showing.
     */
    private AlertDialog mSubTitleOptDialog = null;
    private MenuDialog mMenuDialog = null;

    /**
     * Captured only in onPrepared, so it is null until the video is ready; the menu listener
     * checks for null before changing speed or amplification.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Applied to the player in onPrepared and again whenever the menu dialog reports a different
     * value.
     */
    private float mPlaySpeed = 1.0f;
    private float mAudioX = 1.0f;
    private DecimalFormat mDf = new DecimalFormat("0.00");
    private final String DIALOG_FRAGMENT_TAG = "dialog";

    private boolean mIsPlayLoop = false;
    private boolean mIsHardwareDecode = false;
    private boolean mIsPlayNext = false;
    private boolean mIsWenli = false;
    /**
     * True when the "key_ff_mode" preference is "0": horizontal drags then seek at once; otherwise
     * the target is only tracked, and the seek happens when the finger lifts.
     */
    private boolean mFFRealMode = false;
    private int mPlayVideoQulity = 0;

    /**
     * Chosen on the first scroll of a touch and kept until ACTION_UP in dispatchTouchEvent resets
     * it to GESTURE_NONE.
     */
    private GESTURE_FLAG mGestureFlag = GESTURE_FLAG.GESTURE_NONE;
    /**
     * Screen metrics used for the step sizes and for splitting the screen into left and right
     * halves.
     */
    private DisplayMetrics mDM;
    private TextView mBrightness;
    private TextView mVolume;
    private TextView mTime;
    /**
     * Pixels per brightness/volume step, which is half the screen height over 100; on a
     * 1080-pixel-high screen 540 / 100.0 = 5.4, truncated to 5.
     */
    private int mIntervalUnit;
    /**
     * Pixels per seek step, which is the full width over 100; on a 1920-pixel-wide screen that is
     * 19.
     */
    private int mIntervalXUnit;

    /**
     * Volume on the 0–100 scale that the gesture and key handlers clamp to.
     */
    private int mCurVolume = -1;
    private int mCurTimeSeekProgress = -1;

    private FrameLayout mBrightnessLayout;
    private FrameLayout mVolumeLayout;
    private FrameLayout mTimeLayout;
    private SeekBar mBrightnessSeekBar;
    private SeekBar mVolumeSeekBar;
    private SeekBar mTimeSeekBar;
    private ImageView mFFImage;
    /**
     * Seconds moved per horizontal seek step.
     */
    private int mFastPlayInterval;

    /**
     * The overlays hide 3 seconds after the last change.
     */
    private final long DISMISS_TIMEOUT = 3 * 1000;
    private GestureDetector mGestureDetector = null;
    private Handler mHandler = new Handler();
    /**
     * Hides all three overlays; showBrightnessOrVolumeOrTime removes and re-posts it each time, so
     * the 3-second timer restarts on every change.
     */
    private Runnable mDismissBrightnessAndVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            mBrightnessLayout.setVisibility(View.INVISIBLE);
            mVolumeLayout.setVisibility(View.INVISIBLE);
            mTimeLayout.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Selects which overlay showBrightnessOrVolumeOrTime makes visible.
     */
    private enum Type {
        BRIGHTNESS, VOLUME, Time
    }

    private enum GESTURE_FLAG {
        GESTURE_NONE, GESTURE_MODIFY_PROGRESS, GESTURE_MODIFY_BRIGHT, GESTURE_MODIFY_VOLUME
    }

    /**
     * Sets up a full-screen window, sends the user to Vitamio's init activity if needed, then
     * builds the player.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The no-title feature has to be requested before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When checkVitamioLibs has already started the init activity and finished this one,
        // returning here skips inflating the layout and setting up the views.
        if (!checkVitamioLibs(this))
            return;

        setContentView(R.layout.videoview);

        initView();

        Utils.stopDownloadServiceIfNotInWifi(this);

    }

    /**
     * Set by onDown and cleared after the first onScroll, so the gesture type is decided once per
     * touch.
     */
    private boolean mFirstScroll = false;
    /**
     * Leftover pixels, smaller than one step, carried from one scroll event to the next.
     */
    private int mDistanceX = 0, mDistanceY = 0;

    /**
     * Loads the playback preferences, then either hands playback to a new activity when the
     * floating window is running, or sets up the video, the controller callbacks and the player
     * listeners.
     */
    private void initView() {

        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
        mIsPlayLoop = share.getBoolean("key_play_loop", false);
        mIsHardwareDecode = share.getBoolean("key_hardward_decode", false);
        mIsPlayNext = share.getBoolean("key_play_next", true);
        mIsWenli = share.getBoolean("key_wenli", true);
        // These list preferences are stored as strings, so they are parsed with Integer.valueOf; a
        // non-numeric stored value would throw NumberFormatException here.
        mPlayVideoQulity = Integer.valueOf(share.getString("key_play_qulity", "0"));
        mFFRealMode = (Integer.valueOf(share.getString("key_ff_mode", "1")) == 0);
        mFastPlayInterval = SeekBarPreference.getFastInterval(share.getInt("key_fast_interval", SeekBarPreference.DEFAULT));
        if (mFFRealMode && mFastPlayInterval < 10)
            mFastPlayInterval = 10; // real-time seek mode: interval at least 10s

        // Speed and amplification are stored as seek-bar progress ints and turned into float
        // factors by MenuDialog.parseProgressToFloat.
        mPlaySpeed = MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.SPEED,
                share.getInt("key_play_speed", MenuDialog.DEFAULT_SPEED_PROGRESS));

        mAudioX = MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.AUDIO,
                share.getInt("key_play_audio", MenuDialog.DEFAULT_AUDIO_PROGRESS));

        Log.d("", "kang:mFastPlayInterval=" + mFastPlayInterval + ",mPlaySpeed=" + mPlaySpeed);

        mVideoView = findViewById(R.id.surface_view);
        mSubTitle = findViewById(R.id.subTitle);

        // While the floating window service runs, this activity finishes at once; with a path it
        // stops the service and starts playback of that path anew, and without one it only shows a
        // toast and stops the service. The controller and gesture setup below is then skipped.
        if (!MyWindowManager.isFloatServiceStop()) {
            this.finish();
            if (getExtraData() != null) {
                MyWindowManager.stopFloatService(this);
                playVideo(getExtraData());
            } else {
                Toast.makeText(this, R.string.video_is_playing_try_agagin, Toast.LENGTH_LONG).show();
                MyWindowManager.stopFloatService(this);
            }
        } else {
            // Path mode: set the source, look for a subtitle next to it, build the folder play
            // list and record a history entry stamped with the current time in milliseconds.
            if (getExtraData() != null) {
                mIsPlayPath = true;
                String videoPath = getExtraData();
                mVideoView.setVideoPath(videoPath);
                mCurPlayPath = videoPath;
                loadSubTitle(mCurPlayPath); // 加载字幕文件
                getPlayListFromPath(videoPath);
                PlayHistory ph = new PlayHistory(getExtraData(), String.valueOf(System.currentTimeMillis()));
                HistoryUtils.insertPlayHistory(this, ph);
            } else
                mVideoView.setVideoURI(getIntent().getData());

            // The gesture detector and the overlay views must exist before any touch reaches
            // dispatchTouchEvent; this call also applies the saved brightness and volume.
            initVolumeAndBrightnessOrSpeed();

            mMediaController = new MediaController(this);
            mVideoView.setMediaController(mMediaController);
            // In path mode, a missing previous file only shows a toast; in URI mode playPrePah is
            // reached and just closes the player.
            mMediaController.setPlayPreCallBack(new PlayPreCallBack() {
                @Override
                public void doPlayPre() {
                    if (mIsPlayPath) {
                        String prePlayPath = getPrePlayPath();
                        if (prePlayPath == null) {
                            Toast.makeText(VideoViewLocal.this, R.string.already_first, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    playPrePah();
                }
            });
            mMediaController.setPlayNextCallBack(new PlayNextCallBack() {
                @Override
                public void doPlayNext() {
                    if (mIsPlayPath) {
                        String nextPlayPath = getNextPlayPath();
                        if (nextPlayPath == null) {
                            Toast.makeText(VideoViewLocal.this, R.string.already_last, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    playNextPah();
                }
            });

            // Any exception from the screenshot is dropped, so a failure there never reaches the
            // player.
            mMediaController.setPlayShotCallBack(new PlayShotCallBack() {
                @Override
                public void doClickShot() {
                    try {
                        screenShot(VideoViewLocal.this);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });

            // Only one menu dialog is shown at a time. Its listener re-reads the loop flag on
            // every change and passes speed or amplification to the player only when the value
            // differs and the player is prepared.
            mMediaController.setPlayMenuCallBack(new PlayMenuCallBack() {
                @Override
                public void doClickMenu() {
                    if (mMenuDialog != null && mMenuDialog.isShowing()) {
                        // do nothing
                    } else {
                        mMenuDialog = new MenuDialog(VideoViewLocal.this);
                        mMenuDialog.setOnMenuDialogChangedListener(new MenuDialogChangedListener() {
                            @Override
                            public void onChangeListener(float speed, float audioX) {
                                try {
                                    mIsPlayLoop = mMenuDialog.isLoopPlay();
                                    if (speed != mPlaySpeed) {
                                        mPlaySpeed = speed;
                                        if (mMediaPlayer != null)
                                            mMediaPlayer.setPlaybackSpeed(mPlaySpeed);
                                    }
                                    if (audioX != mAudioX) {
                                        mAudioX = audioX;
                                        if (mMediaPlayer != null)
                                            mMediaPlayer.setAudioAmplify(mAudioX);
                                    }
                                } catch (Exception e) {
                                    Log.e("", "player state error");
                                }
                            }
                        });
                        mMenuDialog.show();
                    }
                }
            });
            // The subtitle dialog is not opened again while it is already showing.
            mMediaController.setPlaySubTitleCallBack(new PlaySubTitleCallBack() {
                @Override
                public void doClickSubtitle() {
                    if (mSubTitleOptDialog != null && mSubTitleOptDialog.isShowing()) {
                        // do nothing
                    } else {
                        showVideoOptDialog(VideoViewLocal.this);
                    }
                }
            });

            // When the user has chosen to skip the confirmation, scaling goes straight to the
            // overlay-permission check on API 23 and up, or to doScale below that.
            mMediaController.setPlayScaleCallBack(new PlayScaleCallBack() {
                @Override
                public void doPlayScale() {
                    if (isNotShowScaleDialog()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                askForPermission();
                            } catch (Exception e) {
                                // ignore
                            }
                        } else
                            doScale();
                    } else {
                        showScaleDialog(VideoViewLocal.this);
                    }
                }
            });

            // Needs Wi-Fi and a known duration; while duration is still 0 or less (not prepared)
            // the tap is ignored without feedback.
            mMediaController.setPlayDlanCallBack(new PlayDlanCallBack() {
                @Override
                public void playDlan() {
                    if (!KKNetWorkUtil.isWifiConnected(VideoViewLocal.this)) {
                        Toast.makeText(VideoViewLocal.this, R.string.no_wifi_hint, Toast.LENGTH_LONG).show();
                        return;
                    }
                    long duration = mVideoView.getDuration();
                    if (duration > 0) {
                        // Any earlier dialog with the same tag is removed first so only one is on
                        // screen, and the back stack entry lets Back close it.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Fragment prev = getFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        KxDeviceListDialogFragment.newInstance(mCurPlayPath, duration, true)
                                .show(ft, DIALOG_FRAGMENT_TAG);
                    }
                }
            });

            if (isNeedLock()) {
                mMediaController.setLock();
            }

            mVideoView.requestFocus();
            // Applies speed, amplification, decoder, quality and chroma once the video is
            // prepared, stores the player reference, and attaches a found subtitle without a
            // toast.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setPlaybackSpeed(mPlaySpeed);
                    mediaPlayer.setAudioAmplify(mAudioX);
                    mVideoView.setHardwareDecoder(mIsHardwareDecode);
                    mVideoView.setVideoQuality(mPlayVideoQulity);

                    if (mIsWenli)
                        mVideoView.setVideoChroma(1);
                    else
                        mVideoView.setVideoChroma(0);
                    mMediaPlayer = mediaPlayer;
                    if (mSubTitlePath != null)
                        showSubtitle(false);
                }
            });

            // Looping takes precedence over next; playNextPah finishes this activity even when no
            // next file exists.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mIsPlayLoop) {
                        mVideoView.seekTo(0);
                        mVideoView.start();
                    } else if (mIsPlayNext) {
                        mVideoView.seekTo(0);
                        playNextPah();
                    }
                }
            });

            mVideoView.setOnPauseListener(new MediaPlayer.OnPauseListener() {
                @Override
                public void onPause(MediaPlayer mp) {

                }
            });

            mVideoView.setOnStartListener(new MediaPlayer.OnStartListener() {

                @Override
                public void onStart(MediaPlayer mp) {
                }

            });

            mVideoView.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // A seek that lands exactly on the duration is treated as the end of the video
                    // and moves on to the next file when that option is on.
                    if ((mVideoView.getCurrentPosition() == mVideoView.getDuration()) && mIsPlayNext) {
                        mVideoView.seekTo(0);
                        playNextPah();
                    }
                }
            });

            // 字幕更新完成监听
            mVideoView.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedTextUpdate(byte[] pixels, int width, int height) {
                }

                @Override
                public void onTimedText(String text) {
                    if (text != null && mSubTitle != null) {
                        mSubTitle.setText(text);
                    }
                }

            });
        }
    }

    // 通过传入的文件路径，获取该文件父目录下的所有视频文件
    private void getPlayListFromPath(String videoPath) {
        // A path without a parent gives a null folder, and getPlayList then returns an empty list.
        String parent = new File(videoPath).getParent();
        mPlayList = getPlayList(parent, videoPath);
    }

    /**
     * Starts the next file through playVideo when one exists, then always finishes, so at the last
     * item or in URI mode the player simply closes.
     */
    private void playNextPah() {
        if (mIsPlayPath) {
            String nextPlayPath = getNextPlayPath();
            if (nextPlayPath != null)
                playVideo(nextPlayPath);
        }
        finish();
    }

    private void playPrePah() {
        if (mIsPlayPath) {
            String prePlayPath = getPrePlayPath();
            if (prePlayPath != null)
                playVideo(prePlayPath);
        }
        finish();
    }

    /**
     * Returns the absolute paths of the videos ScanFilter finds in the folder, in plain String
     * order; for example "ep10.mp4" sorts before "ep2.mp4". The list is empty if the folder is
     * null or the scan returns null.
     */
    private ArrayList<String> getPlayList(String floder, String beginPath) {
        ArrayList<String> retArrayList = new ArrayList<String>();
        if (floder != null) {
            File[] listFile = ScanFilter.getVideoFile(new File(floder));
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    retArrayList.add(listFile[i].getAbsolutePath());
                }
            }
        }
        Collections.sort(retArrayList);
        return retArrayList;
    }

    // 根据当前正在播放的路径，获取下一个要播放的路径
    private String getNextPlayPath() {
        // Null when there is no path, when the path is not in the list (for example a file
        // ScanFilter does not match) or when it is the last entry.
        String ret = null;
        if (mCurPlayPath != null) {
            int index = mPlayList.indexOf(mCurPlayPath);
            if (index != -1 && index + 1 < mPlayList.size()) {
                ret = mPlayList.get(index + 1);
            }
        }
        return ret;
    }

    /**
     * Mirror of getNextPlayPath: null for the first entry or an unlisted path.
     */
    private String getPrePlayPath() {
        String ret = null;
        if (mCurPlayPath != null) {
            int index = mPlayList.indexOf(mCurPlayPath);
            if (index != -1 && index - 1 >= 0) {
                ret = mPlayList.get(index - 1);
            }
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从上次播放位置继续播放
        mVideoView.seekTo(getPrefPosition());
    }

    /**
     * The path travels in the "data.Extra" extra that getExtraData reads, and the lock state is
     * carried over as EXTRA_LOCK.
     */
    private void playVideo(String path) {
        Intent intent = new Intent(this, Temp.class);
        intent.putExtra("data.Extra", path);
        if (mMediaController != null && mMediaController.isLock())
            intent.putExtra(EXTRA_LOCK, "xxoo");
        startActivity(intent);
    }

    // 保存播放到的位置
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mVideoView.pause();
            // A video paused exactly at its end gets position 0 stored, so the next opening starts
            // from the beginning rather than at the end; exceptions such as from an unready view
            // are only printed.
            if (mVideoView.getCurrentPosition() == mVideoView.getDuration()) {
                resetPrePosition();
            } else {
                // 未播放完，则保存当前的播放位置
                setPrefPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null value means path mode; otherwise the intent's data URI is played.
     */
    private String getExtraData() {
        return getIntent().getStringExtra("data.Extra");
    }

    private boolean isNeedLock() {
        String isLock = getIntent().getStringExtra(EXTRA_LOCK);
        return (isLock == null ? false : true);
    }

    /**
     * Returns false after starting Vitamio's init activity with the original extras, data, package
     * and class name and finishing this one; onCreate must then stop at once.
     */
    private boolean checkVitamioLibs(Activity ctx) {
        boolean result = false;
        if (!Vitamio.isInitialized(ctx) && !ctx.getIntent().getBooleanExtra(FROM_ME, false)) {
            Intent intent = new Intent();
            intent.setClassName(Vitamio.getVitamioPackage(), "io.vov.vitamio.activity.InitActivity");
            intent.putExtras(ctx.getIntent());
            intent.setData(ctx.getIntent().getData());
            intent.putExtra("package", ctx.getPackageName());
            intent.putExtra("className", ctx.getClass().getName());
            ctx.startActivity(intent);
            ctx.finish();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The key is Utils.hashKeyForDisk of the path, or of the URI string in URI mode;
     * setPrefPosition builds it the same way, and the two have to stay in step or saved positions
     * are lost.
     */
    private long getPrefPosition() {
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String key = null;
        if (getExtraData() != null) {
            key = Utils.hashKeyForDisk(getExtraData());
        } else
            key = Utils.hashKeyForDisk(getIntent().getData().toString());
        return preferences.getLong(key, 0);
    }

    private void setPrefPosition() {
        // 保存播放位置
        setPrefPosition(mVideoView.getCurrentPosition());
    }

    private void setPrefPosition(long position) {
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String key = null;
        if (getExtraData() != null) {
            key = Utils.hashKeyForDisk(getExtraData());
        } else
            key = Utils.hashKeyForDisk(getIntent().getData().toString());

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, position);
        // commit writes synchronously, so the position is on disk before onPause returns.
        editor.commit();
    }

    // 播完完，将播放位置设为初始位置
    private void resetPrePosition() {
        setPrefPosition(0);
    }

    /**
     * The toast about a missing subtitle only appears when the user asked for subtitles, not on
     * the automatic attempt in onPrepared.
     */
    private void showSubtitle(boolean isShowToast) {
        if (mSubTitlePath != null && new File(mSubTitlePath).exists()) {
            mVideoView.addTimedTextSource(mSubTitlePath);
            mVideoView.setTimedTextShown(true);
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.INVISIBLE);
            if (isShowToast)
                Toast.makeText(this, R.string.no_subtitle, Toast.LENGTH_LONG).show();
        }
    }

    private void hideSubtitle() {
        mVideoView.setTimedTextShown(false);
        mSubTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Item 0 opens the subtitle and item 1 hides it; the dialog is built once and shown again on
     * later calls.
     */
    private void showVideoOptDialog(Context context) {
        if (mSubTitleOptDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(R.string.dialog_opt_msg);
            CharSequence[] menuItemArray = { context.getString(R.string.dialog_opt_open_subtitle),
                    context.getString(R.string.dialog_opt_close_subtitle) };
            dialogBuilder.setItems(menuItemArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // open subtitle
                            showSubtitle(true);
                            dialog.dismiss();
                            break;
                        case 1:
                            hideSubtitle();
                            dialog.dismiss();
                            break;
                    }
                }
            });
            mSubTitleOptDialog = dialogBuilder.create();
        }
        mSubTitleOptDialog.show();

    }

    /**
     * Strips only the last extension, so "movie.part1.mkv" gives "movie.part1" and matches
     * "movie.part1.srt". The first matching non-directory, non-video file is used, and listFiles
     * gives no set order, so with several candidates any one may win.
     */
    private void loadSubTitle(String videoPath) {
        File videoFile = new File(videoPath);
        String videoFileRealName = videoFile.getName();
        if (videoFileRealName.indexOf(".") != -1) {
            videoFileRealName = videoFileRealName.substring(0, videoFileRealName.lastIndexOf("."));
        }
        File parent = videoFile.getParentFile();
        File[] allFile = parent.listFiles();
        String subTilePath = null;
        for (int i = 0; allFile != null && i < allFile.length; i++) {
            File tmpFile = allFile[i];
            if (!tmpFile.isDirectory()) {
                String tmpFileName = tmpFile.getName();
                if (tmpFileName.startsWith(videoFileRealName + ".") && !ScanFilter.isVideo(tmpFile)) {// 避免将视频文件当成字幕文件的情况
                    subTilePath = tmpFile.getAbsolutePath();
                    break; // 暂时只支持一个字幕文件
                }
            }
        }
        if (subTilePath != null) {
            mSubTitlePath = subTilePath;
            Toast.makeText(this, R.string.has_subtitle, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the file manager in URI-picking mode; the result comes back in onActivityResult under
     * request code 1.
     */
    private void startSelectUriActivity() {
        Intent intent = new Intent(this, FileManagerActivity.class);
        intent.putExtra(FileManagerActivity.EXTRA_FIND_URI, true);
        startActivityForResult(intent, 1);
    }

    @SuppressLint("NewApi") 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mSubTitlePath = data.getStringExtra(FileManagerActivity.EXTRA_FIND_URI_RESULT);
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, R.string.request_permission_failed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.request_permission_successful, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.d("", "error:" + e.toString());
            }
        }
    }

    /**
     * Exactly one overlay is left visible, and the pending hide is cancelled and posted again each
     * time.
     */
    private void showBrightnessOrVolumeOrTime(Type type) {
        if (type == Type.BRIGHTNESS) {
            mHandler.removeCallbacks(mDismissBrightnessAndVolumeRunnable);
            mVolumeLayout.setVisibility(View.INVISIBLE);
            mTimeLayout.setVisibility(View.INVISIBLE);
            mBrightnessLayout.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mDismissBrightnessAndVolumeRunnable, DISMISS_TIMEOUT);
        } else if (type == Type.VOLUME) {
            mHandler.removeCallbacks(mDismissBrightnessAndVolumeRunnable);
            mBrightnessLayout.setVisibility(View.INVISIBLE);
            mTimeLayout.setVisibility(View.INVISIBLE);
            mVolumeLayout.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mDismissBrightnessAndVolumeRunnable, DISMISS_TIMEOUT);
        } else if (type == Type.Time) {
            mHandler.removeCallbacks(mDismissBrightnessAndVolumeRunnable);
            mBrightnessLayout.setVisibility(View.INVISIBLE);
            mTimeLayout.setVisibility(View.VISIBLE);
            mVolumeLayout.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(mDismissBrightnessAndVolumeRunnable, DISMISS_TIMEOUT);
        }
    }

    private void initVolumeAndBrightnessOrSpeed() {
        // onScroll's distanceX and distanceY are the previous position minus the current one, so a
        // finger moving right gives negative distanceX (forward) and a finger moving up gives
        // positive distanceY (increase).
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.d("", "kang:onscroll");

                // Horizontal wins when |dx| > |dy|; otherwise the right half sets volume and the
                // left half brightness. An x exactly at half the width matches neither, and the
                // touch does nothing.
                if (mFirstScroll) {
                    if (isHorizontalScroll(distanceX, distanceY)) // 横向滑动
                        mGestureFlag = GESTURE_FLAG.GESTURE_MODIFY_PROGRESS;
                    else if (isRight(e2.getX()))
                        mGestureFlag = GESTURE_FLAG.GESTURE_MODIFY_VOLUME;
                    else if (isLeft(e2.getX()))
                        mGestureFlag = GESTURE_FLAG.GESTURE_MODIFY_BRIGHT;
                }

                if (mGestureFlag == GESTURE_FLAG.GESTURE_MODIFY_PROGRESS) {
                    updateSpeedFFoRFB(distanceX);
                } else if (mGestureFlag == GESTURE_FLAG.GESTURE_MODIFY_VOLUME) {
                    updateBrightnessOrVolume(Type.VOLUME, distanceY);
                } else if (mGestureFlag == GESTURE_FLAG.GESTURE_MODIFY_BRIGHT) {
                    updateBrightnessOrVolume(Type.BRIGHTNESS, distanceY);
                }

                mFirstScroll = false;
                // Returning false lets dispatchTouchEvent pass the event on to the normal view
                // handling too.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                mFirstScroll = true;
                Log.d("", "kang:down down");
                return super.onDown(e);
            }

            // Double tap toggles pause unless the controller is locked.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                boolean ret = false;
                if (mMediaController != null && !mMediaController.isLock()) {
                    mMediaController.doPauseResume();
                    ret = true;
                } else {
                    ret = super.onDoubleTap(e);
                }
                return ret;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            // A confirmed single tap toggles the controller's visibility.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (mMediaController != null && !mMediaController.isShowing()) {
                    mMediaController.show();
                } else if (mMediaController != null && mMediaController.isShowing()) {
                    mMediaController.hide();
                }

                return true;
            }
        });
        mDM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDM);
        mBrightness = findViewById(R.id.brightness);
        mVolume = findViewById(R.id.volume);
        mTime = findViewById(R.id.speed_textview);
        mBrightnessSeekBar = findViewById(R.id.brightness_seekbar);
        mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer percentage of the bar's maximum; for example progress 37 of 255 shows
                // 14%.
                int percent = progress * 100 / seekBar.getMax();
                mBrightness.setText(percent + "%");
            }
        });

        mVolumeSeekBar = findViewById(R.id.volume_seekbar);
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int percent = progress * 100 / seekBar.getMax();
                mVolume.setText(percent + "%");
            }
        });

        mTimeSeekBar = findViewById(R.id.time_seekbar);

        mFFImage = findViewById(R.id.speed_img);
        mTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The direction icon is chosen by comparing each new progress with the last one.
            private int oldProgress = 0;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= oldProgress) {
                    mFFImage.setImageResource(R.drawable.ff_right);
                } else {
                    mFFImage.setImageResource(R.drawable.ff_left);
                }
                oldProgress = progress;
                // The bar counts seconds while generateTime takes milliseconds, hence the * 1000.
                mTime.setText(StringUtils.generateTime(progress * 1000) + "/"
                        + StringUtils.generateTime(seekBar.getMax() * 1000));
            }
        });

        // The bars only display values; gestures and keys set them.
        mBrightnessSeekBar.setEnabled(false);
        mVolumeSeekBar.setEnabled(false);
        mTimeSeekBar.setEnabled(false);

        mBrightnessLayout = findViewById(R.id.brightness_layout);
        mVolumeLayout = findViewById(R.id.volume_layout);
        mTimeLayout = findViewById(R.id.speed_layout);

        mIntervalUnit = (int) getScrollUtil();
        mIntervalXUnit = (int) getScrollXUtil();

        // Brightness is read from the system only on first use, then the stored value is applied
        // again on each create; the volume is read fresh every time.
        if (mCurBrightness == -1)
            mCurBrightness = BrightnessUtils.getScreenBrightness(this);
        mCurVolume = VolumeUtils.getCurVolume(this);

        mBrightness.setText(mCurBrightness + "");
        mBrightnessSeekBar.setProgress(mCurBrightness);
        BrightnessUtils.setBrightness(this, mCurBrightness);
        mVolume.setText(mCurVolume + "");
        mVolumeSeekBar.setProgress(mCurVolume);
        VolumeUtils.setVolume(this, mCurVolume);
    }

    private float getScrollUtil() {
        // Half the screen height split into 100 steps; see mIntervalUnit.
        return mDM.heightPixels / 2 / 100.0f;
    }

    private float getScrollXUtil() {
        return mDM.widthPixels / 100.0f;
    }

    /**
     * Ties count as vertical, so a perfectly diagonal first scroll adjusts volume or brightness.
     */
    private boolean isHorizontalScroll(float distanceX, float distanceY) {
        return Math.abs(distanceX) > Math.abs(distanceY);
    }

    private boolean isVerticalScroll(float distanceX, float distanceY) {
        return Math.abs(distanceX) <= Math.abs(distanceY);
    }

    private boolean isLeft(float x) {
        int leftMax = mDM.widthPixels / 2;
        return Math.abs(x) < leftMax;
    }

    private boolean isRight(float x) {
        int rightMax = mDM.widthPixels * 1 / 2;
        return Math.abs(x) > rightMax;
    }

    /**
     * A change of direction drops the leftover; the steps are |sum| / unit and the signed
     * remainder is kept. With unit 19, a leftover of 12 plus a delta of 30 gives 42, so 2 steps
     * and 4 left over; a following delta of -5 resets the leftover, giving 0 steps and -5 left
     * over.
     */
    private int getDistanceXStep(int distanceX) {
        int step;
        Log.d("", "kang:distanceX=" + distanceX + ",mDistanceX=" + mDistanceX + ",mIntervalXUnit=" + mIntervalXUnit);
        if ((distanceX > 0 && mDistanceX < 0) || (distanceX < 0 && mDistanceX > 0)) {
            mDistanceX = 0;
        }
        int sum = distanceX + mDistanceX;
        step = Math.abs(sum) / mIntervalXUnit;
        mDistanceX = sum % mIntervalXUnit;

        return step;
    }

    /**
     * Same scheme as getDistanceXStep with mIntervalUnit; with unit 5, a delta of 23 gives 4 steps
     * and 3 left over.
     */
    private int getDistanceYStep(int distanceY) {

        int step;

        Log.d("", "kang:distanceY=" + distanceY + ",mDistanceY=" + mDistanceY + ",mIntervalUnit=" + mIntervalUnit);

        if ((distanceY > 0 && mDistanceY < 0) || (distanceY < 0 && mDistanceY > 0)) {
            mDistanceY = 0;
        }
        int sum = distanceY + mDistanceY;
        step = Math.abs(sum) / mIntervalUnit;
        mDistanceY = sum % mIntervalUnit;

        return step;
    }

    /**
     * Target position in milliseconds while a deferred-mode drag runs; seeded from the real
     * position on the first step and reset to 0 on ACTION_UP.
     */
    private long mTmpCurrentPostion = 0;

    /**
     * With a 10-second interval, a position of 65 s and 2 steps of the finger moving right, the
     * target is 85 s, clamped to the duration in seconds. Real-time mode starts from the actual
     * position, and deferred mode adds up from mTmpCurrentPostion.
     */
    private void updateSpeedFFoRFB(float distanceX) {

        long totalDuration = mVideoView.getDuration();
        long curPosition = mVideoView.getCurrentPosition();
        if (totalDuration <= 0 || curPosition < 0)
            return;

        if (mTmpCurrentPostion == 0)
            mTmpCurrentPostion = curPosition;

        // The bar's maximum is set before the lock check, so it matches the video even while
        // locked.
        mTimeSeekBar.setMax((int) (totalDuration / 1000));

        if (mMediaController != null && mMediaController.isLock())
            return;

        int step = getDistanceXStep((int) distanceX);
        if (step != 0) {
            int value = 0;

            if (distanceX < 0) {
                int max = (int) (totalDuration / 1000);
                if (mFFRealMode)
                    value = (int) (curPosition / 1000);
                else
                    value = (int) (mTmpCurrentPostion / 1000);
                Log.d("", "kang:step=" + step + ",value=" + value);

                value += step * mFastPlayInterval;
                Log.d("", "kang:value2=" + value);
                if (value > max)
                    value = max;

            } else if (distanceX > 0) {
                if (mFFRealMode)
                    value = (int) (curPosition / 1000);
                else
                    value = (int) (mTmpCurrentPostion / 1000);
                value -= step * mFastPlayInterval;
                if (value < 0)
                    value = 0;
            }
            // The target is kept in whole seconds times 1000, so sub-second parts are dropped
            // after the first step.
            mTmpCurrentPostion = value * 1000;
            mTimeSeekBar.setProgress(value);
            seekVideo(value);
            showBrightnessOrVolumeOrTime(Type.Time);
        }
    }

    private int getVideoCurtimeSeekProgress(long curdurationTime, long totalDuration) {
        int seekProgress = 0;
        if (totalDuration != 0) {
            long curSeconds = curdurationTime / 1000;
            long totalSeconds = totalDuration / 1000;
            int progress = (int) (totalSeconds / 1000);
            long value = progress * curSeconds;
            try {
                seekProgress = (int) (value / totalSeconds);
            } catch (Exception e) {

            }
        }
        return seekProgress;
    }

    /**
     * distanceY > 0 (finger up) raises the value and anything else lowers it, clamped to 0–100;
     * with unit 5, dragging 23 pixels up moves brightness 50 to 54.
     */
    private void updateBrightnessOrVolume(Type type, float distanceY) {
        if (mMediaController != null && mMediaController.isLock())
            return;

        int value = 0;
        if (type == Type.BRIGHTNESS) {
            value = mCurBrightness;
        } else if (type == Type.VOLUME) {
            value = mCurVolume;
        } else {
            return;
        }

        int step = getDistanceYStep((int) distanceY);
        if (distanceY > 0) {
            value += step;
            if (value > 100)
                value = 100;
        } else {
            value -= step;
            if (value < 0)
                value = 0;
        }
        if (type == Type.BRIGHTNESS) {
            mCurBrightness = value;
            BrightnessUtils.setBrightness(this, value);
            mBrightnessSeekBar.setProgress(value);
            showBrightnessOrVolumeOrTime(Type.BRIGHTNESS);
        } else if (type == Type.VOLUME) {
            mCurVolume = value;
            VolumeUtils.setVolume(this, value);
            mVolumeSeekBar.setProgress(value);
            showBrightnessOrVolumeOrTime(Type.VOLUME);
        }
    }

    /**
     * Marks that this touch chose a seek target, so ACTION_UP applies it in deferred mode.
     */
    private boolean mIsFFChanged = false;

    /**
     * In deferred mode this only sets the flag; real-time mode seeks now, in milliseconds. Nothing
     * happens when both the current position and the target are 0.
     */
    private void seekVideo(int progress) {

        if (mVideoView.getDuration() <= 0 || mVideoView == null || (mVideoView.getCurrentPosition() == 0 && progress == 0))
            return;
        Log.d("", "kang:seek to:" + progress);
        mIsFFChanged = true;

        if (mFFRealMode)
            mVideoView.seekTo(progress * 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (mGestureDetector != null) {
            // ACTION_UP is handled before the detector sees it: the gesture is reset, the overlays
            // are hidden and a deferred seek is applied from the time bar.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                Log.d("", "kang: action up");
                mGestureFlag = GESTURE_FLAG.GESTURE_NONE;
                mBrightnessLayout.setVisibility(View.INVISIBLE);
                mVolumeLayout.setVisibility(View.INVISIBLE);
                mTimeLayout.setVisibility(View.INVISIBLE);
                if (mIsFFChanged && !mFFRealMode && mVideoView != null)
                    mVideoView.seekTo(mTimeSeekBar.getProgress() * 1000);
                mIsFFChanged = false;
                mTmpCurrentPostion = 0;
            }
            // Events the detector does not consume go through normal dispatch, so the controller's
            // buttons keep working. When no detector was created (Vitamio redirect or
            // floating-window hand-off), no touch is delivered at all.
            ret = mGestureDetector.onTouchEvent(ev);
            if (!ret) {
                ret = super.dispatchTouchEvent(ev);
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Volume keys move by 3 on the 0–100 scale and are consumed, so the default volume key
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                int value = mCurVolume + 3;
                if (value > 100)
                    value = 100;
                mCurVolume = value;
            } else {
                int value = mCurVolume - 3;
                if (value < 0)
                    value = 0;
                mCurVolume = value;
            }
            VolumeUtils.setVolume(this, mCurVolume);
            mVolumeSeekBar.setProgress(mCurVolume);
            showBrightnessOrVolumeOrTime(Type.VOLUME);
            ret = true;
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    private boolean isNotShowScaleDialog() {
        return getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(PREF_SCALE_KEY, false);
    }

    private void saveScalePreference(boolean isNotShowScaleDialog) {
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_SCALE_KEY, isNotShowScaleDialog);
        editor.commit();
    }

    /**
     * Only works in path mode; the activity finishes first, and after 2 seconds the floating
     * window starts with the width/height ratio, for example 1920/1080 ≈ 1.78. If the player is
     * not prepared or reports a zero size, the activity still closes with no floating window. The
     * delayed post still runs after finish() because nothing removes it.
     */
    private void doScale() {
        if (mCurPlayPath != null && mIsPlayPath) {
            this.finish(); // finish video activity
            if (mMediaPlayer != null) {
                float w = mMediaPlayer.getVideoWidth();
                float h = mMediaPlayer.getVideoHeight();
                if (w != 0 && h != 0) {
                    final float wh = w / h;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyWindowManager.startFloatService(VideoViewLocal.this, mCurPlayPath, wh);
                        }
                    }, 2 * 1000);
                }
            }
        }
    }

    /**
     * Starting at -1 makes the first Back press always show the confirmation toast.
     */
    private long mExitTime = -1;

    @Override
    public void onBackPressed() {
        // A second Back within 2000 ms of the toast really exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, getString(R.string.confirm_back), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the overlay settings page for this package when the permission is missing, with the
     * result reported in onActivityResult; if it is already granted, scaling goes ahead at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void askForPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else
            doScale();
    }

    /**
     * The "don't show again" choice is saved only when the user confirms; cancelling leaves the
     * preference unchanged.
     */
    private void showScaleDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.scale_dialog, null);
        final CheckBox notShowDialogAgain = v.findViewById(R.id.show_checkbox);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.scale_title);
        builder.setView(v);
        builder.setPositiveButton(R.string.scale_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
                saveScalePreference(notShowDialogAgain.isChecked());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        askForPermission();
                    } catch (Exception e) {
                        // ignore
                    }
                } else
                    doScale();
            }
        });
        builder.setNegativeButton(R.string.scale_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing dialogs that are still showing keeps them from outliving the destroyed
        // activity's window.
        super.onDestroy();
        if (mSubTitleOptDialog != null && mSubTitleOptDialog.isShowing()) {
            mSubTitleOptDialog.dismiss();
        }
        if (mMenuDialog != null && mMenuDialog.isShowing())
            mMenuDialog.dismiss();
    }

    /**
     * Saves the current frame as a quality-100 JPEG, named after the date-format resource, into a
     * "kkplayer" folder on external storage. The folder is created with mkdir, so only the last
     * level is made. Every failure shows a toast and returns false.
     */
    private boolean screenShot(Context ctx) {
        Bitmap bitmap = mVideoView.getCurFrame();
        boolean saved = false;
        if (bitmap == null) {
            Toast.makeText(this, R.string.screen_shot_failed, Toast.LENGTH_LONG).show();
            return saved;
        }

        SimpleDateFormat myFmt = new SimpleDateFormat(ctx.getString(R.string.date_formate), Locale.CHINA);
        File storageFileDir = new File(Environment.getExternalStorageDirectory(), "kkplayer");
        if (!storageFileDir.exists()) {
            if (!storageFileDir.mkdir()) {
                Toast.makeText(this, R.string.screen_shot_save_failed, Toast.LENGTH_LONG).show();
                return saved;
            }
        }
        File storageFile = new File(storageFileDir, myFmt.format(new Date()) + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(storageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("Panel", "FileNotFoundException", e);
            Toast.makeText(this, R.string.screen_shot_save_failed, Toast.LENGTH_LONG).show();
            return saved;
        } catch (IOException e) {
            Log.e("Panel", "IOEception", e);
            Toast.makeText(this, R.string.screen_shot_save_failed, Toast.LENGTH_LONG).show();
            return saved;
        }
        Toast.makeText(ctx,
                new StringBuilder().append(ctx.getString(R.string.screen_shot_success))
                        .append(storageFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
        saved = true;
        return saved;
    }
}
