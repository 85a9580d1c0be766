/*
 * Handles the result of an unfollow request: every outcome makes the follow button clickable
 * again, and only a true result returns the fragment to the not-following state.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.UnfollowCallback;
import cn.v6.sixrooms.common.ToastUtil;

class MyMessageUnfollowCallback implements UnfollowCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageUnfollowCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int code)
    {
        // Clickability is restored before the error is shown, so the user can press the button
        // again.
        fragment.followButton.setClickable(true);
        fragment.activity.showErrorToast(code);
    }
    
    @Override
    public void onFailed(String flag, String content)
    {
        fragment.followButton.setClickable(true);
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
    }
    
    @Override
    public void onUnfollowResult(boolean unfollowed)
    {
        fragment.followButton.setClickable(true);
        if (unfollowed)
        {
            // The flag, label and icon switch together; a false result keeps them and shows a
            // retry toast.
            fragment.following = false;
            fragment.followText.setText("+\u5173\u6CE8");
            fragment.followIcon.setBackgroundResource(R.drawable.rooms_third_personal_attention_not);
        }
        else
        {
            ToastUtil.showToast(fragment.getString(R.string.operationFailedPlaeseRetry));
        }
    }
}
