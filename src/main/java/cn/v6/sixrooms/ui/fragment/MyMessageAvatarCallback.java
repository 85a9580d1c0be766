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
    public void onCodeError(int i)
    {
        fragment.dismissLoading();
        fragment.errorHandler.showErrorToast(i);
    }
    
    @Override
    public void onFailed(String s, String s2)
    {
        fragment.dismissLoading();
        fragment.errorHandler.handleErrorResult(s, s2, fragment.errorHandler);
    }
    
    @Override
    public void onPictureUploaded(String s)
    {
        UserBean userbean = UserManager.getUser();
        userbean.setPicuser(s);
        fragment.user.setPicuser(s);
        fragment.refreshAvatar();
        CacheUtil.updateAvatar(fragment.context);
        ToastUtil.showToast(fragment.getString(R.string.headUploadSuccessful));
        fragment.dismissLoading();
    }
}
