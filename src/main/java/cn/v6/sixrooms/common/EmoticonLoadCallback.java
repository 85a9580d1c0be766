/*
 * Told when the room's expressions are read: their names (one text, comma separated) and how
 * many there are; or that there are none to read.
 */
package cn.v6.sixrooms.common;

public interface EmoticonLoadCallback {

	void onEmoticonLoaded(String text, int maxTag);

	void onLoadFailed();
}
