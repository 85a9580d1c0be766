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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.avsolution.common.SixPlayer;

public class FragmentPlayer extends Fragment {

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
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
