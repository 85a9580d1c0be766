/*
 * Starts playback again, or reattaches video output, whenever the player's surface is created;
 * size changes and destruction are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.SurfaceHolder;

import cn.v6.sixrooms.avsolution.common.SixPlayer;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final FragmentHardwarePlayer player;

    PlayerSurfaceCallback(FragmentHardwarePlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only while playStatus is 1 and a URL is set. In SixPlayer state 2 the current
        // session renders to the new surface. In state 0 playback starts from playUrl, and a
        // negative return is reported as onError(2).
        if ((this.player.playStatus == 1) && (!TextUtils.isEmpty(this.player.playUrl))) {
            int state = SixPlayer.getState();
            if (state == 2) {
                SixPlayer.openRender(holder.getSurface());
            } else if ((state == 0) && (this.player.videoPlayer.play(this.player.playUrl) < 0)) {
                this.player.onError(2);
            }

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
