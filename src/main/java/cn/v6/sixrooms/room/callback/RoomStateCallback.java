/*
 * The signed-in user's state in the room: whether the anchor is followed (FollowManager) and the
 * guard permissions (PermissionManager).
 */
package cn.v6.sixrooms.room.callback;

public interface RoomStateCallback {
	void onCheckFollow(boolean followed);
	void onAddFollow(boolean followed, int fansNum);
	void onFollowInfo(boolean followed, String flag, String message);
	void onCancelFollow(boolean followed);
	void onReceivePermission(int[] guardPermissions, int[] sourcePermissions);
}
