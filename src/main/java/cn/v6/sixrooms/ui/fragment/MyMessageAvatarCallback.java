/*
 * Handles the result of an avatar upload: failures dismiss the loading indicator and report the
 * error, and success stores the new picture path wherever it is kept.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.CacheUtil;
import cn.v6.sixrooms.common.ToastUtil;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.callback.AvatarUploadCallback;

class MyMessageAvatarCallback implements AvatarUploadCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageAvatarCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int code)
    {
        fragment.dismissLoading();
        fragment.activity.showErrorToast(code);
    }
    
    @Override
    public void onFailed(String flag, String content)
    {
        fragment.dismissLoading();
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
    }
    
    @Override
    public void onPictureUploaded(String picuser)
    {
        // The path goes into both the shared user from UserManager and the fragment's own user,
        // then the avatar view and cache are refreshed so each copy agrees; loading is dismissed
        // last, after the toast.
        UserBean user = UserManager.getUser();
        user.setPicuser(picuser);
        fragment.user.setPicuser(picuser);
        fragment.refreshAvatar();
        CacheUtil.updateAvatar(fragment.context);
        ToastUtil.showToast(fragment.getString(R.string.headUploadSuccessful));
        fragment.dismissLoading();
    }
}
