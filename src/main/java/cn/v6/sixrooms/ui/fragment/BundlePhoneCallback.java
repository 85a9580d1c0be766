package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.common.DialogCallback;

class BundlePhoneCallback implements DialogCallback
{
    
    final BundlePhoneFragment fragment;
    
    BundlePhoneCallback(BundlePhoneFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onNegative(int i)
    {
    }
    
    @Override
    public void onPositive(int i)
    {
        fragment.phoneAction.onTrigger();
    }
}
