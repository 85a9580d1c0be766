/*
 * Receives the outcome of a nickname change for the profile fragment: success keeps the new
 * nickname, and any failure puts the old one back in the edit field.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.common.CacheUtil;
import cn.v6.sixrooms.common.UserManager;

class MyMessageAliasCallback implements cn.v6.sixrooms.callback.AliasCallback
{

    final MyMessageFragment fragment;

    MyMessageAliasCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAliasSaved(String content)
    {
        // On success the new nickname goes into the field, the local alias cache and the stored
        // user so all three agree; the server message is still shown through handleErrorResult
        // with an empty flag.
        fragment.dismissLoading();
        fragment.activity.handleErrorResult("", content, fragment.activity);
        fragment.nickEdit.setText(fragment.newNick);
        CacheUtil.saveAlias(fragment.context, fragment.newNick);
        UserBean user = UserManager.getUser();
        user.setAlias(fragment.newNick);
        UserManager.saveUser(user);
    }

    @Override
    public void onCodeError(int code)
    {
        fragment.dismissLoading();
        fragment.activity.showErrorToast(code);
        // Restoring oldNick replaces the nickname the user typed, which the editor left in
        // nickEdit when the save was started.
        fragment.nickEdit.setText(fragment.oldNick);
    }

    @Override
    public void onFailed(String flag, String content)
    {
        fragment.dismissLoading();
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
        fragment.nickEdit.setText(fragment.oldNick);
    }
}
