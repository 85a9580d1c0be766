// Stand-in for Vitamio's MediaPlayer (the app's modified copy; Vitamio is not served): the listener interfaces the
// player uses and the calls it makes on a prepared player, over Android's own android.media.MediaPlayer.
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.media.audiofx.LoudnessEnhancer;

public class MediaPlayer {

    private final android.media.MediaPlayer mPlayer;
    private float mSpeed = 1.0f;
    private LoudnessEnhancer mEnhancer;

    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    /** Speed 0.5 to 2.0. Android starts a paused player on a speed change, so a paused one gets it on start(). */
    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer.isPlaying())
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /** Gain above the stream's volume: 1.0 leaves the sound as it is, 2.0 doubles it (+6 dB). */
    public void setAudioAmplify(float ratio) {
        if (mEnhancer == null && ratio == 1.0f)
            return;
        if (mEnhancer == null)
            mEnhancer = new LoudnessEnhancer(mPlayer.getAudioSessionId());
        mEnhancer.setTargetGain((int) Math.round(2000 * Math.log10(ratio)));
        mEnhancer.setEnabled(ratio > 1.0f);
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void start() {
        mPlayer.start();
        if (mSpeed != 1.0f)
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
    }

    public void release() {
        if (mEnhancer != null)
            mEnhancer.release();
        mPlayer.release();
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnPauseListener {
        void onPause(MediaPlayer mp);
    }

    public interface OnStartListener {
        void onStart(MediaPlayer mp);
    }

    /** onTimedText gets each subtitle line as it comes due ("" when it ends); onTimedTextUpdate is for picture subtitles. */
    public interface OnTimedTextListener {
        void onTimedText(String text);

        void onTimedTextUpdate(byte[] pixels, int width, int height);
    }
}
