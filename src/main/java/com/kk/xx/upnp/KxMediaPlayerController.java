/*
 * Holds the renderer's last known transport state, starting at STOPPED. It also drives a
 * self-reposting task that asks for the position once a second, with answers arriving on the same
 * Handler as GET_POSITION_INFO_ACTION messages.
 */
package com.kk.xx.upnp;

import android.os.Handler;

import org.fourthline.cling.support.model.TransportState;

/** The now-playing screen's view of the renderer: its transport state, and the position polled while it plays. */
public class KxMediaPlayerController {
    private static final long UPDATE_INTERVAL = 1000;

    private final Handler mHandler;
    private TransportState mCurrentState = TransportState.STOPPED;

    private final Runnable mUpdateSeekBar = new Runnable() {
        @Override
        public void run() {
            KxPlaybackCommand.getPositionInfo(mHandler);
            // Reposts itself, so polling runs until pauseUpdateSeekBar removes it.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public KxMediaPlayerController(Handler handler) {
        mHandler = handler;
    }

    public TransportState getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(TransportState state) {
        mCurrentState = state;
    }

    public void startUpdateSeekBar() {
        // Removing first keeps at most one polling chain, even when this is called twice.
        mHandler.removeCallbacks(mUpdateSeekBar);
        mHandler.post(mUpdateSeekBar);
    }

    public void pauseUpdateSeekBar() {
        mHandler.removeCallbacks(mUpdateSeekBar);
    }

    public void destroy() {
        pauseUpdateSeekBar();
    }
}
