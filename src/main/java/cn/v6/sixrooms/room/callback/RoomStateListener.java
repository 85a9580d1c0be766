/*
 * Reports room fullness with a count, room info strings, and mic and speaker toggles.
 */
package cn.v6.sixrooms.room.callback;

public interface RoomStateListener {

    void onRoomState(boolean isFull, int count);

    void onRoomInfo(boolean isSaveFolw, String showCount, String online);

    void onMicChanged(boolean isMicOpen);

    void onSpeakerChanged(boolean isSpeaker);

}
