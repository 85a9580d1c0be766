/*
 * Dialog callback that forwards only a positive button press to the bundle-phone fragment's
 * onTrigger; a negative press does nothing.
 */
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
    public void onNegative(int position)
    {
    }
    
    @Override
    public void onPositive(int position)
    {
        fragment.onTrigger();
    }
}
