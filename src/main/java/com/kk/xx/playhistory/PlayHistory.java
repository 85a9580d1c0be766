/*
 * Pairs a media file path with its play time string; two entries are equal when their paths match,
 * whatever their times.
 */
package com.kk.xx.playhistory;

public class PlayHistory {
	private String path = null;
	private String time = null;

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}

	public PlayHistory(String path, String time) {
		this.path = path;
		this.time = time;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PlayHistory) {
			return this.path.equals(((PlayHistory) o).path);
		} else {

			return super.equals(o);
		}
	}

}
