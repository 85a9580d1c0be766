/*
 * Applies the phone-binding status returned for the profile screen to the fragment's fields and
 * views, and reports request failures through the activity.
 */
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
    public void onBindResult(String state, String phone, String tag)
    {
        // Assumed valid first and cleared only when the state is neither "0" (unbound: empty phone
        // and bind label) nor "1" (bound: phone shown and unbind label).
        fragment.bindInfoValid = true;
        if ("0".equals(state))
        {
            fragment.bound = false;
            fragment.bindPhoneView.setText("");
            fragment.bindActionView.setText(fragment.getResources().getString(R.string.bundle));
        }
        else
        {
            if ("1".equals(state))
            {
                fragment.bound = true;
                fragment.bindPhone = phone;
                fragment.bindPhoneView.setText(phone);
                fragment.bindActionView.setText(fragment.getResources().getString(R.string.unbundle_mobile));
            }
            else
            {
                // On an unknown state, bound and bindPhone keep their earlier values and only a
                // data-error toast is shown.
                fragment.bindInfoValid = false;
                ToastUtil.showToast(fragment.getString(R.string.data_error));
            }
        }
        // The tag is stored in every case, including an unknown state.
        fragment.bindTag = tag;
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
}
