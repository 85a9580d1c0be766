/*
 * Three playback states, with PLAYING marking active playback.
 */
package cn.v6.sixrooms.ui.phone;

// 播放状态
public enum PlayState {
	PLAYEND,
	PLAYLONGIND,
	// 正在播放
	PLAYING
}
