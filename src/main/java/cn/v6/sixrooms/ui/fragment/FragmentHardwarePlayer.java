/*
 * The room's live stream rendered to a SurfaceView: playing starts, or the running stream is
 * rendered again, each time its surface is created (PlayerSurfaceCallback).
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.avsolution.common.SixPlayer;

public class FragmentHardwarePlayer extends FragmentPlayer {

	/** 1 while the stream should play. */
	int playStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SurfaceView surface = new SurfaceView(inflater.getContext());
		surface.getHolder().addCallback(new PlayerSurfaceCallback(this));
		return surface;
	}

	@Override
	void play(String url) {
		playStatus = 1;
		super.play(url);
		SixPlayer.openRender(((SurfaceView) getView()).getHolder().getSurface());
	}

	void onError(int code) {
		onPlayFinished();
	}
}
