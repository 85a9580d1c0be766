/*
 * Result of uploading the signed-in user's avatar: the address of the new picture.
 */
package cn.v6.sixrooms.callback;

public interface AvatarUploadCallback extends ApiErrorCallback {
	void onPictureUploaded(String picuser);
}
