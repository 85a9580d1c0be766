/*
 * Shows the visibility state returned for the profile in genderView and keeps the raw state in the
 * fragment's gender field.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.callback.ProfileCallback;

class MyMessageVisibilityCallback implements ProfileCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageVisibilityCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int code)
    {
        fragment.activity.showErrorToast(code);
    }
    
    @Override
    public void onFailed(String flag, String content)
    {
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
    }
    
    @Override
    public void onStateLoaded(String state)
    {
        fragment.gender = state;
        // States "0" and "2" set the same label and "1" sets the other one; any other value is
        // stored but leaves the view text unchanged.
        if ("0".equals(fragment.gender))
        {
            fragment.genderView.setText("\u663E\u8EAB");
        }
        else
        {
            if ("1".equals(fragment.gender))
            {
                fragment.genderView.setText("\u9690\u8EAB");
            }
            else
            {
                if ("2".equals(fragment.gender))
                {
                    fragment.genderView.setText("\u663E\u8EAB");
                }
            }
        }
    }
}
