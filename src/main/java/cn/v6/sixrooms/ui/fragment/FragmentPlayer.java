/*
 * Plays the room's live stream (SixPlayer) in the room screen: the player's events come to
 * PlayerManagerListener; "displaying" tells the room activity, and an ended stream is played again
 * (message 31) while it may play.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.avsolution.common.SixPlayer;

public class FragmentPlayer extends Fragment implements SurfaceHolder.Callback {

	String tag = getClass().getSimpleName();
	Handler handler = new PlayerMessageHandler(this);
	boolean canPlay = true;
	String playUrl;
	SixPlayer videoPlayer = new SixPlayer(new SolutionExceptionListener(this), new PlayerManagerListener(this));

	public static FragmentPlayer newInstance(String url, boolean hardware) {
		FragmentPlayer player = hardware ? new FragmentHardwarePlayer() : new FragmentPlayer();
		Bundle args = new Bundle();
		args.putString("url", url);
		player.setArguments(args);
		return player;
	}

	/** The stream's frames are drawn on this view's surface while it exists. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SurfaceView surface = new SurfaceView(inflater.getContext());
		surface.getHolder().addCallback(this);
		return surface;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		SixPlayer.openRender(holder.getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		SixPlayer.openRender(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		play(getArguments().getString("url"));
	}

	void play(String url) {
		playUrl = url;
		if (videoPlayer.play(url) < 0) {
			onPlayFinished();
		}
	}

	/** The stream ended or failed: played again a second later while the fragment may play. */
	void onPlayFinished() {
		handler.sendEmptyMessageDelayed(31, 1000);
	}

	@Override
	public void onDestroy() {
		canPlay = false;
		handler.removeCallbacksAndMessages(null);
		videoPlayer.stop();
		super.onDestroy();
	}
}
