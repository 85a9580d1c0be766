/*
 * Stand-in for the native live-stream player (libPlayer.so, not available), over Android's
 * MediaPlayer: one player at a time, state 0 idle, 1 opening, 2 running; its events go to the
 * IPlayerManager as the native player's would (1 opening, 13 displaying, 9/10 buffering, 3 end,
 * errors through reportError). MediaPlayer has no RTMP: the stream repeater's address is read over
 * HTTP, as the platform's stand-in serves it.
 */
package cn.v6.sixrooms.avsolution.common;

import android.media.MediaPlayer;
import android.view.Surface;

import cn.v6.sixrooms.avsolution.player.IPlayerManager;

public class SixPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

	private static SixPlayer current;
	private static int state;
	private final IPlayerManager manager;
	private MediaPlayer player;
	private Surface surface;

	public SixPlayer(IAVSolution solution, IPlayerManager manager) {
		this.manager = manager;
	}

	public static synchronized int getState() {
		return state;
	}

	/** Renders the running stream to surface. */
	public static synchronized void openRender(Surface surface) {
		if (current != null) {
			current.surface = surface;
			if (current.player != null) {
				current.player.setSurface(surface);
			}
		}
	}

	/** Starts playing url; a negative result when it can't be opened. */
	public synchronized int play(String url) {
		stop();
		current = this;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		try {
			player.setDataSource(url.replaceFirst("^rtmp:", "http:"));
			if (surface != null) {
				player.setSurface(surface);
			}
			state = 1;
			manager.reportEvent(new Event(1, 0));
			player.prepareAsync();
			return 0;
		} catch (Exception e) {
			stop();
			return -1;
		}
	}

	public synchronized void stop() {
		if (player != null) {
			manager.reportEvent(new Event(4, 0));
			player.release();
			player = null;
			manager.reportEvent(new Event(0, 0));
		}
		if (current == this) {
			current = null;
			state = 0;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		state = 2;
		mp.start();
		manager.reportEvent(new Event(13, 0));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		manager.reportEvent(new Event(3, 0));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		manager.reportError(new Event(what, extra));
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			manager.reportEvent(new Event(9, 0));
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			manager.reportEvent(new Event(10, 0));
		}
		return false;
	}
}
