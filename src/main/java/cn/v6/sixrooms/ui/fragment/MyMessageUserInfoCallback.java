/*
 * Delivers loaded user info to the profile fragment and hands the display work to its handler;
 * errors dismiss loading and report through the activity.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.callback.UserInfoCallback;

class MyMessageUserInfoCallback implements UserInfoCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageUserInfoCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void error(int code)
    {
        fragment.dismissLoading();
        fragment.activity.showErrorToast(code);
    }
    
    @Override
    public void handleErrorInfo(String flag, String content)
    {
        fragment.dismissLoading();
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
    }
    
    @Override
    public void handleInfo(UserBean user)
    {
        fragment.user = user;
        // Saved into UserManager only for the user's own profile, so viewing someone else's
        // profile never overwrites the stored user.
        if (fragment.isSelfProfile())
        {
            UserManager.saveUser(user);
        }
        // Message 0 makes the handler run updateUserInfo and then showUserInfo.
        fragment.handler.sendEmptyMessage(0);
    }
}
