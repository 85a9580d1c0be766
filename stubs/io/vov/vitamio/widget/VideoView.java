// Stand-in for Vitamio's VideoView (the app's modified copy; Vitamio is not served): a SurfaceView that plays a file
// or Uri through Android's own MediaPlayer, starts once prepared, shows SubRip (.srt) subtitles through the timed-text
// listener, and gives the frame at the current position (MediaMetadataRetriever) for screenshots.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
        android.media.MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnSeekCompleteListener, android.media.MediaPlayer.OnVideoSizeChangedListener,
        android.media.MediaPlayer.OnErrorListener {

    private static final String TAG = "VideoView";
    private static final Pattern SRT_TIME = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private String mPath;
    private Uri mUri;
    private android.media.MediaPlayer mPlayer;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private long mSeekWhenPrepared;
    private int mVideoWidth, mVideoHeight;
    private MediaController mMediaController;
    private SurfaceHolder mSurfaceHolder;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnTimedTextListener mOnTimedTextListener;
    private MediaPlayer.OnPauseListener mOnPauseListener;
    private MediaPlayer.OnStartListener mOnStartListener;

    /** Subtitle lines: start ms, end ms, text. */
    private final ArrayList<long[]> mCueTimes = new ArrayList<long[]>();
    private final ArrayList<String> mCueTexts = new ArrayList<String>();
    private String mShownText;
    private final Runnable mTimedTextTicker = new Runnable() {
        @Override
        public void run() {
            String text = getTimedText(getCurrentPosition());
            if (!text.equals(mShownText) && mOnTimedTextListener != null)
                mOnTimedTextListener.onTimedText(text);
            mShownText = text;
            postDelayed(this, 200);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        mPath = path;
        mUri = null;
        openVideo();
    }

    public void setVideoURI(Uri uri) {
        mPath = null;
        mUri = uri;
        openVideo();
    }

    private void openVideo() {
        release();
        mPlayer = new android.media.MediaPlayer();
        mMediaPlayer = new MediaPlayer(mPlayer);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            if (mPath != null)
                mPlayer.setDataSource(mPath);
            else
                mPlayer.setDataSource(getContext(), mUri);
            if (mSurfaceHolder != null)
                mPlayer.setDisplay(mSurfaceHolder);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't open " + (mPath != null ? mPath : mUri), e);
        }
    }

    private void release() {
        removeCallbacks(mTimedTextTicker);
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        mPlayer = null;
        mMediaPlayer = null;
        mPrepared = false;
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        controller.setAnchorView(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
        mOnTimedTextListener = l;
    }

    public void setOnPauseListener(MediaPlayer.OnPauseListener l) {
        mOnPauseListener = l;
    }

    public void setOnStartListener(MediaPlayer.OnStartListener l) {
        mOnStartListener = l;
    }

    /** Android's MediaPlayer picks the platform's decoder itself. */
    public void setHardwareDecoder(boolean hardware) {
    }

    /** Android's MediaPlayer has no decoding-quality setting. */
    public void setVideoQuality(int quality) {
    }

    /** 0: RGB565 surface, 1: RGBA8888. */
    public void setVideoChroma(int chroma) {
        getHolder().setFormat(chroma == 0 ? PixelFormat.RGB_565 : PixelFormat.RGBA_8888);
    }

    public void start() {
        if (!mPrepared)
            return;
        mMediaPlayer.start();
        if (mOnStartListener != null)
            mOnStartListener.onStart(mMediaPlayer);
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mOnPauseListener != null)
                mOnPauseListener.onPause(mMediaPlayer);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** Before the player is prepared the position is kept for then. */
    public void seekTo(long msec) {
        if (!mPrepared) {
            mSeekWhenPrepared = msec;
            return;
        }
        mPlayer.seekTo((int) msec);
    }

    /**
     * Before the player is prepared, this returns the pending seek position (0 when none), not the
     * 0 that Vitamio's VideoView returns. The controller's time text and the subtitle ticker
     * therefore show the requested start rather than zero.
     */
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : -1;
    }

    public Bitmap getCurFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (mPath != null)
                retriever.setDataSource(mPath);
            else
                retriever.setDataSource(getContext(), mUri);
            return retriever.getFrameAtTime(getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing to free
            }
        }
    }

    /** Reads a SubRip file: blocks of "00:01:02,500 --> 00:01:04,000" and the lines of text below it. */
    public void addTimedTextSource(String path) {
        mCueTimes.clear();
        mCueTexts.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            StringBuilder text = null;
            long[] times = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Matcher m = SRT_TIME.matcher(line);
                if (line.contains("-->") && m.find()) {
                    times = new long[] { toMillis(m), m.find() ? toMillis(m) : Long.MAX_VALUE };
                    text = new StringBuilder();
                } else if (text != null && line.trim().length() > 0) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim().replaceAll("<[^>]*>", ""));
                } else if (text != null) {
                    mCueTimes.add(times);
                    mCueTexts.add(text.toString());
                    text = null;
                }
            }
            if (text != null) {
                mCueTimes.add(times);
                mCueTexts.add(text.toString());
            }
            reader.close();
        } catch (IOException e) {
            Log.w(TAG, "can't read subtitle " + path, e);
        }
    }

    private static long toMillis(Matcher m) {
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000
                + Long.parseLong(m.group(4));
    }

    private String getTimedText(long position) {
        for (int i = 0; i < mCueTimes.size(); i++) {
            if (position >= mCueTimes.get(i)[0] && position < mCueTimes.get(i)[1])
                return mCueTexts.get(i);
        }
        return "";
    }

    public void setTimedTextShown(boolean shown) {
        removeCallbacks(mTimedTextTicker);
        mShownText = null;
        if (shown)
            post(mTimedTextTicker);
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        mPrepared = true;
        if (mOnPreparedListener != null)
            mOnPreparedListener.onPrepared(mMediaPlayer);
        if (mSeekWhenPrepared > 0)
            mPlayer.seekTo((int) mSeekWhenPrepared);
        mSeekWhenPrepared = 0;
        // Playback starts after every preparation. Vitamio's VideoView, by contrast, starts only
        // if start() was called beforehand. Here a start() made before preparation returns without
        // effect and is not remembered.
        start();
        if (mMediaController != null)
            mMediaController.show();
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        if (mOnCompletionListener != null)
            mOnCompletionListener.onCompletion(mMediaPlayer);
    }

    @Override
    public void onSeekComplete(android.media.MediaPlayer mp) {
        if (mOnSeekCompleteListener != null)
            mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
    }

    /** After an error the player takes no calls; Android then reports the completion. */
    @Override
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "error " + what + "," + extra + " playing " + (mPath != null ? mPath : mUri));
        mPrepared = false;
        return false;
    }

    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    /** Keeps the video's aspect ratio inside the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth * height > width * mVideoHeight)
                height = width * mVideoHeight / mVideoWidth;
            else
                width = height * mVideoWidth / mVideoHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null)
            mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mPlayer != null)
            mPlayer.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaController != null)
            mMediaController.hide();
        release();
    }
}
