/*
 * Handles the result of a follow request: every outcome makes the follow button clickable again,
 * and only a true result switches the fragment to the followed state.
 */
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
    public void onCodeError(int code)
    {
        // Clickability is restored first in each callback, so the button is not left disabled
        // after an error.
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
    public void onFollowResult(boolean followed)
    {
        fragment.followButton.setClickable(true);
        if (followed)
        {
            // The label, icon and following flag change together; a false result leaves all three
            // as they were and shows a retry toast.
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
