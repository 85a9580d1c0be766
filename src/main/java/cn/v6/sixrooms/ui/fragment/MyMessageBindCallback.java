package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.callback.BindCallback;
import cn.v6.sixrooms.common.ToastUtil;

class MyMessageBindCallback implements BindCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageBindCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onBindResult(String s, String s2, String s3)
    {
        fragment.bindInfoValid = true;
        if ("0".equals(s))
        {
            fragment.bound = false;
            fragment.bindPhoneView.setText("");
            fragment.bindActionView.setText(fragment.getResources().getString(R.string.bundle));
        }
        else
        {
            if ("1".equals(s))
            {
                fragment.bound = true;
                fragment.bindPhone = s2;
                fragment.bindPhoneView.setText(s2);
                fragment.bindActionView.setText(fragment.getResources().getString(R.string.unbundle_mobile));
            }
            else
            {
                fragment.bindInfoValid = false;
                ToastUtil.showToast(fragment.getString(R.string.data_error));
            }
        }
        fragment.bindTag = s3;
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
}
