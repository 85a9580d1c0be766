/*
 * The expression keyboard's permission gate: the user's permission groups are not known yet
 * (onGuardRequested), or a face needs a group the user lacks (1 guard, 2 VIP).
 */
package cn.v6.sixrooms.widgets.phone;

public interface PermissionCallback {

	public void onGuardRequested();

	public void onPermissionDenied(int permissionType);
}
