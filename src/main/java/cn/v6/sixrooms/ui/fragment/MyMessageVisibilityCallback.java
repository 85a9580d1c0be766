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
    public void onCodeError(int i)
    {
        fragment.errorHandler.showErrorToast(i);
    }
    
    @Override
    public void onFailed(String s, String s2)
    {
        fragment.errorHandler.handleErrorResult(s, s2, fragment.errorHandler);
    }
    
    @Override
    public void onStateLoaded(String s)
    {
        fragment.gender = s;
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
