package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.FollowCallback;
import cn.v6.sixrooms.common.ToastUtil;

class MyMessageFollowCallback implements FollowCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageFollowCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int i)
    {
        fragment.followButton.setClickable(true);
        fragment.errorHandler.showErrorToast(i);
    }
    
    @Override
    public void onFailed(String s, String s2)
    {
        fragment.followButton.setClickable(true);
        fragment.errorHandler.handleErrorResult(s, s2, fragment.errorHandler);
    }
    
    @Override
    public void onFollowResult(boolean flag)
    {
        fragment.followButton.setClickable(true);
        if (flag)
        {
            fragment.followText.setText("\u5DF2\u5173\u6CE8");
            fragment.followIcon.setBackgroundResource(R.drawable.rooms_third_personal_attention);
            fragment.following = true;
        }
        else
        {
            ToastUtil.showToast(fragment.getString(R.string.operationFailedPlaeseRetry));
        }
    }
}
